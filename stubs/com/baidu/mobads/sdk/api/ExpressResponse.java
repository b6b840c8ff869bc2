/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), which can't be had here: only the
 * members that the project calls. A load answers with one plain ad built from the request (its slot
 * id); an empty slot id fails through the error callback.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

/** One plain express ad; render() gives a text view titled after the slot; a tap is a click. */
public class ExpressResponse {
    private final Context context;
    private final String slot;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String slot) {
        this.context = context;
        this.slot = slot;
    }

    public String getECPMLevel() { return "100"; }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        TextView view = new TextView(context);
        view.setText("Baidu ad " + slot);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        if (listener != null) {
            listener.onAdRenderSuccess(view, 0, 0);
            listener.onAdExposed();
        }
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();
        void onDislikeItemClick(String reason);
        void onDislikeWindowClose();
    }

    public interface ExpressInteractionListener {
        void onAdExposed();
        void onAdClick();
        void onAdRenderSuccess(android.view.View view, float width, float height);
        void onAdRenderFail(android.view.View view, String msg, int code);
        void onAdUnionClick();
    }
}
