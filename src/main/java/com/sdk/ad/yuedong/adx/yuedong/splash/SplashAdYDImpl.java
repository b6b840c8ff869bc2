/*
 * Splash ad source. loadAd requests a bid with type 0 and parses the reply; on success it keeps
 * the bid and an EventReport whose SLD reflects the bid's shake value. showSplashView builds a
 * SplashTemplate100 in the given container and copies the shake settings from the bid onto the
 * shared config. It also records accelerometer values from the first shake, registers automatic
 * reporting, and relays the template's show, click and close events to the caller's listener. A
 * click also runs AdClickActionManager, whose download start or failure closes the splash with
 * type 3.
 */
package com.sdk.ad.yuedong.adx.yuedong.splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.SplashAd;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeView;
import com.sdk.ad.yuedong.adx.yuedong.AdClickActionManager;
import com.sdk.ad.yuedong.adx.yuedong.BaseYDAdImpl;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Response;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;
import com.sdk.ad.yuedong.template.SplashTemplate100;

/**
 * 开屏广告的实现
 */

public class SplashAdYDImpl extends BaseYDAdImpl implements SplashAd {

    private AdSourceConfigBase adPosConfig;
    private Bid bid;
    private SplashAdLoadListener loadListener;
    private SplashAdInteractiveListener interactiveListener;
    private EventReport eventReport;

    /**
     * Created only in showSplashView; destroy releases it only if a show happened.
     */
    private SplashTemplate100 splashTemplate100;

    public SplashAdYDImpl(AdSourceConfigBase adPosConfig, SplashAdLoadListener adLoadListener) {
        this.adPosConfig = adPosConfig;
        this.loadListener = adLoadListener;
    }

