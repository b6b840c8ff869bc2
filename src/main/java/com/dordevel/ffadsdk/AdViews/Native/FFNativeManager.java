/*
 * Requests self-rendered native ads through one FFNativeCtrl that lives from requestAd until
 * destroy. Results and errors go to the FFNativeLoadListener given with the request.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.app.Activity;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 信息流（自渲染）广告管理类
 */
public class FFNativeManager extends FFAdManager<FFNativeCtrl> {

    public FFNativeManager(Activity activity) {
        super(activity);
    }

    public void requestAd(Activity activity, String appId, String adId, FFNativeLoadListener listener) {
        // While a controller exists, any further request is ignored; call destroy first to ask
        // again.
        if (adCtrl == null) {
            adCtrl = new FFNativeCtrl(activity, listener);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                // Clearing the controller after a thrown exception lets a later requestAd try
                // again; the listener gets the exception's message.
                adCtrl = null;
                if (listener != null) {
                    listener.onNativeAdReceiveFailed(e.getMessage());
                }
            }
        }
    }

    /** A self-rendered ad has nothing running to resume. */
    public void resume() {
    }

    public void destroy() {
        if (adCtrl != null) {
            // release comes before the reference is dropped, and the null lets requestAd start
            // over.
            adCtrl.release();
            adCtrl = null;
        }
    }
}
