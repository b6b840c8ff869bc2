/*
 * Wraps one rewarded-video ad slot for callers. The constructor picks a mediation or single-source
 * loader by scene id, loadAd runs the request on the main thread, and load results come back
 * through onLoadSuccess and onLoadFail. show checks the stored ad's runtime type and drives either
 * a reward video or an interstitial-style full-screen ad, attaching a matching listener before
 * displaying it. On both paths clicks and shows reach the caller's listener and the loader that
 * was created. Video-complete and reward events come only from the reward-video path.
 */
package com.sdk.export.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.single.YDRewardVideoAdImpl;
import com.sdk.ad.team.impl.YDRewardVideoAdTeamImpl;

public class YDRewardVideoAd implements IAdLoadListener {
    /**
     * isMediation rereads this on each call, so it must keep its constructor value; only the
     * matching one of mDelegate and mAdImpl exists.
     */
    public String mSceneId;

    private YDRewardVideoAdTeamImpl mDelegate;
    private YDRewardVideoAdImpl mAdImpl;
    private YDRewardVideoAdListener mListener;

    /**
     * Holds whatever the loader returned, which show later sorts by instanceof into a
     * RewardVideoAd or an InterstitialAd.
     */
    private AdBase mAd;

    public YDRewardVideoAd(Activity activity, String sceneId) {
        mSceneId = sceneId;
        if (isMediation()) {
            mDelegate = new YDRewardVideoAdTeamImpl(activity, sceneId);
            mDelegate.setListener(this);
        } else {
            mAdImpl = new YDRewardVideoAdImpl(activity, sceneId);
            mAdImpl.setListener(this);
        }
    }

    public void loadAd() {
        // Off the main thread the request is posted to the UI thread and runs later; on the main
        // thread it runs immediately.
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

    public void setListener(YDRewardVideoAdListener listener) {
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
            // The caller always gets -1 and "no ad" here, whatever code and message the loader
            // reported.
            mListener.onLoadFail(-1, "no ad");
        }
    }

    public void show(Context context) {
        // With no loaded ad, show returns silently.
        if (mAd == null) {
            return;
        }
        // RewardVideoAd is tested first; an ad of neither type also makes show return without a
        // callback.
        if (mAd instanceof RewardVideoAd) {
            renderExpress(context);
        } else if (mAd instanceof InterstitialAd) {
            renderFullScreenVideo(context);
        }
    }

    private void doStartRequest() {
        if (isMediation()) {
            mDelegate.startRequest("rewardVideoLoad");
        } else {
            mAdImpl.startRequest();
        }
    }

    private void renderExpress(Context context) {
        RewardVideoAd ad = (RewardVideoAd) mAd;
        ad.setRewardListener(new RewardVideoAd.RewardAdInteractionListener() {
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
            public void onVideoComplete() {
                if (mListener != null) {
                    mListener.onVideoComplete();
                }
            }

            // Skips and video errors produce no callback to the caller.
            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle rewardBundle) {
                if (mListener != null) {
                    // The caller always receives a null bundle: isRewardValid, rewardType and
                    // rewardBundle are not passed on, so onReward fires whether or not
                    // isRewardValid is true.
                    mListener.onReward(null);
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

    /**
     * This full-screen path has no reward callbacks, so onVideoComplete and onReward are never
     * sent for an InterstitialAd result.
     */
    private void renderFullScreenVideo(Context context) {
        InterstitialAd ad = (InterstitialAd) mAd;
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