    @Override
    public void destroy() {
        if (splashTemplate100 != null) {
            splashTemplate100.destroy();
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

    @Override
    public boolean isReady() {
        // Unlike the reward source, a splash is ready with any bid, video or not.
        return bid != null;
    }

    @Override
    public void loadAd() {
        Request request = new Request.Builder()
                .setRequestType(0)
                .setCodeId(adPosConfig.getCodeId())
                .setImageAcceptedSize(adPosConfig.getAdWidth(), adPosConfig.getAdHeight())
                .setSupportDeepLink(true)
                .build();

        YDAdxHttpClient.INSTANCE.sendRequest(request, new IHttpCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                if (loadListener != null) {
                    loadListener.onSplashLoadFail(code, errorMsg);
                }
            }

            @Override
            public void onResponse(String response) {
                Response result;
                try {
                    // Bad or empty JSON falls back to code 104, so every failure ends in
                    // onSplashLoadFail.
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

                if (result.getCode() == 100 && result.getBid() != null) {
                    bid = result.getBid();
                    eventReport = new EventReport();
                    eventReport.setAdData(bid);
                    eventReport.setPrice(bid.getPrice());

                    // Any shake value above zero records SLD "2"; zero or a negative value records
                    // "0".
                    if (bid.getShake() > 0) {
                        eventReport.setSLD("2");
                    } else {
                        eventReport.setSLD("0");
                    }

                    eventReport.onAdLoad();
                    if (loadListener != null) {
                        loadListener.onSplashLoadSuccess(SplashAdYDImpl.this);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onSplashLoadFail(result.getCode(), result.getMsg());
                    }
                }

                LogUtils.d("yuedongad", "response bid=" + result.getBid());
            }
        });
    }

    @Override
    public void setSplashAdListener(SplashAdInteractiveListener adListener) {
        // The inner listeners read this field when each event fires, so it may also be set after
        // showSplashView.
        this.interactiveListener = adListener;

    }

    @Override
    public void showSplashView(ViewGroup splashContainer) {
        if (!isReady()) {
            return;
        }

        // A missing banner yields an empty string, which the cover check below treats as no image.
        String img = bid.getBanner() == null ? "" : bid.getBanner().getIurl();
        // 如果有视频并且视频的封面图为空，则将图片地址存视频的封面图中
        if (bid.hasVideo() && TextUtils.isEmpty(bid.getVideo().getCover_url()) && !TextUtils.isEmpty(img)) {
            bid.getVideo().setCover_url(img);
        }
        splashTemplate100 = new SplashTemplate100(splashContainer.getContext(), bid, eventReport);

        // This writes to the caller's config object: a shake value of 0 disables shaking, and a
        // value of 5 enables it with speed 5.
        adPosConfig.setShakeEnable(bid.getShake() > 0);
        adPosConfig.setShakeSpeed(bid.getShake());
        splashTemplate100.setAdSlot(adPosConfig);

        splashTemplate100.setOnSplashCipListener(new ShakeView.InteractionListener() {
            @Override
            public boolean isIgnoreTouch(MotionEvent e) {
                return false;
            }

            @Override
            public void onClick(GdtClickParams params, boolean restoredFromCacheInAppBrowser) {
                LogUtils.d("yuedongad", "[onSplashAdTouch]摇一摇 params=" + params);
                // The listener is removed after the first shake, so later shakes cannot overwrite
                // the recorded acceleration.
                splashTemplate100.setOnSplashCipListener(null);
                eventReport.setAcc(params.xAc, params.yAc, params.zAc);
            }
        });

        // The template and its button are handed to the reporter, which reports on its own from
        // then on.
        eventReport.registerAutoReporter(splashTemplate100, splashTemplate100.getAdBtn());
        splashTemplate100.setSplashAdListener(new SplashAdInteractiveListener() {
            @Override
            public void onSplashAdClick(SplashAd ad) {
                LogUtils.d("yuedongad", "[onSplashAdClick]");
                // The click is reported before the caller is told and before the click action
                // runs.
                eventReport.setClickRes();
                eventReport.clickAd(0);
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClick(SplashAdYDImpl.this);
                }
                // A new action manager is created for each click and works with the application
                // context instead of the container's context.
                AdClickActionManager actionManager = new AdClickActionManager(bid, eventReport);
                actionManager.doAction(ContextUtils.getApplicationContext(), new IAdDownloadListener() {
                    @Override
                    public void onDownloadFailed(Bundle bundle) {
                        // Download failure and download start both close the splash with close
                        // type 3.
                        if (interactiveListener != null) {
                            interactiveListener.onSplashAdClose(SplashAdYDImpl.this, 3);
                        }
                    }

                    @Override
                    public void onDownloadStart() {
                        if (interactiveListener != null) {
                            interactiveListener.onSplashAdClose(SplashAdYDImpl.this, 3);
                        }
                    }

                    @Override
                    public void onDownloadCanceled() {

                    }

                    @Override
                    public void onApkInstalled(String pkgName, Bundle bundle) {

                    }

                    @Override
                    public void onUpdateDownloadBtnText(String text) {
                        // The button text update is passed to AdDownloadUtil together with this
                        // listener.
                        AdDownloadUtil.dispatchApkInstalled(this, text);
                    }

                    @Override
                    public void onDownloadProgress(int progress) {

                    }

                    @Override
                    public void onDownloadContinued() {

                    }

                    @Override
                    public void onDownloadPaused() {

                    }

                    @Override
                    public void onDownloadFinished() {

                    }
                });
                // Touch handling on the template is removed after the first click.
                splashTemplate100.setOnTouchListener(null);

            }

            @Override
            public void onSplashAdClose(SplashAd ad, int closeType) {
                LogUtils.d("yuedongad", "[onSplashAdClose]closeType=" + closeType);
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdClose(SplashAdYDImpl.this, closeType);
                }

                // endShow runs after the caller has handled the close.
                eventReport.endShow();
            }

            @Override
            public void onSplashAdShow(SplashAd ad) {
                LogUtils.d("yuedongad", "[onSplashAdShow]");
                if (interactiveListener != null) {
                    interactiveListener.onSplashAdShow(SplashAdYDImpl.this);
                }
            }
        });

        // The template is added to the container only after all listeners and reporting are in
        // place.
        splashContainer.addView(splashTemplate100);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
