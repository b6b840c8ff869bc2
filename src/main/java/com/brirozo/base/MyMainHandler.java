/*
 * Handler on the main looper that turns messages with what 1, 2 or 3 into a call on the
 * HandlerCallBack stored under the Bundle key "callback", passing the what code through; other
 * codes are dropped.
 */
package com.brirozo.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于监听异步线程 与主线程通讯
 *
 */
public class MyMainHandler extends Handler {

	public MyMainHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
            case 1 :
            case 2 :
            case 3 :
                // 有结果数据回调
                Bundle data = msg.getData();
                if (data != null) {
                    // The sender must put a HandlerCallBack under "callback"; another type makes
                    // this cast throw ClassCastException on the main thread.
                    HandlerCallBack callback = (HandlerCallBack) data.get("callback");
                    callback.handlerCallBack(msg.what);
                }
                break ;
		    default:
		        break;
		}
	}
}
