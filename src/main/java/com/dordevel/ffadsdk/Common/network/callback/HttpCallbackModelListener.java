/*
 * Receives a request's parsed result in onFinish, or the exception in onError.
 */
package com.dordevel.ffadsdk.Common.network.callback;

public interface HttpCallbackModelListener<T> {
    void onFinish(T response);

    void onError(Exception e);
}
