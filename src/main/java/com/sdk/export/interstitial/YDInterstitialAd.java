/*
 * Wraps one interstitial ad slot for callers. The constructor picks a mediation or single-source
 * loader from the scene id, and loadAd starts that loader's request on the main thread. The loader
 * reports back through onLoadSuccess or onLoadFail, and a successful load stores the ad. show then
 * attaches an interaction listener and displays the ad. Clicks and shows go both to the caller's
 * listener and back to whichever loader was created, so show does nothing until a load has
 * succeeded.
 */
package com.sdk.export.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.single.YDInterstitialAdImpl;
import com.sdk.ad.team.impl.YDInterstitialAdTeamImpl;

public class YDInterstitialAd implements IAdLoadListener {
    /**
     * isMediation reads this on every call, so it must keep the value given to the constructor,
     * because only the matching one of mDelegate and mAdImpl is ever created.
     */
    public String mSceneId;

    private YDInterstitialAdTeamImpl mDelegate;
    private YDInterstitialAdImpl mAdImpl;
    private YDInterstitialAdListener mListener;

    /**
     * Set only by onLoadSuccess and never cleared, so repeated show calls reuse the same loaded
     * ad.
     */
    private AdBase mAd;

    public YDInterstitialAd(Activity activity, String sceneId) {
        mSceneId = sceneId;
        if (isMediation()) {
            mDelegate = new YDInterstitialAdTeamImpl(activity, sceneId);
            mDelegate.setListener(this);
        } else {
            mAdImpl = new YDInterstitialAdImpl(activity, sceneId);
            mAdImpl.setListener(this);
        }
    }

    public void loadAd() {
        // Off the main thread the request is posted to the UI thread and loadAd returns before it
        // starts; on the main thread it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doStartRequest();
                }
            });
        } else {
            doStartRequest();
        }
    }

    public void setListener(YDInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoadSuccess(AdBase ad) {
        mAd = ad;
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    @Override
    public void onLoadFail(AdBase ad, int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onLoadFail(errorCode, errorMsg);
        }
    }

    public void show(Context context) {
        // Before any successful load, show returns without firing a callback.
        if (mAd == null) {
            return;
        }
        renderExpress(context);
    }

    private void doStartRequest() {
        if (isMediation()) {
            mDelegate.startRequest("rewardVideoLoad");
        } else {
            mAdImpl.startRequest();
        }
    }

    private void renderExpress(Context context) {
        // Assumes the loader delivered an InterstitialAd; any other AdBase type throws
        // ClassCastException at this cast.
        InterstitialAd ad = (InterstitialAd) mAd;
        // The listener is attached before ad.show so it is already in place when showing begins.
        ad.setInteractionListener(new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                if (isMediation()) {
                    mDelegate.onClick(mAd.getAdConfig());
                } else {
                    mAdImpl.onClick(mAd.getAdConfig());
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                if (isMediation()) {
                    mDelegate.onShow(mAd.getAdConfig());
                } else {
                    mAdImpl.onShow(mAd.getAdConfig());
                }
            }

            @Override
            public void onAdClose() {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }
        });
        ad.show(context);
    }

    private boolean isMediation() {
        return AdConstant.isMediation(mSceneId);
    }

}
