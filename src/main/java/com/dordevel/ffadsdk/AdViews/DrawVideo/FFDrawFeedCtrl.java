/*
 * Controller for vertical video feed ads. It registers the "VERTICAL_VIDEO" type with FFAdCtrl,
 * builds ads through FFDrawFeedFactory, and passes every error, whatever its load type, to the
 * listener.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFDrawFeedCtrl extends FFAdCtrl {

    private FFDrawFeedListener listener;

    public FFDrawFeedCtrl(Context context, FFDrawFeedListener listener) {
        super(context, "VERTICAL_VIDEO", false, null);
        this.listener = listener;
    }

    @Override
    protected FFDrawFeedAd getCurlAdItem(FFItemDataModel itemDataModel) {
        return FFDrawFeedFactory.getAd(context, appId, adId, itemDataModel, curIndex, listener);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        if(null != listener) {
            listener.onError(error.getErrCode(), error.getMessage());
        }
    }
}
