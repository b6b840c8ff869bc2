/*
 * Banner ad contract: once loaded, render it with a Context and get the view, an error, show and
 * click through ExpressRenderListener. Dislike events use NativeAd's callback.
 */
package com.sdk.ad.core;

import android.content.Context;
import android.view.View;

public interface BannerAd extends AdBase {
    void render(Context activity);

    void setExpressRenderListener(ExpressRenderListener expressRenderListener);

    void setDislikeCallback(NativeAd.DislikeInteractionCallback callback);

    interface BannerAdLoadListener {
        void onBannerAdLoad(BannerAd bannerAd);

        void onError(int errorCode, String errorMsg);
    }

    interface ExpressRenderListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess(View expressView);

        void onRenderFail(int errorCode, String errorMsg);
    }
}
