/*
 * Serves banner placements from the shared ad cache instead of loading them. getCacheAndCallback
 * looks up the entry for mSceneId, and useCacheAd takes an entry handed in by the caller. Both
 * store the entry in the inherited cacheData and adBase fields and then report to the listener.
 * Entries holding a BannerAd or NativeAd are accepted, and results are dropped unless setListener
 * ran first.
 */
package com.sdk.ad.team.impl;

import android.app.Activity;

import com.sdk.ad.base.ad.YDBaseAd;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;

public class YDBannerAdTeamImpl extends YDBaseAd {
    private IAdLoadListener mListener;

    public YDBannerAdTeamImpl(Activity activity, String unionCodeId) {
        super(unionCodeId, activity);
        this.context = activity;
    }

    @Override
    public void loadAd() {

    }

    @Override
    public boolean isCacheDataValid(AdCacheData cacheData) {
        if (cacheData != null) {
            if (cacheData.get() instanceof BannerAd
                    || cacheData.get() instanceof NativeAd) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getCacheAndCallback() {
        // The field is overwritten even when the lookup misses, so after a failure cacheData may
        // be null or hold an ad of another type.
        cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);

        if (cacheData != null &&
                (cacheData.get() instanceof BannerAd || cacheData.get() instanceof NativeAd)) {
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
        // A null entry returns without any callback, so the listener hears neither success nor
        // failure.
        if (cacheData == null) {
            return;
        }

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
