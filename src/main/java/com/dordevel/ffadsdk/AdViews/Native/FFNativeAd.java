/*
 * A subclass calls createInfo to wrap its title, description, images and click model together with
 * this ad's icon text, then calls callAdLoaded to deliver the result as a one-element list.
 * Delivery is skipped when there is no listener or the ad is cleared. getContext, exposure and
 * click are package-private, so classes in this package can reach the base ad's context and
 * reporting.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Model.FFAdClickModel;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the self-rendered native ads: a subclass reads its ad into an FFNativeInfo and hands it
 * over with callAdLoaded.
 */
public abstract class FFNativeAd extends FFBaseAd {
    private FFNativeLoadListener listener;

    public FFNativeAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFNativeLoadListener listener) {
        super(context, index, appId, adId, adData);
        this.listener = listener;
    }

    protected FFNativeInfo createInfo(String title, String desc, List<String> images, FFAdClickModel clickModel) {
        // Passing this links the info back to the ad that made it.
        return new FFNativeInfo(this, title, desc, images, adData.getIconText(), clickModel);
    }

    protected void callAdLoaded(FFNativeInfo info) {
        if (listener != null && !isClear) {
            ArrayList<FFNativeInfo> list = new ArrayList<>();
            list.add(info);
            listener.onNativeAdReceived(list);
        }
    }

    Context getContext() {
        return context;
    }

    void exposure() {
        adExposure();
    }

    void click() {
        adClick();
    }
}
