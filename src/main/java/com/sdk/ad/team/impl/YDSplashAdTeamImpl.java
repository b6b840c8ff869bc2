/*
 * Serves splash placements from the shared ad cache, accepting only entries whose ad is a
 * SplashAd. Unlike the other placement classes, it reports through a SplashAdListener and hands
 * that listener the ad already cast to SplashAd. It also keeps the Activity in its own mActivity
 * field as well as in context. getCacheAndCallback fetches the entry for mSceneId, and useCacheAd
 * adopts one passed in by the caller.
 */
package com.sdk.ad.team.impl;

import android.app.Activity;

import com.sdk.ad.base.ad.YDBaseAd;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.core.SplashAdListener;

public class YDSplashAdTeamImpl extends YDBaseAd {
    private Activity mActivity;

    private SplashAdListener mListener;

    public YDSplashAdTeamImpl(Activity activity, String unionCodeId) {
        super(unionCodeId, activity);
        this.mActivity = activity;
        this.context = activity;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isCacheDataValid(AdCacheData cacheData) {
        if (cacheData != null) {
            if (cacheData.get() instanceof SplashAd) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getCacheAndCallback() {
        cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);

        // adBase is left unchanged on this path; only the listener receives the cast ad.
        if (cacheData != null && cacheData.get() instanceof SplashAd) {
            SplashAd splashAd = (SplashAd) cacheData.get();
            if (mListener != null) {
                mListener.onLoadSuccess(splashAd);
            }
        } else {
            if (mListener != null) {
                mListener.onLoadFail(null, -1, "no ad");
            }
        }
    }

    @Override
    public void useCacheAd(AdCacheData cacheData) {
        LogUtils.d("[YDSplashAd]startRequest, get ad from cache, return cache ad!");

        // adBase is set here, unlike in getCacheAndCallback, before the listener gets the same ad
        // cast to SplashAd.
        this.cacheData = cacheData;
        adBase = this.cacheData.get();

        if (mListener != null) {
            SplashAd splashAd = (SplashAd) this.cacheData.get();
            mListener.onLoadSuccess(splashAd);
        }
    }

    public void setListener(SplashAdListener listener) {
        mListener = listener;
    }
}
