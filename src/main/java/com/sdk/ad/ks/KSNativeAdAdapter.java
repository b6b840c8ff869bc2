/*
 * Adapts one native ad from the KsAdSDK library to the app's NativeAd interface. loadAd requests a
 * single ad, keeps it in mAdData and reports success or failure to the listener given at
 * construction. The data getters read that stored ad when they are called, so they return null,
 * zero or false until a load succeeds. bindAdViews then registers the caller's views with the SDK,
 * puts the SDK video view into the media container, and wires download, video and dislike events.
 * Each event goes to whichever listener the matching setter holds when the event fires, so setters
 * may be called before or after binding.
 */
package com.sdk.ad.ks;

import com.sdk.ad.AdConstant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSNativeAdAdapter implements NativeAd {

    /**
     * Set only by a successful load and null until then. The data getters and bindAdViews check it
     * before use, and the private bind helpers rely on bindAdViews having done that check.
     */
    private KsNativeAd mAdData;
    private Context context;
    private AdSourceConfigBase config;
    private NativeAdListener loadListener;
    /**
     * The click view from the last successful bindAdViews; render returns it, so render yields
     * null until binding succeeds.
     */
    private View adView;

    /**
     * These four listeners are read when each SDK event fires, not when the SDK callback is
     * registered, so replacing one through its setter redirects all later events.
     */
    private IAdDownloadListener downloadListener;
    private YDAdVideoListener videoListener;
    private DislikeInteractionCallback dislikeInteractionCallback;
    private NativeAdInteractiveListener interactiveListener;

    /**
     * Only stores the load listener used by loadAd; no request is made until loadAd is called.
     */
    public KSNativeAdAdapter(Context context, AdSourceConfigBase config, NativeAdListener listener) {
        this.context = context;
        this.config = config;
        this.loadListener = listener;
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // Prefers the SDK's eCPM for the loaded ad, and any exception from the SDK counts as 0. A
        // result of 0 or less falls back to the configured value: an SDK value of 0, or no ad yet,
        // gives config.getECpm(), while an SDK value of 150 gives 150.
        float eCpm = 0;
        if (mAdData != null){
            try {
                eCpm = mAdData.getECPM();
            } catch (Exception e) {
                eCpm = 0;
            }
        }
        return eCpm <= 0 ? config.getECpm() : eCpm;
    }

    @Override
    public NativeAdData getNativeAdData() {
        // Builds a new object on each call whose getters read mAdData when invoked, so an object
        // obtained before loading reports the ad once it arrives.
        NativeAdData adData = new NativeAdData() {
            @Override
            public String getAdLogoResName() {
                return "ks_ad_logo";
            }

            @Override
            public String getAdLogoUrl() {
                if (mAdData != null){
                    return mAdData.getAdSourceLogoUrl(1);
                }
                return null;
            }

            /**
             * 广告来源品牌
             */
            @Override
            public String getAdSource() {
                if (mAdData != null){
                    return mAdData.getAdSource();
                }
                return null;
            }

            // 将素材类型映射为样式编号
            @Override
            public String getAdStyle() {
                if (mAdData != null){
                    // Material types 1 and 8 become the video style and 3 the multi-picture style;
                    // every other type, including unknown ones, becomes the big-picture style. The
                    // result is null only when no ad is loaded.
                    switch (mAdData.getMaterialType()) {
                        case 1:
                        case 8:
                            return AdConstant.AD_STYLE_VIDEO;
                        case 3:
                            return AdConstant.AD_STYLE_MULTIPLE_PIC;
                        default:
                            return AdConstant.AD_STYLE_BIG_PIC;

                    }
                }
                return null;
            }

            /**
             * 行动Button
             */
            @Override
            public String getCreativeText() {
                if (mAdData != null){
                    return mAdData.getActionDescription();
                }
                return null;
            }

            @Override
            public String getDesc() {
                if (mAdData != null){
                    return mAdData.getAdDescription();
                }
                return null;
            }

            @Override
            public String getIconUrl() {
                if (mAdData != null){
                    return mAdData.getAppIconUrl();
                }
                return null;
            }

            @Override
            public int getImageHeight() {
                if (mAdData != null){
                    List<KsImage> images = mAdData.getImageList();
                    if (images != null && images.size() > 0) {
                        // Height and width come from the first image only; both are 0 when no ad
                        // is loaded or the image list is null or empty.
                        return images.get(0).getHeight();
                    }
                }
                return 0;
            }

            @Override
            public List<String> getImageList() {
                if (mAdData != null){
                    // Returns an empty list when the ad has no images but null when no ad is
                    // loaded, so callers must handle both cases.
                    List<String> imageUrls = new ArrayList<>();
                    List<KsImage> images = mAdData.getImageList();
                    if (images != null && !images.isEmpty()) {
                        for (int i = 0; i < images.size(); i++) {
                            // URLs keep the SDK's image order.
                            imageUrls.add(mAdData.getImageList().get(i).getImageUrl());
                        }
                    }
                    return imageUrls;
                }
                return null;
            }

            @Override
            public int getImageWidth() {
                if (mAdData != null){
                    List<KsImage> images = mAdData.getImageList();
                    if (images != null && images.size() > 0) {
                        return images.get(0).getWidth();
                    }
                }
                return 0;
            }

            @Override
            public boolean isAppAd() {
                if (mAdData != null){
                    // Interaction type 1 is the only value treated as an app ad; getTitle and
                    // bindAdViews test the same value.
                    return mAdData.getInteractionType() == 1;
                }
                return false;
            }

            @Override
            public String getMiitAppName() {
                if (mAdData != null){
                    return mAdData.getAppName();
                }
                return null;
            }

            @Override
            public String getMiitAuthorName() {
                if (mAdData != null){
                    return mAdData.getCorporationName();
                }
                return null;
            }

            @Override
            public String getMiitFunctionDescUrl() {
                if (mAdData != null){
                    return mAdData.getIntroductionInfoUrl();
                }
                return null;
            }

            @Override
            public String getMiitPermissionUrl() {
                if (mAdData != null){
                    return mAdData.getPermissionInfoUrl();
                }
                return null;
            }

            @Override
            public String getMiitPrivacyUrl() {
                if (mAdData != null){
                    return mAdData.getAppPrivacyUrl();
                }
                return null;
            }

            @Override
            public String getMiitVersionName() {
                if (mAdData != null){
                    return mAdData.getAppVersion();
                }
                return null;
            }

            @Override
            public String getTitle() {
                String title = null;
                if (mAdData != null){
                    // For app ads the title is the app name; for any other interaction type it is
                    // the product name.
                    title = mAdData.getInteractionType() == 1 ? mAdData.getAppName() : mAdData.getProductName();
                }
                return title;
            }

            @Override
            public String getVideoCoverImage() {
                // Null when no ad is loaded or the ad has no cover image.
                if (mAdData != null && mAdData.getVideoCoverImage() != null){
                    return mAdData.getVideoCoverImage().getImageUrl();
                }
                return null;
            }
        };

        return adData;
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        // The code id is trimmed and then parsed with Long.decode, which accepts decimal, hex with
        // a 0x or # prefix, or octal with a leading 0. An id that does not parse throws
        // NumberFormatException out of loadAd itself and never reaches the error listener. Only
        // one ad is requested.
        KsScene scene = new KsScene.Builder(Long.decode(config.getCodeId().trim()))
                .adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (loadListener != null)
                    loadListener.onError(code, msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Only the first ad is kept. A null or empty list, or a null first entry, is
                // reported as AD_ERR_FAILED instead of success.
                if (list != null && !list.isEmpty() && list.get(0) != null){
                    mAdData = list.get(0);
                    if (loadListener != null)
                        loadListener.onNativeAdLoad(KSNativeAdAdapter.this);
                } else {
                    if (loadListener != null)
                        loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                }

            }
        });
    }

    /**
     * 渲染View
     */
    @Override
    public View render() {
        // Returns the view stored by bindAdViews rather than building one; null before a
        // successful bind.
        return adView;
    }

    /**
     * Called only from bindAdViews, for app ads, after mAdData is known to be non-null.
     */
    private void bindDownloadListener() {
        mAdData.setDownloadListener(new KsApkDownloadListener() {
            // 下载开始
            @Override
            public void onDownloadStarted() {
                // Each SDK download event maps to one IAdDownloadListener call and is dropped
                // while no listener is set.
                if (downloadListener != null){
                    downloadListener.onDownloadStart();
                }
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (downloadListener != null){
                    downloadListener.onDownloadProgress(progress);
                }
            }

            @Override
            public void onDownloadFinished() {
                if (downloadListener != null){
                    downloadListener.onDownloadFinished();
                }
            }

            @Override
            public void onDownloadFailed() {
                if (downloadListener != null){
                    downloadListener.onDownloadFailed(null);
                }
            }

            @Override
            public void onInstalled() {
                if (downloadListener != null){
                    // An empty name and null are passed, because the SDK callback supplies no
                    // installed package or file.
                    downloadListener.onApkInstalled("", null);
                }
            }

            @Override
            public void onPaused(int i) {
                // The SDK's pause value is dropped.
                if (downloadListener != null){
                    downloadListener.onDownloadPaused();
                }
            }

            @Override
            public void onIdle() {
                if (downloadListener != null){
                    // An idle state from the SDK is reported as a cancel.
                    downloadListener.onDownloadCanceled();
                }
            }
        });
    }

    // 绑定媒体视频
    private void bindMediaView(FrameLayout mediaContainer) {
        // Autoplay type 2 is passed straight to the SDK. The container is cleared only when the
        // SDK returns a video view, so repeated binds do not stack video views, and a null view
        // leaves the current children in place.
        KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().videoAutoPlayType(2).build();
        //获取视频播放视图（根据设置的config调整视频内容）
        View videoView = mAdData.getVideoView(context, videoPlayConfig);
        if (videoView != null) {
            mediaContainer.removeAllViews();
            mediaContainer.addView(videoView);
        }
    }

    /**
     * Only start, error and completion reach the video listener; pause, resume and ready are
     * ignored.
     */
    private void bindVideoListener() {
        mAdData.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                if (videoListener != null){
                    videoListener.onVideoStarted();
                }
            }
            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayReady() {

            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                if (videoListener != null){
                    videoListener.onVideoError();
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (videoListener != null){
                    videoListener.onVideoCompleted();
                }
            }
        });
    }

    @Override
    public void bindAdViews(ViewGroup clickView, FrameLayout mediaContainer, List<View> customClickViews, View customDislikeView) {
        // Binding happens only with a loaded ad and a click view whose context is an Activity,
        // because registration casts that context to Activity. Otherwise the call does nothing,
        // and adView and the SDK callbacks stay as they were.
        if (mAdData != null && clickView != null && clickView.getContext() instanceof Activity) {
            adView = clickView;
            // Each non-null custom click view is registered with the value 1. Null entries are
            // skipped, and a view listed twice becomes one map key.
            Map<View, Integer> clickViewList = new HashMap<>();
            for (View view : customClickViews){
                if (view != null){
                    clickViewList.put(view, 1);
                }
            }

            bindMediaView(mediaContainer);
            // The whole click view plus the custom views go to the SDK, which reports impressions
            // and clicks through this listener.
            mAdData.registerViewForInteraction((Activity) (clickView.getContext()), clickView, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    // Show and click are forwarded; the download tips dialog callbacks are
                    // ignored, and the dialog hook returns false without using the given click
                    // listener.
                    if (interactiveListener != null) {
                        interactiveListener.onAdShow();
                    }
                }

                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    if (interactiveListener != null) {
                        interactiveListener.onAdClick();
                    }
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }
            });

            // The download listener is attached only for app ads, while the video listener below
            // is attached for every ad.
            if (mAdData.getInteractionType() == 1) {
                bindDownloadListener();
            }

            bindVideoListener();

            // Clicking the dislike view reports option -1 with the text close to the dislike
            // callback; no view is removed here.
            if (customDislikeView != null) {
                customDislikeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dislikeInteractionCallback != null){
                            dislikeInteractionCallback.onSelected(-1, "close");
                        }
                    }
                });
            }
        }
    }

    // 广告下载回调
    @Override
    public void setAdDownloadListener(IAdDownloadListener listener) {
        this.downloadListener = listener;
    }

    // 关闭回调事件(不感兴趣)
    @Override
    public void setDislikeCallback(DislikeInteractionCallback dislikeCallback) {
        this.dislikeInteractionCallback = dislikeCallback;
    }

    // 读取广告创意交互事件
    @Override
    public void setNativeAdListener(NativeAdInteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    @Override
    public void setVideoListener(YDAdVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void bindAdViewIds(ViewIdBinder viewBinder, ViewGroup clickView, FrameLayout mediaContainer, List customClickViews, View customDislikeView) {
        // Delegates to NativeAdUtils, passing this adapter together with the view binder and
        // views.
        NativeAdUtils.bindAdViewIds(KSNativeAdAdapter.this, viewBinder, clickView, mediaContainer, customClickViews, customDislikeView);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(KSNativeAdAdapter.this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(KSNativeAdAdapter.this);
    }

    @Override
    public void destroy() {

    }
}
