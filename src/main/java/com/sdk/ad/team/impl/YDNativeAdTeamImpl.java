/*
 * Serves native placements from the shared ad cache, accepting entries whose ad is a FeedExpressAd
 * or NativeAd, the same pair the feed placement accepts. getCacheAndCallback looks up the entry
 * for mSceneId and useCacheAd takes one from the caller. Each records the entry in the inherited
 * cacheData and adBase before calling the listener registered through setListener. A null listener
 * silences both outcomes.
 */
package com.sdk.ad.team.impl;

import android.app.Activity;

import com.sdk.ad.base.ad.YDBaseAd;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;

public class YDNativeAdTeamImpl extends YDBaseAd {
    private IAdLoadListener mListener;

    public YDNativeAdTeamImpl(Activity activity, String unionCodeId) {
        super(unionCodeId, activity);
        this.context = activity;
    }

    @Override
    public void loadAd() {
    }

    @Override
    public boolean isCacheDataValid(AdCacheData cacheData) {
        if (cacheData != null) {
            if (cacheData.get() instanceof FeedExpressAd
                    || cacheData.get() instanceof NativeAd) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void getCacheAndCallback() {
        // Reads the cache again rather than reusing cacheData, and overwrites the field with the
        // result even on a miss.
        cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);

        if (cacheData != null &&
                (cacheData.get() instanceof FeedExpressAd || cacheData.get() instanceof NativeAd)) {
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
        // A null entry ends the call with no callback and leaves cacheData and adBase as they
        // were.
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
