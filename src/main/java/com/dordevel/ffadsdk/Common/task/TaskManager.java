/*
 * Runs AbsTask instances in the background and reports their combined state to a
 * MultipleTaskCallBack. executeTasks starts a coordinator that waits on a CountDownLatch. One
 * wrapper task per subtask runs that subtask's doBackground and posts its start, success or error
 * messages, counting the latch down when the subtask ends, fails with an Exception or is found
 * cancelled. executeOrderedTasks runs the subtasks one after another inside a single task.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.callback.MultipleTaskCallBack;
import com.dordevel.ffadsdk.Common.task.lib.AbsTask;
import com.dordevel.ffadsdk.Common.task.lib.TaskHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * TaskManager 任务执行调度器 主要实现在单独线程中执行多个任务，并暴露相关状态节点，实现多任务的状态全程监控
 */
public class TaskManager {

	/**
	 * The coordinator of executeTasks only waits for its subtasks, so it runs here and not on the
	 * task pool, where waiting coordinators could hold every thread while the subtasks queue.
	 */
	private static final Executor sWaitExecutor = Executors.newCachedThreadPool();

	/**
	 * 执行一个任务
	 * @param task
	 */
	public static void executeTask(AbsTask task) {
		task.execute();
	}

	/**
	 * 子线程隔段时间后，执行
	 * @param runnable
	 * @param delayseconds
	 */
	public static void executeRunnable(final Runnable runnable, final int delayseconds) {
		// The delay is in seconds and is slept on the background thread; zero or negative runs at
		// once, and with messages disabled this task posts nothing to the main looper.
		DefaultTask task = new DefaultTask<Void>() {
			@Override
			public Void doBackground() throws Throwable {
				if (delayseconds > 0) {
					// 1000L makes the product a long, so a large delay cannot overflow int; e.g. 3
					// sleeps 3000 ms.
					Thread.sleep(delayseconds * 1000L);
				}
				runnable.run();
				return null;
			}
		};
		task.setEnableMainLooper(false);
		task.execute();
	}
	
	public static void executeRunnable(Runnable runnable) {
		// Uses a default delay of 2 seconds.
		executeRunnable(runnable, 2);
	}
	
	public static void executeTasks(MultipleTaskCallBack multicallBack, AbsTask... taskstemp) {
		// Uses a default timeout of 30 seconds.
		executeTasks(multicallBack, 30, taskstemp);
	}

	/**
	 * 并行执行所有的任务，等待全部完成或超时
	 * @param multicallBack
	 * @param waittime
	 * @param taskstemp
	 */
	public static void executeTasks(final MultipleTaskCallBack multicallBack, final int waittime, final AbsTask... taskstemp) {
		if (taskstemp != null && taskstemp.length > 0) {
			// One count per subtask; each wrapper below counts down once when its subtask is done.
			final CountDownLatch countDownLatch = new CountDownLatch(taskstemp.length);

			// 预备状态
			DefaultTask preTask = new DefaultTask() {

				@Override
				public Object doBackground() throws Throwable {
					this.sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE, null);
					try {
						// await returns on timeout rather than throwing, so the remaining count
						// decides; e.g. 3 tasks with 1 still running after waittime leave count 1
						// and take the timeout branch.
						countDownLatch.await(waittime, TimeUnit.SECONDS);
						if (countDownLatch.getCount() > 0L) {
							// 所有任务超时后，则取消所有任务
							throw new TimeoutException("task timeout");
						}
					} catch (Exception e) {
						e.printStackTrace();
						// A timeout or an interruption cancels every subtask, finished or not, and
						// reports failed instead of finishAll.
						for (AbsTask missiontemp : taskstemp) {
							missiontemp.cancel();
						}
						this.sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FAILED, e);
						return null;
					}
					
					// 所有任务已经完成，进入响应的状态
					this.sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL, null);

					return null;
				}

