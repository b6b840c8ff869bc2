/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/** One plain splash: a text view titled after the slot; a tap is a click and dismisses it. */
public class SplashAd {
    private final Context context;
    private final String slot;
    private final SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String slot, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public void load() {
        Ads.post(() -> {
            if (Ads.empty(slot)) {
                listener.onAdFailed("no ad for an empty slot id");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() { return loaded ? "100" : ""; }

    public void show(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        TextView view = new TextView(context);
        view.setText("Baidu ad " + slot);
        view.setOnClickListener(v -> {
            listener.onAdClick();
            listener.onAdDismissed();
        });
        container.removeAllViews();
        container.addView(view);
        listener.onAdPresent();
    }

    public void destroy() {
    }
}
