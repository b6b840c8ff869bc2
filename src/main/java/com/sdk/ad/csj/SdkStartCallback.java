/*
 * Receives the result of TTAdSdk.start. On success it marks the SDK ready and wakes waiting
 * listeners. On failure it schedules another start 100 ms later through RetryStartRunnable; once
 * the device is below Lollipop or retryCount has reached 5, it reports the error to waiting
 * listeners instead.
 */
package com.sdk.ad.csj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sdk.ad.base.util.LogUtils;

class SdkStartCallback implements TTAdSdk.Callback {
    final Context context;
    final TTAdConfig config;

    SdkStartCallback(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    public void fail(int code, String msg) {
        LogUtils.d("csj start fail code=" + code + ",msg=" + msg);
        if (!CsjSdkManager.isSdkVersionSupported() || CsjSdkManager.retryCount >= 5) {
            CsjSdkManager.notifyStartFailure(code, msg);
            // Cleared so that a later initSdk call can start the SDK again.
            CsjSdkManager.sdkInitializing = false;
            return;
        }
        CsjSdkManager.mainHandler.postDelayed(new RetryStartRunnable(this), 100);
    }

    public void success() {
        LogUtils.d("csj start success");
        CsjSdkManager.notifyStartSuccess();
    }
}
