/*
 * Posts runnables to the main thread's message queue through one shared Handler; post returns
 * whether enqueueing succeeded.
 */
package com.brirozo.mylib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * <p>
 * 主线程投递者
 */
public final class MainThreadPoster {

    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 提交runnable到主线程执行
     */
    public static boolean post(Runnable runnable) {
        return mainHandler.post(runnable);
    }

}
