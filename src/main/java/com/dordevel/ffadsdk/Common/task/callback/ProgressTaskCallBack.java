/*
 * A task callback that also receives progress updates, sent with message code 605.
 */
package com.dordevel.ffadsdk.Common.task.callback;

import com.dordevel.ffadsdk.Common.task.lib.TaskCallBack;

public interface ProgressTaskCallBack<T> extends TaskCallBack<T> {
    int MSG_WHAT_ON_PROGRESS = 605;

    void progress(Object progress);
}
