/*
 * Holds one stick-video ad and passes its events to the caller's listener. createAdView builds the
 * FFStickVideoExpress view and links it back to this ad. Each callAd* hook calls the listener only
 * while a listener exists, the base has not marked the ad cleared through isClear, and the view
 * has been created. Subclasses provide render. FFStickVideoCtrl.getCurlAdItem copies the playback
 * settings into the public fields once the factory has built the ad.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Layout.FFStickVideoExpress;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;

public abstract class FFStickVideoAd  extends FFBaseAd{
    /**
     * FFStickVideoCtrl.getCurlAdItem sets this after the factory returns the ad; an ad built any
     * other way keeps the default of 0.
     */
    public int maxVideoDuration; //视频最大播放时长（单位s)
    public boolean playMuted = true; //默认静音播放
    public int playPolicy = 0; //视频播放策略，0时手机网络和wifi都自动播放，1时仅wifi自动播放,非wifi点击播放
    /**
     * May be null, so each callback checks it before use.
     */
    private FFStickVideoListener stickListener;
    /**
     * Stays null until createAdView runs, and the callbacks drop every event while it is null.
     */
    protected FFStickVideoExpress stickVideoView;
    public FFStickVideoAd(Context context, int index, String appId, String placementId, FFItemDataModel dataModel, FFStickVideoListener listener) {
        super(context, index, appId, placementId, dataModel);
        this.stickListener = listener;
    }

    @Override
    protected void createAdView() {
        // The view is built with the base's context and then given this ad, so the view and the ad
        // refer to each other.
        stickVideoView = new FFStickVideoExpress(context);
        stickVideoView.setFFAdItem(FFStickVideoAd.this);
    }

    /**
     * Subclasses implement the actual rendering; a render success is reported through
     * callAdRenderSuccess.
     */
    public abstract void render();

    @Override
    protected void callAdClick(){
        if (stickListener != null) {
            // Once the base sets isClear, clicks and later events are dropped instead of reaching
            // a listener for an ad that has been cleared.
            if (!isClear && stickVideoView != null) {
                stickListener.onADClicked(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdLeftApplication() {
        if (stickListener != null) {
            if (!isClear && stickVideoView != null) {
                stickListener.onADLeftApplication(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdOpenOverlay() {
        if (stickListener != null) {
            if (!isClear && stickVideoView != null) {
                stickListener.onADOpenOverlay(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdCloseOverlay() {
        if (stickListener != null) {
            if (!isClear && stickVideoView != null) {
                stickListener.onADCloseOverlay(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdExposure() {
        if (stickListener != null) {
            if (!isClear && stickVideoView != null) {
                stickListener.onADExposure(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdClose() {
        if (stickListener != null){
            if (!isClear && stickVideoView != null) {
                stickListener.onADClosed(stickVideoView);
            }
        }
    }

    @Override
    protected void callAdLoaded() {
        if (stickListener != null){
            if (!isClear && stickVideoView != null){
                // The listener takes a list for loaded ads, but this ad always passes a
                // one-element list holding its own view.
                ArrayList<FFStickVideoExpress> stickList = new ArrayList<>();
                stickList.add(stickVideoView);
                stickListener.onADLoaded(stickList);
            }
        }
    }

    @Override
    protected void callAdRenderSuccess() {
        if (stickListener != null) {
            if (!isClear && stickVideoView != null) {
                stickListener.onRenderSuccess(stickVideoView);
            }
        }
    }
}
