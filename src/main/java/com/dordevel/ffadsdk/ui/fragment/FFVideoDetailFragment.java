/*
 * Plays a video ad in a fragment with a detail web page below it and, for the download click type
 * only, an action button at the bottom. setupDataView builds the view tree. Each time the
 * TextureView gets a surface, a fresh FFMediaPlayer is created, and its listener callbacks become
 * numbered handler messages. onHandleMessage then updates the progress bar, loading view, end
 * screen and texture size. The field countDown holds the duration used for progress, and -1 marks
 * ended or failed playback. An OrientationEventListener, enabled in onResume and disabled in
 * onPause, switches the requested orientation, and user actions go out as local broadcasts
 * carrying uuid.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.NetWorkUtil;
import com.dordevel.ffadsdk.FFCore.R;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayer;
import com.dordevel.ffadsdk.FFCore.layout.FFMediaPlayerListener;
import com.dordevel.ffadsdk.FFCore.layout.FFVideoView;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class FFVideoDetailFragment extends FFAdBaseFragment implements View.OnClickListener {

    /**
     * Its value matches the -1 that the handler writes into countDown to mark that playback ended
     * or failed.
     */
    protected final static int PLAY_COMPLETED = -1;

    protected String videoPath;
    protected String vTitle;
    protected String vDesc;
    protected String btn;
    /**
     * Starts as the JSON duration (default 15), is replaced by the player's duration when that
     * exceeds 5, and is set to -1 after completion or error. The play button, onPause, onResume
     * and the tick loop all test it for -1.
     */
    protected int countDown;
    protected String cover;
    protected boolean enableVolume;
    protected String uuid;

    /**
     * Read from the intent extra clickType. Only the value 2 adds the bottom button.
     */
    private int clickType;
    /**
     * Highest playback position seen so far. It resets to 0 on every new player and on replay, so
     * position updates only move the progress bar forward.
     */
    private int currentPosition = 0;
    private ImageView playBtn; // play;
    private TextView zoomBtn; // full screen;
    private ImageView close;
    private ImageView volume;
    private OrientationEventListener oListener;
    private FFVideoView videoView;
    private FrameLayout controller;
    private ProgressBar progressBar;
    private FFMediaPlayer mediaPlayer;
    /**
     * Last video size reported by the player, kept so a surface resize can recenter the texture
     * with the real aspect instead of the surface size. Both stay 0 until a size message arrives.
     */
    private int mVideoW;
    private int mVideoH;

    private void addBottomLayout(LinearLayout ll) {
        // only the download click type gets the bottom button
        if (clickType != 2) {
            return;
        }
        // One pixel high divider drawn above the button.
        View v = new View(mActivity);
        v.setBackgroundColor(FFShapeUtil.getColor("#dddddd"));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        ll.addView(v, lp);
        TextView tv = new TextView(mActivity);
        tv.setText(btn);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(FFShapeUtil.getColor("#4169E1"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        tv.setBackgroundColor(Color.WHITE);
        // Gets the video_download id so onClick can route taps to the download flow.
        tv.setId(R.id.video_download);
        tv.setOnClickListener(this);
        int size = FFDensityUtil.dip2px(mActivity, 48);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        ll.addView(tv, lp);
    }

    private void addCloseBtn(FrameLayout fl) {
        // If the close button already exists and is attached, it is moved to the new parent rather
        // than rebuilt, which keeps its listener and current icon.
        if (close != null && close.getParent() != null) {
            ((ViewGroup) close.getParent()).removeView(close);
            fl.addView(close);
            return;
        }
        close = new ImageView(mActivity);
        GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5F,
                31);
        close.setBackgroundDrawable(shape);
        close.setId(R.id.video_close);
        close.setImageResource(R.drawable.ff_close);
        // Everything scales from the 31dp size. For example, a 93px size gives a padding of 93/4 =
        // 23px and left and top margins of 93/3 = 31px.
        int size = FFDensityUtil.dip2px(mActivity, 31);
        int padding = size / 4;
        close.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = size / 3;
        lp.topMargin = size / 3;
        close.setLayoutParams(lp);
        fl.addView(close);
        close.setOnClickListener(this);
    }

    private void addController() {
        // Overlay that covers the whole video view. It starts hidden and holds the close, volume,
        // play and zoom buttons.
        controller = new FrameLayout(mActivity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.addView(controller, lp);
        controller.setVisibility(View.GONE);
        controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay background drops any pending auto-hide and hides the overlay
                // right away through message 10.
                getDefaultHandler().removeMessages(10);
                getDefaultHandler().sendEmptyMessage(10);
            }
        });
        addCloseBtn(controller);
        addVolumeBtn(controller);
        addPlayBtn(controller);
        addZoomBtn(controller);
    }

    private void addPlayBtn(FrameLayout fl) {
        playBtn = new ImageView(mActivity);
        GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(mActivity, "#00000000", "#7fffffff", 2, 60);
        playBtn.setBackgroundDrawable(shape);
        playBtn.setId(R.id.video_replay);
        playBtn.setOnClickListener(this);
        // Starts with the pause icon because a newly created player starts playing on its own.
        playBtn.setImageResource(R.drawable.ff_pause);
        int size = FFDensityUtil.dip2px(mActivity, 60);
        int padding = size / 4;
        playBtn.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.CENTER;
        fl.addView(playBtn, lp);
    }

    private void addVolumeBtn(FrameLayout fl) {
        int size = FFDensityUtil.dip2px(mActivity, 31);
        GradientDrawable shape = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5F,
                31);
        volume = new ImageView(mActivity);
        volume.setId(R.id.video_volume);
        int padding = size / 4;
        volume.setPadding(padding, padding, padding, padding);
        volume.setBackgroundDrawable(shape);
        volume.setImageResource(R.drawable.btn_sound);
        volume.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // Right and top margins of a third of the size mirror the close button on the opposite
        // corner.
        lp.rightMargin = size / 3;
        lp.topMargin = size / 3;
        lp.gravity = Gravity.RIGHT;
        fl.addView(volume, lp);
        volume.setOnClickListener(this);
    }

    private void addZoomBtn(FrameLayout fl) {
        zoomBtn = new TextView(mActivity);
        zoomBtn.setBackgroundResource(R.drawable.ff_zoom);
        zoomBtn.setId(R.id.video_zoom);
        zoomBtn.setOnClickListener(this);
        int size = FFDensityUtil.dip2px(mActivity, 24);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        // A 24dp square in the bottom right corner with half-size margins. onConfigurationChanged
        // hides it in landscape.
        lp.bottomMargin = size / 2;
        lp.rightMargin = size / 2;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fl.addView(zoomBtn, lp);
    }

    private View createVideoView() {
        // Sound is always turned back on when the view is rebuilt, so the volume icon (btn_sound)
        // and the player agree.
        enableVolume = true;
        videoView = new FFVideoView(mActivity);
        videoView.setCanInterrupt(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView.setLayoutParams(lp);
        // Sets a 16:9 ratio for the view until the real video size arrives through message 9.
        videoView.setWH(16, 9);
        videoView.setOnChildClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showController();
            }

        });
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            // Wraps the current SurfaceTexture so it can be released when the texture is
            // destroyed.
            private Surface surfaceWrapper;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                Surface s = new Surface(surface);
                surfaceWrapper = s;
                // Any earlier player is released first, so only one player ever renders into the
                // view. Position tracking restarts at 0 to match.
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                currentPosition = 0;
                mediaPlayer = new FFMediaPlayer();
                final View loading = videoView.getLoadingView();
                loading.setVisibility(View.VISIBLE);
                mediaPlayer.init(videoPath, s);
                mediaPlayer.setEnableVolume(enableVolume);
                // Every callback is turned into a handler message or posted runnable, so all view
                // changes go through the default handler.
                mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {

                    @Override
                    public void onPrepared(int duration) {
                        // Durations of 5 or less are ignored, so countDown keeps its JSON value.
                        // Message 5 is queued before the first tick, so the duration is set before
                        // ticking starts.
                        if (duration > 5) {
                            Message msg = getDefaultHandler().obtainMessage(5);
                            msg.arg1 = duration;
                            msg.sendToTarget();
                        }
                        getDefaultHandler().sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(int errorCode, String description) {
                        Message msg = getDefaultHandler().obtainMessage(4);
                        msg.obj = description;
                        msg.arg1 = errorCode;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onCompletion() {
                        getDefaultHandler().sendEmptyMessage(3);
                    }

                    @Override
                    public void notifyPosition(int position) {
                        Message msg = getDefaultHandler().obtainMessage(2);
                        msg.arg1 = position;
                        msg.sendToTarget();

                    }

                    @Override
                    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                        Message msg = getDefaultHandler().obtainMessage(9);
                        msg.arg1 = videoWidth;
                        msg.arg2 = videoHeight;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onBufferingEnd() {
                        // The loading spinner is hidden when buffering ends or the first frame
                        // renders, and shown again when buffering starts.
                        getDefaultHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onRenderingStart() {
                        getDefaultHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                loading.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onBufferingStart() {
                        getDefaultHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                loading.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });

                mediaPlayer.start();
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Tears down the player together with the surface. Returning true tells
                // TextureView that the SurfaceTexture may be released.
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                currentPosition = 0;
                if (surfaceWrapper != null) {
                    surfaceWrapper.release();
                    surfaceWrapper = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                Message msg = getDefaultHandler().obtainMessage(9);
                // Before the video size is known, mVideoW and mVideoH are 0, so the new surface
                // size is passed on instead.
                msg.arg1 = mVideoW != 0 ? mVideoW : width;
                msg.arg2 = mVideoH != 0 ? mVideoH : height;
                msg.sendToTarget();
            }
        });
        progressBar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
        // The transparent background plus a left-gravity horizontal ClipDrawable show only the
        // filled part of the bar. With max 100, a progress of 40 reveals 40% of the width.
        progressBar.setBackgroundColor(0x00000000);
        ColorDrawable backImg = new ColorDrawable(Color.parseColor("#aa4488"));
        ClipDrawable clipDrawable = new ClipDrawable(backImg, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        int height = FFDensityUtil.dip2px(mActivity, 3);
        FrameLayout.LayoutParams bvp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        bvp.gravity = Gravity.BOTTOM;
        videoView.addView(progressBar, bvp);
        addController();
        return videoView;
    }

    private boolean doBack() {
        // Back from landscape or reverse landscape first returns to portrait and reports the event
        // as consumed. Only from portrait does it return false, so the caller can leave the page.
        int orientation = mActivity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return false;
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
    }

    private void hideController() {
        // Removes a pending auto-hide so an old timer cannot hide the overlay again later.
        getDefaultHandler().removeMessages(10);
        controller.setVisibility(View.GONE);
    }

    private void initDetailPage() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fills the video_bottom container created in setupDataView with FFWebFragment, so that
        // view must already exist when this runs.
        Fragment fragment = Fragment.instantiate(mActivity, FFWebFragment.class.getName());
        transaction.replace(R.id.video_bottom, fragment);
        transaction.commit();
    }

    private void showController() {
        controller.setVisibility(View.VISIBLE);
        // Each call restarts the 4000 ms timer, so repeated taps keep the overlay on screen four
        // seconds after the last one.
        getDefaultHandler().removeMessages(10);
        getDefaultHandler().sendEmptyMessageDelayed(10, 4000);
    }

    @Override
    protected void initData(Intent intent) {
        if (intent == null)
            return;
        // The ad data arrives as one JSON string. If parsing fails, the error is logged and the
        // fields keep their current values, while clickType and uuid are still read.
        String data = intent.getStringExtra("data");
        try {
            JSONObject json = new JSONObject(data);
            videoPath = json.optString("videourl");
            vTitle = json.optString("title");
            vDesc = json.optString("desc");
            // The default label "点击下载" is used when the JSON has no btn key.
            btn = json.optString("btn", "点击下载");
            countDown = json.optInt("duration", 15);
            cover = json.optString("cover");
        } catch (JSONException e) {
            FFAdLogger.e(e.getMessage());
        }
        clickType = intent.getIntExtra("clickType", 0);
        uuid = intent.getStringExtra("uuid");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        oListener = new OrientationEventListener(mActivity) {

            // Last raw orientation reading in degrees. Starting at 0 means a first reading near 0
            // counts as already upright, so it switches nothing.
            int lastconfig = 0;

            // switches the requested orientation only when the device enters a new sector
            private void change(int orientation) {
                int configed = -1;
                // Four 40-degree sectors map to orientations, and a switch fires only when the
                // previous reading was outside that sector. For example, readings 100 then 270
                // request landscape, and a further 275 does nothing. Readings between sectors set
                // no orientation.
                if (orientation < 290 && orientation > 250 && !(lastconfig < 290 && lastconfig > 250)) {
                    configed = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if ((orientation < 20 || orientation > 340) && lastconfig >= 20 && lastconfig <= 340) {
                    configed = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (orientation < 200 && orientation > 160 && !(lastconfig > 160 && lastconfig < 200)) {
                    configed = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (orientation < 110 && orientation > 70 && !(lastconfig < 110 && lastconfig > 70)) {
                    configed = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                lastconfig = orientation;
                if (configed == -1)
                    return;
                // Requests an orientation only when it differs from the current request, to avoid
                // redundant calls.
                if (configed != mActivity.getRequestedOrientation()) {
                    mActivity.setRequestedOrientation(configed);
                }
            }

            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN)
                    return;
                // Locks on the listener object so change and its lastconfig updates run one call
                // at a time.
                synchronized (oListener) {
                    change(orientation);
                }

            }
        };
        initDetailPage();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.video_download) {
            // On a connection that is not Wi-Fi, the download callback goes out only if the user
            // picks dialog_ok in the warning dialog.
            if (NetWorkUtil.isNetworkNotOnWifiType(mActivity)) {
                FileDownloadUtils.showNetWorkNotWifiDialog(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == R.id.dialog_ok) {
                            sendCallback(2);
                        }
                    }
                });
            } else {
                sendCallback(2);
            }
        } else if (viewId == R.id.video_replay) {
            if (mediaPlayer == null)
                return;
            // After completion or error, the button replays from the start. It hides the cover,
            // sets countDown to a fixed 15 until the player reports a duration, and restores the
            // pause icon.
            if (countDown == -1) {// completed;
                mediaPlayer.rePlay();
                videoView.getLoadingView().setVisibility(View.VISIBLE);
                videoView.showVideoView();
                videoView.getBackgroundImageView().setImageBitmap(null);
                hideController();
                countDown = 15;
                currentPosition = 0;
                playBtn.setImageResource(R.drawable.ff_pause);
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // A paused video will not report buffering end, so the spinner is hidden by hand.
                if (videoView.getLoadingView().isShown()) {
                    videoView.getLoadingView().setVisibility(View.GONE);
                }
                playBtn.setImageResource(R.drawable.ff_play);
            } else {
                mediaPlayer.start();
                playBtn.setImageResource(R.drawable.ff_pause);
            }
        } else if (viewId == R.id.video_volume) {
            if (mediaPlayer == null)
                return;
            // The flag is kept on the fragment so a player created later (see createVideoView) can
            // pick up the same setting.
            enableVolume = !enableVolume;
            mediaPlayer.setEnableVolume(enableVolume);
            if (enableVolume)
                volume.setImageResource(R.drawable.btn_sound);
            else
                volume.setImageResource(R.drawable.btn_nosound);
        } else if (viewId == R.id.video_close) {
            // In landscape the close button only returns to portrait. In portrait it sends
            // callback 4 and finishes the activity.
            if (!doBack()) {
                sendCallback(4);
                mActivity.finish();
            }
            return;
        } else if (viewId == R.id.video_zoom) {
            // Requests landscape only. The icon and layout changes then follow in
            // onConfigurationChanged.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape lets the window extend past the screen decorations, hides the zoom button
            // and shows the back icon on the close button. Portrait undoes each of these.
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            zoomBtn.setVisibility(View.GONE);
            close.setImageResource(R.drawable.ff_back);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            zoomBtn.setVisibility(View.VISIBLE);
            close.setImageResource(R.drawable.ff_close);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also done in onDestroyView. The null check makes whichever call runs second do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1: // playback tick
                if (mediaPlayer != null) {
                    mediaPlayer.getCurrentPosition();
                    // Ticks repeat every 1000 ms while countDown is not -1, so the loop stops once
                    // playback ends or fails.
                    if (countDown > -1) {
                        getDefaultHandler().sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;
            case 2: { // position update
                int position = msg.arg1;
                // Older or repeated positions are ignored. The first real advance also hides the
                // loading spinner.
                if (position > currentPosition) {
                    if (videoView.getLoadingView().isShown()) {
                        videoView.getLoadingView().setVisibility(View.GONE);
                    }
                    currentPosition = position;
                    if (progressBar != null) {
                        // Progress is the position as a percentage of countDown. For example,
                        // position 12 with countDown 30 gives 12*100/30 = 40.
                        int progress = currentPosition * 100 / countDown;
                        FFAdLogger.i("progress:" + progress + " position:" + currentPosition);
                        progressBar.setProgress(progress);
                    }
                }
                break;
            }
            case 3: { //video play completed;
                // Setting countDown to -1 makes completion run once: it sends callback 3, shows
                // the end screen, and pauses the player if it is still running.
                if (countDown != -1) {
                    countDown = -1; // has reach the end ;
                    sendCallback(3, 0);
                    showNext();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
                }
                break;
            }
            case 4: // playback error
                // An error ends playback the same way as completion, but it sends callback 5 with
                // the player's error code.
                countDown = -1;
                videoView.getLoadingView().setVisibility(View.GONE);
                msg.obj.toString();
                sendCallback(5, msg.arg1);
                showNext();
                break;
            case 5: { // video duration
                countDown = msg.arg1;
                break;
            }
            case 9: // video size changed
                mVideoH = msg.arg2;
                mVideoW = msg.arg1;
                // Stores the size so later surface resizes reuse it, then recenters the texture to
                // that size.
                videoView.updateTextureViewSizeCenter(mVideoW, mVideoH);
                break;
            case 10: // hide controller
                hideController();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing happens only while playback has not ended, and the tick loop stops with it.
        // onResume restarts both under the same test.
        oListener.disable();
        if (mediaPlayer != null) {
            if (countDown != -1) {
                mediaPlayer.pause();
                getDefaultHandler().removeMessages(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        oListener.enable();
        if (mediaPlayer != null) {
            if (countDown != -1) {
                mediaPlayer.resume();
                getDefaultHandler().sendEmptyMessage(1);
            }
        }
    }

    /**
     * Sends a callback with error code 0, which sendCallback(int, int) omits from the intent.
     */
    protected void sendCallback(int callback) {
        sendCallback(callback, 0);
    }

    @Override
    protected View setupDataView() {
        // Vertical stack: the video view, then the video_bottom container with height 0 and weight
        // 1 so it fills the remaining space, then the optional download button.
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(rootParams);

        View videoView = createVideoView();
        root.addView(videoView);

        FrameLayout detailPage = new FrameLayout(mActivity);
        detailPage.setId(R.id.video_bottom);
        LinearLayout.LayoutParams dpl = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        dpl.weight = 1;
        root.addView(detailPage, dpl);
        addBottomLayout(root);

        return root;
    }

    protected void showNext() {
        // End screen: resets the bar and shows the play icon. The overlay is shown without an
        // auto-hide timer, so it stays up, and the cover image from JSON replaces the hidden
        // video.
        progressBar.setProgress(0);
        videoView.getLoadingView().setVisibility(View.GONE);
        playBtn.setImageResource(R.drawable.ff_play);
        controller.setVisibility(View.VISIBLE);
        new FFAdBitmap(videoView.getBackgroundImageView()).execute(cover);
        videoView.hideVideoView();
    }

    protected void sendCallback(int callback, int errCode) {
        // Local broadcast with action FFNativeVideoAd, carrying uuid and callback, where 2 is
        // download, 3 completed, 4 closed and 5 error. errCode is added only when it is nonzero.
        Intent intent = new Intent("FFNativeVideoAd");
        intent.putExtra("uuid", uuid);
        intent.putExtra("callback", callback);
        if (errCode != 0) {
            intent.putExtra("errCode", errCode);
        }
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

}
