/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class TTNativeAd extends TTClientBidding {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
