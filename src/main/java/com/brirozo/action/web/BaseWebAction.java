package com.brirozo.action.web;

import android.content.Context;
import android.os.AsyncTask;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.BaseAction;
import com.brirozo.controller.IResultListener;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;

import java.util.HashMap;
import java.util.Map;

/**
 * A request to the server made on a worker thread. The listener hears onStart, then onFinish with
 * the parameters and the answer's keys added, or onFail with a code: the network code when there
 * is no network, SHOW_DATA_EMPTY (or the subclass's code) when the answer holds nothing, and
 * SHOW_POST_FAIL when the request fails.
 */
public abstract class BaseWebAction extends BaseAction {

	static final String HOST = "http://newsapi.news-app.example";

	/** What load says besides its code: whether more pages follow (null: not told). */
	static final class Answer {
		Boolean hasMoreData;
	}

	/** The code reported without network. */
	protected int getNetworkFailCode() {
		return ActionConstants.SHOW_NETWORK_ERROR;
	}

	@Override
	public void executePrivate(Context context, Map<String, Object> params, IResultListener resultListener) {
		Map<String, Object> map = params != null ? params : new HashMap<String, Object>();
		if (resultListener != null) {
			resultListener.onStart();
		}
		if (!CommonUtils.isNetworkConnected()) {
			if (resultListener != null) {
				resultListener.onFail(getNetworkFailCode());
			}
			return;
		}
		onExecute(context, map, resultListener);
	}

	@Override
	public void onExecute(Context context, final Map<String, Object> params, final IResultListener resultListener) {
		new AsyncTask<Void, Void, Integer>() {
			private final Answer answer = new Answer();

			@Override
			protected Integer doInBackground(Void... v) {
				try {
					return load(params, answer);
				} catch (Exception e) {
					MLog.printStackTrace(e);
					return ActionConstants.SHOW_POST_FAIL;
				}
			}

			@Override
			protected void onPostExecute(Integer code) {
				if (resultListener == null) {
					return;
				}
				if (code != IResultListener.RESULT_SUCCESS_NORMAL) {
					resultListener.onFail(code);
					return;
				}
				if (answer.hasMoreData != null) {
					resultListener.isHasMoreData(answer.hasMoreData);
				}
				resultListener.onFinish(params);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Makes the request and puts the answer into params; returns RESULT_SUCCESS_NORMAL or the
	 * failure code.
	 */
	protected abstract int load(Map<String, Object> params, Answer answer) throws Exception;

	/** The string parameters of the request, from the given keys of params. */
	static Map<String, String> strings(Map<String, Object> params, String... keys) {
		Map<String, String> map = new HashMap<String, String>();
		for (String key : keys) {
			Object value = params.get(key);
			if (value != null) {
				map.put(key, String.valueOf(value));
			}
		}
		return map;
	}
}
