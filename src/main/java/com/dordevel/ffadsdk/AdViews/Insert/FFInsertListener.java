/*
 * Callbacks an insert ad reports through, from loading to closing or failure.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

public interface FFInsertListener {
    void onAdReceived();

    void onAdDisplayed();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedReceived(String error);
}
