package com.sdk.ad.csj;

/**
 * One delayed restart using the failed attempt's context and config. The retry is counted after
 * starting.
 */
class RetryStartRunnable implements Runnable {
    final SdkStartCallback callback;

    RetryStartRunnable(SdkStartCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // the failed attempt still holds the flag; release it so the retry actually starts
        CsjSdkManager.sdkInitializing = false;
        CsjSdkManager.startSdk(callback.context, callback.config);
        CsjSdkManager.retryCount++;
    }
}
