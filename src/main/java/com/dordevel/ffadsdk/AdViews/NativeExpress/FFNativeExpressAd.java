/*
 * Shared base for native-express ads. Each subclass loads from its own source, fills expressBean,
 * then calls createAdView to build the FFNativeExpress view. The call* methods forward loaded,
 * rendered, exposed, clicked and closed events to the listener with that view. All of them are
 * skipped when there is no listener or isClear is set. Exposure and close come back from the view
 * through the hook installed in createAdView. After destroy the view is null, so the render,
 * exposure, click and close callbacks stop firing.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeExpressBean;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class FFNativeExpressAd extends FFBaseAd {
    protected FFNativeExpress expressView;
    private FFNativeExpressListener expressListener;
    protected FFNativeExpressBean expressBean;
    /**
     * Reused across loads; callAdLoaded clears and refills it so the listener receives a
     * one-element list.
     */
    private ArrayList<FFNativeExpress> nativeExpressesList;
    protected boolean hasAdExposure = false;//是否有广告曝光回调  某些联盟回调中拥有广告曝光信息 则此处为true
    /**
     * Copied onto the view inside createAdView, so setShowFeedBack has an effect only when called
     * before that.
     */
    protected boolean isShowFeedBack;

    public FFNativeExpressAd(Context context, int ctrlId, String appId, String pid, FFItemDataModel adData, FFNativeExpressListener listener) {
        super(context, ctrlId, appId, pid, adData);
        expressListener = listener;
        expressBean = new FFNativeExpressBean();
    }

    public abstract void render();


    /**
     * Must run after expressBean is filled, since renderAdView reads it, and before any call*
     * method that needs expressView.
     */
    protected void createAdView() {
        expressView = new FFNativeExpress(context);
        // Records without a union leave the view's union flag and source untouched.
        if (this.adData.getUnion() != null) {
            expressView.setUNION(true);
            expressView.setSource(this.adData.getUnion().getSn());
        }

        expressView.isShowFeedBack = isShowFeedBack;
        // The flag passed with the listener is !hasAdExposure, so a subclass that sets
        // hasAdExposure in its constructor passes false.
        expressView.setAdShowListener(new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
                adExposure();
            }

            @Override
            public void adClose() {
                callAdClose();
            }

        }, !hasAdExposure);
        expressView.renderAdView(expressBean);
        // Links the view back to this ad object after rendering.
        expressView.setFFAdItem(this);
    }


    public FFNativeExpress getExpressView() {
        return this.expressView;
    }

    protected void callAdLoaded() {
        if (expressListener != null && !isClear) {
            // Lazily created on the first call, then cleared on later ones; unlike the other call*
            // methods, this one does not check expressView for null before adding it.
            if (nativeExpressesList == null) {
                nativeExpressesList = new ArrayList<>();
            } else {
                nativeExpressesList.clear();
            }
            nativeExpressesList.add(this.expressView);
            try {
                // Listener exceptions are logged and swallowed so they do not propagate into the
                // subclass's load callback.
                expressListener.onADLoaded(nativeExpressesList);
            } catch (Exception e) {
                FFAdLogger.w(e.getMessage());
            }
        }
    }

    protected void callAdRenderSuccess() {
        if (expressListener != null && !isClear) {
            if (this.expressView != null) {
                expressListener.onRenderSuccess(this.expressView);
            }
        }
    }

    protected void callAdExposure() {
        if (expressListener != null && !isClear) {
            if (this.expressView != null) {
                expressListener.onADExposure(this.expressView);
            }
        }
    }

    protected void callAdClick() {
        if (expressListener != null && !isClear) {
            // Checks getNativeExpress() but passes expressView; both are the same field unless a
            // subclass overrides getNativeExpress.
            FFNativeExpress nativeExpress = getNativeExpress();
            if (nativeExpress != null) {
                expressListener.onADClicked(this.expressView);
            }
        }
    }

    /**
     * Runs only when adData.getAdType() == 1 and there is at least one image. Title "T" with images a and
     * b gives "T,a,b", which is URL-encoded with the platform default charset.
     */
    protected void setAdMaterial() {
        if (expressBean.getImgList() != null && expressBean.getImgList().size() > 0 && adData.getAdType() == 1) {
            List<String> mArrayMaterials = new ArrayList<>();
            mArrayMaterials.add(expressBean.getTitle());
            for (int i = 0; i < expressBean.getImgList().size(); i++) {
                mArrayMaterials.add(expressBean.getImgList().get(i));
            }
            String material = FFAdiTools.componentsJoinedByString(mArrayMaterials, ",");
            setAdMaterial(URLEncoder.encode(material));
        }

    }

    protected FFNativeExpress getNativeExpress() {
        return expressView;
    }

    protected void callAdClose() {
        if (expressListener != null && !isClear) {
            FFNativeExpress nativeExpress = getNativeExpress();
            if (nativeExpress != null) {
                try {
                    expressListener.onADClosed(this.expressView);
                } catch (Exception e) {
                    FFAdLogger.w(e.getMessage());
                }
            }
        }
    }


    /**
     * Runs the base cleanup first, then destroys and drops the view; getExpressView returns null
     * from then on.
     */
    @Override
    protected void destroy() {
        super.destroy();
        if (expressView != null) {
            expressView.destroy();
            expressView = null;
        }
    }

    public void setShowFeedBack(boolean showFeedBack) {
        isShowFeedBack = showFeedBack;
    }
}
