/*
 * Pluggable GET transport that HttpProxy uses in place of the default when one is installed.
 */
package com.sdk.ad.base.network;

import java.util.Map;

public interface IHttpProxy {
    void httpGet(String url, IHttpCallback callback);
    void httpGet(String url, Map<String, String> headers, IHttpCallback callback);
}
