/*
 * Builds a full-screen splash ad view from one bid, showing the video when the bid has one and the
 * banner image otherwise. The constructor reads the bid, inflates the layout, and then calls
 * onViewInit and onDataBind in that order. onViewInit wires the views: the 5-second countdown, the
 * video wrapper, the shake view and the privacy links for download-app ads. onDataBind then loads
 * the image and starts the video. The countdown starts on attach and on window focus, and pauses
 * on detach, on focus loss and on click; it reports the end through the splash listener, which the
 * host sets with setSplashAdListener before the view is attached.
 */
package com.sdk.ad.yuedong.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.view.CountDownView;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeUtils;
import com.sdk.ad.view.template.shake.ShakeView;
import com.sdk.ad.yuedong.adx.yuedong.media.VideoViewWrapper;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.ResApp;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashTemplate100 extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "SplashTemplate100";
    private Bid bid;
    private View mSkipView;
    private EventReport eventReport;
    private ImageView splashImg;
    private ShakeView mSplashCipView;
    private View mask;
    private boolean hasVideo;
    private String videoUrl;
    private String imgUrl;
    private CountDownView mCountDownView;
    private VideoViewWrapper splashVideo;
    private SplashAd.SplashAdInteractiveListener splashAdListener;
    private ShakeView.InteractionListener cipListener;
    // 上一次的秒数
    private int                                        mLastSecond;
    private boolean                                    shakeEnable;
    private float                                      shakeSpeed;
    public volatile  boolean                           hasEnd         = false;
    public volatile  boolean                           click_reported = false;
    public           Handler                           mHandler       = new Handler(Looper.getMainLooper());

    public SplashTemplate100(Context context, Bid bid, EventReport eventReport) {
        super(context);
        this.eventReport = eventReport;
        this.bid = bid;
        // These three fields must be set before onViewInit and onDataBind run below. If the bid
        // has neither video nor banner, imgUrl stays null and hasVideo stays false.
        if (bid.hasVideo()) {
            videoUrl = bid.getVideo().getIurl();
            imgUrl = bid.getVideo().getCover_url();
            hasVideo = true;
        } else {
            if (bid.getBanner() != null) {
                imgUrl = bid.getBanner().getIurl();
                hasVideo = false;
            } else {
                Log.e("yuedongad", "splash data is empty");
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.sdk_splash_template_100, this, false);
        addView(root);
        onViewInit();
        onDataBind();
    }


    /**
     * Shows the app name, author and version, followed by three tappable labels. This happens only
     * for download-app ads whose permissions and description URLs are both non-empty; in every
     * other case the text view is hidden.
     */
    private void initDownloadAdPrivacy() {
        TextView mPrivacyView = findViewById(R.id.F);
        boolean isShowAppInfo = bid.isDownloadAppAd() && bid.getApp() != null;
        if (isShowAppInfo) {
            String permissionsUrl = bid.getApp().getPermissionsUrl();
            String descriptionUrl = bid.getApp().getDescriptionUrl();
            isShowAppInfo = !TextUtils.isEmpty(permissionsUrl) && !TextUtils.isEmpty(descriptionUrl);
        }
        if (isShowAppInfo) {
            mPrivacyView.setVisibility(VISIBLE);
            String appName = bid.getApp().getName();
            // Name, author and version each get an empty fallback when null.
            appName = appName == null ? "" : appName;
            String content = appName + " " + (bid.getApp().getAuthor() == null ? "" : bid.getApp().getAuthor()) + "|版本" + (bid.getApp().getVers() == null ? "" : bid.getApp().getVers()) + "｜功能｜权限｜隐私";
            // The pattern matches a full-width bar followed by CJK characters, so the ASCII bar
            // before 版本 is not matched. For "Foo Bar|版本1.0｜功能｜权限｜隐私" it finds ｜功能, ｜权限 and ｜隐私, in
            // that order, which become span types 0, 1 and 2. A full-width bar inside the name,
            // author or version would add a match and move these indices.
            String regex = "[｜]+[\\u4e00-\\u9fa5]{0,}";
            SpannableString spannableString = new SpannableString(content);
            Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(content);
            int i = 0;
            int start = 0;
            while (matcher.find(start)) {
                // 获取匹配到的开始结束的位置
                start = matcher.end();
                String groupStr = matcher.group();
                CustomClickableSpan clickableSpan = new CustomClickableSpan(i++, getContext(), bid.getApp());
                spannableString.setSpan(clickableSpan, start - groupStr.length(), start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            mPrivacyView.setMovementMethod(LinkMovementMethod.getInstance());
            mPrivacyView.setText(spannableString);
        } else {
            mPrivacyView.setVisibility(GONE);
        }
    }

    /**
     * Opens one app-info URL in a browser-style VIEW intent, chosen by its index in the privacy
     * text.
     */
    public static class CustomClickableSpan extends ClickableSpan {

        private int mType;
        private Context context;
        private ResApp app;

        public CustomClickableSpan(int type, Context ctx, ResApp app) {
            mType = type;
            context = ctx;
            this.app = app;
        }

        @Override
        public void onClick(@NonNull View view) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url;
            // Types 0 and 1 parse their URL directly, because initDownloadAdPrivacy only adds the
            // spans when both of these URLs are non-empty. The privacy agreement can be empty, in
            // which case no activity is started.
            if (mType == 0) {
                content_url = Uri.parse(app.getDescriptionUrl());
            } else if (mType == 1) {
                content_url = Uri.parse(app.getPermissionsUrl());
            } else {
                content_url = TextUtils.isEmpty(app.getPrivacyAgreement()) ? null : Uri.parse(app.getPrivacyAgreement());
            }

            if (content_url != null) {
                intent.setData(content_url);
                // NEW_TASK is added because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);    // 去除超链接的下划线
            ds.setColor(ContextCompat.getColor(context, R.color.sdk_privacy_link));
        }


    }

    /**
     * This runs once from onViewInit, while shakeEnable is still false, so the view starts hidden.
     * It runs again from setAdSlot once the real shake settings are known.
     */
    private void initShakeView() {
        mSplashCipView = findViewById(R.id.U);
        LogUtils.d(TAG, "initShakeView shakeEnable=" + shakeEnable
                + ",shakeSpeed=" + shakeSpeed);
        if (shakeEnable) {
            mSplashCipView.setVisibility(VISIBLE);
            mSplashCipView.setShakeSpeed(shakeSpeed);
            mSplashCipView.setInteractionListener(new ShakeView.InteractionListener() {
                @Override
                public void onClick(GdtClickParams clickParam, boolean b) {
                    // When the flag is true, the click is simulated as a gesture over this whole
                    // template at its on-screen bounds. The outer listener is always passed false.
                    if (b) {
                        Rect rect = UIUtils.obtainViewRectOnScreen(SplashTemplate100.this);
                        ShakeUtils.performSplashViewClickGesture(SplashTemplate100.this, rect);
                    }
                    if (cipListener != null) {
                        cipListener.onClick(clickParam, false);
                    }
                }

                @Override
                public boolean isIgnoreTouch(MotionEvent motionEvent) {
                    return true;
                }
            }, true);
            // Leaves 32dp between the shake view and the bottom edge, and moves the skip view down
            // to make room for it.
            int bottom_height = DensityUtils.dip2px(getContext(), 32);
            mSplashCipView.setCipMarginBottom(bottom_height);
            ShakeUtils.setSplashSkipMargeTop(getContext(), mSkipView);
        } else {
            mSplashCipView.setVisibility(GONE);
        }
    }


    /**
     * Starts playback of the wrapper created in onViewInit; only video bids create it.
     */
    private void initVideoData() {
        if (!hasVideo) {
            return;
        }
        splashVideo.start();
    }

    /**
     * Releases the player and the event reporter; the host calls this when the splash is
     * dismissed.
     */
    public void destroy() {
        if (splashVideo != null) {
            splashVideo.release();
        }
        if (eventReport != null) {
            eventReport.release();
        }
    }

    /**
     * Returns the splash image, which also has this class as its click listener.
     */
    public View getAdBtn() {
        return splashImg;
    }

    @Override
    public void onAttachedToWindow() {
        LogUtils.d(TAG, "[SplashTemplate100]onAttachedToWindow");
        super.onAttachedToWindow();
        // The check stops a countdown that onWindowFocusChanged has already started from being
        // started a second time.
        if (!mCountDownView.isRunning()) {
            mCountDownView.start();
        }
        // The show callback is posted so it runs after attachment completes. It calls
        // splashAdListener without a null check.
        post(new Runnable() {
            @Override
            public void run() {
                splashAdListener.onSplashAdShow(null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, "[SplashTemplate100]onClick");
        // The countdown is paused on click so the splash does not close while the click is
        // handled.
        if (mCountDownView.isRunning()) {
            mCountDownView.pause();
        }
        if (splashAdListener != null) {
            splashAdListener.onSplashAdClick(null);
        }
    }

    public void onDataBind() {
        LogUtils.d(TAG, "onViewInit");

        try {
            // For video bids the cover is drawn blurred behind the video; for image bids the
            // banner is shown as it is.
            if ((hasVideo)) {
                ImageLoader.getInstance().setImageBlurByUrl(splashImg, imgUrl);
            } else {
                ImageLoader.getInstance().setImageByUrl(splashImg, imgUrl);
            }
        } catch (Exception e) {
            LogUtils.d("[SplashTemplate100]", e);
        }
        initVideoData();
    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.d(TAG, "[SplashTemplate100]onDetachedFromWindow");
        super.onDetachedFromWindow();

        if (mCountDownView.isRunning()) {
            mCountDownView.pause();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In CIP splash mode, touches outside the skip view and the shake view are taken from the
        // children and handled by onTouchEvent. clickOutside is reported first.
        if (ShakeUtils.isSplashCIP()) {
            // 表示是cip，如果触摸 点在按钮或者摇一摇view上，那么view处理事件
            if (ShakeUtils.isTouchInInterceptView(event, mSkipView)
                    || this.mSplashCipView.isTouchInInterceptView(event)) {
                return super.onInterceptTouchEvent(event);
            } else {
                // 触摸其他部位，拦截事件，ontouch去处理
                mSplashCipView.clickOutside();
                return true;
            }
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN event outside both views is consumed here. That keeps the rest of the gesture on
        // this view, so the click listener set in onViewInit can fire on UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果触摸的点在摇一摇View或者skip上不消费事件
            if ((mSplashCipView == null
                    || !mSplashCipView.isTouchInInterceptView(event))
                    && !ShakeUtils.isTouchInInterceptView(event, mSkipView)) {
                super.onTouchEvent(event);
                return true;
            }
        }

        // Other events go to the shake view's slide detection first and then to the normal view
        // handling. The event counts as consumed if either one uses it.
        if (!this.mSplashCipView.onSlideTouch(event) && !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    public void onViewInit() {
        LogUtils.d(TAG, "onViewInit");
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());

        mask = (View) findViewById(R.id.E);
        // The mask is shown only when the splash style is zero or greater.
        int style = ShakeUtils.getSplashStyle();
        if (style < 0) {
            mask.setVisibility(GONE);
        } else {
            mask.setVisibility(VISIBLE);
        }

        mCountDownView = (CountDownView) findViewById(R.id.i0);
        // After 5000 ms the close callback gets reason 1. If the countdown ends without finishing,
        // it gets reason 2.
        mCountDownView.setDuration(5000L);
        mCountDownView.setOnFinishListener(new CountDownView.OnFinishListener() {

            @Override
            public void onFinish(boolean isFinish) {
                if (splashAdListener != null) {
                    if (isFinish) {
                        splashAdListener.onSplashAdClose(null, 1);
                    } else {
                        splashAdListener.onSplashAdClose(null, 2);
                    }
                }
            }
        });
        splashImg = findViewById(R.id.V);
        VideoView videoView  = findViewById(R.id.W);
        // The video view is shown only for video bids, and only then is splashVideo created;
        // otherwise it stays null.
        if (hasVideo) {
            videoView.setVisibility(VISIBLE);
            splashVideo = new VideoViewWrapper(videoView, videoUrl, eventReport);
        }

        mSkipView = findViewById(R.id.i0);
        initShakeView();
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The whole template and the image both route taps to onClick.
        setOnClickListener(this);
        splashImg.setOnClickListener(this);
        initDownloadAdPrivacy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.d(TAG, "[SplashTemplate100]onWindowFocusChanged hasWindowFocus=" + hasWindowFocus);
        // The countdown follows window focus, so time does not run while another window covers the
        // splash.
        if (hasWindowFocus) {
            if (!mCountDownView.isRunning()) {
                mCountDownView.start();
            }
        } else {
            if (mCountDownView.isRunning()) {
                mCountDownView.pause();
            }
        }
    }

    /**
     * Reads the shake flag and speed from the slot config and applies them again to the shake view
     * that is already built.
     */
    public void setAdSlot(AdSourceConfigBase adSlot) {
        LogUtils.d(TAG, "setAdSlot adSlot=" + adSlot);
        this.shakeEnable = adSlot.isShakeEnable();
        this.shakeSpeed = adSlot.getShakeSpeed();
        initShakeView();
    }

    public void setOnSplashCipListener(ShakeView.InteractionListener listener) {
        cipListener = listener;
    }

    public void setSplashAdListener(SplashAd.SplashAdInteractiveListener listener) {
        splashAdListener = listener;
    }
}
