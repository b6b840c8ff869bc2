/*
 * Splits loading and showing: requestAd creates an FFNativeManager on the module's activity and
 * asks for an ad, keeping the first result in info and emitting "loaded" or "error"; showAd then
 * passes info to the inherited show. All events use this class's event name rather than the
 * parent's.
 */
package com.example.ad_jz.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;
import com.example.ad_jz.RNJZModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;

/**
 * A native ad view that fetches its own ad ("requestAd", answered by a "loaded" or "error" event)
 * and shows it on "showAd". Its events reach JS as "JzAdEvent2". With grayscale on, it is drawn
 * in grey.
 */
public class ReactJzAdView2 extends ReactJzAdView {
    private static final String EVENT = "JzAdEvent2";
    private FFNativeManager manager;
    private FFNativeInfo info;

    public ReactJzAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestAd() {
        // Without an initialised module or an activity, show(null) emits "error" with the message
        // "no ad".
        if (!RNJZModule.hasInit() || RNJZModule.getActivity() == null) {
            show(null, EVENT);
            return;
        }
        // The older manager is destroyed before a new one replaces it.
        if (manager != null) {
            manager.destroy();
        }
        Activity activity = RNJZModule.getActivity();
        manager = new FFNativeManager(activity);
        manager.requestAd(activity, "YOUR_APP_ID", "YOUR_AD_SLOT_ID", new FFNativeLoadListener() {
            @Override
            public void onNativeAdReceived(ArrayList<FFNativeInfo> list) {
                // Only the first ad in the list is kept.
                info = list.get(0);
                WritableMap map = Arguments.createMap();
                map.putString("type", "loaded");
                emit(EVENT, map);
            }

            @Override
            public void onNativeAdReceiveFailed(String error) {
                // Clearing info makes a later showAd report "no ad" rather than an earlier ad.
                info = null;
                WritableMap map = Arguments.createMap();
                map.putString("type", "error");
                map.putString("message", error);
                emit(EVENT, map);
            }

            @Override
            public void onDownloadStatusChange(int status) {
            }
        });
    }

    public void showAd() {
        // Before any "loaded" event info is null, so this emits the "no ad" error.
        show(info, EVENT);
    }

    public void setGrayscale(boolean grayscale) {
        if (grayscale) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns every colour grey; the layer's paint applies the filter to this
            // view and all its children.
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
