package com.brirozo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Before a web video plays: on wifi it starts at once; on mobile data the user is asked first
 * (play, or stop); without network it doesn't start and says so.
 */
public class VideoNetState {

	public interface OnVideoClick {
		void videoStop();

		void videoStart();

		void videoPause();
	}

	private final Activity activity;
	private final OnVideoClick onVideoClick;

	public VideoNetState(Activity activity, OnVideoClick onVideoClick) {
		this.activity = activity;
		this.onVideoClick = onVideoClick;
	}

	public void showPlayNetState2() {
		if (CommonUtils.isWifiConnected()) {
			onVideoClick.videoStart();
		} else if (CommonUtils.isMobileNetworkConnected()) {
			new AlertDialog.Builder(activity).setMessage("当前为移动网络，继续播放将消耗流量")
					.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onVideoClick.videoStart();
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onVideoClick.videoStop();
						}
					}).show();
		} else {
			ToastUtils.showNoWeb();
			onVideoClick.videoStop();
		}
	}
}
