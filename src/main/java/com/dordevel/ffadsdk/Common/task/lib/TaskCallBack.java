package com.dordevel.ffadsdk.Common.task.lib;

/** A task's outcome on the main looper. */
public interface TaskCallBack<R> {
    void pre();

    void post(R result);

    void error(String message, Throwable throwable);

    void canceled();
}
