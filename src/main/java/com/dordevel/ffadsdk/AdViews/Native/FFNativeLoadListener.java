/*
 * Callbacks of a native ad request: the list of ads built for the app, a failure message, and
 * changes in a download's status code.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import java.util.ArrayList;

public interface FFNativeLoadListener {
    void onNativeAdReceived(ArrayList<FFNativeInfo> nativeInfoList);

    void onNativeAdReceiveFailed(String error);

    void onDownloadStatusChange(int status);
}
