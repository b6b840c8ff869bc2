/*
 * Static notification hooks for native-ad interaction events that each take an ad listener;
 * exposure and close have empty bodies, while shake cancel, shake success and click success only
 * write a debug log line.
 */
package com.pribefen.android.adx.core.model;

import androidx.annotation.Keep;

import app.core2.DebugLog;

import com.pribefen.android.adx.core.annotate.AdSdkApi;

public final class AdInteractionHelper {

    @AdSdkApi
    @Keep
    public static void onAdExposure(AdxNativeAd.AdInteractionListener listener) {
    }

    @AdSdkApi
    @Keep
    public static void onAdClose(AdxNativeAd.AdInteractionListener listener) {
    }

    @AdSdkApi
    @Keep
    public static void notifyShakeCancel(AdxNativeAd.AdInteractionListener listener) {
        DebugLog.log("onAdShakeCancel ");
    }

    @AdSdkApi
    @Keep
    public static void notifyShakeSuccess(AdxNativeAd.AdInteractionListener listener, boolean bUrl, boolean bDp) {
        // Joins the two flags with a bar, so bUrl true and bDp false logs "onAdShakeSuccess
        // true|false".
        DebugLog.log("onAdShakeSuccess " + bUrl + "|" + bDp);
    }

    @AdSdkApi
    @Keep
    public static void notifyClickSuccess(AdxNativeAd.AdInteractionListener listener, boolean bUrl, boolean bDp) {
        DebugLog.log("onAdClickedSuccess " + bUrl + "|" + bDp);
    }
}
