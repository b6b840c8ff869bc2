/*
 * Controller for a reward video request. It gives the base controller the "REWARD_VIDEO" type,
 * builds each ad item through the factory with this controller's listener and attaches the stored
 * slot. It forwards showAd to the current item's showRewardAd.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFRewardVideoCtrl extends FFAdCtrl {


    private FFRewardVideoListener listener;
    private FFAdSlot adSlot;

    public FFRewardVideoCtrl(Context context, FFRewardVideoListener listener, FFAdSlot adSlot) {
        super(context, "REWARD_VIDEO", false, null);
        this.listener = listener;
        this.adSlot = adSlot;
    }

    @Override
    protected void destroy() {
        super.destroy();
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Runs after the base handler. Only LOAD errors are passed to the listener's onError, with
        // the error's code and message.
        switch (error.getLoadType()) {
            case FFAdError.LOAD:
                if (listener != null) {
                    listener.onError(error.getErrCode(), error.getMessage());
                }
                break;
            case FFAdError.RENDER:
                if (listener != null) {

                }
                break;
        }
    }

    @Override
    protected FFBaseAd getCurlAdItem(FFItemDataModel adData) {
        FFRewardVideoAd rewardVideoAd = FFRewardVideoFactory.getAd(
                context,
                appId,
                adId,
                adData,
                curIndex,
                listener
        );
        // The factory returns null for an unsupported type or a failed instantiation. That null
        // goes back to the base controller without a slot.
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdSlot(adSlot);
        }
        return rewardVideoAd;
    }
    public void showAd(Activity activity){
        // Does nothing while curAdItem is null, so a show before any item exists is dropped.
        if (curAdItem!=null){
            ((FFRewardVideoAd)curAdItem).showRewardAd(activity);
        }

    }
}
