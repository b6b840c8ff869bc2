/*
 * Reward-video ad source. loadAd sends a request with type 2, parses the JSON reply into a
 * Response, and on success keeps the bid and a fresh EventReport and then notifies the load
 * listener. show passes the bid, reporter, config and reward listener to RewardVideoManager and
 * starts RewardVideoActivity, which reads them back. The expected order is loadAd, then waiting
 * for onRewardVideoAdLoad, then setRewardListener, then show. The reward listener is copied at
 * show time, so setting it afterwards does not reach the running activity. destroy drops the bid
 * and reporter, after which isReady returns false.
 */
package com.sdk.ad.yuedong.adx.yuedong.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.yuedong.adx.yuedong.BaseYDAdImpl;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Response;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

public class RewardVideoAdYDImpl extends BaseYDAdImpl implements RewardVideoAd {

    private AdSourceConfigBase adPosConfig;

    private Bid bid;
    private EventReport eventReport;

    private RewardVideoAdListener loadListener;
    private RewardAdInteractionListener rewardListener;

    public RewardVideoAdYDImpl(AdSourceConfigBase adPosConfig, RewardVideoAdListener adLoadListener) {
        this.adPosConfig = adPosConfig;
        this.loadListener = adLoadListener;
    }

    @Override
    public void destroy() {
        bid = null;
        eventReport = null;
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
        // A bid without video still counts as a successful load, but show refuses it because this
        // returns false.
        return bid != null && bid.hasVideo();
    }

    @Override
    public void loadAd() {
        // The type value is 2 here, while the splash source sends 0.
        Request request = new Request.Builder()
                .setRequestType(2)
                .setCodeId(adPosConfig.getCodeId())
                .setImageAcceptedSize(adPosConfig.getAdWidth(), adPosConfig.getAdHeight())
                .setSupportDeepLink(true)
                .build();

        YDAdxHttpClient.INSTANCE.sendRequest(request, new IHttpCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                if (loadListener != null) {
                    loadListener.onError(code, errorMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                Response result;
                try {
                    // A parse exception or a null result both become a synthetic code 104, so all
                    // bad replies go through the same error branch below.
                    result = YDGson.INSTANCE.fromJson(response, Response.class);
                    if (result == null) {
                        throw new IllegalStateException("empty response");
                    }
                } catch (Exception e) {
                    LogUtils.d("yuedongad", "response error", e);
                    result = new Response();
                    result.setCode(104);
                    result.setMsg("返回json协议错误");
                }

                // Success needs code 100 and a bid; code 100 with no bid goes to onError carrying
                // code 100 and the server message.
                if (result.getCode() == 100 && result.getBid() != null) {
                    bid = result.getBid();
                    eventReport = new EventReport();
                    eventReport.setAdData(bid);
                    eventReport.setPrice(bid.getPrice());

                    // The SLD value comes from the configured shake flag ("2" when enabled, "0"
                    // otherwise), whereas the splash source derives it from the bid's shake value.
                    if (adPosConfig.isShakeEnable()) {
                        eventReport.setSLD("2");
                    } else {
                        eventReport.setSLD("0");
                    }

                    // The load event is reported before the listener hears of success.
                    eventReport.onAdLoad();
                    if (loadListener != null) {
                        loadListener.onRewardVideoAdLoad(RewardVideoAdYDImpl.this);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onError(result.getCode(), result.getMsg());
                    }
                }

                // Logged for both branches; the bid is null on failure.
                LogUtils.d("yuedongad", "response bid=" + result.getBid());
            }
        });
    }

    @Override
    public void setRewardListener(RewardAdInteractionListener listener) {
        this.rewardListener = listener;
    }

    @Override
    public void show(Context activityContext) {
        // Both refusals only log, and no listener is told that nothing was shown.
        if (!isReady()) {
            LogUtils.d("yuedongad", "[RewardVideoAdYDImpl]show ad not ready");
            return;
        }

        if (!(activityContext instanceof Activity)) {
            LogUtils.d("yuedongad", "[RewardVideoAdYDImpl]show context is not Activity");
            return;
        }

        // 通过管理器传递广告数据
        RewardVideoManager manager = RewardVideoManager.getInstance();
        // The manager holds one ad at a time, so a second show before the first activity reads the
        // data replaces it.
        manager.setAdData(bid, eventReport, adPosConfig, rewardListener);

        // 启动激励视频 Activity
        Intent intent = new Intent(activityContext, RewardVideoActivity.class);
        // The context is known to be an Activity at this point, so the launch stays in the
        // caller's task.
        activityContext.startActivity(intent);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

}
