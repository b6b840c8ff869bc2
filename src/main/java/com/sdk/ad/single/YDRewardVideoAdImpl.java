package com.sdk.ad.single;

import android.app.Activity;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

/**
 * 激励视频广告实现
 */
public class YDRewardVideoAdImpl extends BaseAdLoadImpl {
    private Activity mActivity;

    public YDRewardVideoAdImpl(Activity activity, String codeId) {
        super(codeId);
        this.mActivity = activity;
    }


    @Override
    public AdSourceConfigBase genAdConfig() {
        return new AdSourceConfigBase(12, mCodeId, 5);
    }

    @Override
    public MediationAdapter genAdImpl() {
        return MediationManager.getInstance().getAdImpl("yd");
    }

    @Override
    public void startRequest() {
        // Results go through the base callbacks, which drop them if the timeout has already fired.
        // The timer starts before the request, so a result the adapter reports at once cancels it.
        startFetchTimeout();
        mAdImpl.loadRewardVideoAd(mActivity, mAdConfig, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callbackLoadError(errorCode, errorMsg);
            }

            @Override
            public void onRewardVideoAdLoad(RewardVideoAd ad) {
                callbackLoadSuccess(ad);
            }
        });
    }
}
