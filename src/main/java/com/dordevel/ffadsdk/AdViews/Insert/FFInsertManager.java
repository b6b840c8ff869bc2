package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 插屏/弹窗(Dsp) 的广告管理类
 */

public class FFInsertManager extends FFAdManager<FFInsertCtrl> {
    @Deprecated
    public static FFInsertManager getInstance(Context pContext) {
        return new FFInsertManager(pContext);
    }

    public FFInsertManager(Context pContext) {
        super(pContext);
    }

    /**
     * 发起插屏广告请求
     * @param pContext  上下文
     * @param appId 广告的 appId
     * @param adId  广告的 adId
     * @param pListener    广告回调
     */
    public void requestAd(Context pContext, String appId, String adId, FFInsertListener pListener) {
        // Only the first request builds a controller. Later calls are ignored, even with other ids
        // or listeners, unless that request threw; a throw is reported to its listener.
        if (adCtrl == null) {
            adCtrl = new FFInsertCtrl(pContext, pListener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (pListener != null) {
                    pListener.onAdFailedReceived(e.getMessage());
                }
            }
        }
    }

    /**
     * 展示插屏广告
     * @param activity
     */
    public void showAd(Activity activity){
        if(adCtrl != null){
            // The controller is only created in requestAd, so showAd does nothing until requestAd
            // has run.
            adCtrl.showAd(activity);
        }
    }
}
