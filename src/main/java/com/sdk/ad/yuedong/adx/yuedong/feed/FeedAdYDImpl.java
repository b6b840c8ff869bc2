/*
 * Loads one ad bid over HTTP and then drives its display, clicks and close action. loadAd parses
 * the JSON reply into a Response and keeps its Bid. On success it also builds the shared
 * EventReport, copies shake settings into the position config, and tells the load listener.
 * bindAdViews, getNativeAdData and onClick all read that bid, and bindAdViews and onClick also use
 * the EventReport, so they need a successful load first. bindAdViews adds a VideoView when the bid
 * has video, sends every click view to onClick, and posts the show callback. onClick then splits
 * close clicks from ad clicks.
 */
package com.sdk.ad.yuedong.adx.yuedong.feed;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.bean.AdExtraInfo;
import com.sdk.ad.base.network.IHttpCallback;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.AdBaseUtils;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.NativeAdUtils;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.yuedong.adx.yuedong.AdClickActionManager;
import com.sdk.ad.yuedong.adx.yuedong.BaseYDAdImpl;
import com.sdk.ad.yuedong.adx.yuedong.media.VideoViewWrapper;
import com.sdk.ad.yuedong.adx.yuedong.net.YDAdxHttpClient;
import com.sdk.ad.yuedong.adx.yuedong.net.YDGson;
import com.sdk.ad.yuedong.adx.yuedong.request.bean.Request;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.ResBanner;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Response;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;

import java.util.ArrayList;
import java.util.List;

public class FeedAdYDImpl extends BaseYDAdImpl implements NativeAd, View.OnClickListener{

    /**
     * loadAd reads the code id, size and deep-link flag from this config, and writes the bid's
     * shake settings back into it.
     */
    private AdSourceConfigBase adPosConfig;
    private NativeAd.NativeAdInteractiveListener interactiveListener;
    private NativeAd.NativeAdListener listener;
    /**
     * Set from every parsed response in loadAd, before the result code is checked;
     * getNativeAdData's getters read it at call time.
     */
    private Bid bid;
    private ViewGroup adView;
    /**
     * Created only on a successful load; bindAdViews and onClick call it without a null check.
     */
    private EventReport eventReport;
    private NativeAd.DislikeInteractionCallback dislikeInteractionCallback;
    /**
     * onClick compares the clicked view's id against this to detect a close; it stays 0 until a
     * close view is bound.
     */
    private int dislikeViewId;
    private VideoViewWrapper videoViewWrapper;
    private YDAdVideoListener videoListener;
    /**
     * Clicks on views in this list are reported as button clicks, and its first element becomes
     * the auto-report view in bindAdViews.
     */
    private List<View> creativeViews;
    private IAdDownloadListener downloadListener;

    public FeedAdYDImpl(AdSourceConfigBase adPosConfig,NativeAd.NativeAdListener listener){
        this.adPosConfig = adPosConfig;
        this.listener = listener;
        creativeViews = new ArrayList<>();
    }

    @Override
    public AdSourceConfigBase getAdConfig() {
        return adPosConfig;
    }

    /**
     * Picks one label for download-app bids and another for all other bids.
     */
    private String getAdxCreativeText(){
        return bid.isDownloadAppAd()?"下载":"浏览";
    }

    @Override
    public void bindAdViews(ViewGroup adView, FrameLayout videoContainer, List<View> clickViews, View closeView) {
        LogUtils.d("yuedongad","[FeedAdYDImpl]registerViewForInteraction");
        this.adView = adView;

        List<View> allClickViews = new ArrayList<>();

        // Video is built only when both the bid carries video and a container is given; the view
        // is centered, wraps its width and fills the height.
        if (bid.hasVideo() && videoContainer != null) {
            VideoView videoView = new VideoView(videoContainer.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);

            // The wrapper gets the video's iurl and the shared EventReport, plus whatever video
            // listener was set before binding.
            videoViewWrapper = new VideoViewWrapper(videoView, bid.getVideo().getIurl(), eventReport);
            videoViewWrapper.setVideoListener(videoListener);
            videoContainer.addView(videoView);
        }
        if(clickViews != null) {
            allClickViews.addAll(clickViews);
        }
        // Creative views join the caller's click views, so a single click handler serves both.
        if(creativeViews !=null) {
            allClickViews.addAll(creativeViews);
            creativeViews.addAll(creativeViews);
        }
        registerCallToActionBtnClick(allClickViews);
        if (this.adView != null) {
            // Posting defers onAdShow to a later turn of the view's UI queue, so it fires after
            // bindAdViews returns rather than during it.
            this.adView.post(new Runnable() {
                @Override
                public void run() {
                    if (interactiveListener != null) {
                        interactiveListener.onAdShow();
                    }
                }
            });
            View autoReportView = null;
            // With no creative views, get(0) throws and the catch leaves autoReportView null for
            // registerAutoReporter.
            try{
                autoReportView = creativeViews.get(0);
            }catch(Exception ex){}
            eventReport.registerAutoReporter(this.adView,autoReportView);
        }
        // The close view's id is kept so that onClick can route its clicks to the close path
        // instead of the click action.
        if(closeView != null) {
            closeView.setOnClickListener(this);//点击不感兴趣
            this.dislikeViewId = closeView.getId();
        }
    }

