/*
 * Load-result callback for any format; a failure still passes the AdBase that failed.
 */
package com.sdk.ad.core;

public interface IAdLoadListener {
    void onLoadSuccess(AdBase adBase);

    void onLoadFail(AdBase adBase, int errorCode, String errorMsg);
}
