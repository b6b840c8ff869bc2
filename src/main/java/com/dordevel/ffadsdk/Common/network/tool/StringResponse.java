/*
 * Reads a 200 answer fully into a UTF-8 string. Other codes and any exception are stored as
 * failures instead of thrown, and the finally disconnects the connection in every case.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The body of a 200 answer as text. */
public class StringResponse extends HttpResponse<String> {

    static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buff = new byte[4096];
        int len;
        while ((len = in.read(buff)) != -1) out.write(buff, 0, len);
        // Bytes are collected first and decoded once, so a multi-byte character split across two
        // 4096-byte reads is not broken.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Override
    public void parseHttpResponse(FFHttpConnection con) throws Throwable {
        try {
            url = con.getURL().toString();
            httpCode = con.getResponseCode();
            if (httpCode == 200) {
                try (InputStream in = con.getInputStream()) {
                    data = read(in);
                }
                resCode = 0;
            } else {
                resCode = -21689;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (Exception e) {
            resCode = -21691;
            throwable = e;
        } finally {
            con.disconnect();
        }
    }
}
