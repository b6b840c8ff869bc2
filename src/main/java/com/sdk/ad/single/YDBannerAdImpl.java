/*
 * Loads a banner for one code id from the "yd" source. The base constructor builds a fixed config
 * and fetches the yd adapter. startRequest then chooses between an express banner load and a
 * self-rendered native load by the config's pos type, reporting -2 for any other type. Both load
 * paths are timed by the base timer and report through the base callbacks.
 */
package com.sdk.ad.single;

import android.app.Activity;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

/**
 * Banner广告实现
 */
public class YDBannerAdImpl extends BaseAdLoadImpl {
    private Activity mActivity;

    public YDBannerAdImpl(Activity activity, String codeId) {
        super(codeId);
        this.mActivity = activity;
    }

    private void loadBannerAd() {
        mAdImpl.loadBannerExpressAd(mActivity, mAdConfig, new BannerAd.BannerAdLoadListener() {
            @Override
            public void onBannerAdLoad(BannerAd ad) {
                callbackLoadSuccess(ad);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callbackLoadError(errorCode, errorMsg);
            }
        });
    }

    private void loadNativeAd() {
        mAdImpl.loadNativeAd(mAdConfig, new NativeAd.NativeAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callbackLoadError(errorCode, errorMsg);
            }

            @Override
            public void onNativeAdLoad(NativeAd ad) {
                callbackLoadSuccess(ad);
            }
        });
    }

    @Override
    public AdSourceConfigBase genAdConfig() {
        // The constant arguments are passed as they are; getAdPosType in startRequest decides
        // which load path runs.
        return new AdSourceConfigBase(12, mCodeId, 6);
    }

    @Override
    public MediationAdapter genAdImpl() {
        // Resolved during construction; if init has not cached the yd adapter, this returns a
        // MockedAdSdkImpl.
        return MediationManager.getInstance().getAdImpl("yd");
    }

    @Override
    public void startRequest() {
        int adType = mAdConfig.getAdPosType();
        // Express banner types are checked first; on each path the timer starts before the load,
        // so a result delivered at once cancels it.
        if (AdConstant.isBannerExpressType(adType)) {
            startFetchTimeout();
            loadBannerAd();
        } else if (AdConstant.isSelfRenderType("yd", adType)) {
            startFetchTimeout();
            loadNativeAd();
        } else {
            // No timer is started for an invalid type, so this failure goes straight to the
            // listener.
            callbackLoadError(-2, "invalid type");
        }
    }
}
