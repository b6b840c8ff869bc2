/*
 * Plays a brand video ad inside an FFVideoView and exposes the title, description and button text
 * read from a JSON template. The constructor builds the overlay views and installs one shared
 * click listener that routes each tap by view id to retry, play/pause or an ad click through
 * FFAdClickMgr. A player is created whenever the surface texture becomes available and released
 * when it is destroyed. Player callbacks become handler messages 1 to 5, which handleMsg applies
 * to the views on the main looper. The duration field also holds state, since PLAY_COMPLETED marks
 * a finished video.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.AdClick.FFAdClickMgr;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;
import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.fffengfei.R;

import org.json.JSONObject;

public abstract class FFDrawVideoBrandAd implements FFDrawVideoAd {

    /**
     * Stored in duration after completion; any duration at or below it blocks the play/pause
     * toggle and stops the position polling.
     */
    protected static final int PLAY_COMPLETED = -1;

    private ImageView playBtn;
    private FFVideoView videoView;
    private FFMediaPlayer mediaPlayer;
    private View replayLayout;
    private ProgressBar progressBar;

    private String btnText;
    private String desc;
    private String title;
    private String videoUri;
    private FFDrawVideoAd.FFDrawVideoListener drawVideoListener;
    private String picUrl;
    private View.OnClickListener childOnClickListener;
    private String logoUrl;

    private FFAdClickModel mClickModel;

    /**
     * Set by message 5, or to PLAY_COMPLETED by message 3; it stays 0 until a duration above 5
     * arrives, and the progress bar does not move while it is 0.
     */
    private int duration;

    /**
     * Highest position seen so far: message 2 only moves it forward, and it is reset to 0 when a
     * player is created or destroyed and on retry.
     */
    private int currentPosition;
    private Handler handler;

    public FFDrawVideoBrandAd(Context context, JSONObject json, FFAdClickModel clickModel) {
        mClickModel = clickModel;
        videoUri = json.optString("videoUrl");
        title = json.optString("title");
        desc = json.optString("desc");
        // Without a "btn" key the button gets a default label, while the other fields become empty
        // strings when their keys are absent.
        btnText = json.optString("btn", "下载");
        picUrl = json.optString("cover");
        logoUrl = json.optString("logoUrl");
        videoView = new FFVideoView(context);
        // The shared click listener recognises taps on the video itself by this id.
        videoView.setId(R.id.p);
        childOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The replay view carries id o and the video view carries id p; a tap on any other
                // child counts as an ad click.
                int id = v.getId();
                if (id == R.id.o) {
                    //点击重试
                    if (drawVideoListener != null) {
                        drawVideoListener.onClickRetry();
                    }
                    retry();
                } else if (id == R.id.p) {
                    //点击播放或者暂停
                    if (duration <= PLAY_COMPLETED) {
                        // After completion duration equals PLAY_COMPLETED, so taps on the video do
                        // nothing until retry raises duration again.
                        return;
                    }
                    // A visible play button marks the paused state. Hiding it calls start(), and
                    // showing it calls pause() only when isPlaying() returns true.
                    if (playBtn.isShown()) {
                        playBtn.setVisibility(View.GONE);
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    } else {
                        playBtn.setVisibility(View.VISIBLE);
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                            }
                        }
                    }
                } else {
                    // The listener is told first, and then the click model's action runs through
                    // FFAdClickMgr; without a click model only the listener is told.
                    if (drawVideoListener != null) {
                        drawVideoListener.onClick();
                    }
                    if (mClickModel != null) {
                        FFAdClickMgr manager = FFAdClickMgr.getInstance();
                        manager.click(context, mClickModel);
                    }
                }
            }
        };
        videoView.setOnChildClickListener(childOnClickListener);
        // The loading view stays visible until rendering starts, buffering ends or an error
        // arrives.
        videoView.getLoadingView().setVisibility(View.VISIBLE);
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                createPlayer(surfaceTexture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false means TextureView leaves the texture alone, so it is released
                // here together with the player.
                surfaceTexture.release();
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                currentPosition = 0;
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        FFAdBitmap downloader = new FFAdBitmap(videoView.getBackgroundImageView());
        downloader.execute(picUrl);
        // childOnClickListener must already be assigned because addReplayLayout attaches it. The
        // replay view is added first, so it draws beneath the play button and progress bar.
        addReplayLayout(context);
        addPlayBtn(context);
        addProgressBar(context);
        // Player callbacks reach the views only through this handler, so every view change from
        // playback runs on the main looper.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleMsg(msg);
            }
        };
    }

    /**
     * 添加播放按钮
     */
    private void addPlayBtn(Context context) {
        playBtn = new ImageView(context);
        GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(context, "#00000000", "#7fffffff", 2, 60);
        playBtn.setBackgroundDrawable(shape);
        playBtn.setImageResource(R.drawable.ff_play_icon);
        int dp60 = FFDensityUtil.dip2px(context, 60);
        // Each side gets a quarter of the button size as padding: a 120 px button gets 30 px on
        // each side, leaving a 60 px icon area.
        int padding = dp60 / 4;
        playBtn.setPadding(padding, padding, padding, padding);
        playBtn.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp60, dp60);
        lp.gravity = Gravity.CENTER;
        videoView.addView(playBtn, lp);
    }

    /**
     * 添加进度条
     */
    private void addProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.parseColor("#aa4488")), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        // Progress is a percentage from 0 to 100, computed in message 2.
        progressBar.setMax(100);
        progressBar.setProgress(0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FFDensityUtil.dip2px(context, 3));
        lp.gravity = Gravity.BOTTOM;
        videoView.addView(progressBar, lp);
    }

    /**
     * 添加重试重播提示icon
     */
    private void addReplayLayout(Context context) {
        replayLayout = new View(context);
        replayLayout.setId(R.id.o);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        videoView.addView(replayLayout, lp);
        replayLayout.setOnClickListener(childOnClickListener);
    }

    /**
     * Releases any previous player and resets the position, then initialises a new player on a
     * Surface wrapping the texture and starts it at once.
     */
    private void createPlayer(SurfaceTexture surfaceTexture) {
        Surface surface = new Surface(surfaceTexture);
        if (this.mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            this.mediaPlayer.destroy();
            this.mediaPlayer = null;
        }
        this.currentPosition = 0;
        this.mediaPlayer = new FFMediaPlayer();
        mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
            @Override
            public void onPrepared(int duration) {
                // A duration of 5 or less is never stored, so duration keeps its previous value.
                if (duration > 5) {
                    Message message = handler.obtainMessage(5);
                    message.arg1 = duration;
                    message.sendToTarget();
                }
                // Message 1 calls getCurrentPosition() and then re-sends itself every 1000 ms while duration is
                // above PLAY_COMPLETED. It stops once the player is released.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onVideoSizeChanged(int width, int h) {
            }

            @Override
            public void onError(int code, String msg) {
                // The code and message ride in the message, but case 4 only hides the loading view
                // and shows the replay view.
                Message message = handler.obtainMessage(4);
                message.obj = msg;
                message.arg1 = code;
                message.sendToTarget();
            }

            @Override
            public void onCompletion() {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void notifyPosition(int position) {
                Message message = handler.obtainMessage(2);
                message.arg1 = position;
                message.sendToTarget();
            }

            @Override
            public void onRenderingStart() {
                // View changes go through the handler so they run on its looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onBufferingStart() {

            }

            @Override
            public void onBufferingEnd() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                });

            }
        });
        mediaPlayer.init(videoUri, surface);
        mediaPlayer.start();
    }

    /**
     * 处理消息事件
     */
    private void handleMsg(Message message) {
        switch (message.what) {
            case 1:
                // the player is released once the surface is destroyed
                if (this.mediaPlayer == null) {
                    break;
                }
                // The returned value is not used here; the progress bar moves only through message
                // 2.
                this.mediaPlayer.getCurrentPosition();
                if (duration > PLAY_COMPLETED) {
                    this.handler.sendEmptyMessageDelayed(1, 1000);
                }
                break;
            case 2:
                int progress = message.arg1;
                // Stale or repeated positions are dropped. For example, with duration 20000 and
                // position 5000, progress becomes 5000 * 100 / 20000 = 25.
                if (progress > this.currentPosition) {
                    currentPosition = progress;
                    if (progressBar != null && duration > 0) {
                        progressBar.setProgress(currentPosition * 100 / duration);
                    }
                }
                break;
            case 3:
                // The guard makes completion run once. It stops and releases the player but keeps
                // the object, so retry can still call rePlay on it.
                if (duration != PLAY_COMPLETED) {
                    duration = PLAY_COMPLETED;
                    if (this.mediaPlayer != null) {
                        this.mediaPlayer.stopAndRelease();
                    }
                    replayLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                videoView.getLoadingView().setVisibility(View.GONE);
                replayLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                duration = message.arg1;
                break;
        }
    }

    /**
     * 重试
     */
    private void retry() {
        // Nothing happens once the surface has been destroyed, because mediaPlayer is then null.
        if (mediaPlayer != null) {
            currentPosition = 0;
            progressBar.setProgress(0);
            mediaPlayer.rePlay();
            // Setting duration to 15 lifts it above PLAY_COMPLETED, so the play/pause toggle works
            // again; a later message 5 overwrites it.
            duration = 15;
            replayLayout.setVisibility(View.GONE);
            videoView.getLoadingView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAdView() {
        return videoView;
    }

    @Override
    public String getButtonText() {
        return btnText;
    }

    @Override
    public String getDescription() {
        return desc;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
        this.videoView.setCanInterrupt(b);
    }

    @Override
    public void setDrawVideoListener(FFDrawVideoAd.FFDrawVideoListener listener) {
        this.drawVideoListener = listener;
    }

    @Override
    public void setPauseIcon(Bitmap icon, int iconSize) {
        // The button keeps the size and padding set in addPlayBtn.
        playBtn.setImageBitmap(icon);
    }

}
