/*
 * Base for ad implementations whose eCPM comes from a bid and its ad-position config.
 */
package com.sdk.ad.yuedong.adx.yuedong;

import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;

public abstract class BaseYDAdImpl {

    public abstract Bid getBid();

    public abstract AdSourceConfigBase getAdPosConfig();

    public float getECpm() {
        Bid bid = getBid();
        AdSourceConfigBase adPosConfig = getAdPosConfig();
        float ecpm = 0;
        if (bid != null) {
            if (adPosConfig != null && adPosConfig.getBiddingRate() > 0) {
                // A positive bidding rate scales the price, e.g. 10 × 0.8 = 8; otherwise the raw
                // price is used.
                ecpm = (float) bid.getPrice() * (float) adPosConfig.getBiddingRate();
            } else {
                ecpm = bid.getPrice();
            }
        }
        // A missing bid or non-positive result falls back to the config eCPM, and anything still
        // negative ends as 0.
        if (ecpm <= 0 && adPosConfig != null) {
            ecpm = adPosConfig.getECpm();
        }
        return ecpm <= 0 ? 0 : ecpm;
    }
}
