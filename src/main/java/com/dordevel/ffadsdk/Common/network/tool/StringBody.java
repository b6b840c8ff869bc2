/*
 * A fixed text body, encoded to UTF-8 once in the constructor, so the reported length matches the
 * bytes written.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import com.dordevel.ffadsdk.Common.network.PostBody;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class StringBody implements PostBody {
    private final byte[] bytes;
    private final String contentType;

    public StringBody(String body, String contentType) {
        // A null body sends zero bytes and reports a length of 0.
        this.bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        this.contentType = contentType;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public long getContentLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
        out.flush();
    }
}
