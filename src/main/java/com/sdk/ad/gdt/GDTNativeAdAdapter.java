/*
 * Adapts one native ad from the com.qq.e SDK to the app's NativeAd interface. loadAd asks the SDK
 * for ads by the configured code id, keeps one NativeUnifiedADData in mAdData, and reports success
 * or failure to the load listener. Every other method reads that shared field, so before a
 * successful load they return null, zero or empty values, or do nothing. After loading, the caller
 * binds its own views with bindAdViews, whose wrapper becomes the view returned by render.
 * Exposure, click, download-status, video and dislike events then go to the listeners set through
 * the setters.
 */
package com.sdk.ad.gdt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.NativeAdUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;

import java.util.ArrayList;
import java.util.List;

public class GDTNativeAdAdapter implements NativeAd {

    private Context context;
    private AdSourceConfigBase config;
    /**
     * Assigned only in onADLoaded, so it is null until a load succeeds. Every getter and binder
     * checks it before use.
     */
    private NativeUnifiedADData mAdData;
    private NativeAdListener loadListener;
    private NativeAdInteractiveListener interactiveListener;
    private DislikeInteractionCallback dislikeInteractionCallback;
    private YDAdVideoListener videoListener;
    /**
     * The NativeAdContainer created by bindAdViews. render returns it, so render gives null until
     * bindAdViews has run with loaded data and a non-null container.
     */
    private View adViewRoot;

    /**
     * Called with the ad's current button text each time the SDK reports a status change.
     */
    private IAdDownloadListener downloadListener;

    public GDTNativeAdAdapter(Context context, AdSourceConfigBase config, NativeAdListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    /**
     * Adds a new MediaView to videoContainer and lets mAdData play its video inside it. mAdData
     * must be non-null here, which bindAdViews checks before calling.
     */
    private void bindVideoListener(FrameLayout videoContainer) {
        VideoOption.Builder videoOptionBuilder = new VideoOption.Builder();
        // 播放策略
        videoOptionBuilder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI);

        // 静音播放
        videoOptionBuilder.setAutoPlayMuted(true);

        // 展示视频封面
        videoOptionBuilder.setNeedCoverImage(true);

        // 展示视频进度条
        videoOptionBuilder.setNeedProgressBar(true);

        // 允许用户自行控制视频
        videoOptionBuilder.setEnableUserControl(true);

        // 关闭视频详情页
        videoOptionBuilder.setEnableDetailPage(false);
        VideoOption videoOption = videoOptionBuilder.build();

        // mediaView 是一个专门用来展示视频的容器
        MediaView mediaView = new MediaView(context);
        videoContainer.addView(mediaView);

        // Most callbacks below only log. Start, completion and error are the ones forwarded to
        // videoListener. That field is read when each callback fires, so a listener set after
        // binding still receives them.
        mAdData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoInit() {
                LogUtils.d(mAdData.getTitle() + " onVideoStart");
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady() {
                LogUtils.d(mAdData.getTitle() + " onVideoReady");
            }

            @Override
            public void onVideoLoaded(int videoDuration) {
                LogUtils.d(mAdData.getTitle() + " onVideoLoaded");
            }

            @Override
            public void onVideoStart() {
                // On playback start, the MediaView is moved to a hardware layer if it is not
                // already hardware accelerated.
                if (!mediaView.isHardwareAccelerated()) {
                    mediaView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
                if (videoListener != null) {
                    videoListener.onVideoStarted();
                }
                LogUtils.d(mAdData.getTitle() + " onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtils.d(mAdData.getTitle() + " onVideoPause");

            }

            @Override
            public void onVideoResume() {
                LogUtils.d(mAdData.getTitle() + " onVideoResume");

            }

            @Override
            public void onVideoCompleted() {
                LogUtils.d(mAdData.getTitle() + " onVideoCompleted");
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoStop() {
                LogUtils.d(mAdData.getTitle() + " onVideoStop");
            }

            @Override
            public void onVideoClicked() {
                LogUtils.d(mAdData.getTitle() + " onVideoClicked");
            }

            @Override
            public void onVideoError(AdError errorBean) {
                LogUtils.d(mAdData.getTitle() + " onVideoError : " + errorBean.getErrorMsg());
                if (videoListener != null) {
                    videoListener.onVideoError();
                }
            }
        });
    }

    /**
     * Wraps the ad views in a NativeAdContainer and binds the ad data, clicks, video and dislike button.
     */
    @Override
    public void bindAdViews(ViewGroup advertiserContainer, FrameLayout mediaContainer, List<View> clickableViews, View dislikeText) {
        // Does nothing before a successful load or without a container. adViewRoot is then left
        // unchanged, so render keeps returning its earlier value (null at first).
        if (mAdData == null || advertiserContainer == null)
            return;

        // advertiserContainer becomes the only child of a new NativeAdContainer, so the caller
        // must display the view from render, not advertiserContainer. If advertiserContainer
        // already has a parent, Android's addView throws IllegalStateException.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(advertiserContainer.getContext());
        adViewRoot = nativeAdContainer;
        nativeAdContainer.addView(advertiserContainer);

        // Hands the wrapper and clickableViews to the SDK. The SDK then reports exposure and
        // clicks through the event listener set just below.
        mAdData.bindAdToView(advertiserContainer.getContext(), nativeAdContainer, null, clickableViews);

        mAdData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }

            @Override
            public void onADClicked() {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }

            @Override
            public void onADError(AdError adError) {

            }

            // The button text is re-read from mAdData at each status change and passed on, so the
            // caller's call-to-action label follows the ad's current state.
            @Override
            public void onADStatusChanged() {
                if (downloadListener != null) {
                    downloadListener.onUpdateDownloadBtnText(mAdData.getButtonText());
                }
            }
        });

