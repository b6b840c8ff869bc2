/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** One plain interstitial shown in a dialog titled after the slot; a tap is a click. */
public class ExpressInterstitialAd {
    private final String slot;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String slot) {
        this.slot = slot;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        Ads.post(() -> {
            if (Ads.empty(slot)) {
                listener.onNoAd(1040001, "no ad for an empty slot id");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public String getECPMLevel() { return loaded ? "100" : ""; }

    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Baidu ad " + slot);
        view.setOnClickListener(v -> listener.onAdClick());
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onADExposed();
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
