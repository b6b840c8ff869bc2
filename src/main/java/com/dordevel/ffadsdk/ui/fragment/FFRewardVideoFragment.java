/*
 * Plays a rewarded video ad and then shows a closing card, reporting each step to the host by
 * local broadcast. initData reads the ad text, the video path and the uuid from the launching
 * Intent. setupDataView builds the whole view tree in code around an FFVideoView. When the surface
 * is ready, a fresh FFMediaPlayer starts, and its listener posts numbered messages to the default
 * handler. onHandleMessage turns those messages into countdown text, a single completion step and
 * error handling. Both end states call showNext, which swaps the video for the center card and
 * reveals the close button.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * Sends callback codes through sendCallback: 1 shown, 2 clicked, 3 played to the end, 4 closed, 5
 * error. Handler messages from the player are 1 tick, 2 position, 3 end, 4 error and 5 duration.
 */
public class FFRewardVideoFragment extends FFAdBaseFragment implements View.OnClickListener {
    /**
     * Sentinel for countDown. Once countDown equals it, ticks stop being rescheduled, onPause and
     * onResume leave the player alone, and message 3 is ignored.
     */
    protected final static int PLAY_COMPLETED = -1;
    protected String vTitle;
    protected String vDesc;
    protected String imgUrl;
    protected String cover;
    protected String logoUrl;
    /**
     * Length of the video, used to work out the seconds left. It starts from the JSON duration (15
     * if absent) and is replaced by message 5 only when the player reports more than 5.
     */
    protected int countDown;
    protected String source;
    protected String btn;
    protected String videoPath;
    protected TextView countDownView;
    protected ImageView volume;
    protected RelativeLayout bottomlayout;
    protected LinearLayout centerLayout;
    protected FFMediaPlayer mediaPlayer;
    /**
     * Mute state, kept outside the player so that it carries over when the surface is recreated
     * and a new player is built.
     */
    protected boolean enableVolume;
    /**
     * Sent in every broadcast so the receiver can match callbacks to this ad.
     */
    protected String uuid;

