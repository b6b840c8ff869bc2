/*
 * Holds SDK-wide state in static fields, plus one shared instance created on first access to
 * InstanceHolder, whose map routes interaction listeners by ad format. Callers must assign
 * appContext and adxSdk before the static getters return anything useful. getAdxConfig returns
 * null until adxSdk is set.
 */
package com.pribefen.android.adx.adtype;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pribefen.android.adx.AdxAdInfo;
import com.pribefen.android.adx.AdxConfig;
import com.pribefen.android.adx.core.impl.AdxImpl;
import com.pribefen.android.adx.core.model.AdxNativeAd;
import com.pribefen.android.adx.download.manager.DownloadManager2;

import java.util.HashMap;

public final class AdxRuntime {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    public static AdxAdInfo adxSdk;
    public static AdxImpl adxImpl;
    public static DownloadManager2 downloader;
    /**
     * Instance field, so reach it through InstanceHolder.instance; access is unsynchronized, and a
     * format with no entry makes getInteractionListener return null.
     */
    public final HashMap<AdType, AdxNativeAd.AdInteractionListener2> interactionListeners = new HashMap<>();

    public static Context getAppContext() {
        return appContext;
    }

    public static AdxConfig getAdxConfig() {
        return adxSdk != null ? adxSdk.config : null;
    }

    public AdxNativeAd.AdInteractionListener2 getInteractionListener(AdType type) {
        return interactionListeners.get(type);
    }

    public static final class InstanceHolder {
        public static final AdxRuntime instance = new AdxRuntime();
    }
}
