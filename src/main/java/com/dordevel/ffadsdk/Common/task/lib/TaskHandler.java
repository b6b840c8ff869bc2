/*
 * Sends each main-thread message that carries a TaskResult to the matching lifecycle callback of
 * its task. Codes other than the four known ones go to onCustomMainLooperMessage together with the
 * attached data.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TaskHandler extends Handler {
  public static final int MSG_WHAT_ON_START = 502;
  public static final int MSG_WHAT_ON_SUCCESS = 503;
  public static final int MSG_WHAT_ON_ERROR = 504;
  public static final int MSG_WHAT_ON_CANCEL = 506;

  TaskHandler(Looper looper) {
    super(looper);
  }

  public void handleMessage(Message msg) {
    Object obj = msg.obj;
    if(obj == null) {
      return;
    }
    TaskResult taskResult = null;
    if(obj instanceof TaskResult) {
      taskResult = (TaskResult)obj;
    }

    if(taskResult == null) {
      return;
    }

    AbsTask task = taskResult.task;
    if(task == null) {
      return;
    }

    try {
      switch(msg.what) {
        case MSG_WHAT_ON_START:
          task.onStart();
          return;
        case MSG_WHAT_ON_SUCCESS:
          task.onSuccess(task.getResult());
          return;
        case MSG_WHAT_ON_ERROR:
          Throwable err = task.getError();
          // An error message with no stored throwable still reaches onError, carrying a generic
          // RuntimeException.
          if(err == null) {
            err = new RuntimeException("uncaught error");
          }

          task.onError(err.getMessage(), err);
          return;
        case MSG_WHAT_ON_CANCEL:
          if(task.isCancelled()) {
            task.onCancelled();
            return;
          }

          return;
      }

      task.onCustomMainLooperMessage(msg.what, taskResult.data);
    } catch (Throwable e) {
      // A callback that throws is reported through onError with an empty message. If onError
      // itself was the callback that threw, the exception is dropped.
      if(msg.what != MSG_WHAT_ON_ERROR) {
        task.onError("", e);
        return;
      }
    }
  }
}
