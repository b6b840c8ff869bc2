/*
 * Feed express ad contract shaped like BannerAd: render with a Context, then ExpressRenderListener
 * delivers the rendered View or an error along with show and click events.
 */
package com.sdk.ad.core;

import android.content.Context;
import android.view.View;

public interface FeedExpressAd extends AdBase {
    void render(Context context);

    void setExpressRenderListener(ExpressRenderListener expressRenderListener);

    void setDislikeCallback(NativeAd.DislikeInteractionCallback callback);

    interface FeedAdLoadListener {
        void onFeedAdLoad(FeedExpressAd feedExpressAd);

        void onError(int errorCode, String errorMsg);
    }

    interface ExpressRenderListener {
        void onAdShow();

        void onAdClick();

        void onRenderSuccess(View expressView);

        void onRenderFail(int errorCode, String errorMsg);
    }
}
