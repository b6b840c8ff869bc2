/*
 * Lays out a full-width centre-cropped picture, a title and a description in a column, and fills
 * them from an FFNativeInfo in show(). show emits an "error" event when there is no ad; otherwise
 * it binds the texts, loads the first picture asynchronously, forwards clicks to the ad SDK,
 * reports exposure and emits "show". emit sends each event to JS under this view's id.
 */
package com.example.ad_jz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.example.ad_jz.RNJZModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Shows the native ad that AD_JZ.requestAd() fetched last (RNJZModule.getAdInfo()): its picture,
 * title and description. Its events reach JS as "JzAdEvent" with a "type": "show", "click", or
 * "error" with a "message".
 */
public class ReactJzAdView extends LinearLayout {
    private static final String EVENT = "JzAdEvent";
    private final ImageView picture;
    private final TextView title;
    private final TextView desc;

    public ReactJzAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        title = new TextView(context);
        desc = new TextView(context);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(title);
        addView(desc);
    }

    /** Shows the fetched ad and reports its exposure; without one, tells JS of the error. */
    public void requestAd() {
        // Binds whatever ad the module holds at the time of the call, so each call reports another
        // show.
        show(RNJZModule.getAdInfo(), EVENT);
    }

    void show(final FFNativeInfo info, final String event) {
        if (info == null) {
            WritableMap map = Arguments.createMap();
            map.putString("type", "error");
            map.putString("message", "no ad");
            emit(event, map);
            return;
        }
        title.setText(info.getTitle());
        desc.setText(info.getDesc());
        if (info.getImgList() != null && !info.getImgList().isEmpty()) {
            // A null or empty picture list leaves the previous picture in place.
            new FFAdBitmap(picture).execute(info.getImgList().get(0));
        }
        // Replaces any earlier listener, so a click always goes to the ad shown last.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                info.onClicked(v);
                emit(event, type("click"));
            }
        });
        // Exposure is reported on every call, with this whole view as the exposed view.
        info.onExposured(this);
        emit(event, type("show"));
    }

    private static WritableMap type(String type) {
        WritableMap map = Arguments.createMap();
        map.putString("type", type);
        return map;
    }

    void emit(String event, WritableMap map) {
        // Outside a ReactContext the event is dropped.
        if (getContext() instanceof ReactContext) {
            ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), event, map);
        }
    }
}
