/*
 * Hook contract that inspects or replaces an outgoing request and the returned code-message pair.
 */
package com.sdk.ad.yuedong.adx.yuedong.interceptor;

import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;

import kotlin.Pair;

public interface Interceptor {

    Request interceptRequest(Request request);

    Pair<Integer, String> interceptResponse(Pair<Integer, String> response);

}
