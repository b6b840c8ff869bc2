/*
 * Static entry point for network calls. GET requests go to the IHttpProxy installed through
 * setProxy, or to sDefaultImpl when none is set. POST requests always go through sDefaultImpl.
 */
package com.sdk.ad.base.network;

import java.util.Map;

public class HttpProxy {
    public static final int TEXT_TYPE_JSON = 0;
    public static final int TEXT_TYPE_ENCRYPT = 1;
    public static IHttpProxy sDefaultImpl = new DefaultHttpImpl();
    private static IHttpProxy sImpl;

    public static void httpGet(String url, IHttpCallback callback) {
        if (sImpl == null) {
            sDefaultImpl.httpGet(url, callback);
        } else {
            sImpl.httpGet(url, callback);
        }
    }

    public static void httpGet(String url, Map<String, String> headers, IHttpCallback callback) {
        if (sImpl == null) {
            sDefaultImpl.httpGet(url, headers, callback);
        } else {
            sImpl.httpGet(url, headers, callback);
        }
    }

    /**
     * Casts sDefaultImpl, so it must stay a DefaultHttpImpl; a proxy installed with setProxy is
     * never used for POST.
     */
    public static void httpPostJson(String url, String postParams, IHttpCallback callback) {
        ((DefaultHttpImpl)sDefaultImpl).httpPostJson(url, postParams, callback, TEXT_TYPE_JSON);
    }

    public static void httpPostJson(String url, String postParams, IHttpCallback callback, int textType) {
        ((DefaultHttpImpl)sDefaultImpl).httpPostJson(url, postParams, callback, textType);
    }

    /**
     * Although this is an instance method, it replaces the static implementation for every caller;
     * passing null restores the default.
     */
    public void setProxy(IHttpProxy impl) {
        sImpl = impl;
    }
}
