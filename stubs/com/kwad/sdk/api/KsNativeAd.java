/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which can't be had here: only the members that
 * the project calls. A load answers with one plain ad built from the request (its slot id); slot 0
 * fails through the error callback.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One plain picture ad, titled after its slot; a tap on a registered view is a click. */
public class KsNativeAd {
    private final long posId;

    KsNativeAd(long posId) {
        this.posId = posId;
    }

    public int getECPM() { return 100; }
    public String getAdSourceLogoUrl(int type) { return ""; }
    public String getAdSource() { return "KS"; }
    /** 2: a single picture. */
    public int getMaterialType() { return 2; }
    public String getActionDescription() { return "查看详情"; }
    public String getAdDescription() { return "KS ad " + posId; }
    public String getAppIconUrl() { return ""; }
    public List<KsImage> getImageList() { return new ArrayList<>(); }
    /** 2: a landing page, not an app. */
    public int getInteractionType() { return 2; }
    public String getAppName() { return ""; }
    public String getCorporationName() { return ""; }
    public String getIntroductionInfoUrl() { return ""; }
    public String getPermissionInfoUrl() { return ""; }
    public String getAppPrivacyUrl() { return ""; }
    public String getAppVersion() { return ""; }
    public String getProductName() { return "KS"; }
    public KsImage getVideoCoverImage() { return null; }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        return null;
    }

    public void setDownloadListener(KsApkDownloadListener listener) {
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        container.post(() -> listener.onAdShow(this));
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);
        void onAdShow(KsNativeAd ad);
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
        default void onDownloadTipsDialogShow() {
        }
        default void onDownloadTipsDialogDismiss() {
        }
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();
        void onVideoPlayComplete();
        void onVideoPlayError(int code, int extra);
        default void onVideoPlayPause() {
        }
        default void onVideoPlayResume() {
        }
        default void onVideoPlayReady() {
        }
    }
}
