/*
 * Callbacks of a native express ad: the loaded views, then per view rendering, exposure, click and
 * close, plus a load failure message.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;

import java.util.List;

public interface FFNativeExpressListener {
    void onADLoaded(List<FFNativeExpress> views);

    void onRenderSuccess(FFNativeExpress view);

    void onRenderFail(FFNativeExpress view);

    void onADExposure(FFNativeExpress view);

    void onADClicked(FFNativeExpress view);

    void onADClosed(FFNativeExpress view);

    void onADFaliedLoaded(String error);
}
