/*
 * Adapts one native feed ad from the Baidu mobads SDK to the app's NativeAd interface. loadAd
 * requests feed ads, keeps only the first response in feedAd, and then reports the adapter itself
 * to the load listener. bindAdViewIds, getMediaView and getNativeAdData all read that response, so
 * they need a successful load first. Binding registers the caller's views with the response, adds
 * an SDK video view to the media container, adds an optional shake or slide view, and wires the
 * close button. SDK exposure, click, video and download-status callbacks go to listeners held in
 * fields and read when each event fires, so the setters may run before or after binding.
 */
package com.sdk.ad.baidu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adsdk.sdk.R;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.Utils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdAdapter implements NativeAd {

    private Context context;
    private AdSourceConfigBase config;
    private NativeAdListener loadListener;
    /**
     * The single ad response picked in loadAd. It is null until a load succeeds, and every ad-data
     * getter dereferences it.
     */
    private NativeResponse feedAd;
    /**
     * The container last passed to bindAdViewIds, which render hands back. It is null before
     * binding.
     */
    private View adView;
    /**
     * Receives show and click events. It is read at event time, so replacing it after binding
     * redirects later events.
     */
    private NativeAdInteractiveListener interactiveListener;
    /**
     * Only changeDownloadStatus reads this, when the SDK reports a status change.
     */
    private IAdDownloadListener downloadListener;
    private DislikeInteractionCallback dislikeInteractionCallback;
    private YDAdVideoListener videoListener;

    public BaiduNativeAdAdapter(Context context, AdSourceConfigBase config, NativeAdListener loadListener) {
        this.context = context;
        this.config = config;
        this.loadListener = loadListener;
    }

    @Override
    public void bindAdViewIds(final ViewIdBinder viewIdBinder, final ViewGroup viewContainer, FrameLayout mediaContainer, List<View> clickViewList, final View closeViewBtn) {
        // Kept so render can return the bound container.
        adView = viewContainer;
        // Anything thrown while reading the shake container id or building the shake view is
        // swallowed, so the media view, click registration and close button below are still set
        // up.
        try {
            // The shake container id comes from the binder's extras under "shake_id". The
            // interaction view is only built when the bound container holds a view with that id.
            int shakeId = viewIdBinder.extras.get("shake_id");
            LogUtils.d("[BaiduFeedBinder]binViewId shakeContainerId=" + shakeId);
            if (viewContainer != null) {
                final ViewGroup shakeContainer = (ViewGroup) viewContainer.findViewById(shakeId);
                if (shakeContainer != null) {
                    bindCreativeView(shakeContainer, feedAd);
                }
            }
        } catch (Exception e) {

        }
        if (mediaContainer != null) {
            // Adds a fresh view from getMediaView, sized to fill the media container.
            mediaContainer.addView(getMediaView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // clickViewList is passed in both view-list arguments. The anonymous listener turns SDK
        // exposure, click and status events into calls on whichever listeners are set at that
        // moment.
        feedAd.registerViewForInteraction(viewContainer, clickViewList, clickViewList,
                new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onADExposed() {
                        if (interactiveListener != null) {
                            interactiveListener.onAdShow();
                        }
                    }

                    // Exposure failures are ignored and no listener is told.
                    @Override
                    public void onADExposureFailed(int errorCode) {
                    }

                    // Status changes are translated by changeDownloadStatus into download-listener
                    // calls, using the same status codes as getCreativeText.
                    public void onADStatusChanged() {
                        changeDownloadStatus();
                    }

                    // This union click and the plain click below both report the same onAdClick to
                    // the interactive listener.
                    public void onAdUnionClick() {
                        if (interactiveListener != null) {
                            interactiveListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (interactiveListener != null) {
                            interactiveListener.onAdClick();
                        }
                    }
                });
        // The close button only reports a dislike with index -1 and reason "close". Removing or
        // hiding the ad is left to the dislike callback.
        if (closeViewBtn != null) {
            closeViewBtn.setOnClickListener(new View.OnClickListener() {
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
    public void bindAdViews(ViewGroup viewContainer, FrameLayout mediaContainer, List<View> clickViewList, View closeViewBtn) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return config;
    }

    /**
     * Parses the SDK's eCPM string. It falls back to the configured eCPM when there is no
     * response, the string does not parse, or the value is zero or negative. For example "12.5"
     * gives 12.5, while "-3" or a non-numeric string gives config.getECpm().
     */
    @Override
    public float getECpm() {
        float price = 0f;
        if (feedAd != null) {
            try {
                price = Float.parseFloat(feedAd.getECPMLevel());
            } catch (Exception e) {

            }
        }
        if (price <= 0) {
            price = config.getECpm();
        }
        return price;
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        return AdBaseUtils.getAdExtraInfo(this);
    }

    @Override
    public boolean isReady() {
        return AdBaseUtils.isAdReady(this);
    }

    /**
     * Builds a new SDK video view bound to feedAd on each call. Video start, completion and error
     * go to the video listener, and clicks on the view go to the interactive listener as ad
     * clicks. Pause and resume are not forwarded.
     */
    public XNativeView getMediaView() {
        XNativeView nativeView = new XNativeView(context);
        nativeView.setNativeItem(feedAd);
        nativeView.setNativeVideoListener(new INativeVideoListener() {
            @Override
            public void onRenderingStart() {
                if (videoListener != null) {
                    videoListener.onVideoStarted();
                }
            }

            @Override
            public void onCompletion() {
                if (videoListener != null) {
                    videoListener.onVideoCompleted();
                }
            }

            @Override
            public void onError() {
                if (videoListener != null) {
                    videoListener.onVideoError();
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onResume() {

            }
        });
        nativeView.render();

        nativeView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
            @Override
            public void onNativeViewClick(XNativeView xNativeView) {
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
            }
        });

        return nativeView;
    }


    /**
     * Returns a new wrapper over the loaded response. Each getter reads feedAd on each call, so it
     * needs an ad to have loaded and reflects the response current at that time.
     */
    public NativeAdData getNativeAdData() {
        return new NativeAdData() {
            @Override
            public String getAdLogoUrl() {
                return feedAd.getBaiduLogoUrl();
            }

            @Override
            public String getAdSource() {
                return feedAd.getBrandName();
            }

            @Override
            public String getAdStyle() {
                // Style is chosen in order: video material first, then any non-empty multi-picture
                // list, then the main picture width, where 200 or less counts as small. For
                // example, a 180-wide image is small and a 640-wide one is big.
                if (feedAd.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
                    return AdConstant.AD_STYLE_VIDEO;
                } else if (feedAd.getMultiPicUrls() != null && feedAd.getMultiPicUrls().size() > 0) {
                    return AdConstant.AD_STYLE_MULTIPLE_PIC;
                } else {
                    if (feedAd.getMainPicWidth() <= 200) {
                        return AdConstant.AD_STYLE_SMALL_PIC;
                    } else {
                        return AdConstant.AD_STYLE_BIG_PIC;
                    }
                }
            }

            @Override
            public String getCreativeText() {
                // Non-app ads show view_detail, and an app ad whose package is already installed
                // shows open_app. Otherwise the SDK download status picks the text.
                if (feedAd.isNeedDownloadApp()) {
                    String packageName = feedAd.getAppPackage();
                    if (Utils.isAppInstalled(packageName)) {
                        return ContextUtils.getApplicationContext().getResources().getString(R.string.open_app);
                    } else {
                        int downloadStatus = feedAd.getDownloadStatus();
                        // Below 0 shows the start text, and 0 to 100 shows progress, so 45 gives
                        // "45%". 101 to 104 map to finished, canceled, open app and failed,
                        // matching changeDownloadStatus. Any other value falls back to the start
                        // text.
                        if (downloadStatus < 0) {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.download_start);
                        } else if (downloadStatus <= 100) {
                            return downloadStatus + "%";
                        } else if (downloadStatus == 101) {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.download_finished);
                        } else if (downloadStatus == 102) {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.download_canceled);
                        } else if (downloadStatus == 103) {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.open_app);
                        } else if (downloadStatus == 104) {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.download_failed);
                        } else {
                            return ContextUtils.getApplicationContext().getResources().getString(R.string.download_start);
                        }
                    }
                } else {
                    return ContextUtils.getApplicationContext().getResources().getString(R.string.view_detail);
                }
            }

            @Override
            public String getDesc() {
                return feedAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return feedAd.getIconUrl();
            }

            @Override
            public int getImageHeight() {
                return feedAd.getMainPicHeight();
            }

            @Override
            public List<String> getImageList() {
                // Uses the multi-picture list when it has entries. Otherwise it returns a new
                // one-item list holding the main image URL, so the list always has at least one
                // entry.
                if (feedAd.getMultiPicUrls() != null && feedAd.getMultiPicUrls().size() > 0) {
                    return feedAd.getMultiPicUrls();
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(feedAd.getImageUrl());
                    return list;
                }
            }

            @Override
            public String getAdLogoResName() {
                // Names a local resource rather than the remote logo URL from getAdLogoUrl.
                return "baidu_ad_logo";
            }

            @Override
            public int getImageWidth() {
                return feedAd.getMainPicWidth();
            }

            @Override
            public String getMiitAppName() {
                // The app name reuses the brand name, the same value getAdSource returns.
                return feedAd.getBrandName();
            }

            @Override
            public String getMiitAuthorName() {
                return feedAd.getPublisher();
            }

            @Override
            public String getMiitFunctionDescUrl() {
                return feedAd.getAppFunctionLink();
            }

            @Override
            public String getMiitPermissionUrl() {
                return feedAd.getAppPermissionLink();
            }

            @Override
            public String getMiitPrivacyUrl() {
                return feedAd.getAppPrivacyLink();
            }

            @Override
            public String getMiitVersionName() {
                return feedAd.getAppVersion();
            }

            @Override
            public String getTitle() {
                return feedAd.getTitle();
            }

            @Override
            public String getVideoCoverImage() {
                // Since getImageList always holds at least one entry, the cover is the first
                // multi-picture URL or, failing that, the main image URL.
                List<String> images = getImageList();
                if (images != null && images.size() > 0) {
                    return images.get(0);
                } else {
                    return null;
                }
            }

            @Override
            public boolean isAppAd() {
                // The same test getCreativeText uses to choose between download texts and
                // view_detail.
                return feedAd.isNeedDownloadApp();
            }
        };
    }

    @Override
    public void loadAd() {
        // Each call builds a new request and manager for the configured code id, with the download
        // confirm policy fixed at 1.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        BaiduNativeManager baiduNativeManager = new BaiduNativeManager(context, config.getCodeId());
        baiduNativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int code, String msg) {
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                // Only the first response is used. A null or empty list, or a null first entry,
                // reports the generic AD_ERR_FAILED error instead of a load.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    if (loadListener != null) {
                        loadListener.onError(AdConstant.Error.AD_ERR_FAILED.getCode(), AdConstant.Error.AD_ERR_FAILED.getMsg());
                    }
                    return;
                }
                // Stored before notifying, so the adapter the listener receives already carries
                // the response.
                feedAd = list.get(0);
                if (loadListener != null) {
                    loadListener.onNativeAdLoad(BaiduNativeAdAdapter.this);
                }
            }

            @Override
            public void onNoAd(int code, String msg) {
                // No-fill goes through the same onError path as a failure, with the SDK's code and
                // message.
                if (loadListener != null) {
                    loadListener.onError(code, msg);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        });
    }

    @Override
    public View render() {
        // Whatever container bindAdViewIds last stored, or null if binding has not run.
        return adView;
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
    public void setNativeAdListener(NativeAdInteractiveListener nativeAdListener) {
        this.interactiveListener = nativeAdListener;
    }

    @Override
    public void setVideoListener(YDAdVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Fills the shake container with an SDK interaction view, preferring an 80 by 80 shake view
     * and falling back to the slide view when the SDK returns none. Dismissing either view hides
     * the container.
     */
    private void bindCreativeView(final ViewGroup container, NativeResponse res) {
        LogUtils.d("[BaiduFeedBinder]bindCreativeView");
        // Cleared first so binding again replaces the previous interaction view instead of
        // stacking another.
        container.removeAllViews();
        View shakeView = res.renderShakeView(80, 80,
                new NativeResponse.AdShakeViewListener() {
                    @Override
                    public void onDismiss() {
                        LogUtils.d("[BaiduFeedBinder]ShakeView onDismiss()");
                        container.setVisibility(View.INVISIBLE);
                    }
                });
        if (shakeView == null) {
            shakeView = res.renderSlideView(120, ViewGroup.LayoutParams.WRAP_CONTENT, 3,
                    new NativeResponse.AdShakeViewListener() {
                        @Override
                        public void onDismiss() {
                            LogUtils.d("[BaiduFeedBinder]ShakeView onDismiss()");
                            container.setVisibility(View.INVISIBLE);
                        }
                    });
        }
        if (shakeView != null) {
            // 280*2 by 180*2 gives 560 by 360 pixels, centred in the container, whatever sizes
            // were asked of the SDK above.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(280 * 2, 180 * 2);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(shakeView, params);
            container.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the container's space in the layout when neither
            // view is available.
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Forwards the ad's download status to the download listener.
     */
    private void changeDownloadStatus() {
        // 101 to 104 map to finished, canceled, installed and failed. Other values, or no download
        // listener, produce no call. Installed reports an empty package name with null, and
        // failure passes null.
        int status = feedAd.getDownloadStatus();
        if (downloadListener != null) {
            if (status >= 0 && status <= 100) {
                // 下载进度，0 - 100
                downloadListener.onDownloadProgress(status);
            } else if (status == 101) {
                downloadListener.onDownloadFinished();
            } else if (status == 102) {
                downloadListener.onDownloadCanceled();
            } else if (status == 103) {
                downloadListener.onApkInstalled("", null);
            } else if (status == 104) {
                downloadListener.onDownloadFailed(null);
            }
        }

    }
}
