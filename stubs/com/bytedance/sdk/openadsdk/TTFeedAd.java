/*
 * Stand-in for the ByteDance Pangle / GroMore ad SDK (com.bytedance.sdk.openadsdk), which can't be
 * had here: only the members that the project calls. A load answers with one plain ad built from the
 * request (its code id); an empty code id fails through the error callback.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.ArrayList;
import java.util.List;

/** One plain picture ad, titled after its code id; a tap on a registered view is a click. */
public class TTFeedAd extends TTNativeAd {
    private final Context context;
    private final String codeId;
    private final boolean express;
    private TextView adView;
    private MediationExpressRenderListener renderListener;

    TTFeedAd(Context context, String codeId, boolean express) {
        this.context = context;
        this.codeId = codeId;
        this.express = express;
    }

    public String getTitle() { return "Pangle ad " + codeId; }
    public String getDescription() { return "An ad for code " + codeId; }
    public String getSource() { return "Pangle"; }
    public TTImage getIcon() { return null; }
    public List<TTImage> getImageList() { return new ArrayList<>(); }
    public TTImage getVideoCoverImage() { return null; }
    /** 3: one large picture. */
    public int getImageMode() { return 3; }
    /** 3: a landing page. */
    public int getInteractionType() { return 3; }
    public ComplianceInfo getComplianceInfo() { return null; }
    public MediationNativeManager getMediationManager() { return new MediationNativeManager(express); }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    /**
     * This stub drops the callback, so no dislike choice ever reaches it. The real SDK reports the
     * user's dislike selection through it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** The express view once render() ran; no video view otherwise. */
    public View getAdView() {
        return adView;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Rendering here finishes inside the call and reports a size of 0 by 0. The real SDK reports
     * the size the ad was rendered at.
     */
    public void render() {
        adView = new TextView(context);
        adView.setText(getTitle());
        adView.setOnClickListener(v -> {
            if (renderListener != null) {
                renderListener.onAdClick();
            }
        });
        if (renderListener != null) {
            renderListener.onRenderSuccess(adView, 0, 0, true);
            renderListener.onAdShow();
        }
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislike, AdInteractionListener listener) {
        bind(container, clickViews, creativeViews, listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           List<View> directDownloadViews, AdInteractionListener listener, MediationViewBinder binder) {
        bind(container, clickViews, creativeViews, listener);
    }

    private void bind(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        container.post(() -> listener.onAdShow(this));
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * This stub has no video, so it discards the listener and no video callback ever fires. The
     * real SDK reports playback of video ads through it.
     */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    public void destroy() {
        renderListener = null;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);
        void onVideoError(int code, int extra);
        void onVideoAdStartPlay(TTFeedAd ad);
        void onVideoAdPaused(TTFeedAd ad);
        void onVideoAdContinuePlay(TTFeedAd ad);
        void onProgressUpdate(long current, long duration);
        void onVideoAdComplete(TTFeedAd ad);
    }
}
