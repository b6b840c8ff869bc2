/*
 * Fetches focus data in the background, then downloads its image, and keeps both on one shared
 * instance.
 */
package com.brirozo.manager;

import com.brirozo.base.App;
import com.brirozo.entry.FocusData;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.http.NetTask;
import com.brirozo.imageloader.ImageSaveTask;
import com.brirozo.utils.MLog;

public class FocusImgManager {
	private static FocusImgManager manager;
	private FocusData data;
	private String imagePath;

	private FocusImgManager() {
	}

	public static FocusImgManager getInstance() {
		if (manager == null) {
			manager = new FocusImgManager();
		}
		return manager;
	}

	public FocusData getData() {
		return data;
	}

	public void setData(FocusData data) {
		this.data = data;
	}

	public String getImagePath() {
		return imagePath;
	}
	
	/**
	 * Both steps run asynchronously, so this returns at once. data is set in onSuccess, and
	 * imagePath keeps its earlier value (null at first) until the image task finishes. A failure
	 * is only logged and keeps the previous data.
	 */
	public void getFocusDataByWeb() {
		new NetTask(NetTask.TAG_GET_FOCUS, App.getInstance(), new NetCallBack() {
			@Override
			public void onNetworkUnavailable(int tag) {

			}

			@Override
			public void onFailure(int tag, Throwable t, Result result) {
				MLog.i("focusImage onFailure");
			}

			@Override
			public void onSuccess(int tag, Object object, Result result) {
				data = (FocusData) object;
				MLog.i("focusImage=" + String.valueOf(data));
				if (data.getImage() != null) {
					ImageSaveTask imageTask = new ImageSaveTask(data.getImage()
							.getUrl(), App.getInstance(), false, false,
							new ImageSaveTask.OnFinishListener() {
								@Override
								public void onFinish(String path, String url) {
									// Joins the folder and the image URL with a slash, e.g. path
									// "dir" and url "x" give "dir/x".
									imagePath = path + "/" + url;
								}
							});
					imageTask.execute("");
				}
			}
		}).execute("");
	}
}
