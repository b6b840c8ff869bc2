/*
 * Wraps a Vitamio VideoView, inflated from a layout together with a loading spinner, and adds
 * full-screen switching, network checks and end-of-play handling. Playback calls pass straight to
 * the inner view; setVideoPath starts a load timer that the prepared callback stops while hiding
 * the spinner. The controller's full-screen button flips the Activity's orientation and fullscreen
 * flag and then tells the switch listener, and each seek-bar change rechecks the network, pausing
 * and warning through a confirm dialog the first time mobile data is in use. The context must be
 * an Activity, since it is cast in several places.
 */
package com.brirozo.news.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.constants.MASBuilder;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.utils.CommonUtils;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class DetailVideoView extends LinearLayout {
	private VideoView video;

	private ProgressBar pb;
	/**
	 * Set when playback finishes; callers can read or clear it.
	 */
	private boolean isStop = false;
	/**
	 * Optional container that is hidden and emptied on completion; only the ViewGroup constructor
	 * sets it.
	 */
	private ViewGroup vp;
	private onSwitchListener switchListener;
	private Context context;

	public void start() {
		video.start();
	}

	public void pause() {
		video.pause();

	}

	public void stopPlayback() {
		video.stopPlayback();
	}

	public boolean isPlaying() {
		return video.isPlaying();
	}

	public void setVideoPath(String videoPath) {
		video.setVideoPath(videoPath);
		MASBuilder.start("VIDEO_LOAD_TIME");
	}

	public void destory() {
		video.stopPlayback();
	}

	public long getCurrentPosition() {
		return video.getCurrentPosition();
	}

	public void seekTo(long position) {
		video.seekTo(position);
	}

	public void setVideoLayoutLand() {
		video.setVideoLayout(2, 0);
	}

	public void setVideoLayoutPar() {
		video.setVideoLayout(1, 1.78f);
	}

	public DetailVideoView(Context c, AttributeSet attrs, int defStyle) {
		super(c, attrs, defStyle);
		context = c;
		init();

	}

	public DetailVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Once the mobile-data warning has appeared it is not shown again for this view.
	 */
	private boolean isShowed = false;
	LocalDialog dialog;

	public DetailVideoView(Context c, ViewGroup vp) {
		super(c);
		context = c;
		this.vp = vp;
		init();
	}

	private void init() {
		// The dialog is built first so showPlayNetState always has one to use.
		initDialog();
		View view = LayoutInflater.from(context).inflate(R.layout.videoviewframe, null);
		pb = (ProgressBar) view.findViewById(R.id.pb);
		FrameLayout ll = (FrameLayout) view.findViewById(R.id.ll);
		video = (VideoView) view.findViewById(R.id.videoview);
		MediaController controller = new MediaController(context, true, ll);
		controller.setIvAllOnclickListener(new MediaController.IvAllOnclickListener() {

			@Override
			public void onClick(View v) {
				if (switchListener != null) {
					// In landscape this restores portrait without fullscreen; otherwise it
					// switches to landscape fullscreen. The listener is told after the Activity
					// changes, and nothing happens at all without a listener.
					if (CommonUtils.isLand()) {

						CommonUtils.setPortrait((Activity) context);
						CommonUtils.setFullscreen((Activity) context, false);
						switchListener.onPortrait(v);
					} else {

						CommonUtils.setLandscape((Activity) context);
						CommonUtils.setFullscreen((Activity) context, true);
						switchListener.onLandscape(v);
					}

				}
			}
		});
		controller.setChangeListener(new MediaController.onSeekBarChangeListener() {

			@Override
			public void onChange() {
				showPlayNetState();
			}
		});

		// The controller's toggle icon is chosen from the orientation at construction time only.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			video.setMediaController(controller, getResources().getDrawable(R.drawable.video_list_small_screen), true);
		} else {
			video.setMediaController(controller, getResources().getDrawable(R.drawable.video_list_full_screen), false);
		}
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				MASBuilder.stop("VIDEO_LOAD_TIME");
				pb.setVisibility(View.GONE);
				// Resets playback speed to normal for each prepared stream.
				mp.setPlaybackSpeed(1.0f);
			}
		});

		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Rewind and pause rather than stop, then leave fullscreen. vp and the switch
				// listener are used only when set.
				isStop = true;
				video.seekTo(0);
				video.pause();
				if (vp != null) {
					vp.setVisibility(View.GONE);
					vp.removeAllViews();
				}
				// The Activity returns to portrait even when no switch listener is set.
				CommonUtils.setPortrait((Activity) context);
				CommonUtils.setFullscreen((Activity) context, false);
				if (switchListener != null) {
					switchListener.onPortrait(video);
				}
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(view);
	}

	public void setSwitchListener(onSwitchListener listener) {
		switchListener = listener;
	}

	public static interface onSwitchListener {
		void onLandscape(View view);

		void onPortrait(View view);
	}

	public boolean isStop() {
		return isStop;
	}

	public void setStop(boolean isStop) {
		this.isStop = isStop;
	}

	public void showPlayNetState() {
		// When connected through a non-mobile network nothing happens; with no connection a toast
		// is shown and playback pauses.
		if (CommonUtils.isNetworkConnected())// 有网
		{
			if (CommonUtils.isMobileNetworkConnected()) {// 手机网络
				// Pauses only on the first warning; later mobile-data checks let playback
				// continue.
				if (!dialog.isShowing() && !isShowed) {
					dialog.show();
					isShowed = true;
					pause();
				}
			}
		} else {
			showMyToast("当前网络不稳定,请稍后重试");
			pause();
		}

	}

	public void showMyToast(String text) {
		View layout = null;
		// The layout follows night mode; both variants use the same message view id.
		if (StyleManager.getInstance().isNightMode()) {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = inflater.inflate(R.layout.only_one_tip_dialog_night,
					(ViewGroup) findViewById(R.id.only_one_tip_layout));
		} else {
			LayoutInflater inflater = LayoutInflater.from(context);
			layout = inflater.inflate(R.layout.only_one_tip_dialog, (ViewGroup) findViewById(R.id.only_one_tip_layout));
		}
		TextView tv = (TextView) layout.findViewById(R.id.tip_one_btn_dialog_msg);
		tv.setText(text);
		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void initDialog() {
		dialog = new LocalDialog(context, R.style.dm_alert_dialog);
		Button left = dialog.getLeft_btn(); // 继续
		Button right = dialog.getRight_btn(); // 取消
		dialog.getTitle().setText("当前非WIFI网络,是否继续播放");
		left.setText("继续");
		right.setText("取消");
		// Continue resumes playback and Cancel stops it; both close the dialog.
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				start();
				dialog.dismiss();
			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stopPlayback();
				dialog.dismiss();
			}
		});
	}
}
