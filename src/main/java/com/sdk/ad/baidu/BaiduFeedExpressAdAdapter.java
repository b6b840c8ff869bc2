/*
 * Wraps one Baidu express feed ad behind the FeedExpressAd interface. loadAd asks
 * BaiduNativeManager for express ads, keeps the first one and reports success or an error to the
 * load listener. render then connects the Baidu dislike and interaction callbacks to the callback
 * and listener set on this object, and asks the ad to render itself. Calls must follow that order,
 * because render uses the ad kept by a successful load.
 */
package com.sdk.ad.baidu;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;

import java.util.List;

public class BaiduFeedExpressAdAdapter implements FeedExpressAd {

    private AdSourceConfigBase config;
    private FeedExpressAd.FeedAdLoadListener loadListener;
    private Context context;
    /**
     * Null until onNativeLoad delivers a usable list; render requires it to be set.
     */
    private ExpressResponse expressAd;
    private FeedExpressAd.ExpressRenderListener interactiveListener;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;

    public BaiduFeedExpressAdAdapter(Context context, AdSourceConfigBase config, FeedAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // Prefers the bid level reported by the loaded ad. A missing ad, a value Float.parseFloat
        // rejects, or a result of zero or less falls back to the configured eCPM, so a level of
        // "0" or a non-numeric level both return config.getECpm().
        float ecpm = 0;
        if (expressAd != null) {
            try {
                ecpm = Float.parseFloat(expressAd.getECPMLevel());
            } catch (Exception e) {
            }
        }
        if (ecpm <= 0) {
            ecpm = config.getECpm();
        }
        return ecpm;
    }

    @Override
    public void loadAd() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        builder.downloadAppConfirmPolicy(1);
        BaiduNativeManager mAdManager = new BaiduNativeManager(context, config.getCodeId());
        mAdManager.loadExpressAd(builder.build(), new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // Only the first response is used. A null or empty list, or a null first entry, is
                // reported as the generic AD_ERR_FAILED error instead of a success.
                if (list != null && !list.isEmpty() && list.get(0) != null) {
                    expressAd = list.get(0);
                    if (loadListener != null) {
                        loadListener.onFeedAdLoad(BaiduFeedExpressAdAdapter.this);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener
                                .onError(AdConstant.Error.AD_ERR_FAILED.getCode(),
                                        AdConstant.Error.AD_ERR_FAILED.getMsg());
                    }
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onLpClosed() {

            }
        });
    }

    @Override
    public void render(Context context) {
        // The fields are read when each callback fires, not when render runs, so
        // setDislikeCallback and setExpressRenderListener still apply to later events even if
        // called after render.
        expressAd.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
                if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onShow();
                }
            }

            @Override
            public void onDislikeItemClick(String reason) {
                if (dislikeInteractionCallback != null) {
                    // The Baidu dislike callback gives only a reason string, so -1 is passed as
                    // the selected position.
                    dislikeInteractionCallback.onSelected(-1, reason);
                }
            }

            @Override
            public void onDislikeWindowClose() {
                if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onCancel();
                }
            }

        });

        expressAd.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdUnionClick() {
                // The union click and the plain click callbacks are both reported as a single
                // onAdClick.
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderFail(code, msg);
                }
            }

            @Override
            public void onAdExposed() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                if (interactiveListener != null) {
                    // The width and height from the SDK are dropped; only the rendered view is
                    // handed on.
                    interactiveListener.onRenderSuccess(view);
                }
            }


        });
        // Called last, after both SDK listeners are attached, so render success or failure is
        // delivered through them.
        expressAd.render();
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        this.dislikeInteractionCallback = callback;
    }

    @Override
    public void setExpressRenderListener(FeedExpressAd.ExpressRenderListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }
}
