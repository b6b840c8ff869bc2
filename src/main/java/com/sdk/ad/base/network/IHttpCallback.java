/*
 * Receives one request's outcome: the body through onResponse, or a code and message through
 * onError.
 */
package com.sdk.ad.base.network;

public interface IHttpCallback {
    void onError(int code, String message);
    void onResponse(String json);
}
