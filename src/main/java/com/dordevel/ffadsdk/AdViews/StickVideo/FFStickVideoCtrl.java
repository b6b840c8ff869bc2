/*
 * Controls requests for the "STICK_VIDEO" ad type. The manager copies the playback settings into
 * the public fields before it starts the request. For each item model, getCurlAdItem asks
 * FFStickVideoFactory for an ad and passes the settings on to it. errHandler turns load and render
 * errors into listener calls.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

class FFStickVideoCtrl extends FFAdCtrl {

    public int maxVideoDuration; //视频最大时长
    public boolean playMuted; //默认静音播放
    public int playPolicy; //视频播放策略，0为手机流量和wifi都自动播放，1为仅wifi自动播放
    private FFStickVideoListener stickListener;

    public FFStickVideoCtrl(Context context, FFStickVideoListener listener) {
        super(context, "STICK_VIDEO", false, null);
        this.stickListener = listener;
    }

    /**
     * 错误回调
     * @param err 错误信息
     */
    @Override
    protected void errHandler(FFAdError err){
        // The base handling runs first, and then the listener is told.
        super.errHandler(err);
        int loadType = err.getLoadType();
        switch (loadType){
            case FFAdError.LOAD: //加载错误
                if (stickListener != null){
                    // Only the error code reaches the listener, after the fixed text "错误码：".
                    stickListener.onADFaliedLoaded("错误码：" + err.getErrCode());
                }
                break;
            case FFAdError.RENDER: //渲染错误
                if (stickListener != null){
                    // A render failure passes null because no view is available at this point.
                    stickListener.onRenderFail(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回广告实例
     * @param itemModel = 广告实体类
     * @return curlAd = 广告实例
     */
    @Override
    protected FFStickVideoAd getCurlAdItem(FFItemDataModel itemModel) {
        // appId, adId and curIndex come from the base controller. If the factory returns null, the
        // settings are skipped and null is returned.
        FFStickVideoAd curlAd = FFStickVideoFactory.getAd(context, appId, adId, itemModel, curIndex, stickListener);
        if (curlAd != null) {
            curlAd.maxVideoDuration = maxVideoDuration;
            curlAd.playMuted = playMuted;
            curlAd.playPolicy = playPolicy;
        }
        return curlAd;
    }
}
