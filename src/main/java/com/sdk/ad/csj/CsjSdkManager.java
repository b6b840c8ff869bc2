/*
 * Starts the CSJ ad SDK once and tells waiting callers when it is ready or has failed. initSdk
 * goes through startSdk, which is guarded by sdkInitializing and hands a SdkStartCallback to
 * TTAdSdk.start; that callback later calls notifyStartSuccess or notifyStartFailure. Callers
 * register through runWhenReady. Every access to pendingListeners happens inside a Runnable posted
 * to mainHandler, so the list is only touched on the main thread.
 */
package com.sdk.ad.csj;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CsjSdkManager {

    /**
     * Listeners waiting for the SDK to start; runWhenReady keeps each one in the list at most
     * once.
     */
    private static List<CsjStartListener> pendingListeners = new ArrayList<>();
    public static volatile boolean sdkReady = false;
    public static volatile boolean sdkInitializing = false;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    static volatile int retryCount = 0;

    public static void runWhenReady(CsjStartListener listener) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (sdkReady) {
                    listener.onReady();
                    return;
                }
                // The contains check keeps a listener queued only once even if it registers
                // repeatedly before start finishes.
                if (!pendingListeners.contains(listener)) {
                    pendingListeners.add(listener);
                }
            }
        });
    }

    static void startSdk(Context context, TTAdConfig config) {
        if (sdkInitializing) {
            return;
        }
        // Set before init so a second call returns early; it stays true after a success and is
        // cleared by the failure path in SdkStartCallback and by RetryStartRunnable.
        sdkInitializing = true;
        TTAdSdk.init(context, config);
        TTAdSdk.start(new SdkStartCallback(context, config));
    }

    public static void initSdk(Context context, TTAdConfig config) {
        startSdk(context, config);
    }

    public interface CsjStartListener {
        boolean onError(int code, String msg);

        boolean onReady();
    }

    static boolean isSdkVersionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static void notifyStartFailure(int code, String msg) {
        mainHandler.post(new Runnable() {
            public void run() {
                // Listeners stay queued after an error and the return value of onError is ignored,
                // so a later success still reaches them.
                for (CsjStartListener listener : pendingListeners) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    public static void notifyStartSuccess() {
        // Set before posting, so any runWhenReady task that runs after this point calls onReady
        // directly instead of queueing the listener.
        sdkReady = true;
        mainHandler.post(new Runnable() {
            public void run() {
                for (Iterator<CsjStartListener> iter = pendingListeners.iterator(); iter.hasNext(); ) {
                    // A listener that returns true from onReady is dropped; one that returns false
                    // stays queued and is called again on a later success.
                    if (iter.next().onReady()) {
                        iter.remove();
                    }
                }
            }
        });
    }
}