    @Override
    public void bindAdViewIds(ViewIdBinder viewIdBinder, ViewGroup container, FrameLayout videoContainer, List clickViewIds, View closeView) {
        // Resolves ids to views through NativeAdUtils, which is passed this ad.
        NativeAdUtils.bindAdViewIds(this, viewIdBinder, container, videoContainer, clickViewIds, closeView);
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
    public NativeAdData getNativeAdData() {
        // A fresh view is built on each call, and its getters read the bid when they are invoked,
        // not when it is created.
        return new NativeAdData() {
            @Override
            public boolean isAppAd() {
                return bid.isDownloadAppAd();
            }

            @Override
            public String getAdSource() {
                return "优量汇";
            }

            @Override
            public String getCreativeText() {
                return getAdxCreativeText();
            }

            @Override
            public String getIconUrl() {
                return "";
            }

            @Override
            public String getMiitAppName() {
                // Each app-info getter returns the app field when both the app and the field
                // exist, else an empty string; only the version falls back to "1.0.0".
                if(bid.getApp() != null && bid.getApp().getName() != null){
                    return bid.getApp().getName();
                }
                return "";
            }

            @Override
            public String getMiitVersionName() {
                if(bid.getApp() != null && bid.getApp().getVers() != null){
                    return bid.getApp().getVers();
                }
                return "1.0.0";
            }

            @Override
            public String getMiitAuthorName() {
                if(bid.getApp() != null && bid.getApp().getAuthor() != null){
                    return bid.getApp().getAuthor();
                }
                return "";
            }

            @Override
            public String getMiitFunctionDescUrl(){
                if(bid.getApp() != null && bid.getApp().getDescriptionUrl() != null){
                    return bid.getApp().getDescriptionUrl();
                }
                return "";
            }

            @Override
            public String getMiitPrivacyUrl() {
                if(bid.getApp() != null && bid.getApp().getPrivacyAgreement() != null){
                    return bid.getApp().getPrivacyAgreement();
                }
                return "";
            }

            @Override
            public String getMiitPermissionUrl() {
                if(bid.getApp() != null && bid.getApp().getPermissionsUrl() != null){
                    return bid.getApp().getPermissionsUrl();
                }
                return "";
            }

            // Null slots are skipped, and a missing feed or image list gives an empty list.
            @Override
            public List<String> getImageList() {
                List<String> list = new ArrayList<>();
                if(bid != null && bid.getFeed() != null) {
                    List<ResBanner> imgs = bid.getFeed().getImgs();
                    if(imgs != null) {
                        for (ResBanner slot : imgs) {
                            if (slot == null) continue;

                            list.add(slot.getIurl());
                        }
                    }
                }
                return list;
            }

            @Override
            public String getTitle() {
                // Video ad text wins, then the feed title. For example, a video bid with empty ad
                // text and feed title "A" returns "A"; with neither present it returns "".
                String title = bid.hasVideo()?bid.getVideo().getAd_text():"";
                if(TextUtils.isEmpty(title)){
                    title = bid.getFeed()!=null?bid.getFeed().getTitle():"";
                }
                return title != null? title: "";
            }

            @Override
            public String getDesc() {
                // Same order as the title: the video description first, then the feed description,
                // then "".
                String desc = bid.hasVideo()?bid.getVideo().getAd_description():"";
                if(TextUtils.isEmpty(desc)){
                    desc = bid.getFeed()!=null?bid.getFeed().getDesc():"";
                }
                return desc != null? desc: "";
            }

            @Override
            public String getAdStyle() {
                return bid.hasVideo()?AdConstant.AD_STYLE_VIDEO:AdConstant.AD_STYLE_BIG_PIC;
            }

            @Override
            public int getImageHeight() {
                // The size comes from the first feed image only, and is 0 when there is no feed or
                // no images; getImageWidth uses the same rule.
                return bid!=null&&bid.getFeed()!=null&&bid.getFeed().getImgs()!=null&&bid.getFeed().getImgs().size()>0?bid.getFeed().getImgs().get(0).getH():0;
            }

            @Override
            public int getImageWidth() {
                return bid!=null&&bid.getFeed()!=null&&bid.getFeed().getImgs()!=null&&bid.getFeed().getImgs().size()>0?bid.getFeed().getImgs().get(0).getW():0;
            }

            @Override
            public String getVideoCoverImage() {
                // Only video bids get a cover: the video's cover_url, else the banner's iurl, else
                // "".
                String coverImg = "";
                if(bid.hasVideo()){
                    coverImg = bid.getVideo().getCover_url();
                    if(TextUtils.isEmpty(coverImg)){
                        coverImg = bid.getBanner()!=null?bid.getBanner().getIurl():"";
                    }
                }
                return coverImg != null? coverImg: "";
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public String getAdLogoResName() {
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        // Only the video wrapper is released here; views and listeners stay attached.
        if(videoViewWrapper != null) {
            videoViewWrapper.release();
        }
    }

    @Override
    public boolean isReady() {
        // True whenever the last parsed response carried a bid, whatever its result code was.
        return bid != null;
    }

    @Override
    public void loadAd() {
        // The request is built from the position config: type 1, code id, accepted image size and
        // deep-link support.
        Request request = new Request.Builder()
                .setRequestType(1)
                .setCodeId(adPosConfig.getCodeId())
                .setImageAcceptedSize(adPosConfig.getAdWidth(),adPosConfig.getAdHeight())
                .setSupportDeepLink(adPosConfig.isSupportDeepLink())
                .build();
        YDAdxHttpClient.INSTANCE.sendRequest(request, new IHttpCallback() {
            @Override
            public void onResponse(String responseStr) {
                Response response;
                // Both a parse exception and a null result become a synthetic response with code
                // 104. This lets one branch below handle every failure.
                try {
                    response = YDGson.INSTANCE.fromJson(responseStr,Response.class);
                    if (response == null) {
                        throw new IllegalStateException("empty response");
                    }
                } catch (Exception e) {
                    LogUtils.d("yuedongad", "response error",e);
                    response = new Response();
                    response.setCode(104);
                    response.setMsg("返回json协议错误");
                }
                bid = response.getBid();
                // Code 100 with a non-null bid is the only success case; anything else goes to
                // onError with the response's code and message.
                if (response.getCode() == 100
                        && bid != null) {
                    // The shake value is both the switch and the speed. For example, a shake of 3
                    // enables shaking at speed 3 and reports SLD "2", while 0 disables it and
                    // reports "0".
                    adPosConfig.setShakeEnable(bid.getShake() > 0);
                    adPosConfig.setShakeSpeed(bid.getShake());
                    eventReport = new EventReport();
                    eventReport.setAdData(bid);
                    eventReport.setPrice(bid.getPrice());
                    if(adPosConfig.isShakeEnable()) {
                        eventReport.setSLD("2");
                    }else{
                        eventReport.setSLD("0");
                    }
                    // The load is reported before the listener hears of it, so reporting is in
                    // place before the caller binds views.
                    eventReport.onAdLoad();
                    LogUtils.d("yuedongad", "response bid=" + response.getBid());
                    listener.onNativeAdLoad(FeedAdYDImpl.this);
                }else{
                    listener.onError(response.getCode(),response.getMsg());
                }
            }

            @Override
            public void onError(int code, String message) {
                // Transport failures reach the load listener with their code and message
                // unchanged.
                listener.onError(code, message);
            }
        });
    }

    private void registerCallToActionBtnClick(List<View> clickViews){
        // Every view gets this object as its listener, so onClick handles all of them; null
        // entries are skipped.
        for (View view : clickViews) {
            if(view == null) continue;
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        LogUtils.d("yuedongad","[FeedAdYDImpl]onFeedClick");
        // The close path ends the show, empties the ad container, clears creative views and drops
        // adView, so render returns null afterwards. The dislike callback still gets 0 and "close"
        // when adView was already null.
        if(view.getId() == dislikeViewId) {
            if (adView != null) {
                eventReport.endShow();
                adView.removeAllViews();
                creativeViews.clear();
                adView = null;
            }
            if(dislikeInteractionCallback != null) {
                dislikeInteractionCallback.onSelected(0, "close");
            }
        }else {
            // The click is classed as a button click or a resource click before the action runs.
            if (creativeViews.contains(view)) {
                eventReport.setClickBtn();
            } else {
                eventReport.setClickRes();
            }

            // A new action manager is made per click, using the application context and the
            // download listener set so far.
            AdClickActionManager actionManager = new AdClickActionManager(bid, eventReport);
            actionManager.doAction(ContextUtils.getApplicationContext(),downloadListener);
            eventReport.clickAd(0);
            if (interactiveListener != null) {
                interactiveListener.onAdClick();
            }
        }
    }

    @Override
    public View render() {
        // Returns the container from bindAdViews, which is null before binding and after a close
        // click.
        return adView;
    }

    @Override
    public void setAdDownloadListener(IAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void setDislikeCallback(NativeAd.DislikeInteractionCallback callback) {
        dislikeInteractionCallback = callback;
    }

    @Override
    public void setNativeAdListener(NativeAd.NativeAdInteractiveListener listener) {
        interactiveListener = listener;
    }

    @Override
    public void setVideoListener(YDAdVideoListener listener) {
        videoListener = listener;
        // If the video already exists, its wrapper is updated now; otherwise bindAdViews passes
        // the stored listener on later.
        if(videoViewWrapper != null) {
            videoViewWrapper.setVideoListener(videoListener);
        }
    }

    @Override
    public AdExtraInfo getAdExtraInfo() {
        // Extra info is built by AdBaseUtils from this ad.
        return AdBaseUtils.getAdExtraInfo(this);
    }
}
