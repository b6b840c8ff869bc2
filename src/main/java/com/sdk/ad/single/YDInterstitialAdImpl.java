/*
 * Loads an interstitial ad for one code id from the "yd" source. The base constructor builds a
 * fixed config and fetches the yd adapter, and startRequest calls the adapter's loadInteractionAd
 * with no type check. Results pass through the base callbacks, so a timeout suppresses them.
 */
package com.sdk.ad.single;

import android.app.Activity;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.mediation.MediationAdapter;
import com.sdk.ad.mediation.MediationManager;

public class YDInterstitialAdImpl extends BaseAdLoadImpl {
    private Activity mActivity;

    public YDInterstitialAdImpl(Activity activity, String codeId) {
        super(codeId);
        this.mActivity = activity;
    }

    @Override
    public AdSourceConfigBase genAdConfig() {
        return new AdSourceConfigBase(12, mCodeId, 7);
    }

    @Override
    public MediationAdapter genAdImpl() {
        // Without a cached yd adapter this is a MockedAdSdkImpl, whose interstitial load may
        // report "not impl".
        return MediationManager.getInstance().getAdImpl("yd");
    }

    @Override
    public void startRequest() {
        // The timer starts before the request, so a result the adapter reports at once cancels it.
        startFetchTimeout();
        // The activity is handed to the adapter as the Context for the load.
        mAdImpl.loadInteractionAd(mActivity, mAdConfig, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                callbackLoadError(errorCode, errorMsg);
            }

            @Override
            public void onInterstitialAdLoad(InterstitialAd ad) {
                callbackLoadSuccess(ad);
            }
        });
    }
}
