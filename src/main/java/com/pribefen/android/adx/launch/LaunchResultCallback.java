/*
 * Receives the user's accept or reject decision from TransparentActivity and relays it to the
 * owning AdLaunchController's listener. On acceptance it reports an event, then a status. On
 * rejection it reports an event and, if the controller has a non-empty target URL, calls the
 * controller's launch with the stored activity.
 */
package com.pribefen.android.adx.launch;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.pribefen.android.adx.core.TransparentActivity;
import com.pribefen.android.adx.core.impl.NativeAdImpl;

public final class LaunchResultCallback implements TransparentActivity.ResultCallback {
    public final AdLaunchController owner;
    public final Activity activity;

    public LaunchResultCallback(AdLaunchController controller, Activity activity) {
        this.owner = controller;
        this.activity = activity;
    }

    @Override
    public void onOpenAccepted(String target, long openDurationMillis) {
        Log.d("LaunchResult", "用户接受打开 " + target + "，用时: " + openDurationMillis + "ms");

        // Each listener call is null-checked on its own, and listener must be a
        // NativeAdImpl.AppLaunchListener for these casts to succeed.
        if (owner.listener != null) {
            ((NativeAdImpl.AppLaunchListener) owner.listener).onEvent(1, 4, new String[0]);
        }
        if (owner.listener != null) {
            ((NativeAdImpl.AppLaunchListener) owner.listener).onStatus(true, new boolean[]{false});
        }

    }

    @Override
    public void onOpenRejected(String target, String reason, long openDurationMillis) {
        Log.d("LaunchResult", "用户拒绝打开 " + target + "，原因: " + reason + "，用时: " + openDurationMillis + "ms");
        // Unlike acceptance, rejection sends no onStatus call.
        if (owner.listener != null) {
            ((NativeAdImpl.AppLaunchListener) owner.listener).onEvent(1, 5, new String[]{"0"});
        }
        // Fall back to the controller's own launch when a target URL is set
        if (!TextUtils.isEmpty(owner.targetUrl)) {
            owner.launch(activity);
        }
    }
}
