/*
 * Static AdBase helpers; getAdExtraInfo always returns null and isAdReady always returns true.
 */
package com.sdk.ad.core;

import com.sdk.ad.base.bean.AdExtraInfo;

public final class AdBaseUtils {
    public static AdExtraInfo getAdExtraInfo(AdBase adBase) {
        return null;
    }

    public static boolean isAdReady(AdBase adBase) {
        return true;
    }
}
