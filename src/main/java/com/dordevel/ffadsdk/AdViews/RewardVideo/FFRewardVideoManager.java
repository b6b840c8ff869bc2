package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * Each manager holds at most one controller.
 */
public class FFRewardVideoManager extends FFAdManager<FFRewardVideoCtrl> {

    public FFRewardVideoManager(Context context) {
        super(context);
    }
    /**
     * Returns a new manager on every call, not a shared instance.
     */
    @Deprecated
    public static FFRewardVideoManager getInstance(Context context){
        return new FFRewardVideoManager(context);
    }
    public void requestAd(
            Context context,
            String appId,
            String adId,
            FFAdSlot adSlot,
            FFRewardVideoListener listener) {
        // Only the first request on a manager builds a controller, and later calls are ignored, so
        // a fresh ad needs a new manager. Exceptions from the request are logged and reported to
        // the listener, not rethrown.
        if (adCtrl == null) {
            adCtrl = new FFRewardVideoCtrl(context, listener, adSlot);
            try {
                adCtrl.requestAd(appId, adId);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (listener != null) {
                    listener.onError(10014, e.getMessage());
                }
            }
        }
    }

    public void showAd(Activity activity) {
        if (adCtrl != null) {
            // The ad is shown only on the main thread and only for an activity that is not
            // finishing. Otherwise the call just logs and returns. The activity must be non-null.
            if (activity.isFinishing()) {
                FFAdLogger.e("showRewardVideoAd error1: activity is finishing");
                return;
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                FFAdLogger.e("不能在子线程调用 TTRewardVideoAd.showRewardVideoAd");
                return;
            }
            adCtrl.showAd(activity);
        }
    }
}
