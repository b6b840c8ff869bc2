package com.brirozo.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.brirozo.base.App;
import com.brirozo.entry.BaseResult;

/**
 * The background task of the HTTP layer. A subclass makes the request in doInBackground; the
 * answer is handed to the callback on the main thread: a BaseResult is unwrapped into its data and
 * its result for onSuccess, any other object is passed as the data with no result, and no answer
 * (null) is a failure. With the network check on and no network, the task does not run and the
 * callback hears onNetworkUnavailable.
 */
public abstract class NetTaskBase extends AsyncTask<Object, Void, Object> {

	private final int tag;
	private final Context context;
	private final NetCallBack netCallBack;
	private final boolean checkNetwork;

	public NetTaskBase(int tag, Context context, NetCallBack netCallBack, boolean checkNetwork) {
		this.tag = tag;
		this.context = context;
		this.netCallBack = netCallBack;
		this.checkNetwork = checkNetwork;
	}

	public NetTaskBase(int tag, Context context, NetCallBack netCallBack) {
		this(tag, context, netCallBack, true);
	}

	public NetTaskBase(Context context) {
		this(0, context, null, true);
	}

	public NetTaskBase(NetCallBack netCallBack) {
		this(0, null, netCallBack, true);
	}

	public int getTag() {
		return tag;
	}

	public NetCallBack getNetCallBack() {
		return netCallBack;
	}

	private boolean isNetworkAvailable() {
		Context c = context != null ? context : App.getContext();
		if (c == null) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected void onPreExecute() {
		if (checkNetwork && !isNetworkAvailable()) {
			cancel(true);
			if (netCallBack != null) {
				netCallBack.onNetworkUnavailable(tag);
			}
		}
	}

	@Override
	protected abstract Object doInBackground(Object... params);

	@Override
	protected void onPostExecute(Object object) {
		if (netCallBack == null) {
			return;
		}
		if (object == null) {
			netCallBack.onFailure(tag, null, null);
		} else if (object instanceof BaseResult) {
			BaseResult baseResult = (BaseResult) object;
			netCallBack.onSuccess(tag, baseResult.getData(), baseResult.getResult());
		} else {
			netCallBack.onSuccess(tag, object, null);
		}
	}
}
