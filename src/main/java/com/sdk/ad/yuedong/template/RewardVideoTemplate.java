/*
 * Plays a bid's rewarded video inside a RelativeLayout, tracks how many whole seconds have been
 * watched and decides whether closing earns the reward. The constructor inflates the layout, binds
 * the views and reads the keep duration, then builds the VideoView wrapper and the shake view; the
 * listeners set through setCallback and setRewardListener are checked at each event rather than at
 * construction time. When playback starts, a one-second polling loop on the main-thread handler
 * updates the watched time and the close button; completion forces the reward check and shows the
 * end page. Clicks go through AdClickActionManager, and detaching from the window releases the
 * player and clears every pending handler message.
 */
package com.sdk.ad.yuedong.template;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeUtils;
import com.sdk.ad.view.template.shake.ShakeView;
import com.sdk.ad.yuedong.adx.yuedong.AdClickActionManager;
import com.sdk.ad.yuedong.adx.yuedong.media.VideoViewWrapper;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.ResVideo;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

/**
 * Reward-video view that also acts as the single click listener for itself and its end-page
 * container.
 */
public class RewardVideoTemplate extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "RewardVideoTemplate";

    private Bid bid;
    private AdSourceConfigBase config;
    private EventReport eventReport;
    private RewardVideoCallback callback;
    private RewardVideoAd.RewardAdInteractionListener rewardListener;

    private FrameLayout videoContainer;
    private VideoView videoView;
    private VideoViewWrapper videoViewWrapper;

    private LinearLayout topBar;
    private TextView countdownText;
    private TextView closeBtn;

    private RelativeLayout endPageContainer;
    private ImageView endImage;
    private WebView endWebView;
    private Button actionBtn;

    private ShakeView shakeView;

    /**
     * Main-looper handler shared by the countdown loop and the delayed auto-landing action, so one
     * removeCallbacksAndMessages(null) in destroy cancels both.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Required watch time in seconds, taken from the bid video's keep_duration; it stays 0 when
     * the bid has no video, and 0 lets the close button work at once.
     */
    private int keepDuration = 0;
    /**
     * Whole seconds played, computed as position / 1000, so 14999 ms counts as 14; completion sets
     * it to keepDuration.
     */
    private int currentPlayTime = 0;
    /**
     * Once true, it stops the countdown loop and switches template clicks from video clicks to the
     * action-button path.
     */
    private boolean videoCompleted = false;
    private boolean rewardGranted = false;
    /**
     * Makes the show report and auto-reporter registration happen once, even if the view is
     * attached again.
     */
    private boolean adShown = false;
    /**
     * Outside shake listener set through setShakeViewListener; shake clicks are forwarded to it.
     */
    private ShakeView.InteractionListener cipListener;

    /**
     * Lets the host react to a close request, to completion and to a playback error.
     */
    public interface RewardVideoCallback {
        void onCloseClicked();
        void onVideoCompleted();
        void onVideoError();
    }

    public RewardVideoTemplate(Context context, Bid bid, AdSourceConfigBase config, EventReport eventReport) {
        super(context);
        this.bid = bid;
        this.config = config;
        this.eventReport = eventReport;

        // Inflates without attaching and then adds the result, so the findViewById calls in
        // initViews can find the children; initViews must run before initVideoPlayer and
        // initShakeView because both use views bound there.
        addView(LayoutInflater.from(context).inflate(R.layout.reward_video_template, this, false));
        initViews();
        initVideoPlayer();
        initShakeView();
    }

    /**
     * Reports at most one positive reward, guarded by rewardGranted. It is called from
     * onCloseBtnClicked once the watch time is reached, and from onVideoPlayCompleted,
     * which first raises currentPlayTime to keepDuration, so the granted
     * branch is taken there. For example, keepDuration 15 gives currentPlayTime 15, which is
     * enough.
     */
    private void grantReward() {
        // A second call after a grant does nothing, so the positive reward is reported only once.
        if (rewardGranted) {
            return;
        }
        if (currentPlayTime >= keepDuration) {
            rewardGranted = true;
            if (rewardListener != null) {
                Bundle extra = new Bundle();
                extra.putInt("duration", currentPlayTime);
                rewardListener.onRewardArrived(true, 0, extra);
            }
            LogUtils.d(TAG, "grantReward: reward granted");
        } else {
            if (rewardListener != null) {
                rewardListener.onRewardArrived(false, 0, null);
            }
            LogUtils.d(TAG, "grantReward: reward not granted, not enough watch time");
        }
    }

    /**
     * Handles a tap on the template while the video is still playing; it marks the click as a
     * resource click, unlike the button path, and asks the host to close when a download starts or
     * fails.
     */
    private void handleVideoClick() {
        LogUtils.d(TAG, "handleVideoClick");
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        eventReport.setClickRes();
        eventReport.clickAd(0);
        AdClickActionManager clickActionManager = new AdClickActionManager(bid, eventReport);
        // Uses the application context so the click action does not hold on to this view's
        // context.
        clickActionManager.doAction(ContextUtils.getApplicationContext(), new IAdDownloadListener() {
            @Override
            public void onDownloadStart() {
                if (callback != null) {
                    callback.onCloseClicked();
                }
            }

            @Override
            public void onDownloadCanceled() {

            }

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onDownloadContinued() {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDownloadFailed(Bundle extra) {
                if (callback != null) {
                    callback.onCloseClicked();
                }
            }

            @Override
            public void onApkInstalled(String packageName, Bundle extra) {

            }

            @Override
            public void onUpdateDownloadBtnText(String btnText) {
                AdDownloadUtil.dispatchApkInstalled(this,btnText);
            }
        });
    }

    private void initShakeView() {
        // Shake is on if either the config enables it or the bid has a positive shake value; the
        // speed prefers the bid value, so a bid shake of 0 with shake enabled in the config falls
        // back to the config speed.
        boolean shakeEnabled = config.isShakeEnable() || bid.getShake() > 0;
        LogUtils.d(TAG, "initShakeView shakeEnable=" + shakeEnabled);
        if (shakeEnabled) {
            shakeView.setVisibility(View.VISIBLE);
            float shakeSpeed = bid.getShake() > 0 ? bid.getShake() : config.getShakeSpeed();
            shakeView.setShakeSpeed(shakeSpeed);
            shakeView.setInteractionListener(new ShakeView.InteractionListener() {
                @Override
                public void onClick(GdtClickParams gdtClickParams, boolean performGesture) {
                    if (performGesture){
                        ShakeUtils.performSplashViewClickGesture(RewardVideoTemplate.this,
                                UIUtils.obtainViewRectOnScreen(RewardVideoTemplate.this));
                    }
                    // Forwards the shake click parameters to the outside listener, always passing
                    // performGesture as false.
                    if (cipListener != null){
                        cipListener.onClick(gdtClickParams,false);
                    }
                }

                @Override
                public boolean isIgnoreTouch(MotionEvent event) {
                    // Returns true for every touch event.
                    return true;
                }
            }, true);
            // Places the shake prompt 32 dp from the bottom, converted to pixels for the current
            // screen density.
            int marginBottom = DensityUtils.dip2px(getContext(), 32f);
            shakeView.setCipMarginBottom(marginBottom);
        } else {
            shakeView.setVisibility(View.GONE);
        }
    }

    private void initVideoPlayer() {
        // Without video, videoView stays null, so startCountdown never runs and updateProgress
        // returns early.
        if (!bid.hasVideo()) {
            LogUtils.d(TAG, "initVideoPlayer: no video");
            return;
        }

        String videoUrl = bid.getVideo().getIurl();
        if (TextUtils.isEmpty(videoUrl)) {
            LogUtils.d(TAG, "initVideoPlayer: video url is empty");
            if (rewardListener != null) {
                rewardListener.onVideoError();
            }
            return;
        }

        videoView = new VideoView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);

        videoViewWrapper = new VideoViewWrapper(videoView, videoUrl, eventReport);
        videoViewWrapper.setVideoListener(new YDAdVideoListener() {
            @Override
            public void onVideoStarted() {
                LogUtils.d(TAG, "onVideoStarted");
                // The countdown starts only when the wrapper reports that playback has begun, not
                // when the view is created.
                startCountdown();
            }

            @Override
            public void onVideoCompleted() {
                LogUtils.d(TAG, "onVideoCompleted");
                onVideoPlayCompleted();

            }

            @Override
            public void onVideoError() {
                LogUtils.d(TAG, "onVideoError");
                if (rewardListener != null) {
                    rewardListener.onVideoError();
                }
                if (callback != null) {
                    callback.onVideoError();
                }
            }
        });

        // videoContainer must already be bound by initViews, or this line fails.
        videoContainer.addView(videoView);
    }

    private void initViews() {
        videoContainer = findViewById(R.id.video_container);
        topBar = findViewById(R.id.top_bar);
        countdownText = findViewById(R.id.countdown_text);
        closeBtn = findViewById(R.id.close_btn);
        endPageContainer = findViewById(R.id.end_page_container);
        endImage = findViewById(R.id.end_image);
        endWebView = findViewById(R.id.end_web_view);
        actionBtn = findViewById(R.id.action_btn);
        shakeView = findViewById(R.id.shake_view);

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseBtnClicked();
            }
        });

        actionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionBtnClicked();
            }
        });

        // The template and the end page both go to onClick(View); the close and action buttons
        // have their own listeners.
        setOnClickListener(this);
        endPageContainer.setOnClickListener(this);

        ResVideo video = bid.getVideo();
        if (video != null) {
            keepDuration = video.getKeep_duration();
            LogUtils.d(TAG, "keepDuration=" + keepDuration);
        }
    }

    private void onActionBtnClicked() {
        LogUtils.d(TAG, "onActionBtnClicked");
        if (rewardListener != null) {
            rewardListener.onAdClick();
        }
        // Marks this click as a button click; handleVideoClick marks a resource click instead.
        eventReport.setClickBtn();
        eventReport.clickAd(0);
        AdClickActionManager clickActionManager = new AdClickActionManager(bid, eventReport);
        clickActionManager.doAction(ContextUtils.getApplicationContext(), new IAdDownloadListener() {
            @Override
            public void onDownloadStart() {
                if (callback != null) {
                    callback.onCloseClicked();
                }
            }

            @Override
            public void onDownloadCanceled() {

            }

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onDownloadContinued() {

            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDownloadFailed(Bundle extra) {
                if (callback != null) {
                    callback.onCloseClicked();
                }
            }

            @Override
            public void onApkInstalled(String packageName, Bundle extra) {

            }

            @Override
            public void onUpdateDownloadBtnText(String btnText) {
                AdDownloadUtil.dispatchApkInstalled(this,btnText);
            }
        });
    }

    private void onCloseBtnClicked() {
        LogUtils.d(TAG, "onCloseBtnClicked");
        // Closing is refused while the video is unfinished and under the keep time; only the skip
        // is reported and the view stays open, for example at 9 of 15 seconds.
        if (!videoCompleted && currentPlayTime < keepDuration) {
            LogUtils.d(TAG, "onCloseBtnClicked: not enough watch time");
            if (rewardListener != null) {
                rewardListener.onSkippedVideo();
            }
            return;
        }
        // Reaching here means the keep time was met or the video finished, so grantReward takes
        // its granted branch.
        grantReward();
        if (rewardListener != null) {
            rewardListener.onAdClose();
        }
        if (callback != null) {
            callback.onCloseClicked();
        }
    }

    private void onVideoPlayCompleted() {
        videoCompleted = true;
        // Raising the played time to keepDuration guarantees the reward check passes even if the
        // last poll saw fewer seconds.
        currentPlayTime = keepDuration;
        if (rewardListener != null) {
            rewardListener.onVideoComplete();
        }
        grantReward();
        // The reward is reported before the end page appears and before the host hears of
        // completion.
        showEndPage();
        if (callback != null) {
            callback.onVideoCompleted();
        }
    }

    private void showEndPage() {
        ResVideo video = bid.getVideo();
        if (video == null) {
            return;
        }
        // The shake prompt is hidden so it does not overlay the end page.
        if (shakeView != null && shakeView.getVisibility() == View.VISIBLE){
            shakeView.setVisibility(View.GONE);
        }
        String endUrl = video.getEnd_url();
        String endHtml = video.getEnd_html();
        String buttonText = video.getButton_text();

        // With neither an end image URL nor end HTML, no end page is shown and only the close
        // button is made visible.
        if (TextUtils.isEmpty(endUrl) && TextUtils.isEmpty(endHtml)) {
            closeBtn.setVisibility(View.VISIBLE);
            return;
        }

        endPageContainer.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);

        // When both are present, the image URL wins and the HTML is not loaded.
        if (!TextUtils.isEmpty(endUrl)) {
            endImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().setImageByUrl(endImage, endUrl);
        } else if (!TextUtils.isEmpty(endHtml)) {
            endWebView.setVisibility(View.VISIBLE);
            endWebView.loadData(endHtml, "text/html", "UTF-8");
        }

        if (!TextUtils.isEmpty(buttonText)) {
            actionBtn.setText(buttonText);
        }

        // An auto-landing value of 1 runs the action-button path one second after the end page
        // shows; destroy removes this pending runnable.
        if (video.getIs_auto_langding() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onActionBtnClicked();
                }
            }, 1000);
        }
    }

    /**
     * The first tick comes one second after start; each tick reschedules itself while the video is
     * unfinished and videoView exists, so the loop stops after completion.
     */
    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!videoCompleted && videoView != null) {
                    updateProgress();
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void updateCountdownText() {
        if (videoCompleted) {
            return;
        }
        // With keepDuration 15 and currentPlayTime 9, remaining is 6 and the close button stays
        // hidden; with keepDuration 0, the close button shows at once.
        if (keepDuration > 0 && currentPlayTime < keepDuration) {
            int remaining = keepDuration - currentPlayTime;
            countdownText.setText("观看 " + remaining + " 秒后可关闭");
            closeBtn.setVisibility(View.GONE);
        } else {
            countdownText.setText("可以关闭了");
            closeBtn.setVisibility(View.VISIBLE);
        }
    }

    private void updateProgress() {
        if (videoCompleted || videoView == null) {
            return;
        }
        try {
            int position = videoView.getCurrentPosition();
            // Integer division drops partial seconds, so the countdown can trail the real position
            // by up to a second.
            currentPlayTime = position / 1000;
            updateCountdownText();
        } catch (Exception e) {
            LogUtils.d(TAG, "updateProgress error: " + e.getMessage());
        }
    }

    /**
     * Sets the wrapper to null after release, so a second call skips the release.
     */
    public void destroy() {
        if (videoViewWrapper != null) {
            videoViewWrapper.release();
            videoViewWrapper = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isVideoCompleted() {
        return videoCompleted;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG, "onAttachedToWindow");
        // Posting defers the show report until after the current attach pass; adShown keeps it to
        // one report.
        post(new Runnable() {
            @Override
            public void run() {
                if (!adShown) {
                    adShown = true;
                    if (rewardListener != null) {
                        rewardListener.onAdShow();
                    }
                    eventReport.registerAutoReporter(RewardVideoTemplate.this, actionBtn);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        LogUtils.d(TAG,"[RewardVideoTemplate]onClick view="+view);
        // The action button has its own listener, so a click that reaches here for it is ignored
        // to avoid a second action.
        if(view==actionBtn){
            return;
        }
        // During playback any tap that reaches this listener counts as a video click; after
        // completion only the end page or the template itself triggers the action path.
        if (!videoCompleted) {
            handleVideoClick();
        } else if (view == endPageContainer || view == this) {
            onActionBtnClicked();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(TAG, "onDetachedFromWindow");
        // Detaching releases the player and clears the handler, and attaching again does not
        // rebuild the player.
        destroy();
    }

    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
    }

    public void setRewardListener(RewardVideoAd.RewardAdInteractionListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void setShakeViewListener(ShakeView.InteractionListener listener) {
        this.cipListener = listener;
    }
}
