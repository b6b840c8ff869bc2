package com.brirozo.base;

/**
 * 异步线程与主线线程通讯 回调处理
 *
 */
public interface HandlerCallBack {
    /**
     * 回调处理
     */
    public void handlerCallBack(int what) ;
}
