/*
 * Runs one piece of work on a shared thread pool and reports each stage back on the Android main
 * thread. executeOnExecutor posts a start message and wraps doBackground in a TaskRunnable that
 * carries the priority. When the work finishes, the runnable posts a success or error message.
 * Every message carries this task inside a TaskResult and goes through one shared TaskHandler. The
 * worker thread writes the result and throwable fields, and the main-thread callbacks read them.
 */
package com.dordevel.ffadsdk.Common.task.lib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务基类
 */
public abstract class AbsTask<Result> {
  protected TaskRunnable mRunnable;
  protected Result result;
  private AtomicBoolean isCancelled = new AtomicBoolean(false);
  private AtomicBoolean isExecuted = new AtomicBoolean(false);
  private Throwable throwable;
  private int priority = 2;
  protected TaskCallBack callBack;

  public TaskCallBack getCallBack() {
    return this.callBack;
  }

  public void setCallBack(TaskCallBack callBack) {
    this.callBack = callBack;
  }

  public void setResult(Result result) {
    this.result = result;
  }

  public void setError(Throwable throwable) {
    this.throwable = throwable;
  }

  public abstract Result doBackground() throws Throwable;

  protected abstract void onCancelled();

  protected abstract void onCustomMainLooperMessage(int what, Object data);

  protected abstract void onError(String message, Throwable error);

  protected abstract void onStart();

  protected abstract void onSuccess(Result result);

  private static TaskHandler sHandler = null;
  private static final TaskExecutor sDefaultExecutor = new TaskExecutor();

  /**
   * Created on first use under the class lock, so all tasks share one handler bound to the main
   * looper.
   */
  private static Handler getHandler() {
    synchronized(AbsTask.class) {
      if(sHandler == null) {
        sHandler = new TaskHandler(Looper.getMainLooper());
      }

      return sHandler;
    }
  }

  /**
   * The flag is set at most once, so repeated calls post only one cancel message. A task cancelled
   * before execute never runs. A running doBackground is not interrupted, but its success or error
   * message is dropped.
   */
  public synchronized void cancel() {
    if(!this.isCancelled.get()) {
      this.isCancelled.compareAndSet(false, true);
      this.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_CANCEL);
    }
  }

  public final void execute() {
    this.executeOnExecutor(sDefaultExecutor);
  }

  public void executeOnExecutor(Executor executor) {
    // A task runs at most once: a second call, or a call after cancel, does nothing.
    if(!this.isExecuted() && !this.isCancelled()) {
      this.isExecuted.compareAndSet(false, true);
      // Sent before the work is submitted, so onStart is queued on the same handler ahead of the
      // success or error message.
      this.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START);
      // The priority is passed by value here, so setPriority must be called before execution to
      // take effect.
      this.mRunnable = new TaskRunnable(this.getPriority(), new Runnable() {
        public void run() {
          try {
            if(AbsTask.this.isCancelled()) {
              return;
            }

            AbsTask.this.result = AbsTask.this.doBackground();
            if(AbsTask.this.isCancelled()) {
              return;
            }

            AbsTask.this.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS);
          } catch(Throwable e) {
            if(AbsTask.this.isCancelled()) {
              return;
            }

            AbsTask.this.throwable = e;
            e.printStackTrace();
            AbsTask.this.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR);
          }

        }
      });
      executor.execute(this.mRunnable);
    }
  }

  public final Result getResult() {
    return this.result;
  }

  public final Throwable getError() {
    return this.throwable;
  }

  public int getPriority() {
    return this.priority;
  }

  public final boolean isCancelled() {
    return this.isCancelled.get();
  }

  public final boolean isExecuted() {
    return this.isExecuted.get();
  }

  protected void sendMessageToMainLooper(int what) {
    this.sendMessageToMainLooper(what, null);
  }

  public void setPriority(int priority) {
    // Values outside 0 to 4 fall back to the default 2: 7 becomes 2, while 3 stays 3.
    if(priority <= 4 && priority >= 0) {
      this.priority = priority;
    } else {
      this.priority = 2;
    }

  }

  public final void execute(int priority) {
    this.setPriority(priority);
    this.executeOnExecutor(sDefaultExecutor);
  }

  public void sendMessageToMainLooper(int what, Object data) {
    getHandler().obtainMessage(what, new TaskResult(this, data)).sendToTarget();
  }
}
