/*
 * Shows a full-screen image interstitial with an optional shake overlay. The constructor inflates
 * the layout, finds the main image and skip view, sets up the shake view and loads the image. The
 * shake view stays hidden until refreshShakeView turns it on with values from the ad config. A
 * click on the skip view reports onAdClose, and any other click reports onAdClick, to the
 * interaction listener. That listener must be set before attach, because the posted onAdShow call
 * does not check it for null. When ShakeUtils.isSplashCIP() is true, touches outside the skip and
 * shake areas are taken from the children and passed to the shake view's clickOutside.
 */
package com.sdk.ad.yuedong.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.adsdk.sdk.R;
import com.sdk.ad.base.ImageLoader;
import com.sdk.ad.base.util.DensityUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeUtils;
import com.sdk.ad.view.template.shake.ShakeView;

public class InterstitialTemplate extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "InterstitialTemplate";
    private String imgUrl;
    private ShakeView mCipView;
    private View mSkipView;

    private ImageView mainImgView;

    private InterstitialAd.AdInteractionListener interactionListener;
    private ShakeView.InteractionListener cipListener;
    /**
     * Both keep their defaults until refreshShakeView sets them, so the constructor's pass through
     * initShakeView hides the shake view.
     */
    private boolean shakeEnable;
    private float shakeSpeed;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    public InterstitialTemplate(Context context, String imgUrl) {
        super(context);
        this.imgUrl = imgUrl;
        initTemplateView(context);
    }

    private void initTemplateView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View convertView = layoutInflater.inflate(R.layout.sdk_interstitial_template, this, false);
        this.addView(convertView);
        onViewInit();
        onDataBind();

    }

    private void initShakeView() {
        mCipView = findViewById(R.id.U);
        LogUtils.d(TAG, "initShakeView shakeEnable=" + shakeEnable);
        if (shakeEnable) {
            mCipView.setVisibility(VISIBLE);
            mCipView.setShakeSpeed(shakeSpeed);
            // A shake synthesizes a click gesture over this view's on-screen rectangle; in either
            // case cipListener then gets the click params with shakeClick false.
            mCipView.setInteractionListener(new ShakeView.InteractionListener() {
                @Override
                public void onClick(GdtClickParams clickParams, boolean shakeClick) {
                    // 摇一摇触发时在整个视图上模拟一次点击
                    if (shakeClick) {
                        ShakeUtils.performSplashViewClickGesture(InterstitialTemplate.this, UIUtils.obtainViewRectOnScreen(InterstitialTemplate.this));
                    }
                    if (cipListener != null) {
                        cipListener.onClick(clickParams, false);
                    }
                }

                @Override
                public boolean isIgnoreTouch(MotionEvent event) {
                    return true;
                }
            }, true);

            // 32dp converted to pixels for the current density.
            int cipMarginBottom = DensityUtils.dip2px(getContext(), 32.0f);
            mCipView.setCipMarginBottom(cipMarginBottom);
            // The skip view's top margin is adjusted only when shake is on.
            ShakeUtils.setSplashSkipMargeTop(getContext(), mSkipView);
        } else {
            mCipView.setVisibility(GONE);
        }
    }

    /**
     * The main image serves as the ad button.
     */
    public View getAdBtn() {
        return mainImgView;
    }

    @Override
    public void onAttachedToWindow() {
        LogUtils.d(TAG, "[InterstitialTemplate]onAttachedToWindow");
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                interactionListener.onAdShow();
            }
        });
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG, "[InterstitialTemplate]onClick");
        // Only the skip view closes; the main image and the root report a click.
        if (v.getId() == R.id.h0) {
            if (interactionListener != null) {
                interactionListener.onAdClose();
            }
        } else {
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        }
    }

    public void onDataBind() {
        LogUtils.d(TAG, "onViewInit");
        try {
            // A load failure is only logged.
            ImageLoader.getInstance().setImageByUrl(mainImgView, imgUrl);
        } catch (Exception e) {
            LogUtils.d("[InterstitialTemplate]", e);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        LogUtils.d(TAG, "[InterstitialTemplate]onDetachedFromWindow");
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ShakeUtils.isSplashCIP()) {
            if (ShakeUtils.isTouchInInterceptView(ev, mSkipView)
                    || mCipView.isTouchInInterceptView(ev)) {
                return super.onInterceptTouchEvent(ev);
            } else if (mCipView != null && mCipView.isTouchInInterceptView(ev)) {
                return super.onInterceptTouchEvent(ev);
            } else {
                // Otherwise the shake view is told of the outside touch and the gesture is taken
                // from all children, so later events of it go to onTouchEvent.
                mCipView.clickOutside();
                return true;
            }
        } else {
            return super.onInterceptTouchEvent(ev);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A DOWN outside the skip and shake areas is consumed here, after super has seen it.
            if ((mCipView != null && mCipView.isTouchInInterceptView(event))
                    || ShakeUtils.isTouchInInterceptView(event, mSkipView)) {
                // 落在摇一摇或跳过区域内，交由下方继续处理
            } else {
                super.onTouchEvent(event);
                return true;
            }
        }
        // For other actions, and for a DOWN inside those areas, the shake view's slide handling
        // gets first claim before the normal click handling in super.
        if (mCipView.onSlideTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void onViewInit() {
        LogUtils.d(TAG, "onViewInit");
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }

        // Views must be found before initShakeView, which adjusts mSkipView.
        mainImgView = findViewById(R.id.V);
        mSkipView = findViewById(R.id.h0);
        mSkipView.setOnClickListener(this);
        initShakeView();

        // Asks to fill the parent and centers the content.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setGravity(Gravity.CENTER);
        // The root and the main image share onClick with the skip view wired above.
        setOnClickListener(this);
        mainImgView.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        LogUtils.d(TAG, "[InterstitialTemplate]onWindowFocusChanged hasWindowFocus=" + hasWindowFocus);
    }

    public void refreshShakeView(AdSourceConfigBase adSlot) {
        LogUtils.d(TAG, "refreshShakeView adSlot=" + adSlot);
        // adSlot must be non-null; its shake settings replace the fields and initShakeView runs
        // again, showing or hiding the overlay accordingly.
        shakeEnable = adSlot.isShakeEnable();
        shakeSpeed = adSlot.getShakeSpeed();
        initShakeView();
    }

    public void setInteractionListener(InterstitialAd.AdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setShakeViewListener(ShakeView.InteractionListener cipListener) {
        this.cipListener = cipListener;
    }
}
