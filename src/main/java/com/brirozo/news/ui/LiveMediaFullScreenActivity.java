/*
 * Plays a video from the intent's URL full screen and first pauses any audio the shared
 * DDAudioManager is playing. The VideoView reports back here. On prepare it swaps the button icon,
 * hides the spinner and starts a three-second timer that hides the title bar and bottom bar. Both
 * completion and error leave through back. Tapping the centre toggles the bars, and the pause
 * button toggles playback. Lifecycle methods start the video whenever a URL is present and pause
 * it in onPause.
 */
package com.brirozo.news.ui;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.news.R;
import com.brirozo.utils.CheckUtils;

public class LiveMediaFullScreenActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private boolean isPlaying = true;	
	private ProgressBar pb;
	private RelativeLayout centerLayout;
	private RelativeLayout bottomLayout;
	private LinearLayout titlebar;
	private TextView tv_title;
	private ImageView back;
	private String videoUrl1;
	private String title;
	private VideoView mVideoView;
	public static final String TAG = "VideoPlayer";
	private ImageButton pause;
	/**
	 * A single handler lets hideBottom cancel a pending hide before posting a new one.
	 */
	private final Handler hideHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.live_media_detail);
		videoUrl1 = getIntent().getStringExtra("video_url");
		title = getIntent().getStringExtra("video_title");
		isPlaying = getIntent().getBooleanExtra("video_state", true);
		titlebar = (LinearLayout)findViewById(R.id.titlebar);
		back = (ImageView)findViewById(R.id.back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		mVideoView = (VideoView) findViewById(R.id.live_video_view);
		pb = (ProgressBar) findViewById(R.id.live_video_progress);
		centerLayout = (RelativeLayout) findViewById(R.id.live_media_layout);
		bottomLayout = (RelativeLayout) findViewById(R.id.live_video_bottom);
		pause = (ImageButton) findViewById(R.id.live_video_pause);
		
		tv_title.setText(title);
		// Pausing shared audio keeps it from playing over the video.
		if(DDAudioManager.getInstance(App.getInstance()).isPlaying()){
			DDAudioManager.getInstance(App.getInstance()).pause();
		}

		mVideoView.requestFocus();

		mVideoView.setVideoPath(videoUrl1);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnErrorListener(this);
		// Called before preparation; VideoView begins playback once the stream is prepared.
		mVideoView.start();
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		centerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bottomStatus();
			}
		});
		pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The icon is chosen from the state after the toggle, so it shows pause while
				// playing and play while paused.
				if(mVideoView.isPlaying()){
					mVideoView.pause();
				}else{
					mVideoView.start();
				}
				if(mVideoView.isPlaying()){
					pause.setImageResource(R.drawable.mediacontroller_pause);
				}else{
					pause.setImageResource(R.drawable.mediacontroller_play);
				}
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart, onResume and onRestart each call start when a URL exists, so returning to the
		// screen resumes the video.
		if(CheckUtils.isNoEmptyStr(videoUrl1)){
			mVideoView.start();
		}
	}

	@Override
	public void onPause() {
		// The video is paused before super.onPause.
		mVideoView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		if(!CheckUtils.isEmptyStr(videoUrl1)){
			mVideoView.start();
		}
		super.onResume();
	}

	@Override
	public void back() {
		mVideoView.pause();
		super.back();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if(!CheckUtils.isEmptyStr(videoUrl1)){
			mVideoView.start();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		pb.setVisibility(View.GONE);
		pause.setImageResource(R.drawable.mediacontroller_play);
		videoStop();
		// Returning true marks the error as handled, so VideoView neither shows its own dialog nor
		// calls onCompletion.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		pause.setImageResource(R.drawable.mediacontroller_pause);
		hideBottom();
		pb.setVisibility(View.GONE);
	}
	
	public void hideBottom() {
		// Cancelling the earlier timer means each new show gets a full three seconds.
		hideHandler.removeCallbacksAndMessages(null);
		hideHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if(bottomLayout.getVisibility() == View.VISIBLE){
					bottomLayout.setVisibility(View.INVISIBLE);
				}
				if(titlebar.getVisibility() == View.VISIBLE){
					titlebar.setVisibility(View.INVISIBLE);
				}
			}
		}, 3000);
	}
	/**
	 * The bottom bar toggles to INVISIBLE and the title bar to GONE, and only showing the bottom
	 * bar re-arms the hide timer.
	 */
	private void bottomStatus(){
		if(bottomLayout.getVisibility() == View.VISIBLE){
			bottomLayout.setVisibility(View.INVISIBLE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			hideBottom();
		}
		if(titlebar.getVisibility() == View.VISIBLE){
			titlebar.setVisibility(View.GONE);
		}else{
			titlebar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		back();
	}
	
	public void videoPause(){
		mVideoView.pause();
	}
	
	public void videoStart(){
		mVideoView.start();
	}
	
	public void videoStop(){
		// Stopping means leaving the screen: back pauses the video and then finishes through the
		// base class.
		back();
	}

	
}
