/*
 * A request body: its content type, its length in bytes, and a writer for its bytes.
 */
package com.dordevel.ffadsdk.Common.network;

import java.io.IOException;
import java.io.OutputStream;

public interface PostBody {
    String getContentType();

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
