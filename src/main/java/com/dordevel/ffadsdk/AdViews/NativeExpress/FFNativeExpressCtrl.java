/*
 * Controller for info-flow native-express requests. Each ad record the base controller hands to
 * getCurlAdItem becomes an ad object through the factory, with the current index as ctrlId and the
 * stored feedback flag applied. Base errors are then mapped onto the listener's load-failure or
 * render-failure callback by load type.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFNativeExpressCtrl extends FFAdCtrl {
    private FFNativeExpressListener expressListener;
    private boolean isShowFeedBack = false;

    public FFNativeExpressCtrl(Context context, FFNativeExpressListener listener, boolean isShowFeedBack) {
        super(context, "INFO_FLOW", false, null);
        this.expressListener = listener;
        this.isShowFeedBack = isShowFeedBack;
    }

    @Override
    protected void errHandler(FFAdError ffAdError) {
        super.errHandler(ffAdError);
        // Load type 0 goes to onADFaliedLoaded with the error code, and 1 goes to onRenderFail.
        // Other values get only the base handling.
        switch (ffAdError.getLoadType()) {
            case FFAdError.LOAD:
                if (expressListener != null) {
                    expressListener.onADFaliedLoaded("错误码：" + ffAdError.getErrCode());
                }
                break;
            case FFAdError.RENDER:
                if (expressListener != null) {
                    // Assumes curAdItem is a set FFNativeExpressAd; if that item was destroyed,
                    // its view is null and null is passed to onRenderFail.
                    FFNativeExpressAd item = (FFNativeExpressAd) curAdItem;
                    expressListener.onRenderFail(item.getExpressView());
                }
                break;
        }
    }

    @Override
    protected FFNativeExpressAd getCurlAdItem(FFItemDataModel adData) {
        // curIndex becomes the ad's ctrlId; a null from the factory is returned unchanged and
        // skips the feedback flag.
        FFNativeExpressAd expressAd = FFNaTiveExpressFactory.getAd(context, appId, adId, adData, curIndex, expressListener);
        if (expressAd != null) {
            expressAd.setShowFeedBack(isShowFeedBack);
        }
        return expressAd;
    }
}
