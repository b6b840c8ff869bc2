/*
 * Shows a splash ad from the InMobi native SDK inside the host view group, with a countdown close
 * button and a source label laid over it. loadAd initialises the SDK if needed, builds the native
 * ad with its listener and starts the load. On success the listener builds the views; on failure
 * it reports an error. An impression starts a countdown whose ticks update the close button text.
 * The countdown's finish, a tap on the button or a click on the ad all go through hiddenView,
 * which clears the views and reports the close. destroy and the lifecycle hooks act on the timer
 * and native ad held in fields.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFCountDownTimer;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.Common.Util.FFShapeUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.ffinmobi.R;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

public class FFSplashInmobiAd extends FFSplashAd {

    /**
     * Countdown length in milliseconds: 1000 * 4 + 500 gives 4500, and a tick at 4500 ms rounds to
     * 5, which matches the button's initial text.
     */
    private int dowmTime = 1000 * 4 + 500;
    private FrameLayout container;
    private FFCountDownTimer downTimer;
    private TextView closeBtn;
    private InMobiNative inMobiNativeAd;

    public FFSplashInmobiAd(Context context, int index, String appId, String adId, FFItemDataModel config, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context, index, appId, adId, config, listener, viewGroup);
    }

    @Override
    protected void destroy() {
        super.destroy();
        stopTimer();
        if (inMobiNativeAd != null) {
            inMobiNativeAd.destroy();
            inMobiNativeAd = null;
        }

    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Account and placement ids come from the union config. The placement id must parse as a
        // long below, or Long.parseLong throws NumberFormatException before the native ad is
        // created.
        final String accountId = adData.getUnion().getUnAppId();
        final String inmobiId = adData.getUnion().getUnAdId();
        final String adSrcDesc = adData.getIconText();
        // Init runs only when isInit reports false; later loads skip it.
        if (!FFInmobiConfig.isInit()) {
            FFInmobiConfig.init(context, accountId);
        }

        inMobiNativeAd = new InMobiNative(context, Long.parseLong(inmobiId), new NativeAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                // A load callback without a ready ad is reported as an error, and no view is
                // built.
                if (!inMobiNativeAd.isReady()) {
                    adError(new FFAdError(10018, sdkSn, 0, "ad not ready"));
                    return;
                }
                // The host group is emptied and a full-size frame becomes the container. The close
                // button and label added later stack above the primary view in the order they are
                // added.
                viewGroup.removeAllViews();
                container = new FrameLayout(context);
                container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                viewGroup.addView(container);

                // The creative is sized to the host group's current width and added first, so it
                // lies beneath the overlays.
                View primaryView = inMobiNative.getPrimaryViewOfWidth(context, container, container, viewGroup.getWidth());
                container.addView(primaryView);

                closeBtn = new TextView(context);
                // The button is 80 by 29 dp, and its margins derive from its pixel width. For
                // example, at 160 px wide the right margin is 160 / 8 = 20 px and the top margin
                // 160 / 10 = 16 px.
                FrameLayout.LayoutParams closeLayoutParams = new FrameLayout.LayoutParams(FFDensityUtil.dip2px(context, 80), FFDensityUtil.dip2px(context, 29));
                closeLayoutParams.gravity = Gravity.RIGHT;
                closeLayoutParams.rightMargin = closeLayoutParams.width / 8;
                closeLayoutParams.topMargin = closeLayoutParams.width / 10;

                closeBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                closeBtn.setTextColor(FFShapeUtil.getColor("#eeeeee"));
                // Starts at 5 because timer ticks only begin at impression.
                closeBtn.setText("5" + "  |  " + "关闭");
                closeBtn.setGravity(Gravity.CENTER);
                closeBtn.setBackgroundResource(R.drawable.ff_splash_close_bg);
                // A tap closes the splash early; hiddenView also cancels the running countdown.
                closeBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FFAdLogger.d("splash closeed");
                        hiddenView(context);
                    }
                });
                container.addView(closeBtn, closeLayoutParams);

                TextView tipTextView = new TextView(context);
                FrameLayout.LayoutParams tipLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tipLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                tipTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                tipTextView.setTextColor(FFShapeUtil.getColor("#9F9F9F"));
                // Falls back to a fixed label when the config's icon text is empty or null.
                tipTextView.setText(TextUtils.isEmpty(adSrcDesc) ? "广告" : adSrcDesc);
                tipTextView.setGravity(Gravity.CENTER);
                tipTextView.setBackgroundResource(R.drawable.ff_splash_source_bg);
                container.addView(tipTextView, tipLayoutParams);
                // Success is reported only after the creative and both overlays are in place.
                adLoadSuccess();
            }

            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                FFAdLogger.d("Failed to load ad. " + inMobiAdRequestStatus.getMessage());
                // The error text combines the SDK status code with its message.
                adError(new FFAdError(10007, sdkSn, 0, inMobiAdRequestStatus.getStatusCode().toString() + " " + inMobiAdRequestStatus.getMessage()));
            }

            @Override
            public void onAdReceived(InMobiNative inMobiNative) {
                super.onAdReceived(inMobiNative);
                FFAdLogger.d("onAdReceived===");
            }

            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }

            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdFullScreenDisplayed ");
            }

            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdFullScreenDismissed ");
            }

            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
                FFAdLogger.d("onUserWillLeaveApplication ");
            }

            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdImpressed ");
                // The countdown starts at impression, not at load, so the 4500 ms run from when
                // the ad is actually seen.
                startTimer();
                adExposure();
                callAdDisplay();
            }

            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {

                // Only download states 0 and 1 are logged; other values are ignored.
                if (inMobiNative.getDownloader().getDownloadStatus() == 0) {
                    FFAdLogger.d("onAdStatusChanged " + inMobiNative.getDownloader().getDownloadProgress());
                }
                if (inMobiNative.getDownloader().getDownloadStatus() == 1) {
                    FFAdLogger.d("onAdStatusChanged OPEN");
                }
            }

            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                FFAdLogger.d("onAdClicked ");
                adClick();
                callAdClick();
                // A click on the ad is reported and then closes the splash at once.
                hiddenView(context);
            }
        });
        inMobiNativeAd.setDownloaderEnabled(true);
        inMobiNativeAd.load();
    }


    /**
     * Shared close path for the button, an ad click and the timer's finish. The timer is cancelled
     * first so it cannot fire again. A null context skips both the view removal and the close
     * callback.
     */
    private void hiddenView(Context mActivity) {
        stopTimer();
        if (mActivity == null) {
            return;
        }
        if (container != null) container.removeAllViews();
        callAdClose();
    }

    private void startTimer() {
        // Any running timer is cancelled first, so a repeated impression restarts the countdown
        // rather than running two at once.
        stopTimer();
        downTimer = new FFCountDownTimer(context, dowmTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                FFAdLogger.d("FFSplashManager  .CountDownTimer" + ((float) millisUntilFinished / 1000));
                if (closeBtn != null)
                    closeBtn.setText(Math.round((double) millisUntilFinished / 1000) + "  |  " + "关闭");
            }

            @Override
            public void onFinish() {
                FFAdLogger.d("FFSplashManager  .CountDownTimer -1");
                if (closeBtn != null) {
                    // Sets the final label to 1 before closing, matching the last rounded tick.
                    closeBtn.setText("1  |  关闭");
                }
                hiddenView(FFSplashInmobiAd.this.context);
            }
        }.start();
    }

    /**
     * Cancels and drops the timer; does nothing when none is running.
     */
    private void stopTimer() {
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    @Override
    public void onResume() {
        // Resume and pause are forwarded to the native ad only once loadAd has created it.
        if (inMobiNativeAd != null) {
            inMobiNativeAd.resume();
        }
    }

    @Override
    public void onPause() {

        if (inMobiNativeAd != null) {
            inMobiNativeAd.pause();
        }
    }

    @Override
    public void onStop() {

    }
}
