/*
 * Loads a feed ad for one code id from the "yd" source through the adapter's native-ad path. The
 * base constructor builds the config and fetches the adapter, and startRequest checks the type
 * before starting the base timer and loading.
 */
package com.sdk.ad.single;

import android.app.Activity;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;
import com.sdk.export.ad.YDAdSize;

/**
 * feed广告实现
 */
public class YDFeedAdImpl extends BaseAdLoadImpl {

    private Activity mActivity;
    private YDAdSize mAdSize;

    public YDFeedAdImpl(Activity activity, String codeId, YDAdSize ydAdSize) {
        super(codeId);
        this.mActivity = activity;
        this.mAdSize = ydAdSize;
    }

    private void loadFeedAd() {
        // Feed results arrive on the same NativeAdListener that native ads use and pass through
        // the base callbacks, which drop them after a timeout.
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
        AdSourceConfigBase config = new AdSourceConfigBase(12, mCodeId, 3);
        if (mAdSize != null) {
            config.setAdWidth(mAdSize.getWidth());
            config.setAdHeight(mAdSize.getHeight());
        }
        return config;
    }

    @Override
    public MediationAdapter genAdImpl() {
        // Resolved during construction; without a cached yd adapter this is a MockedAdSdkImpl.
        return MediationManager.getInstance().getAdImpl("yd");
    }

    @Override
    public void startRequest() {
        int adType = mAdConfig.getAdPosType();
        // Only types the yd source renders itself (its feed template) are loaded. Others fail with
        // -2 before any timer starts.
        if (AdConstant.isSelfRenderType("yd", adType)) {
            startFetchTimeout();
            loadFeedAd();
        } else {
            callbackLoadError(-2, "invalid type");
        }
    }
}
