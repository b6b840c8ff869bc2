/*
 * Reuses the CSJ reward video adapter for loading and showing, and only changes how the eCPM is
 * reported for GroMore ads.
 */
package com.sdk.ad.gromore;

import android.content.Context;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.csj.CsjRewardVideoAdAdapter;
import com.sdk.ad.gromore.cpm.RewardVideoCpm;

/**
 * <p>Description: GroMore reward video, include bidding and no bidding</p>
 */
public class GroMoreRewardVideoAdAdapter extends CsjRewardVideoAdAdapter {

    /**
     * Bidding cpm, -2 until it is first computed
     */
    private float mBiddingCpm = -2;

    public GroMoreRewardVideoAdAdapter(Context context, AdSourceConfigBase baseConfig, RewardVideoAd.RewardVideoAdListener listener) {
        super(context, baseConfig, listener);
    }

    @Override
    public float getECpm() {
        float ecpm = 0.0f;
        if (config.isBidding()) {
            // A result other than -2 is kept, so later calls reuse it without querying again.
            if (this.mBiddingCpm == -2){
                this.mBiddingCpm = RewardVideoCpm.getRewardVideoCpm(mTtRewardVideoAd, config.getAdPosType());
            }
            ecpm = this.mBiddingCpm;
        } else {
            if (mTtRewardVideoAd != null) {
                try {
                    ecpm = (Float) mTtRewardVideoAd.getMediaExtraInfo().get("price");
                } catch (Exception e) {
                    ecpm = 0.0f;
                }
            }
            if (ecpm <= 0) {
                ecpm = config.getECpm();
            }
        }
        return ecpm;
    }
}
