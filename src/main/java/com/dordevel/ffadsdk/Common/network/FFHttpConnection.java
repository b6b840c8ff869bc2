/*
 * Wraps one HttpURLConnection and passes every call straight through to it. The private
 * constructor means instances only come from openConnection, which always sets mConnection, so the
 * other methods never see it unset.
 */
package com.dordevel.ffadsdk.Common.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 对{@link HttpURLConnection}的一层封装。
 */
public class FFHttpConnection {
    private HttpURLConnection mConnection;

    private FFHttpConnection() {
    }

    public static FFHttpConnection openConnection(String url) throws IOException {
        FFHttpConnection httpConnection = new FFHttpConnection();
        // A malformed URL throws MalformedURLException. A URL whose connection is not an
        // HttpURLConnection fails on this cast with ClassCastException.
        httpConnection.mConnection =
                (HttpURLConnection) (new URL(url)).openConnection();
        return httpConnection;
    }

    public void connect() throws IOException {
        mConnection.connect();
    }

    public void disconnect() {
        mConnection.disconnect();
    }

    public long getContentLength() {
        // HttpURLConnection reports -1 when the length is unknown; the int is widened to long with
        // that value kept.
        return mConnection.getContentLength();
    }

    public InputStream getInputStream() throws IOException {
        return mConnection.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return mConnection.getOutputStream();
    }

    public int getResponseCode() throws IOException {
        return mConnection.getResponseCode();
    }

    public URL getURL() {
        return mConnection.getURL();
    }

    /**
     * The value is in milliseconds, and 0 means no timeout.
     */
    public void setConnectTimeout(int connectionTimeout) {
        mConnection.setConnectTimeout(connectionTimeout);
    }

    public void setDoInput(boolean doInput) {
        mConnection.setDoInput(doInput);
    }

    public void setDoOutput(boolean doOutput) {
        mConnection.setDoOutput(doOutput);
    }

    public void setReadTimeout(int readTimeout) {
        mConnection.setReadTimeout(readTimeout);
    }

    /**
     * A ProtocolException is thrown if the method is not valid for HTTP or the connection is
     * already connected.
     */
    public void setRequestMethod(String method) throws ProtocolException {
        mConnection.setRequestMethod(method);
    }

    public void setRequestProperty(String field, String newValue) {
        mConnection.setRequestProperty(field, newValue);
    }
}
