/*
 * Passes an ADX request, and later its response, through a chain. The global interceptors run
 * first, in list order, and then an optional interceptor for the task. Each request step receives
 * what the previous step returned. The singleton INSTANCE owns the global list, and the
 * constructor fills it once with LogInterceptor only.
 */
package com.sdk.ad.yuedong.adx.yuedong.interceptor;

import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Runs the global interceptors, then the task's own, over each ADX request and response.
 */
public final class CenterInterceptor {

    public static final CenterInterceptor INSTANCE = new CenterInterceptor();

    private final List<GlobalInterceptor> mGlobals = new ArrayList<>();

    private CenterInterceptor() {
        mGlobals.add(LogInterceptor.INSTANCE);
    }

    public Request filterRequest(Request request) {
        for (GlobalInterceptor interceptor : mGlobals) {
            request = interceptor.interceptRequest(request);
        }
        return request;
    }

    public Request filterRequest(Request request, TaskInterceptor taskInterceptor) {
        request = filterRequest(request);
        // With a null task interceptor, the globally filtered request is the result.
        return taskInterceptor == null ? request : taskInterceptor.interceptRequest(request);
    }

    /**
     * Nothing is returned, so each interceptor's result only feeds the next interceptor.
     */
    public void filterResponse(Pair<Integer, String> response) {
        for (GlobalInterceptor interceptor : mGlobals) {
            response = interceptor.interceptResponse(response);
        }
    }

    public void filterResponse(Pair<Integer, String> response, TaskInterceptor taskInterceptor) {
        for (GlobalInterceptor interceptor : mGlobals) {
            response = interceptor.interceptResponse(response);
        }
        if (taskInterceptor != null) {
            // The task interceptor sees the response after every global interceptor has
            // transformed it.
            taskInterceptor.interceptResponse(response);
        }
    }
}
