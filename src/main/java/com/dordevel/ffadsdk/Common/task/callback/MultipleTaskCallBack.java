package com.dordevel.ffadsdk.Common.task.callback;

/** The state of a group of tasks run by TaskManager. */
public interface MultipleTaskCallBack {
    int MSG_WHAT_ON_MULTIPRE = 601;
    int MSG_WHAT_ON_FAILED = 602;
    int MSG_WHAT_ON_FINISHEDALL = 603;

    void multiPre();

    void finishAll();

    void failed(Throwable throwable);
}
