/*
 * Loads a self-rendered native ad for one code id from the "yd" source. startRequest accepts only
 * self-render types and reports -2 for any other type.
 */
package com.sdk.ad.single;

import android.app.Activity;

import com.sdk.ad.AdConstant;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

/**
 * 原生广告实现
 */
public class YDNativeAdImpl extends BaseAdLoadImpl {
    private Activity mActivity;

    public YDNativeAdImpl(Activity activity, String codeId) {
        super(codeId);
        this.mActivity = activity;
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
        // Constant arguments passed as they are; getAdPosType in startRequest decides whether the
        // load runs.
        return new AdSourceConfigBase(12, mCodeId, 2);
    }

    @Override
    public MediationAdapter genAdImpl() {
        return MediationManager.getInstance().getAdImpl("yd");
    }

    @Override
    public void startRequest() {
        int adType = mAdConfig.getAdPosType();
        if (AdConstant.isSelfRenderType("yd", adType)) {
            // No fetch timer is started on this path, so the listener waits only on the adapter's
            // own callback.
            loadNativeAd();
        } else {
            callbackLoadError(-2, "invalid type");
        }
    }
}
