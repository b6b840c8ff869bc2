/*
 * Serves feed placements from the shared ad cache, accepting entries whose ad is a FeedExpressAd
 * or NativeAd. The constructor records the requested YDAdSize on the scene's AdSceneConfig. After
 * that, getCacheAndCallback pulls the entry for mSceneId, while useCacheAd adopts an entry passed
 * in. Each stores the entry in the inherited cacheData and adBase and then notifies the listener
 * given to setListener.
 */
package com.sdk.ad.team.impl;

import android.app.Activity;

import com.sdk.ad.base.ad.YDBaseAd;
import com.sdk.ad.cache.AdCacheData;
import com.sdk.ad.cache.AdCacheManager;
import com.sdk.ad.config.AdSceneConfig;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;
import com.sdk.export.ad.YDAdSize;

public class YDFeedAdTeamImpl extends YDBaseAd {

    private IAdLoadListener mListener;

    public YDFeedAdTeamImpl(Activity activity, String unionCodeId, YDAdSize adSize) {
        super(unionCodeId, activity);
        this.context = activity;

        // The size is stored on the AdSceneConfig looked up for this code id, not on this object;
        // when that lookup returns null the size is discarded.
        AdSceneConfig adSceneConfig = ConfigManager.getInstance().getAdSceneConfig(unionCodeId);
        if (adSceneConfig != null) {
            adSceneConfig.adSize = adSize;
        }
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
        cacheData = AdCacheManager.getInstance().getAdCache(mSceneId);

        // For example, a cached NativeAd passes and reaches onLoadSuccess. A BannerAd, an absent
        // entry or an entry of another type leads to onLoadFail(null, -1, "no ad").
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
