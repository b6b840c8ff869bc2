/*
 * Callback contract for network tasks; each method gets the request tag, and NetTask calls
 * onFailure with a null Result when its work throws.
 */
package com.brirozo.http;

import com.brirozo.entry.Result;

public interface NetCallBack {
    /**
     * 成功
     */
    void onSuccess(int tag, Object object, Result result);

    /**
     * 失败
     */
    void onFailure(int tag, Throwable throwable, final Result result);


    /**
     * 网络异常
     *
     * @param tag
     */
    void onNetworkUnavailable(int tag);
}
