package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the draw (vertical video feed) ads: a subclass builds videoAd, then hands it over with
 * callDrawFeedAdLoad.
 */
public abstract class FFDrawFeedAd extends FFBaseAd {
    protected FFDrawVideoAd videoAd;
    private FFDrawFeedListener listener;

    public FFDrawFeedAd(Context context, int index, String appId, String adId, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, index, appId, adId, adData);
        this.listener = listener;
    }

    protected void callDrawFeedAdLoad() {
        if (listener != null && !isClear && videoAd != null) {
            List<FFDrawVideoAd> ads = new ArrayList<>();
            ads.add(videoAd);
            listener.onDrawFeedAdLoad(ads);
        }
    }
}
