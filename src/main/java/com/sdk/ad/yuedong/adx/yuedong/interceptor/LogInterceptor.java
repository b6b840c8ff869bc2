/*
 * Singleton interceptor that only logs. It writes the request's JSON form, and the response code
 * and message, under the same log tag. It then returns each argument unchanged, so it can sit in a
 * chain without altering data.
 */
package com.sdk.ad.yuedong.adx.yuedong.interceptor;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;

import kotlin.Pair;

public final class LogInterceptor implements GlobalInterceptor {

    public static final LogInterceptor INSTANCE = new LogInterceptor();

    private LogInterceptor() {}

    @Override
    public Request interceptRequest(Request request) {
        LogUtils.splitD("yuedongad", request.toJson());
        return request;
    }

    @Override
    public Pair<Integer, String> interceptResponse(Pair<Integer, String> response) {
        LogUtils.splitD("yuedongad", "code:" + response.getFirst().intValue() + "  msg:" + response.getSecond());
        return response;
    }
}