    /**
     * Consumes BACK key-up events so the back key cannot leave the ad. The listener only fires
     * while the root view holds focus, which is why onResume requests focus again on each call.
     */
    private void disableBack() {
        View v = getView();
        if (null != v) {
            v.setFocusableInTouchMode(true);
            v.requestFocus();
            v.setOnKeyListener(new View.OnKeyListener() {


                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the UP action is consumed; DOWN and every other key return false and
                    // pass through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Pins the control panel to the top-left corner with a 20dp inset on both axes.
     */
    protected void addButtons(FrameLayout group, View button) {
        int marginLeft = FFDensityUtil.dip2px(mActivity, 20);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = marginLeft;
        layoutParams.topMargin = marginLeft;
        group.addView(button, layoutParams);
    }

    /**
     * Adds the round close button at the top-right with the same 20dp inset. Its padding is a
     * quarter of its 31dp size, which keeps the icon inside the ring.
     */
    protected void addCloseBtn(ViewGroup group) {
        ImageView close = new ImageView(mActivity);
        GradientDrawable gd = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5f, 31);
        close.setBackgroundDrawable(gd);
        close.setId(R.id.video_close);
        close.setImageResource(R.drawable.ff_close);
        // Hidden until showNext, so the ad cannot be closed while the video is still playing.
        close.setVisibility(View.GONE);
        int closeSize = FFDensityUtil.dip2px(mActivity, 31);
        int marginRight = FFDensityUtil.dip2px(mActivity, 20);
        int padding = closeSize / 4;
        close.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = marginRight;
        layoutParams.topMargin = marginRight;
        group.addView(close, layoutParams);
        close.setOnClickListener(this);
    }


    /**
     * Builds the card pinned to the bottom, showing logo, title, description, action button and
     * source label. The whole card is clickable and is handled in onClick like the button itself.
     * showNext later removes it.
     */
    protected View createBottomView() {
        int margin = FFDensityUtil.dip2px(mActivity, 9.5f);
        bottomlayout = new RelativeLayout(mActivity);
        bottomlayout.setId(R.id.video_bottom);
        GradientDrawable gd = FFShapeUtil.createCycleRectangleShape(mActivity, "#ccffffff", 10);
        bottomlayout.setBackgroundDrawable(gd);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // In landscape the card is capped at 360dp instead of full width; the BOTTOM|RIGHT gravity
        // then pushes it to the lower right.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            fl.width = FFDensityUtil.dip2px(mActivity, 360);
        }
        fl.rightMargin = margin;
        fl.bottomMargin = margin;
        fl.leftMargin = margin;
        bottomlayout.setLayoutParams(fl);
        bottomlayout.setOnClickListener(this);
        int padding = FFDensityUtil.dip2px(mActivity, 50);
        int paddingv = FFDensityUtil.dip2px(mActivity, 8.5f);
        ImageView logo = new ImageView(mActivity);
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        logo.setId(R.id.video_logo);
        RelativeLayout.LayoutParams relaytivelayouts = new RelativeLayout.LayoutParams(padding, padding);
        relaytivelayouts.topMargin = paddingv;
        relaytivelayouts.bottomMargin = paddingv;

        // padding is the 50dp logo size. One fifth of it, about 10dp, is the logo's left margin
        // and the button's right margin.
        int lp = padding / 5;
        relaytivelayouts.leftMargin = lp;
        logo.setBackgroundColor(Color.WHITE);
        new FFAdBitmap(logo).execute(logoUrl);
        bottomlayout.addView(logo, relaytivelayouts);

        TextView download = new TextView(mActivity);
        download.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#308FFF", 14));
        download.setText(btn);
        download.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        download.setTextColor(Color.WHITE);
        download.setGravity(Gravity.CENTER);
        download.setId(R.id.video_download);
        download.setOnClickListener(this);

        RelativeLayout.LayoutParams relaytivelayoutdownload = new RelativeLayout.LayoutParams(FFDensityUtil.dip2px(mActivity, 75), FFDensityUtil.dip2px(mActivity, 29));
        relaytivelayoutdownload.rightMargin = lp;
        // Two fifths of the logo size, about 20dp, roughly centres the 29dp-high button beside the
        // 50dp logo plus its 8.5dp top margin.
        relaytivelayoutdownload.topMargin = padding * 2 / 5;
        relaytivelayoutdownload.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        bottomlayout.addView(download, relaytivelayoutdownload);

        TextView sourceText = new TextView(mActivity);
        sourceText.setSingleLine(true);
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        // Falls back to a fixed label when the Intent gave no source.
        sourceText.setText(TextUtils.isEmpty(source) ? "广告" : source);
        sourceText.setTextColor(Color.parseColor("#2576D1"));
        int topMargin = FFDensityUtil.dip2px(mActivity, 2);
        RelativeLayout.LayoutParams downPam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        downPam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        downPam.addRule(RelativeLayout.BELOW, R.id.video_download);
        downPam.rightMargin = padding / 3;
        downPam.topMargin = topMargin;
        bottomlayout.addView(sourceText, downPam);

        TextView title = new TextView(mActivity);
        title.setText(vTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        title.setTextColor(FFShapeUtil.getColor("#cc333333"));
        title.setId(R.id.video_title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
        RelativeLayout.LayoutParams relaytivelayouttitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relaytivelayouttitle.topMargin = FFDensityUtil.dip2px(mActivity, 11.5f);
        relaytivelayouttitle.leftMargin = FFDensityUtil.dip2px(mActivity, 8.5f);
        // LEFT_OF and RIGHT_OF together squeeze the title between logo and button, so long titles
        // cannot run under either.
        relaytivelayouttitle.addRule(RelativeLayout.LEFT_OF, R.id.video_download);
        relaytivelayouttitle.addRule(RelativeLayout.RIGHT_OF, R.id.video_logo);
        bottomlayout.addView(title, relaytivelayouttitle);

        TextView content = new TextView(mActivity);
        content.setText(vDesc);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        content.setTextColor(FFShapeUtil.getColor("#cc333333"));
        content.setId(R.id.video_content);
        content.setSingleLine();
        content.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = FFDensityUtil.dip2px(mActivity, 4);
        contentParams.addRule(RelativeLayout.BELOW, R.id.video_title);
        contentParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.video_title);
        contentParams.addRule(RelativeLayout.LEFT_OF, R.id.video_download);

        bottomlayout.addView(content, contentParams);
        return bottomlayout;
    }


    /**
     * Builds the horizontal pair of the volume toggle and the countdown text. The fields volume
     * and countDownView are set here, and onClick and onHandleMessage use them later.
     */
    protected View createBtn() {
        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        // Both controls are 31dp squares, matching the close button, with 10dp between them.
        int h = FFDensityUtil.dip2px(mActivity, 31);
        GradientDrawable gd = FFShapeUtil.createCycleRectangleShape(mActivity, "#7f444444", "#7fffffff", 1.5f, 31);
        volume = new ImageView(mActivity);
        volume.setId(R.id.video_volume);
        int padding = h / 4;
        volume.setPadding(padding, padding, padding, padding);
        volume.setBackgroundDrawable(gd);
        volume.setImageResource(R.drawable.btn_sound);
        volume.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(h, h);
        panel.addView(volume, ll);
        volume.setOnClickListener(this);

        countDownView = new TextView(mActivity);
        countDownView.setId(R.id.video_timer);
        countDownView.setGravity(Gravity.CENTER);
        countDownView.setBackgroundDrawable(gd);
        countDownView.setTextColor(Color.WHITE);
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ll = new LinearLayout.LayoutParams(h, h);
        ll.leftMargin = FFDensityUtil.dip2px(mActivity, 10);
        panel.addView(countDownView, ll);
        return panel;
    }

    /**
     * Builds the end card of logo, title, two-line description and action button. It is created in
     * setupDataView but attached only by showNext, and its logo image is loaded only then.
     */
    protected LinearLayout createCenterView() {
        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(FFShapeUtil.getColor("#cc444444"));
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fl.gravity = Gravity.CENTER;
        // In landscape it becomes a 360dp column of full height, centred, instead of a full-width
        // block.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            fl.width = FFDensityUtil.dip2px(mActivity, 360);
            fl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        panel.setLayoutParams(fl);
        int logoWidth = FFDensityUtil.dip2px(mActivity, 75);
        int margin = FFDensityUtil.dip2px(mActivity, 11.5f);
        ImageView logo = new ImageView(mActivity);
        logo.setScaleType(ImageView.ScaleType.FIT_XY);
        logo.setId(R.id.video_logo);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(logoWidth, logoWidth);
        ll.topMargin = margin;
        logo.setBackgroundColor(Color.WHITE);
        panel.addView(logo, ll);

        TextView title = new TextView(mActivity);
        title.setText(vTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setTextColor(FFShapeUtil.getColor("#ffffff"));
        title.setId(R.id.video_title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine();
        ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.topMargin = FFDensityUtil.dip2px(mActivity, 10.5f);
        ll.leftMargin = margin;
        ll.rightMargin = margin;
        panel.addView(title, ll);

        TextView content = new TextView(mActivity);
        content.setText(vDesc);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        content.setTextColor(FFShapeUtil.getColor("#ffffff"));
        content.setId(R.id.video_content);
        content.setMaxLines(2);
        content.setEllipsize(TextUtils.TruncateAt.END);
        ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.topMargin = FFDensityUtil.dip2px(mActivity, 6.5f);
        ll.leftMargin = margin * 2;
        ll.rightMargin = margin * 2;
        panel.addView(content, ll);

        TextView downTxt = new TextView(mActivity);
        downTxt.setBackgroundDrawable(FFShapeUtil.createCycleRectangleShape(mActivity, "#308FFF", 14));
        downTxt.setText(btn);
        downTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        downTxt.setTextColor(Color.WHITE);
        downTxt.setGravity(Gravity.CENTER);
        downTxt.setId(R.id.video_download);
        downTxt.setOnClickListener(this);

        ll = new LinearLayout.LayoutParams(FFDensityUtil.dip2px(mActivity, 160), FFDensityUtil.dip2px(mActivity, 39));
        ll.bottomMargin = margin;
        ll.topMargin = FFDensityUtil.dip2px(mActivity, 14);
        panel.addView(downTxt, ll);
        return panel;
    }

    /**
     * Resets to unmuted, then builds a new player each time the TextureView gets a surface. Player
     * events are forwarded to the handler so that UI work happens in onHandleMessage.
     */
    protected View createVideoView(final FFVideoView videoView) {
        enableVolume = true;
        videoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            private Surface surfaceWrapper;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // The Surface is kept in surfaceWrapper so onSurfaceTextureDestroyed can release
                // it.
                Surface surface = new Surface(surfaceTexture);
                surfaceWrapper = surface;
                // A surface can come back after it was destroyed. The old player was only stopped
                // then, so it is destroyed here before a new one replaces it.
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                    mediaPlayer.destroy();
                    mediaPlayer = null;
                }
                mediaPlayer = new FFMediaPlayer();
                mediaPlayer.init(videoPath, surface);
                // The setting is passed only when muted, so a new player keeps its own default
                // otherwise.
                if (!enableVolume) {
                    mediaPlayer.setEnableVolume(enableVolume);
                }
                mediaPlayer.setMediaPlayerListener(new FFMediaPlayerListener() {
                    @Override
                    public void onBufferingStart() {

                    }

                    @Override
                    public void onVideoSizeChanged(int width, int height) {

                    }

                    @Override
                    public void onBufferingEnd() {

                    }

                    @Override
                    public void onPrepared(int duration) {
                        // message 5: video duration, 1: play tick
                        if (duration > 5) {
                            Message message = getDefaultHandler().obtainMessage(5);
                            message.arg1 = duration;
                            message.sendToTarget();
                        }
                        // Starts the tick loop in onHandleMessage, which then repeats about once a
                        // second.
                        getDefaultHandler().sendEmptyMessage(1);
                    }

                    @Override
                    public void notifyPosition(int postion) {
                        // message 2: playback position update
                        Message message = getDefaultHandler().obtainMessage(2);
                        message.arg1 = postion;
                        message.sendToTarget();
                    }

                    @Override
                    public void onCompletion() {
                        // message 3: video end
                        getDefaultHandler().sendEmptyMessage(3);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // message 4: video error
                        Message msg = getDefaultHandler().obtainMessage(4);
                        msg.obj = message;
                        msg.arg1 = code;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onRenderingStart() {
                        // callback 1: shown
                        sendCallback(1);
                    }
                });
                // The listener is set before start so that no early event is missed.
                mediaPlayer.start();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Only stopped here, not destroyed: the next onSurfaceTextureAvailable or a
                // destroy callback finishes the cleanup.
                if (mediaPlayer != null) {
                    mediaPlayer.stopAndRelease();
                }
                if (surfaceWrapper != null) {
                    surfaceWrapper.release();
                    surfaceWrapper = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        return videoView;
    }

    @Override
    protected View setupDataView() {
        // The video view is the root; setupDataView returns it, and showNext casts mRoot back to
        // FFVideoView.
        FFVideoView video = new FFVideoView(mActivity);
        video.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        createVideoView(video);
        addButtons(video, createBtn());
        addCloseBtn(video);
        video.addView(createBottomView());
        // Kept in a field instead of added, so it stays off screen until showNext.
        centerLayout = createCenterView();
        return video;
    }

    /**
     * Fills the ad fields from the Intent; they must be set before setupDataView builds the views
     * that read them.
     */
    @Override
    protected void initData(Intent intent) {
        if (null != intent) {
            String dataValue = intent.getStringExtra("data");
            JSONObject video = null;
            try {
                JSONObject dataObject = new JSONObject(dataValue);
                // The "video" object is read first. If it is missing, getJSONObject throws and
                // title, desc, btn, images and countDown all keep their defaults (countDown stays
                // 0).
                video = dataObject.getJSONObject("video");
                vTitle = dataObject.optString("title");
                vDesc = dataObject.optString("desc");
                btn = dataObject.optString("btn", "下载");
                imgUrl = dataObject.optString("bgimg");
                logoUrl = dataObject.optString("logourl");
                // Defaults to 15 when the key is absent. message 5 can still override it once the
                // player knows the real length.
                countDown = video.optInt("duration", 15);
                cover = video.optString("cover");
            } catch (JSONException e) {
                FFAdLogger.e(e.getMessage());
            }
            // These extras are read outside the try, so they are set even when the JSON fails.
            source = intent.getStringExtra("source");
            videoPath = intent.getStringExtra("videoPath");
            uuid = intent.getStringExtra("uuid");
        }
    }

    /**
     * Handles the close button, the action button and bottom card, and the volume toggle. Close
     * ends the host activity after reporting callback 4.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video_close) {
            // callback 4: closed
            sendCallback(4);
            // The broadcast is sent before finish, while mActivity is still valid.
            mActivity.finish();
        } else if (id == R.id.video_download || id == R.id.video_bottom) {

            // callback 2: clicked
            if (NetWorkUtil.isNetworkNotOnWifiType(mActivity)) {
                // Off Wi-Fi the click waits for the dialog; nothing is sent unless the chosen
                // button id is dialog_ok.
                FileDownloadUtils.showNetWorkNotWifiDialog(mActivity,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == R.id.dialog_ok) {
                                    sendCallback(2);
                                }
                            }
                        });
                // Returns so callback 2 is not sent twice, once here and once after the dialog.
                return;
            }

            sendCallback(2);

        } else if (id == R.id.video_volume) {
            if (null != mediaPlayer) {
                // The flag flips only when a player exists; the icon below follows the new state.
                enableVolume = !enableVolume;
                mediaPlayer.setEnableVolume(enableVolume);
                if (enableVolume) {
                    volume.setImageResource(R.drawable.btn_sound);
                } else {
                    volume.setImageResource(R.drawable.btn_nosound);
                }
            }
        }
    }

    /**
     * Releases the player if onDestroyView has not already done it; the null check makes the
     * second call a no-op.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    /**
     * Frees the player when the view tree goes away and sets the field to null, so onDestroy does
     * nothing further.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.stopAndRelease();
            mediaPlayer.destroy();
            mediaPlayer = null;
        }
    }

    /**
     * Runs the countdown state machine on the handler. Ticks (1) poll the player, positions (2)
     * update the timer text, and end (3) runs once. Error (4) reports the code and shows the end
     * card, and duration (5) resets countDown.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        int i = msg.what;
        if (i == 1) {
            // Copied to a local so the null check and the call use the same reference.
            FFMediaPlayer videoView = mediaPlayer;
            if (null != videoView) {
                videoView.getCurrentPosition();
                // Rescheduling stops once countDown becomes PLAY_COMPLETED, which ends the
                // one-second loop.
                if (countDown > PLAY_COMPLETED)
                    getDefaultHandler().sendEmptyMessageDelayed(1, 1000L);
            }
        } else if (i == 2) {
            // Seconds left, e.g. countDown 15 and position 12 show "3".
            int time = countDown - msg.arg1;
            // At exactly zero the timer shows "0" and countDown drops by one. A repeated position
            // of 15 then gives -1 and changes nothing, so "0" stays on screen.
            if (time == 0) {
                countDown--;
                countDownView.setText(String.valueOf(time));
            } else if (time > 0) {
                countDownView.setText(String.valueOf(time));
            } else if (time < -2) {
                getDefaultHandler().sendEmptyMessage(3);
            }
        } else if (i == 3) {
            // Guards against running twice, since both onCompletion and the overrun above can send
            // 3.
            if (countDown != PLAY_COMPLETED) {
                // Set first so ticks stop and onPause/onResume skip the player from now on.
                countDown = PLAY_COMPLETED;
                // callback 3: played to the end
                sendCallback(3);
                // The end card is shown before pausing; the player is paused only if it is still
                // playing.
                showNext();
                FFMediaPlayer videoView = mediaPlayer;
                if (null != videoView) {
                    if (videoView.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        } else if (i == 4) {
            msg.obj.toString();
            // callback 5: error
            sendCallback(5, msg.arg1);
            // Unlike message 3, this leaves countDown unchanged, so ticks may keep running.
            showNext();
        } else if (i == 5) {
            // arg1 comes from onPrepared, which only sends this message for durations above 5.
            countDown = msg.arg1;
        }
    }

    /**
     * Pauses playback and stops the tick loop while hidden, unless the video has already finished.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != mediaPlayer && (countDown != PLAY_COMPLETED)) {
            mediaPlayer.pause();
            getDefaultHandler().removeMessages(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mediaPlayer && (countDown != PLAY_COMPLETED)) {
            mediaPlayer.resume();
            getDefaultHandler().sendEmptyMessage(1);
        }
        disableBack();
    }

    protected void sendCallback(int action) {
        sendCallback(action, 0);
    }

    /**
     * Broadcasts locally under the action "FFRewardVideoAd" with the uuid and the callback code. A
     * zero errCode is treated as none, so the extra is left out; callback 5 with code 0 has no
     * errCode.
     */
    protected void sendCallback(int action, int errCode) {
        Intent intent = new Intent("FFRewardVideoAd");
        intent.putExtra("uuid", uuid);
        intent.putExtra("callback", action);
        if (0 != errCode) {
            intent.putExtra("errCode", errCode);
        }
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
    }

    /**
     * Switches to the end state: close button shown, timer and volume hidden, bottom card removed
     * and the center card shown. Both the logo and the background image are loaded here.
     */
    protected void showNext() {
        FFVideoView videoView = (FFVideoView) mRoot;
        videoView.findViewById(R.id.video_close).setVisibility(View.VISIBLE);
        videoView.findViewById(R.id.video_timer).setVisibility(View.GONE);
        videoView.findViewById(R.id.video_volume).setVisibility(View.GONE);
        bottomlayout.setVisibility(View.GONE);
        videoView.removeView(bottomlayout);
        // The parent check stops a second call from adding centerLayout again, which would throw
        // because a view can have only one parent.
        if (centerLayout.getParent() == null) {
            videoView.addView(centerLayout);
        }
        ImageView logo = (ImageView) centerLayout.findViewById(R.id.video_logo);
        new FFAdBitmap(logo).execute(logoUrl);
        new FFAdBitmap(videoView.getBackgroundImageView()).execute(imgUrl);

        // Hides the video only after the background image has started loading, so the card has a
        // backdrop behind it.
        videoView.hideVideoView();

    }

}
