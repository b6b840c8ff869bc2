/*
 * Stand-in for the Baidu Mobads ad SDK, which can't be had here: only the members that the project
 * calls. A load answers with one plain ad built from the request; an empty slot id fails.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

/** A banner that loads once it has a listener: a line of text naming the slot; tapped = clicked. */
public class AdView extends FrameLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean loaded;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
    }

    public void setListener(AdViewListener adViewListener) {
        this.listener = adViewListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adPlaceId)) {
                    listener.onAdFailed("no ad for an empty slot id");
                    return;
                }
                TextView text = new TextView(getContext());
                text.setText("Baidu banner " + adPlaceId);
                addView(text);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick(new JSONObject());
                    }
                });
                loaded = true;
                listener.onAdReady(AdView.this);
                if (isAttachedToWindow()) show();
            }
        });
    }

    private void show() {
        if (loaded && !shown) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        show();
    }
}
