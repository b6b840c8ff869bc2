/*
 * Splash ad contract: a loaded ad is drawn into a host container, and SplashAdInteractiveListener
 * reports show, click and close, with an int close reason.
 */
package com.sdk.ad.core;

import android.view.ViewGroup;

public interface SplashAd extends AdBase{
    /**
     * The constants cover skip pressed, countdown over and a click-through jump, with -1 when the
     * reason is unknown.
     */
    int CLOSE_TYPE_UNKNOWN = -1;
    int CLOSE_TYPE_CLICK_SKIP = 1; // 点击了跳过
    int CLOSE_TYPE_COUNT_DOWN_OVER = 2; // 倒计时时间到
    int CLOSE_TYPE_CLICK_JUMP = 3; // 点击区域跳转

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdInteractiveListener listener);

    interface SplashAdLoadListener {
        void onSplashLoadSuccess(SplashAd splashAd);

        void onSplashLoadFail(int errorCode, String errorMsg);
    }

    interface SplashAdInteractiveListener {
        void onSplashAdShow(SplashAd splashAd);

        void onSplashAdClick(SplashAd splashAd);

        void onSplashAdClose(SplashAd splashAd, int closeContent);
    }
}
