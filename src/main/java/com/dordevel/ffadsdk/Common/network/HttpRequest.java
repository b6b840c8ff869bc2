/*
 * Base for HTTP requests. It holds the URL, query parameters, headers, user agent and method.
 * buildUrl adds the parameters to the URL with the right separator. createConnection opens the
 * built URL, applies the timeouts, the method, the User-Agent header and then the custom headers,
 * and finally calls the subclass's connect. This class never assigns method, so it must be set
 * before createConnection passes it to setRequestMethod.
 */
package com.dordevel.ffadsdk.Common.network;

import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class HttpRequest {

    public static class Method {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }

    protected Map<String, String> reqHeaders;
    protected Map<String, Object> reqParams;
    protected String reqUrl;
    protected String userAgent;
    protected String method;

    public HttpRequest(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public HttpRequest(String reqUrl, String userAgent) {
        this.reqUrl = reqUrl;
        this.userAgent = userAgent;
    }

    private void addBasicHeaders(FFHttpConnection conn) {
        if (userAgent != null) {
            conn.setRequestProperty("User-Agent", userAgent);
        }
    }
    protected String buildParam() {
        String reqParamStr = NetWorkUtil.buildParam(reqParams);
        if (TextUtils.isEmpty(reqParamStr)) {
            return reqParamStr;
        }
        if (!reqUrl.contains("?")) {
            return "?" + reqParamStr;
        }
        if (reqUrl.endsWith("?") || reqUrl.endsWith("&")) {
            return reqParamStr;
        }
        return "&" + reqParamStr;
    }

    public String buildUrl() {
        return reqUrl.concat(buildParam());
    }

    /**
     * As a side effect this replaces the stored headers and params, so a later createConnection
     * also uses them.
     */
    public String buildUrl(Map<String, Object> params, Map<String, String> headers) {
        this.reqHeaders = headers;
        this.reqParams = params;
        return reqUrl.concat(buildParam());
    }

    /**
     * Throws the error of opening the URL or of any later step, after logging it and
     * disconnecting the partly configured connection.
     */
    public FFHttpConnection createConnection() throws IOException {
        FFHttpConnection conn = null;
        try {
            conn = FFHttpConnection.openConnection(buildUrl());
            // Connecting times out after 5 s and reading after 15 s.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod(method);
            // The User-Agent header is set before the custom headers, so a "User-Agent" entry in
            // reqHeaders replaces it.
            addBasicHeaders(conn);
            if (reqHeaders != null && !reqHeaders.isEmpty()) {
                Set<String> ks = reqHeaders.keySet();
                Iterator<String> kIter = ks.iterator();
                while (kIter.hasNext()) {
                    String k = kIter.next();
                    String v = reqHeaders.get(k);
                    // Entries with an empty or null key or value are skipped.
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                        conn.setRequestProperty(k, v);
                    }
                }
            }
            // The subclass's connect runs last, after every header has been set, because request
            // properties cannot be changed once connected.
            connect(conn);
        } catch (Exception e) {
            FFAdLogger.e("createConnection failed", e);
            if (conn != null) {
                conn.disconnect();
            }
            throw e;
        }
        return conn;
    }

    public void setReqHeaders(Map<String, String> reqHeaders) {
        this.reqHeaders = reqHeaders;
    }

    public void setReqParams(Map<String, Object> reqParams) {
        this.reqParams = reqParams;
    }

    /**
     * createConnection calls this with the fully configured connection.
     */
    public abstract void connect(FFHttpConnection conn) throws IOException;
}