				@Override
				protected void onCustomMainLooperMessage(int type, Object obj) {
					if (type == MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL) {
						if (null != multicallBack) {	
							multicallBack.finishAll();
						}
					}

					if (type == MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE) {
						if (null != multicallBack) {
							multicallBack.multiPre();
						}
					}
					
					if (type == MultipleTaskCallBack.MSG_WHAT_ON_FAILED) {
						if (null != multicallBack) {
							Throwable ex = new Exception("uncaught exception");
							if (obj instanceof Throwable) {
								ex = (Throwable)obj;
							}
							multicallBack.failed(ex);
						}
					}
				}
				

			};
			preTask.executeOnExecutor(sWaitExecutor);

			// 执行所有的任务
			for (final AbsTask task : taskstemp) {
				DefaultTask fortask = new DefaultTask() {
					@Override
					public Object doBackground() throws Throwable {
						try {
							// Cancellation is checked before start, after start, after
							// doBackground and on failure; each early exit still counts down, so
							// the coordinator is not left waiting.
							if (task.isCancelled()) {//任务被取消，直接结束
								countDownLatch.countDown();
								return null;
							}
							
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START, null);
							
							if (task.isCancelled()) {
								countDownLatch.countDown();										
								return null;
							}
							
							// Runs the subtask's work directly on this wrapper's thread, not
							// through the subtask's own execute, so its lifecycle messages are
							// posted by hand here.
							task.setResult(task.doBackground());
							
							if (task.isCancelled()) {
								countDownLatch.countDown();										
								return null;
							}
							
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS, null);
						} catch (Exception ex) {
							
							if (task.isCancelled()) {
								countDownLatch.countDown();										
								return null;
							}

							task.setError(ex);
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR, null);
							countDownLatch.countDown();
							return null;
						}
						countDownLatch.countDown();
						return null;
					}
				};
				// The wrapper posts nothing itself; the subtask's messages go through the
				// subtask's own sendMessageToMainLooper.
				fortask.setEnableMainLooper(false);
				fortask.execute();
			}
		}
	}

	
	/**
	 * Runs the subtasks in array order inside one background task. A failing subtask reports its
	 * own error and the loop moves on; a cancelled one cancels the whole run, which stops the loop
	 * and skips finishAll. This coordinator has no failed message branch, so failure is reported
	 * only through onCancelled.
	 */
	public static void executeOrderedTasks(final MultipleTaskCallBack multicallBack, final AbsTask... taskstemp) {

		if (taskstemp != null && taskstemp.length > 0) {

			DefaultTask orderedTask = new DefaultTask<Void>() {

				@Override
				public Void doBackground() throws Throwable {
					for (AbsTask task : taskstemp) {
						try {
							if (task.isCancelled()) {
								cancel();
								break;
							}
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_START, null);
							
							if (task.isCancelled()) {
								cancel();
								break;
							}
							task.setResult(task.doBackground());

							if (task.isCancelled()) {
								cancel();
								break;
							}
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_SUCCESS, null);
						} catch (Exception ex) {
							if (task.isCancelled()) {
								cancel();
								break;
							}
							task.setError(ex);
							task.sendMessageToMainLooper(TaskHandler.MSG_WHAT_ON_ERROR, null);
						}
					}
					
					if (isCancelled()) {
						return null;
					}

					sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL, null);
					return null;
				}

				@Override
				protected void onCancelled() {
					if (null != multicallBack) {
						multicallBack.failed(new Exception("tasks cancel"));
					}
				}

				@Override
				protected void onCustomMainLooperMessage(int type, Object obj) {
					if (type == MultipleTaskCallBack.MSG_WHAT_ON_FINISHEDALL) {
						if (null != multicallBack) {	
							multicallBack.finishAll();
						}
					}

					if (type == MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE) {
						if (null != multicallBack) {
							multicallBack.multiPre();
						}
					}
				}
			};
			
			// multiPre is posted from the calling thread before the task is executed.
			orderedTask.sendMessageToMainLooper(MultipleTaskCallBack.MSG_WHAT_ON_MULTIPRE, null);
			orderedTask.execute();
		}
	}

}
