/*
 * Splash controller. It asks FFSplashFactory for the ad of the current source, exposes that ad to
 * FFSplashManager, and turns load errors into the app's failure callback.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFSplashCtrl extends FFAdCtrl {
    private final FFSplashAdListener listener;
    private final ViewGroup viewGroup;

    FFSplashCtrl(Context context, ViewGroup viewGroup, FFSplashAdListener listener) {
        super(context, "SPLASH", false, null);
        this.viewGroup = viewGroup;
        this.listener = listener;
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Only errors of the load kind reach the app, as text such as "错误码：10009" for code 10009;
        // other kinds stop at the base handler.
        if (listener != null && error.getLoadType() == FFAdError.LOAD) {
            listener.onAdFailed("错误码：" + error.getErrCode());
        }
    }

    @Override
    protected FFSplashAd getCurlAdItem(FFItemDataModel itemDataModel) {
        // Returns null when the source is not a supported network.
        return FFSplashFactory.getAd(context, appId, adId, itemDataModel, curIndex, listener, viewGroup);
    }

    FFSplashAd getSplashAd() {
        // The current item is null until an ad has been created.
        return (FFSplashAd) curAdItem;
    }
}
