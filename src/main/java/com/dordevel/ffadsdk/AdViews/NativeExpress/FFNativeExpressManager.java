package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

public class FFNativeExpressManager extends FFAdManager<FFNativeExpressCtrl> {
    private boolean isShowFeedBack = false;

    public FFNativeExpressManager(Context context) {
        super(context);
    }

    @Deprecated
    public static FFNativeExpressManager getInstance(Context context) {
        // Returns a new manager on every call, not a shared one.
        return new FFNativeExpressManager(context);
    }

    public void observeRenderView(boolean isVisible, int renderType) {

    }

    public void requestAd(Context context, String app_id, String pid, final FFNativeExpressListener listener) {
        // Only the first call creates a controller and sends a request. Later calls are ignored,
        // even with another listener or pid. Request exceptions are logged and reported to the
        // listener.
        if (null == adCtrl) {
            adCtrl = new FFNativeExpressCtrl(context, listener, isShowFeedBack);
            try {
                adCtrl.requestAd(app_id, pid);
            } catch (Exception e) {
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (listener != null) {
                    listener.onADFaliedLoaded(e.getMessage());
                }
            }
        }
    }

    /**
     * Read when requestAd creates the controller, so set it before that.
     */
    public void setShowFeedBack(boolean showFeedBack) {
        isShowFeedBack = showFeedBack;
    }
}
