/*
 * Takes all loading and ad handling from the CSJ interstitial adapter and changes only how the
 * price of the mediated full-screen ad is reported.
 */
package com.sdk.ad.gromore;

import android.content.Context;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.csj.CsjInterstitialAdAdapter;
import com.sdk.ad.gromore.cpm.FullScreenVideoCpm;

public class GroMoreInterstitialAdAdapter extends CsjInterstitialAdAdapter {

    // -2 marks a bidding price that has not been looked up yet
    private float mBiddingCpm = -2.0F;

    public GroMoreInterstitialAdAdapter(Context context, AdSourceConfigBase config, InterstitialAd.InterstitialAdLoadListener loadListener) {
        super(context, config, loadListener);
    }


    /**
     * The bidding price is looked up once through FullScreenVideoCpm and cached. Otherwise the
     * extra-info price is used, and 0 or less, or an unreadable value, falls back to the
     * configured eCPM.
     */
    @Override
    public float getECpm() {
        float v = 0f;
        if (config.isBidding()) {
            if (mBiddingCpm == -2.0F) {
                mBiddingCpm = FullScreenVideoCpm.getFullScreenCpm(mTtFullScreenVideoAd, config.getAdPosType());
            }
            v = mBiddingCpm;
        } else {
            if (mTtFullScreenVideoAd != null) {
                try {
                    v = (float) mTtFullScreenVideoAd.getMediaExtraInfo().get(GroMoreAdImpl.KEY_CPM_EXTRA);
                } catch (Exception e) {
                    v = 0f;
                }
            }
            if (v <= 0) {
                v = config.getECpm();
            }
        }
        return v;
    }

}
