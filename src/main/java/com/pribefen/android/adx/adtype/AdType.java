/*
 * Lists ad formats; AdxRuntime keys its interaction listeners by these values.
 */
package com.pribefen.android.adx.adtype;

public enum AdType {
    BANNER,
    INTERSTITIAL,
    FULL_VIDEO,
    REWARD,
    SPLASH,
    NATIVE_EXPRESS,
    NATIVE,
    TOP_PUSH,
}
