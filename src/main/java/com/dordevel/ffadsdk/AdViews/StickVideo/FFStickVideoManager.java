package com.dordevel.ffadsdk.AdViews.StickVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * Playback settings reach the controller only when it is first created, so setters called after
 * requestAd have no effect.
 */
public class FFStickVideoManager extends FFAdManager<FFStickVideoCtrl>{
    private int maxVideoDuration = 30;
    private boolean playMuted = true;
    private int playPolicy = 0;
    private int timeout = 0;

    public FFStickVideoManager(Context context) {
        super(context);
    }

    /**
     * Returns a new manager on every call, not a shared instance.
     */
    @Deprecated
    public static FFStickVideoManager getInstance(Context context){
        return new FFStickVideoManager(context);
    }

    public void observeRenderView(boolean observe,int delay){
        // Only the delay is kept. It becomes the controller's timeout at request time.
        this.timeout = delay;
    }

    /**
     * Works once per manager: later calls are only logged, and their listener is never used.
     * Exceptions from the request are logged and reported to the listener, and a later call may
     * try again.
     */
    public void requestAd(Context context, String appId, String placementId, FFStickVideoListener stickListener){
        if (adCtrl == null){
            adCtrl = new FFStickVideoCtrl(context, stickListener);
            adCtrl.maxVideoDuration = maxVideoDuration;
            adCtrl.playMuted = playMuted;
            adCtrl.playPolicy = playPolicy;
            adCtrl.timeout = timeout;

            try {
                adCtrl.requestAd(appId, placementId);
            } catch (Exception e){
                FFAdLogger.e(e.getMessage());
                adCtrl = null;
                if (stickListener != null) {
                    stickListener.onADFaliedLoaded(e.getMessage());
                }
            }
        } else {
            FFAdLogger.e("requestAd 只能调用一次");
        }
    }

    /**
     * 设置视频最大播放时长，单位为s
     * @param maxVideoDuration
     */
    public void setMaxVideoDuration(int maxVideoDuration) {
        this.maxVideoDuration = maxVideoDuration;
    }

    /**
     * 设置播放是否静音，默认true
     * @param playMuted
     */
    public void setPlayMuted(boolean playMuted) {
        this.playMuted = playMuted;
    }

    /**
     * 设置视频播放策略
     * 0为手机流量和wifi都自动播放，1为仅wifi自动播放  默认0
     * @param playPolicy
     */
    public void setPlayPolicy(int playPolicy) {
        // Values other than 0 and 1 are ignored and the previous policy is kept.
        if (playPolicy == 1 || playPolicy == 0){
            this.playPolicy = playPolicy;
        }
    }
}
