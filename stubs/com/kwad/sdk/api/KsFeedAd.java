/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** One plain feed ad: rendering gives a text view titled after the slot; a tap is a click. */
public class KsFeedAd {
    private final long posId;
    private AdInteractionListener interactionListener;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() { return 100; }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render(AdRenderListener listener) {
        Context context = KsLoadManager.context();
        TextView view = new TextView(context);
        view.setText("KS ad " + posId);
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        listener.onAdRenderSuccess(view);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onDislikeClicked();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);
        void onAdRenderSuccess(android.view.View view);
    }
}