        // Video is bound only when a media container is supplied. An image-only layout can pass
        // null and skip the MediaView entirely.
        if (mediaContainer != null) {
            bindVideoListener(mediaContainer);
        }

        // The dislike view only reports the choice, as index -1 with label "close". Removing or
        // hiding the ad is left to the callback.
        if (dislikeText != null) {
            dislikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onSelected(-1, "close");
                    }
                }
            });
        }

    }

    @Override
    public void destroy() {
        // Releases the SDK ad if one was loaded. Before any load this is a no-op.
        if (mAdData != null) {
            mAdData.destroy();
        }
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    @Override
    public float getECpm() {
        // Prefers the price reported by the SDK. It falls back to config.getECpm() when nothing is
        // loaded, the SDK call throws, or the price is zero or negative. For example, an SDK price
        // of 0 returns the configured value.
        float eCpm = 0;
        if (mAdData != null) {
            try {
                eCpm = mAdData.getECPM();
            } catch (Exception e) {
            }
        }
        if (eCpm <= 0) {
            eCpm = config.getECpm();
        }
        return eCpm;
    }

    @Override
    public NativeAdData getNativeAdData() {
        // A new anonymous object is created on each call and holds no copies. Each getter reads
        // mAdData when it is called, so values reflect whatever ad is loaded at that moment.
        return new NativeAdData() {
            @Override
            public String getTitle() {
                if (mAdData != null) {
                    return mAdData.getTitle();
                }
                return null;
            }

            @Override
            public String getDesc() {
                if (mAdData != null) {
                    return mAdData.getDesc();
                }

                return null;
            }

            @Override
            public String getCreativeText() {
                if (mAdData != null) {
                    // Exposes the SDK button text. When nothing is loaded it returns "" rather
                    // than the null the other text getters return.
                    return mAdData.getButtonText();
                }
                return "";
            }

            @Override
            public String getAdStyle() {
                if (mAdData != null) {
                    // Maps the SDK pattern type: 2 gives the video style, 3 the multiple-picture
                    // style, and any other value the big-picture style. For example, a pattern of
                    // 1 falls to the default big picture.
                    int patternType = mAdData.getAdPatternType();
                    switch (patternType) {
                        case 2:
                            return AdConstant.AD_STYLE_VIDEO;
                        case 3:
                            return AdConstant.AD_STYLE_MULTIPLE_PIC;
                        default:
                            return AdConstant.AD_STYLE_BIG_PIC;
                    }
                }

                return null;
            }

            @Override
            public boolean isAppAd() {
                return mAdData != null && mAdData.isAppAd();
            }

            @Override
            public String getIconUrl() {
                if (mAdData != null) {
                    return mAdData.getIconUrl();
                }
                return null;
            }

            @Override
            public String getAdLogoResName() {
                // The logo is a fixed local resource name, so getAdLogoUrl stays empty.
                return "gdt_ad_logo";
            }

            @Override
            public String getAdLogoUrl() {
                return "";
            }

            @Override
            public List<String> getImageList() {
                // Uses the SDK image list when it has entries, otherwise a one-element list
                // holding getImgUrl(). The list comes back empty only when no ad is loaded.
                List<String> imageList = new ArrayList<>();
                if (mAdData != null) {
                    if (mAdData.getImgList() != null && !mAdData.getImgList().isEmpty()) {
                        imageList.addAll(mAdData.getImgList());
                    } else {
                        imageList.add(mAdData.getImgUrl());
                    }
                }
                return imageList;
            }

            @Override
            public String getVideoCoverImage() {
                if (mAdData != null) {
                    // The cover is the first entry of getImageList, so for a single-image ad it
                    // equals getImgUrl().
                    List<String> imageList = getImageList();
                    if (imageList == null || imageList.isEmpty()) {
                        return null;
                    }
                    return imageList.get(0);
                }

                return null;
            }

            @Override
            public int getImageWidth() {
                if (mAdData != null) {
                    return mAdData.getPictureWidth();
                }
                return 0;
            }

            @Override
            public int getImageHeight() {
                if (mAdData != null) {
                    return mAdData.getPictureHeight();
                }
                return 0;
            }

            @Override
            public String getAdSource() {
                return "";
            }

            @Override
            public String getMiitVersionName() {
                // Each of the app-info getters from here down returns null when no ad is loaded or
                // the ad carries no app info object.
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getVersionName();
                }
                return null;
            }

            @Override
            public String getMiitAppName() {
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getAppName();
                }
                return null;
            }

            @Override
            public String getMiitAuthorName() {
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getAuthorName();
                }
                return null;
            }

            @Override
            public String getMiitPrivacyUrl() {
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getPrivacyAgreement();
                }
                return null;
            }

            @Override
            public String getMiitPermissionUrl() {
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getPermissionsUrl();
                }
                return null;
            }

            @Override
            public String getMiitFunctionDescUrl() {
                if (mAdData != null && mAdData.getAppMiitInfo() != null) {
                    return mAdData.getAppMiitInfo().getDescriptionUrl();
                }
                return null;
            }
        };
    }

    @Override
    public void loadAd() {

        // Builds a fresh SDK loader on every call. Results arrive later through this listener, so
        // completion is signalled only by onNativeAdLoad or onError, never by the method's return.
        NativeUnifiedAD mNativeUnifiedAD = new NativeUnifiedAD(context, config.getCodeId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Only the first ad is kept, even if getAdCount requested more. The rest are
                // destroyed.
                if (list != null && !list.isEmpty()) {
                    mAdData = list.get(0);
                    for (int i = 1; i < list.size(); i++) {
                        list.get(i).destroy();
                    }
                    if (loadListener != null) {
                        loadListener.onNativeAdLoad(GDTNativeAdAdapter.this);
                    }
                } else {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.AD_ERR_NO_AD, "no data");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Without an AdError the message becomes "unknown,code:-1". The SDK code appears
                // only inside the message, while the reported code is always AD_ERR_NO_AD.
                int errorCode = -1;
                String errorMsg = "unknown";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                if (loadListener != null) {
                    loadListener.onError(AdConstant.AD_ERR_NO_AD, errorMsg + ",code:" + errorCode);
                }
            }
        });

        // The adapter keeps nothing of this loader beyond the ad delivered to onADLoaded.
        mNativeUnifiedAD.loadData(config.getAdCount());
    }

    @Override
    public View render() {
        return adViewRoot;
    }

    @Override
    public void setAdDownloadListener(IAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }


    @Override
    public void setDislikeCallback(DislikeInteractionCallback dislikeInteractionCallback) {
        this.dislikeInteractionCallback = dislikeInteractionCallback;
    }


    @Override
    public void setNativeAdListener(NativeAdInteractiveListener interactiveListener) {
        this.interactiveListener = interactiveListener;
    }

    @Override
    public void setVideoListener(YDAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void bindAdViewIds(ViewIdBinder binder, ViewGroup group, FrameLayout layout, List list, View view) {
        // View-id binding is delegated to NativeAdUtils with this adapter as the target, so it
        // ends up in the same ad state.
        NativeAdUtils.bindAdViewIds(this, binder, group, layout, list, view);
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public boolean isReady() {
        // Readiness is decided by AdBaseUtils from this adapter, not from mAdData directly.
        return AdBaseUtils.isAdReady(this);
    }

}
