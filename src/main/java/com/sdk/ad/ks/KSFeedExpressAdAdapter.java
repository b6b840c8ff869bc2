/*
 * Wraps one KS template feed ad behind the FeedExpressAd interface. loadAd requests a single ad
 * sized from the source config and keeps the first result; render must come after a successful
 * load, and it installs the video settings and forwards the SDK's click, show, dislike and render
 * outcomes to whichever listeners are set at the time each event fires. eCPM falls back to the
 * configured value whenever the SDK price is missing, non-positive or throws.
 */
package com.sdk.ad.ks;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.NativeAd;

import java.util.List;

public class KSFeedExpressAdAdapter implements FeedExpressAd {
    private Context context;
    private AdSourceConfigBase config;
    private FeedAdLoadListener loadListener;
    /**
     * Holds the loaded ad; it is null until onFeedAdLoad delivers a non-empty list.
     */
    private KsFeedAd ksFeedAd;
    private ExpressRenderListener interactiveListener;
    /**
     * Optional; when null, dislike clicks are ignored.
     */
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;

    public KSFeedExpressAdAdapter(Context context, AdSourceConfigBase config, FeedAdLoadListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        float ecpm = 0;
        if (ksFeedAd != null) {
            try {
                ecpm = ksFeedAd.getECPM();
            } catch (Exception e) {
                // fall back to the configured eCPM
                ecpm = 0;
            }
        }

        return ecpm <= 0 ? config.getECpm() : ecpm;
    }

    @Override
    public void loadAd() {
        // Long.decode accepts decimal, 0x-prefixed hex or leading-zero octal code IDs and throws
        // NumberFormatException on anything else, before any request is made.
        KsScene.Builder builder = new KsScene.Builder(Long.decode(config.getCodeId()));
        // Only one ad is requested, and only list element 0 is used below.
        builder.adNum(1);
        builder.width(config.getAdWidth());
        builder.height(config.getAdHeight());
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                // A null or empty result is reported as AD_ERR_NO_AD rather than success, so
                // ksFeedAd is only set when an ad exists.
                if (list == null || list.isEmpty()) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                    }
                    return;
                }

                ksFeedAd = list.get(0);
                loadListener.onFeedAdLoad(KSFeedExpressAdAdapter.this);
            }
        });
    }

    @Override
    public void render(Context context) {
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .dataFlowAutoStart(true)
                .videoAutoPlayType(2)
                .build();
        ksFeedAd.setVideoPlayConfig(playConfig);
        // Listeners are looked up inside each callback, so setExpressRenderListener and
        // setDislikeCallback may be called after render as long as they precede the events.
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onDislikeClicked() {
                if (dislikeInteractionCallback != null) {
                    // The SDK gives no reason, so -1 and an empty string are passed as the
                    // selection.
                    dislikeInteractionCallback.onSelected(-1, "");
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }
        });
        // The rendered View is only handed over through onRenderSuccess; the adapter keeps no
        // reference to it.
        ksFeedAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderFailed(int code, String msg) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderFail(code, msg);
                }
            }

            @Override
            public void onAdRenderSuccess(View view) {
                if (interactiveListener != null) {
                    interactiveListener.onRenderSuccess(view);
                }
            }
        });
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeInteractionCallback = dislikeInteractionCallback;
    }

    @Override
    public void setExpressRenderListener(ExpressRenderListener listener) {
        this.interactiveListener = listener;
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
