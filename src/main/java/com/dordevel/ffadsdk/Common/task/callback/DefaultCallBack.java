/*
 * A TaskCallBack whose pre() does nothing, so subclasses need only the other three callbacks.
 */
package com.dordevel.ffadsdk.Common.task.callback;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public abstract class DefaultCallBack<T> implements TaskCallBack<T> {
    @Override
    public void pre() {
    }
}
