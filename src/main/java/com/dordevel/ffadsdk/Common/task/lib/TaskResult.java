package com.dordevel.ffadsdk.Common.task.lib;

/** A task and the data of one message that it sends to the main looper. */
public class TaskResult {
    public final AbsTask task;
    public final Object data;

    public TaskResult(AbsTask task, Object data) {
        this.task = task;
        this.data = data;
    }
}
