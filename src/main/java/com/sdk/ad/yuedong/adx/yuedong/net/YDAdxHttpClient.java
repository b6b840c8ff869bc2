/*
 * Sends ad bid requests and tracking pings over HttpProxy. A bid request first passes through
 * CenterInterceptor.filterRequest, is serialized to JSON and posted to BID_URL. The reply, success
 * or failure, goes back to CenterInterceptor.filterResponse as a code-and-text pair; in the
 * callback variant it is then forwarded to the caller. A tracking ping is a plain GET whose result
 * is only logged. The client holds no mutable state and is reached through INSTANCE.
 */
package com.sdk.ad.yuedong.adx.yuedong.net;

import com.sdk.ad.base.network.HttpProxy;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.yuedong.adx.yuedong.interceptor.CenterInterceptor;
import com.sdk.ad.yuedong.adx.yuedong.interceptor.TaskInterceptor;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Map;

public final class YDAdxHttpClient {

    public static final YDAdxHttpClient INSTANCE = new YDAdxHttpClient();

    private YDAdxHttpClient() {

    }

    private static final String TAG = "MaxHttpClient";

    private static final String url = "http://api.adx.example/ad/v6";

    private static final String BID_URL = "http://api.adx.example/ad/v6";

    /**
     * Returns the value unchanged when isDp is true; otherwise it runs it through
     * DensityUtils.dip2px and logs both numbers.
     */
    private int getPoint(int pointVal, boolean isDp) {
        int dest = pointVal;
        if (!isDp) {
            dest = DensityUtils.dip2px(pointVal);
        }
        LogUtils.d(TAG, "坐标是否需要转成px: " + !isDp + ", "
                + pointVal + " 转成 " + dest);
        return dest;
    }

    /**
     * Fire-and-forget GET to a tracking URL: the outcome is only logged and never reaches the
     * caller, and a null url throws before any request is made.
     */
    public static void sendStatus(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        HttpProxy.httpGet(url, new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.d(TAG, "status:" + "url:" + url);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, message + ": " + "url:" + url);
            }
        });
    }

    public final void sendRequest(Request bidRequest, TaskInterceptor taskInterceptor) {
        Intrinsics.checkNotNullParameter(bidRequest, "bidRequest");
        Intrinsics.checkNotNullParameter(taskInterceptor, "taskInterceptor");

        //对拦截器做预处理
        bidRequest = CenterInterceptor.INSTANCE.filterRequest(bidRequest, taskInterceptor);
        // The filtered request, not the caller's original, is what gets serialized and posted.
        String json = bidRequest.toJson();
        HttpProxy.httpPostJson(BID_URL,
                json, new IHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        // Success is tagged with code 200, so the interceptor gets the same
                        // code-and-text pair shape as on errors, where the pair carries the
                        // failure code and message.
                        CenterInterceptor.INSTANCE.filterResponse(new Pair<Integer, String>(200, response), taskInterceptor);
                    }

                    @Override
                    public void onError(int code, String message) {
                        CenterInterceptor.INSTANCE.filterResponse(new Pair<Integer, String>(code, message), taskInterceptor);

                    }
                });
    }


    private static final String[] mSpecialHosts = new String[]{
            "gdt.qq.com"
    };

    /**
     * True when the URL contains any listed host, compared case-sensitively; for example, any URL
     * containing gdt.qq.com matches.
     */
    private boolean needUnitToDp(String url) {
        for (String host : mSpecialHosts) {
            if (StringsKt.contains(url, host, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as the one-argument form, but the given headers are sent with the GET.
     */
    public static void sendStatus(final String url, final Map<String, String> headers) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headers, "headers");
        HttpProxy.httpGet(url, headers, new IHttpCallback() {
            @Override
            public void onResponse(String response) {
                LogUtils.d(TAG, "status:" + "url:" + url);
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d(TAG, message + ": " + "url:" + url);
            }
        });
    }

    /**
     * Variant without a task interceptor: each result passes through CenterInterceptor's
     * one-argument filter first and then reaches the caller's callback, so the interceptor always
     * sees it before the caller.
     */
    public final void sendRequest(Request bidRequest, IHttpCallback callback) {
        Intrinsics.checkNotNullParameter(bidRequest, "bidRequest");
        Intrinsics.checkNotNullParameter(callback, "callback");
        //对拦截器做预处理
        bidRequest = CenterInterceptor.INSTANCE.filterRequest(bidRequest);
        String json = bidRequest.toJson();
        HttpProxy.httpPostJson(BID_URL,
                json, new IHttpCallback() {
                    @Override
                    public void onResponse(String response) {
                        CenterInterceptor.INSTANCE.filterResponse(new Pair<Integer, String>(200, response));
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        CenterInterceptor.INSTANCE.filterResponse(new Pair<Integer, String>(code, message));
                        callback.onError(code, message);
                    }
                });
    }

}
