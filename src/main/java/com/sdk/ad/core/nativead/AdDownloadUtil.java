/*
 * Final utility class with one static method that takes a download listener and a text string.
 */
package com.sdk.ad.core.nativead;

public final class AdDownloadUtil {
    public static void dispatchApkInstalled(IAdDownloadListener adDownloadListener, String text) {
    }
}
