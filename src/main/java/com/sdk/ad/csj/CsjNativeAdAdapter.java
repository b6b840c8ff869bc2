/*
 * Adapts one feed ad from the ByteDance open ad SDK (TTFeedAd) to the app's NativeAd interface.
 * loadAd requests one ad, sized from the config, and stores the first result in feedAd. It then
 * reports the adapter itself to the load listener, and later calls such as bindAdViews,
 * getNativeAdData, getECpm and destroy work on that stored ad. bindAdViews wires the caller's
 * container, media frame, click views and dislike icon to the SDK. It forwards SDK click, show,
 * download, video and dislike events to listener fields, which are read when each event fires, so
 * setters called after binding still take effect.
 */
package com.sdk.ad.csj;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.NativeAdUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAdAdapter implements NativeAd {

    private Context context;
    private AdSourceConfigBase config;

    /**
     * Container passed to bindAdViews. render returns it, and it is emptied when the user picks a
     * dislike reason; null until bindAdViews runs.
     */
    private View adView;
    private NativeAdListener loadListener;
    private NativeAdInteractiveListener interactiveListener;
    /**
     * Set in onFeedAdLoad. bindAdViews and the getters of getNativeAdData use it directly, so call
     * them only after the load listener reports success.
     */
    private TTFeedAd feedAd;
    private IAdDownloadListener downloadListener;
    private YDAdVideoListener videoListener;
    private DislikeInteractionCallback dislikeInteractionCallback;


    public CsjNativeAdAdapter(Context context, AdSourceConfigBase config, NativeAdListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    /**
     * Shows the SDK dislike dialog when the given view is clicked, replacing any click listener
     * already set on that view. The cast needs the view's context to be an Activity, which
     * bindAdViews checks before calling.
     */
    private void bindDislike(View adView) {
        final Activity activity = (Activity) adView.getContext();
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no dialog from the mediation layer, the caller's callback still gets
                // onSelected, with position -1 and an empty value, so it can react to the click.
                if (feedAd.getMediationManager().hasDislike()) {
                    TTAdDislike dislikeDialog = feedAd.getDislikeDialog(activity);
                    dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onShow() {
                            if (dislikeInteractionCallback != null) {
                                dislikeInteractionCallback.onShow();
                            }
                        }

                        @Override
                        public void onSelected(int position, String value, boolean enforce) {
                            if (dislikeInteractionCallback != null) {
                                dislikeInteractionCallback.onSelected(position, value);
                            }
                            // Clearing the container's children takes the ad off screen once a
                            // reason is chosen. The instanceof test also rejects null, so nothing
                            // happens if no container was stored.
                            if (CsjNativeAdAdapter.this.adView != null && (CsjNativeAdAdapter.this.adView instanceof ViewGroup)) {
                                ((ViewGroup) CsjNativeAdAdapter.this.adView).removeAllViews();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (dislikeInteractionCallback != null) {
                                dislikeInteractionCallback.onCancel();
                            }
                        }
                    });
                    dislikeDialog.showDislikeDialog();
                } else if (dislikeInteractionCallback != null) {
                    dislikeInteractionCallback.onSelected(-1, "");
                }
            }
        });
    }

    /**
     * Forwards the SDK's app download events to downloadListener. onIdle is ignored, and the
     * failure and install events pass null for their second detail.
     */
    private void bindDownloadListener(TTFeedAd feedAd) {
        feedAd.setDownloadListener(new TTAppDownloadListener() {

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // A non-positive total would divide by zero below, so it becomes 1 with 0 done and
                // progress reports 0. Otherwise 500 of 2000 bytes gives 500 * 100 / 2000 = 25
                // percent; the product is computed in long before the int cast.
                if (totalBytes <= 0L) {
                    totalBytes = 1L;
                    currBytes = 0L;
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadProgress((int) (currBytes * 100 / totalBytes));
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onDownloadPaused();
                }
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed(null);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (downloadListener != null) {
                    downloadListener.onApkInstalled(fileName, null);
                }
            }
        });
    }

    /**
     * Puts the SDK's own ad view into the media frame and forwards video start, error and
     * completion. Does nothing without a loaded ad, an SDK view and a frame.
     */
    private void bindMediaView(FrameLayout vgMediaView) {
        if (feedAd != null && feedAd.getAdView() != null && vgMediaView != null) {
            // Clearing first keeps a repeated bind from stacking two ad views in the same frame.
            vgMediaView.removeAllViews();
            vgMediaView.addView(feedAd.getAdView());
            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {

                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError();
                    }
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    if (videoListener != null) {
                        videoListener.onVideoStarted();
                    }
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }

                @Override
                public void onVideoAdComplete(TTFeedAd ad) {
                    if (videoListener != null) {
                        videoListener.onVideoCompleted();
                    }
                }
            });
        }
    }

    /**
     * Must run after a successful load, as feedAd is used directly. The container is stored first
     * so the dislike handler and render see it. Download, dislike and media hooks are then
     * attached before the SDK registers the views.
     */
    @Override
    public void bindAdViews(ViewGroup vgContainer, FrameLayout vgMediaView, List<View> titles, View favicon) {
        adView = vgContainer;
        // bind download
        bindDownloadListener(feedAd);
        // bind dislike
        if (favicon != null && favicon.getContext() instanceof Activity) {
            // The dislike icon is skipped when absent or not inside an Activity, since the dialog
            // needs one.
            bindDislike(favicon);
        }
        // bind media view
        bindMediaView(vgMediaView);
        // The titles list is passed as both the click views and the creative views. Both SDK click
        // callbacks are reported as the same onAdClick.
        feedAd.registerViewForInteraction(vgContainer, titles, titles, favicon, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }
        });
    }

    /**
     * Releases the SDK ad if one was loaded; the field itself is not cleared.
     */
    @Override
    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Reads the bid price from the ad's media extra map under the key "price". A missing map or
     * key, or a value that is not a Float, throws and leaves 0. A price of 0 or less falls back to
     * the configured eCPM: a stored 12.5 is returned as is, but a missing price returns
     * config.getECpm().
     */
    @Override
    public float getECpm() {
        float price = 0f;
        if (feedAd != null) {
            try {
                price = (Float) feedAd.getMediaExtraInfo().get("price");
            } catch (Exception e) {
                price = 0f;
            }
        }
        return price <= 0 ? config.getECpm() : price;
    }

    /**
     * Returns a live view over feedAd rather than a snapshot. Each getter reads the stored ad when
     * called, so it needs a loaded ad and follows any later change of feedAd.
     */
    @Override
    public NativeAdData getNativeAdData() {
        return new NativeAdData() {
            @Override
            public String getTitle() {
                return feedAd.getTitle();
            }

            @Override
            public String getDesc() {
                return feedAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                return feedAd.getIcon().getImageUrl();
            }

            // Collects URLs only from non-null images that report valid. A missing list gives an
            // empty list, not null.
            @Override
            public List<String> getImageList() {
                List<String> pics = new ArrayList<>();
                if (feedAd.getImageList() == null) {
                    return pics;
                }
                for (TTImage ad : feedAd.getImageList()) {
                    if (ad != null && ad.isValid()) {
                        pics.add(ad.getImageUrl());
                    }
                }
                return pics;
            }

            // Falls back from the video cover to the first valid image, then to an empty string.
            @Override
            public String getVideoCoverImage() {
                TTImage ad = feedAd.getVideoCoverImage();
                if (ad != null && ad.isValid()) {
                    return ad.getImageUrl();
                } else if (getImageList().size() > 0){
                    return getImageList().get(0);
                } else {
                    return "";
                }
            }

            // Reads the first SDK image whether valid or not, so it needs a non-empty image list.
            @Override
            public int getImageWidth() {
                return feedAd.getImageList().get(0).getWidth();
            }

            @Override
            public int getImageHeight() {
                return feedAd.getImageList().get(0).getHeight();
            }

            @Override
            public boolean isAppAd() {
                // Only interaction type 4 counts as an app ad.
                return feedAd.getInteractionType() == 4;
            }

            @Override
            public String getAdSource() {
                return feedAd.getSource();
            }

            @Override
            public String getCreativeText() {
                int interactionType = feedAd.getInteractionType();

                // Types 2, 3 and 5 get the first label; every other type, including 4, gets the
                // second.
                switch (interactionType) {
                    case 2:
                    case 3:
                    case 5:
                        return "浏览";
                    default:
                        return "下载";
                }
            }

            @Override
            public String getAdStyle() {
                // Image modes 5 and 15 map to the video style; any other mode, known or not, is
                // treated as a big picture.
                if (feedAd.getImageMode() == 5 || feedAd.getImageMode() == 15) {
                    return AdConstant.AD_STYLE_VIDEO;
                }
                return AdConstant.AD_STYLE_BIG_PIC;
            }

            @Override
            public String getAdLogoResName() {
                // The logo is given as a resource name, and no logo URL is supplied.
                return "tt_ad_logo_small";
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public String getMiitAppName() {
                // Each compliance getter returns an empty string when the ad carries no compliance
                // info.
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getAppName();
                }
                return "";
            }

            @Override
            public String getMiitAuthorName() {
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getDeveloperName();
                }
                return "";
            }

            @Override
            public String getMiitFunctionDescUrl() {
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getFunctionDescUrl();
                }
                return "";
            }

            @Override
            public String getMiitPermissionUrl() {
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getPermissionUrl();
                }
                return "";
            }

            @Override
            public String getMiitPrivacyUrl() {
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getPrivacyUrl();
                }
                return "";
            }

            @Override
            public String getMiitVersionName() {
                if (feedAd.getComplianceInfo() != null) {
                    return feedAd.getComplianceInfo().getAppVersion();
                }
                return "";
            }
        };
    }

    /**
     * Requests exactly one feed ad. Width and height default to 640 by 320, and each is replaced
     * only by a positive config value: width 720 with height 0 requests 720 by 320.
     */
    @Override
    public void loadAd() {
        int width = 640;
        int height = 320;
        if (config.getAdWidth() > 0) {
            width = config.getAdWidth();
        }
        if (config.getAdHeight() > 0) {
            height = config.getAdHeight();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(config.getCodeId())
                .setImageAcceptedSize(width, height)
                .setAdCount(1)
                .build();

        // A new SDK loader is made on each call, from the adapter's context.
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Only the first ad is kept, matching the count of one requested.
                    feedAd = ads.get(0);

                    if (loadListener != null) {
                        loadListener.onNativeAdLoad(CsjNativeAdAdapter.this);
                    }
                } else {
                    // A null or empty result is reported as the generic failure rather than as a
                    // load.
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public View render() {
        // Returns the container from bindAdViews, or null before binding.
        return adView;
    }

    @Override
    public void setAdDownloadListener(IAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setDislikeCallback(final DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeInteractionCallback = dislikeInteractionCallback;
    }

    @Override
    public void setNativeAdListener(NativeAdInteractiveListener l) {
        this.interactiveListener = l;
    }

    @Override
    public void setVideoListener(YDAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void bindAdViewIds(ViewIdBinder viewIdBinder, ViewGroup vgContainer, FrameLayout vgMediaView, List allClickView, View dislikeIcon) {
        NativeAdUtils.bindAdViewIds(this, viewIdBinder, vgContainer, vgMediaView, allClickView, dislikeIcon);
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
