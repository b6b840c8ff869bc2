/*
 * Callbacks a banner ad reports through, from loading to closing or failure.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

public interface FFBannerListener {
    void onAdReceived();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedReceived(String error);
}
