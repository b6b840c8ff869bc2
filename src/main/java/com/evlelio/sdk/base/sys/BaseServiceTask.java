/*
 * Base for units of work run by BaseService. The service calls init, then either start or, for an
 * existing equal task, restart, and calls destroy when done. Subclasses call pause and finish to
 * notify the listener, and finish makes the service remove and destroy the task.
 */
package com.evlelio.sdk.base.sys;

import android.content.Context;
import android.os.Bundle;

/**
 * @description 服务任务处理虚类
 */
public abstract class BaseServiceTask {

    protected ServiceTaskListener taskListener;

    public abstract void init(Context context, Bundle data);

    public abstract void start();

    public abstract boolean restart();

    public abstract void destroy();

    /**
     * A true result makes BaseService restart this task and drop the new request.
     */
    public abstract boolean equalsTask(BaseServiceTask task);

    protected void pause() {
        if (taskListener != null) {
            taskListener.taskPaused(this);
        }
    }

    protected void finish() {
        if (taskListener != null) {
            taskListener.taskFinished(this);
        }
    }

    public void setServiceTaskListener(ServiceTaskListener listener) {
        taskListener = listener;
    }

    /**
     * @description 服务任务监听处理接口
     */
    public interface ServiceTaskListener {

        public void taskStarted(BaseServiceTask task);

        public void taskPaused(BaseServiceTask task);

        public void taskFinished(BaseServiceTask task);

    }
}
