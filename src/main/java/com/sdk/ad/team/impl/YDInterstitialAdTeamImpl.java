/*
 * Serves interstitial placements from the shared ad cache. An entry counts as usable when its ad
 * is a RewardVideoAd or an InterstitialAd, so either format can fill this placement.
 * getCacheAndCallback fetches the entry for mSceneId and useCacheAd adopts one supplied by the
 * caller. Both keep it in the inherited cacheData and adBase and then report to the listener set
 * through setListener.
 */
package com.sdk.ad.team.impl;

import android.app.Activity;

import com.sdk.ad.base.ad.YDBaseAd;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.RewardVideoAd;

public class YDInterstitialAdTeamImpl extends YDBaseAd {

    private IAdLoadListener mListener;

    public YDInterstitialAdTeamImpl(Activity activity, String unionCodeId) {
        super(unionCodeId, activity);
        this.context = activity;
    }

    @Override
    public void loadAd() {

    }

    @Override
    public boolean isCacheDataValid(AdCacheData cacheData) {
        if (cacheData != null) {
            if (cacheData.get() instanceof RewardVideoAd
                    || cacheData.get() instanceof InterstitialAd) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getCacheAndCallback() {
        cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);

        // This type test repeats the one in isCacheDataValid, so the two must change together if
        // the accepted formats change.
        if (cacheData != null &&
                (cacheData.get() instanceof RewardVideoAd || cacheData.get() instanceof InterstitialAd)) {
            adBase = cacheData.get();
            if (mListener != null) {
                mListener.onLoadSuccess(adBase);
            }
        } else {
            if (mListener != null) {
                mListener.onLoadFail(null, -1, "no ad");
            }
        }
    }

    @Override
    public void useCacheAd(AdCacheData cacheData) {
        if (cacheData == null) {
            return;
        }

        // Unlike getCacheAndCallback, no type check is made here, so whatever the entry holds
        // becomes adBase.
        this.cacheData = cacheData;
        adBase = this.cacheData.get();

        if (mListener != null) {
            mListener.onLoadSuccess(adBase);
        }
    }

    public void setListener(IAdLoadListener listener) {
        mListener = listener;
    }
}
