/*
 * Callbacks of a stick video ad. Each carries the FFStickVideoExpress view it concerns: loaded
 * views, rendering, exposure, click, close, leaving the app and overlays opening or closing. A
 * load failure carries only a message.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import com.dordevel.ffadsdk.AdViews.Layout.FFStickVideoExpress;

import java.util.List;

public interface FFStickVideoListener {
    void onADLoaded(List<FFStickVideoExpress> views);

    void onRenderSuccess(FFStickVideoExpress view);

    void onRenderFail(FFStickVideoExpress view);

    void onADFaliedLoaded(String error);

    void onADExposure(FFStickVideoExpress view);

    void onADClicked(FFStickVideoExpress view);

    void onADClosed(FFStickVideoExpress view);

    void onADLeftApplication(FFStickVideoExpress view);

    void onADOpenOverlay(FFStickVideoExpress view);

    void onADCloseOverlay(FFStickVideoExpress view);
}
