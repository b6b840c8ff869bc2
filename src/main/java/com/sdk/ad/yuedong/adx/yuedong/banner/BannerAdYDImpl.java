/*
 * Loads one banner bid from the ad exchange over HTTP and turns it into a rendered banner
 * template. loadAd builds a request from the position config, parses the JSON reply into a
 * Response and stores its bid. On success it copies the bid's shake value into the shared config,
 * creates an EventReport and fires the load event. render then requires that bid and builds a
 * BannerTemplate from bid, config and event report, handing it to the render listener. The render
 * listener and dislike callback live in fields so they can be set before render; destroy releases
 * the template.
 */
package com.sdk.ad.yuedong.adx.yuedong.banner;

import android.content.Context;

import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.yuedong.adx.yuedong.BaseYDAdImpl;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Response;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;
import com.sdk.ad.yuedong.template.BannerTemplate;

public class BannerAdYDImpl extends BaseYDAdImpl implements BannerAd {

    /**
     * Shared with the template at render time; a successful load writes the shake flag and speed
     * into it.
     */
    private AdSourceConfigBase adPosConfig;
    private BannerTemplate bannerTemplate;
    private BannerAdLoadListener listener;
    /**
     * Assigned from every parsed response, successful or not; isReady and render depend on it
     * being non-null.
     */
    private Bid bid;
    private EventReport eventReport;
    private NativeAd.DislikeInteractionCallback dislikeCallback;
    /**
     * Read only inside render, so it must be set before render to hear success or failure.
     */
    private ExpressRenderListener renderListener;

    public BannerAdYDImpl(AdSourceConfigBase adPosConfig, BannerAdLoadListener listener) {
        this.adPosConfig = adPosConfig;
        this.listener = listener;
    }

    /**
     * 释放广告资源
     */
    @Override
    public void destroy() {
        // The template exists only after a successful render; nulling it makes a second destroy a
        // no-op.
        if (bannerTemplate != null) {
            bannerTemplate.destroy();
            bannerTemplate = null;
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return adPosConfig;
    }

    @Override
    public AdSourceConfigBase getAdPosConfig() {
        return adPosConfig;
    }

    @Override
    public Bid getBid() {
        return bid;
    }

    /**
     * 广告是否已经准备好渲染
     */
    @Override
    public boolean isReady() {
        // Readiness means only that a bid has been stored, not that a template has been rendered.
        return (bid != null);
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // The requested image size comes straight from the configured ad width and height.
        Request request = new Request.Builder().setRequestType(5)
                .setCodeId(adPosConfig.getCodeId())
                .setImageAcceptedSize(adPosConfig.getAdWidth(), adPosConfig.getAdHeight())
                .setSupportDeepLink(adPosConfig.isSupportDeepLink()).build();

        YDAdxHttpClient.INSTANCE.sendRequest(request, new IHttpCallback() {
            @Override
            public void onError(int code, String error) {
                if (listener != null) {
                    listener.onError(code, error);
                }
            }

            @Override
            public void onResponse(String responseBody) {
                Response response;
                try {
                    // A null parse result is turned into an exception so that null and malformed
                    // JSON take the same fallback path.
                    response = YDGson.INSTANCE.fromJson(responseBody, Response.class);
                    if (response == null) {
                        throw new IllegalStateException("empty response");
                    }
                } catch (Exception e) {
                    LogUtils.d("yuedongad", "response error", e);
                    // The fallback response carries code 104 and no bid, so the failure branch
                    // below reports exactly one error to the listener.
                    response = new Response();
                    response.setCode(104);
                    response.setMsg("返回json协议错误");
                }

                // Any code other than 100, or a missing bid, is a failure: the listener gets the
                // response code and message, and no event report is created.
                bid = response.getBid();
                //广告加载失败
                if (response.getCode() != 100 || bid == null) {
                    if (listener != null) {
                        listener.onError(response.getCode(), response.getMsg());
                    }
                    return;
                }

                // Example: shake 3 gives enabled with speed 3 and SLD "2"; shake 0 gives disabled,
                // speed 0 and SLD "0".
                adPosConfig.setShakeEnable(bid.getShake() > 0);
                adPosConfig.setShakeSpeed(bid.getShake());
                eventReport = new EventReport();
                eventReport.setAdData(bid);
                eventReport.setPrice(bid.getPrice());

                if (adPosConfig.isShakeEnable()) {
                    eventReport.setSLD("2");
                } else {
                    eventReport.setSLD("0");
                }

                // The load event is reported before the listener hears of the load.
                eventReport.onAdLoad();
                LogUtils.d("yuedongad", "response bid=" + response.getBid());
                if (listener != null) {
                    listener.onBannerAdLoad(BannerAdYDImpl.this);
                }
            }
        });
    }

    @Override
    public void render(Context context) {
        // Both guards report -1 with a reason to the render listener instead of throwing.
        if (!isReady()) {
            LogUtils.d("yuedongad", "[BannerAdYDImpl]render: ad not ready");
            if (renderListener != null) {
                renderListener.onRenderFail(-1, "ad not ready");
            }
            return;
        }
        
        if (context == null) {
            LogUtils.d("yuedongad", "[BannerAdYDImpl]render: context is null");
            if (renderListener != null) {
                renderListener.onRenderFail(-1, "context is null");
            }
            return;
        }
        
        try {
            // Each call builds a new template; any exception while constructing it is reported as
            // onRenderFail(-1, message).
            bannerTemplate = new BannerTemplate(context, bid, adPosConfig, eventReport);
            bannerTemplate.setRenderListener(renderListener);
            bannerTemplate.setDislikeCallback(dislikeCallback);
            if (renderListener != null) {
                renderListener.onRenderSuccess(bannerTemplate);
            }
            LogUtils.d("yuedongad", "[BannerAdYDImpl]render success");
        } catch (Exception e) {
            LogUtils.d("yuedongad", "[BannerAdYDImpl]render error: " + e.getMessage());
            if (renderListener != null) {
                renderListener.onRenderFail(-1, e.getMessage());
            }
        }
    }

    /**
     * 设置不喜欢后的回调
     */
    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
        // If a template already exists it gets the new callback at once; otherwise render applies
        // the stored one.
        if (bannerTemplate != null) {
            bannerTemplate.setDislikeCallback(callback);
        }
    }

    /**
     * 设置渲染回调
     */
    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        // Only stored; unlike the dislike callback, it is not forwarded to a template that already
        // exists.
        this.renderListener = listener;
    }

    /**
     * 获取扩展信息
     */
    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
