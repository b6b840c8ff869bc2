/*
 * Base for reward video ads. Subclasses load through loadAd and report SDK events through the
 * call* methods, each of which reaches the listener only while isClear is false. showRewardAd may
 * run before the video is cached. In that case it keeps the activity and sets isCallShowAd, and
 * callVideoCached then replays showAd once caching finishes. hasShow allows one show request per
 * instance, and loadAd resets all three flags before the base load runs.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public abstract class FFRewardVideoAd extends FFBaseAd {

    private boolean hasShow;  //是否已经展示广告
    private boolean hasAdLoad; //广告是否已经加载完成
    private boolean isCallShowAd; //外部是否调用了 showAd 方法
    protected Context context;
    /**
     * Activity saved by an early showRewardAd call. callVideoCached uses it, and destroy drops it.
     */
    private Activity showActivity;


    protected FFRewardVideoListener rewardVideoListener;

    protected FFAdSlot adSlot;

    public FFRewardVideoAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFRewardVideoListener rewardVideoListener) {
        super(context, curIndex, appId, adId, adData);
        this.rewardVideoListener = rewardVideoListener;
        this.context = context;
        hasShow = false;
        hasAdLoad = false;
        isCallShowAd = false;
    }


    protected void callADClick() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onADClick();
        }
    }

    protected void callADClose() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onADClose();
        }
    }

    protected void callADExpose() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onADExpose();
        }
    }

    protected void callADLoad() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onADLoad();
        }
    }

    protected void callADShow() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onADShow();
        }
    }

    protected void callReward() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onReward();
        }
    }

    protected void callVideoCached() {
        if (!isClear) {
            // hasAdLoad is set before the listener runs, so a first showRewardAd called from
            // onVideoCached goes straight to showAd.
            hasAdLoad = true;
            if (rewardVideoListener != null) {
                rewardVideoListener.onVideoCached();
            }
            // This is the deferred show: a showRewardAd made before caching is carried out now
            // with the stored activity.
            if (isCallShowAd && showActivity != null) {
                showAd(showActivity);
            }
        }

    }

    protected void callVideoComplete() {
        if (rewardVideoListener != null && !isClear) {
            rewardVideoListener.onVideoComplete();
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
        showActivity = null;
        rewardVideoListener = null;
    }

    @Override
    protected void loadAd() {
        // Clearing the flags before super.loadAd drops any pending show from an earlier load and
        // allows showRewardAd once more.
        hasShow = false;
        hasAdLoad = false;
        isCallShowAd = false;
        super.loadAd();
    }

    public void setAdSlot(FFAdSlot _adSlot) {
        adSlot = _adSlot;
    }


    public abstract void onPause();

    public abstract void onResume();


    public abstract void showAd(Activity activity);


    //显示激励视频广告
    public void showRewardAd(Activity activity) {
        // Second and later calls are ignored, whether the first one showed at once or was only
        // deferred.
        if (hasShow) {
            FFAdLogger.d("激励视频一个广告只能调用一次show方法");
            return;
        }

        // Example: showRewardAd before onVideoCached stores the activity and sets isCallShowAd.
        // The cache event then calls showAd(showActivity).
        if (hasAdLoad) {
            showAd(activity);
        } else {
            showActivity = activity;
            isCallShowAd = true;
        }
        // Set in both branches, so a deferred request also counts as the single allowed show.
        hasShow = true;
    }
}
