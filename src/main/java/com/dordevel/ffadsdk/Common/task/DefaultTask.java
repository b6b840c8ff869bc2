/*
 * Runs callbacks with no owner check: each lifecycle hook forwards to the callback if one is set,
 * and success is dropped once the task is cancelled. An atomic flag can switch off every message
 * this task sends to the main looper, which TaskManager uses for tasks that only do background
 * work.
 */
package com.dordevel.ffadsdk.Common.task;

import com.dordevel.ffadsdk.Common.task.lib.AbsTask;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DefaultTask<Result> extends AbsTask<Result>{
	
	/**
	 * Starts true; when false, sendMessageToMainLooper drops every message.
	 */
	private AtomicBoolean enableMainLooper = new AtomicBoolean(true);

	@Override
	protected void onStart() {
		if (null != getCallBack()) {
			getCallBack().pre();
		}
	}

	@Override
	protected void onSuccess(Result result) {
		// 任务执行完成，即使异步线程，也要判断是否已取消
		if (!isCancelled() && null != getCallBack()) {
			getCallBack().post(result);
		}
	}

	@Override
	protected void onError(String msg, Throwable ex) {
		if (null != getCallBack())
			getCallBack().error(msg, ex);
	}

	@Override
	protected void onCancelled() {
		if (null != getCallBack()) {
			getCallBack().canceled();
		}
	}

	@Override
	protected void onCustomMainLooperMessage(int type, Object obj) {
	}

	/**
	 * 是否允许发送Handler消息
	 */
	public boolean enableMainLooper() {
		return enableMainLooper.get();
	}
	
	public void setEnableMainLooper(boolean enable) {
		this.enableMainLooper.set(enable);
	}
	
	@Override
	public void sendMessageToMainLooper(int type, Object message) {
		if (enableMainLooper()) {
			super.sendMessageToMainLooper(type, message);
		}
	}

}
