/*
 * Static helpers that mirror three NativeAd methods and take the ad as their first argument. Here
 * clickViews is a raw List, unlike the List<View> in NativeAd.bindAdViewIds.
 */
package com.sdk.ad.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;

import java.util.List;

public final class NativeAdUtils {
    public static void bindAdViewIds(NativeAd nativeAd, ViewIdBinder viewIdBinder, ViewGroup container, FrameLayout adViewLP, List clickViews, View dislikeView) {

    }

    public static void setVideoListener(NativeAd nativeAd, YDAdVideoListener listener) {

    }

    public static void setAdDownloadListener(NativeAd nativeAd, IAdDownloadListener listener) {

    }
}
