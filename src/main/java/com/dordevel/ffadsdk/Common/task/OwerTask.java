/*
 * Holds the owner through a WeakReference, so a pending task does not keep it alive. Every
 * callback (pre, post, error, canceled) runs only when the subclass's isOwerAlive check passes and
 * a callback is set. Subclasses decide what alive means for their owner type.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.lib.AbsTask;

import java.lang.ref.WeakReference;

/**
 * 拥有者任务类
 * 拥有者的状态决定着回调是否执行
 */
public abstract class OwerTask<Ower, Result> extends AbsTask<Result> {

    /**
     * Null when the task is built without an owner or with a null one; getOwer then returns null.
     */
    protected WeakReference<Ower> ower;

    public OwerTask() {
        super();
    }

    /**
     * 检测拥有者是否存活
     *
     * @return true, 存活； false 已销毁
     */
    protected abstract boolean isOwerAlive();

    public Ower getOwer() {
        return this.ower == null ? null : this.ower.get();
    }

    /**
     * A null argument leaves any earlier owner in place instead of clearing it.
     */
    public void setOwer(Ower obj) {
        if (obj != null) {
            this.ower = new WeakReference<Ower>(obj);
        }
    }

    public OwerTask(Ower obj) {
        super();
        if (obj != null) {
            this.ower = new WeakReference<Ower>(obj);
        }
    }

    @Override
    protected void onStart() {
        if (isOwerAlive() && null != getCallBack()) {
            getCallBack().pre();
        }
    }

    @Override
    protected void onSuccess(Result result) {
        if (isOwerAlive() && null != getCallBack()) {
            getCallBack().post(result);
        }
    }

    @Override
    protected void onCustomMainLooperMessage(int type, Object obj) {

    }

    @Override
    protected void onError(String msg, Throwable ex) {
        if (isOwerAlive() && null != getCallBack()) {
            getCallBack().error(msg, ex);
        }
    }

    @Override
    protected void onCancelled() {
        if (isOwerAlive() && null != getCallBack()) {
            getCallBack().canceled();
        }
    }
}
