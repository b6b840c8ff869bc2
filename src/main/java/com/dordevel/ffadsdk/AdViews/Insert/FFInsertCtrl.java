/*
 * Controller for interstitial ads, built with the "TABLE_SCREEN" type. Through getCurlAdItem it
 * hands the base controller ad objects from FFInsertFactory that are bound to its own listener. It
 * reports load errors to that listener as text and forwards showAd to the current ad.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * 插屏(Dsp)的广告控制类
 */

public class FFInsertCtrl extends FFAdCtrl {

    private FFInsertListener insertListener;

    public FFInsertCtrl(Context context, FFInsertListener listener) {
        super(context, "TABLE_SCREEN", false, null);
        this.insertListener = listener;
    }

    @Override
    protected FFInsertAd getCurlAdItem(FFItemDataModel adData) {
        return FFInsertFactory.getAd(context, appId, adId, adData, curIndex, insertListener);
    }

    @Override
    protected void errHandler(FFAdError ffAdError) {
        super.errHandler(ffAdError);
        // Only LOAD-type errors reach the listener; errors of any other type go to the base
        // handler alone.
        if (ffAdError.getLoadType() == FFAdError.LOAD) {
            if (insertListener != null) {
                // For example, code 10007 produces "错误码：10007".
                insertListener.onAdFailedReceived("错误码：" + ffAdError.getErrCode());
            }
        }
    }

    /**
     * 展示插屏广告
     * @param activity
     */
    public void showAd(Activity activity){
        FFBaseAd curAdItem = this.curAdItem;
        // When no ad item exists yet, nothing is shown and nothing is reported; the cast relies on
        // getCurlAdItem having produced the item.
        if(curAdItem != null){
            FFInsertAd ad = (FFInsertAd) curAdItem;
            ad.showAd(activity);
        }
    }
}
