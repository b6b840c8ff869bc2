/*
 * Banner controller. It passes the "BANNER" type to the shared FFAdCtrl, builds each ad through
 * FFBannerFactory from the item data the base supplies, and exposes the loaded ad's view. Only
 * LOAD-type errors reach the listener, as a failure string that carries the error code.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFBannerCtrl extends FFAdCtrl {
    private FFBannerListener bannerListener;

    public FFBannerCtrl(Context context, FFBannerListener bannerListener) {
        super(context, "BANNER", false, null);
        this.bannerListener = bannerListener;
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        switch (error.getLoadType()) {
            // request failure is reported to the listener
            case FFAdError.LOAD:
                if(null != bannerListener)
                    bannerListener.onAdFailedReceived("错误码：" + error.getErrCode() );
                break;
        }
    }

    @Override
    protected FFBannerAd getCurlAdItem(FFItemDataModel itemDataModel) {
        return FFBannerFactory.getAd(context, appId, adId, itemDataModel, curIndex, bannerListener);
    }

    /**
     * Returns null until the base controller has set curAdItem. The cast holds because
     * getCurlAdItem only yields FFBannerAd instances.
     */
    public View getBannerView(Context context) {
        if(curAdItem != null) {
            return ((FFBannerAd)curAdItem).getBannerView();
        }else {
            return null;
        }
    }
}
