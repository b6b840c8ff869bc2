package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base of the splash ads: each shows in viewGroup and follows the host activity's lifecycle.
 * Events are dropped once the ad is cleared.
 */
public abstract class FFSplashAd extends FFBaseAd {
    protected ViewGroup viewGroup;
    private FFSplashAdListener listener;

    public FFSplashAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context, index, appId, adId, adData);
        this.listener = listener;
        this.viewGroup = viewGroup;
    }

    protected void callAdDisplay() {
        if (listener != null && !isClear) listener.onAdDisplay();
    }

    @Override
    protected void callAdClick() {
        if (listener != null && !isClear) listener.onAdClick();
    }

    @Override
    protected void callAdClose() {
        if (listener != null && !isClear) listener.onAdClose();
    }

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();
}
