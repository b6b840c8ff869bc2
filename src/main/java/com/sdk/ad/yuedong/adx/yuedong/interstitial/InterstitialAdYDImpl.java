/*
 * Loads and shows one interstitial ad from this ad exchange. loadAd builds a request from the
 * position config and sends it through the shared HTTP client. On a successful reply it keeps the
 * bid and an EventReport prepared for it, then notifies the load listener. show passes that same
 * bid and EventReport to an InterstitialDialogManager, so show does something only after a
 * successful load. The interaction listener is stored until show and handed on to the dialog
 * manager.
 */
package com.sdk.ad.yuedong.adx.yuedong.interstitial;

import android.app.Activity;
import android.content.Context;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.yuedong.adx.yuedong.BaseYDAdImpl;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Response;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

public class InterstitialAdYDImpl extends BaseYDAdImpl implements InterstitialAd {

    private AdSourceConfigBase adPosConfig;
    private InterstitialAd.InterstitialAdLoadListener loadListener;
    private InterstitialAd.AdInteractionListener interactiveListener;
    private Bid bid;
    private EventReport eventReport;

    public InterstitialAdYDImpl(AdSourceConfigBase config, InterstitialAd.InterstitialAdLoadListener listener) {
        this.adPosConfig = config;
        this.loadListener = listener;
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

    @Override
    public boolean isReady() {
        // The bid is set only on a successful load, so readiness means a reply arrived with code
        // 100 and a non-null bid.
        return bid != null;
    }

    @Override
    public void loadAd() {
        // The request type is 3 for interaction-template positions and 4 for every other position
        // type. Code id and image size come straight from the config, and deep links are always
        // requested.
        Request.Builder builder = new Request.Builder()
                .setRequestType(adPosConfig.getAdPosType() == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE ? 3 : 4)
                .setCodeId(this.adPosConfig.getCodeId())
                .setImageAcceptedSize(adPosConfig.getAdWidth(), adPosConfig.getAdHeight())
                .setSupportDeepLink(true);
        Request request = builder.build();

        YDAdxHttpClient.INSTANCE.sendRequest(request, new IHttpCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                if (loadListener != null) {
                    loadListener.onError(code, errorMsg);
                }
            }

            @Override
            public void onResponse(String resp) {
                Response response;
                // A parse failure or null result becomes a made-up Response with code 104. The
                // branch below then always has a response to test, and the listener still receives
                // an error.
                try {
                    response = YDGson.INSTANCE.fromJson(resp, Response.class);
                    if (response == null) {
                        throw new IllegalStateException("empty response");
                    }
                } catch (Exception e) {
                    LogUtils.d("yuedongad", "response error", e);
                    response = new Response();
                    response.setCode(104);
                    response.setMsg("返回json协议错误");
                }
                // Success needs both code 100 and a bid. A code-100 reply without a bid goes to
                // onError with the reply's own code and message.
                if (response.getCode() == 100 && response.getBid() != null) {
                    bid = response.getBid();
                    // A new EventReport is made for each successful load. onAdLoad fires after the
                    // ad data, price and shake flag are set, and before the load listener runs.
                    eventReport = new EventReport();
                    eventReport.setAdData(bid);
                    eventReport.setPrice(bid.getPrice());
                    if (adPosConfig.isShakeEnable()) {
                        eventReport.setSLD("2");//开启摇一摇
                    } else {
                        eventReport.setSLD("0");//未开启摇一摇
                    }
                    eventReport.onAdLoad();
                    if (loadListener != null) {
                        loadListener.onInterstitialAdLoad(InterstitialAdYDImpl.this);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onError(response.getCode(), response.getMsg());
                    }
                }
                LogUtils.d("yuedongad", "response bid=" + response.getBid());
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setInteractionListener(InterstitialAd.AdInteractionListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public void show(Context context) {
        // Calling show before a successful load does nothing.
        if (!isReady()) {
            return;
        }
        // A non-Activity context is ignored without any callback, since the dialog is built on an
        // Activity.
        if (context instanceof Activity) {
            InterstitialDialogManager manager = new InterstitialDialogManager(adPosConfig, bid, eventReport);
            manager.setInterstitialListener(interactiveListener);
            // Interaction-template positions get a dimmed dialog, and every other type gets the
            // screen-sized variant, matching the request type chosen in loadAd.
            if (adPosConfig.getAdPosType() == AdConstant.AD_POS_TYPE_INTERACTION_TEMPLATE) {
                manager.show((Activity) context);
            } else {
                manager.showFullScreen((Activity) context);
            }
        }
    }
}
