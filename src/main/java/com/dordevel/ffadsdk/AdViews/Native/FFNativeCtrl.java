/*
 * Sets the base controller up for the INFORMATION_FLOW slot. getCurlAdItem returns an ad object
 * only for types 0 and 2, built by reflection from FFNativeBrandAd; any other type, or a
 * reflection failure, gives null. Load errors reach the listener as a message carrying the error
 * code. release simply calls destroy.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.lang.reflect.Constructor;

/**
 * Controller of the self-rendered native ads ("INFORMATION_FLOW" slots). Types 0 and 2 are the
 * brand ad; network sources have no self-render class here and are skipped.
 */
class FFNativeCtrl extends FFAdCtrl {
    private static final String NATIVE_PACKAGE = "com.dordevel.ffadsdk.AdViews.Native.ad";
    private final FFNativeLoadListener listener;

    FFNativeCtrl(Context context, FFNativeLoadListener listener) {
        super(context, "INFORMATION_FLOW", false, null);
        this.listener = listener;
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Only errors of load type reach the listener; all others stop at the base handler.
        if (listener != null && error.getLoadType() == FFAdError.LOAD) {
            listener.onNativeAdReceiveFailed("错误码：" + error.getErrCode());
        }
    }

    @Override
    protected FFBaseAd getCurlAdItem(FFItemDataModel itemData) {
        if (itemData.getAdType() != 0 && itemData.getAdType() != 2) return null;
        try {
            // The brand class needs a public constructor whose parameter types match this list
            // exactly, in this order.
            Constructor<?> constructor = Class.forName(NATIVE_PACKAGE + ".FFNativeBrandAd").getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFNativeLoadListener.class);
            return (FFBaseAd) constructor.newInstance(context, curIndex, appId, adId, itemData, listener);
        } catch (ReflectiveOperationException e) {
            FFAdLogger.w(String.valueOf(e.getMessage()));
        }
        return null;
    }

    void release() {
        destroy();
    }
}
