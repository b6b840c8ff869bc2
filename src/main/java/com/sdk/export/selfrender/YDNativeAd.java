/*
 * Loads one native ad slot and lets the caller either render it or build its own view from the
 * ad's data. Construction picks a mediation or single-source loader by scene id; loadAd starts it
 * on the main thread, and onLoadSuccess stores the result. render then branches on the stored ad's
 * type. A FeedExpressAd renders itself and reports its view through a listener, while a NativeAd
 * returns its view directly and that view is posted to the caller. getNativeAdData,
 * setAdDownloadListener, setVideoListener and bindAdViewIds act only on a NativeAd, so they have
 * effect only after a successful load. Clicks and shows are reported both to the caller and to the
 * loader that was created.
 */
package com.sdk.export.selfrender;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.core.nativead.AdDownloadUtil;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.core.nativead.NativeAdData;
import com.sdk.ad.core.nativead.ViewIdBinder;
import com.sdk.ad.core.nativead.YDAdVideoListener;
import com.sdk.ad.single.YDNativeAdImpl;
import com.sdk.ad.team.impl.YDNativeAdTeamImpl;

import java.util.ArrayList;

public class YDNativeAd implements IAdLoadListener {
    /**
     * Style codes are kept as strings; none of them is read within this class.
     */
    public static final String AD_STYLE_BIG_PIC = "1";
    public static final String AD_STYLE_MULTIPLE_PIC = "2";
    public static final String AD_STYLE_SMALL_PIC = "0";
    public static final String AD_STYLE_VIDEO = "3";

    /**
     * isMediation rereads this each call, so it must keep its constructor value; only the matching
     * one of mDelegate and mAdImpl is created.
     */
    public String mSceneId;

    private YDNativeAdTeamImpl mDelegate;
    private YDNativeAdImpl mAdImpl;
    private YDNativeAdListener mListener;

    /**
     * Set only in onLoadSuccess and never cleared; every method below first checks its runtime
     * type.
     */
    private AdBase mAd;

    public YDNativeAd(Activity activity, String sceneId) {
        mSceneId = sceneId;
        if (isMediation()) {
            mDelegate = new YDNativeAdTeamImpl(activity, sceneId);
            mDelegate.setListener(this);
        } else {
            mAdImpl = new YDNativeAdImpl(activity, sceneId);
            mAdImpl.setListener(this);
        }
    }

    public void loadAd() {
        // Off the main thread the request is posted to the UI thread; on it, the request starts at
        // once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doStartRequest();
                }
            });
        } else {
            doStartRequest();
        }
    }

    public void setListener(YDNativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoadSuccess(AdBase ad) {
        mAd = ad;
        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    @Override
    public void onLoadFail(AdBase ad, int errorCode, String errorMsg) {
        if (mListener != null) {
            mListener.onLoadFail(errorCode, errorMsg);
        }
    }

    public void render(Context context) {
        if (mAd == null) {
            return;
        }
        // With no ad yet, or an ad of neither type, render returns and no render callback is ever
        // fired.
        if (mAd instanceof FeedExpressAd) {
            renderExpress(context);
        } else if (mAd instanceof NativeAd) {
            renderNative(context);
        }
    }

    public boolean isSelfRender() {
        return mAd != null && mAd instanceof NativeAd;
    }

    public NativeAdData getNativeAdData() {
        // instanceof is also false for null, so this returns null both before a load and for
        // express ads.
        if (!(mAd instanceof NativeAd)) {
            return null;
        }
        return ((NativeAd) mAd).getNativeAdData();
    }

    public void setAdDownloadListener(final YDAdDownloadListener downloadListener) {
        // Must come after a successful load; before that the call returns without keeping
        // downloadListener.
        if (!(mAd instanceof NativeAd)) {
            return;
        }

        if (downloadListener == null) return;
        ((NativeAd) mAd).setAdDownloadListener(new IAdDownloadListener() {
            @Override
            public void onDownloadStart() {
                downloadListener.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadPaused() {

            }

            @Override
            public void onDownloadContinued() {

            }

            @Override
            public void onDownloadCanceled() {
                downloadListener.onDownloadCanceled();
            }

            @Override
            public void onDownloadFinished() {
                downloadListener.onDownloadFinished();
            }

            @Override
            public void onDownloadFailed(Bundle bundle) {
                downloadListener.onDownloadFailed(bundle);
            }

            @Override
            public void onApkInstalled(String s, Bundle bundle) {

            }

            @Override
            public void onUpdateDownloadBtnText(String text) {
                AdDownloadUtil.dispatchApkInstalled(this, text);
            }
        });
    }

    public void setVideoListener(YDAdVideoListener listener) {
        // Ignored before a successful load, for express ads, and when listener is null.
        if (!(mAd instanceof NativeAd)) return;

        if (listener == null) return;
        ((NativeAd) mAd).setVideoListener(listener);
    }

    public void bindAdViewIds(ViewIdBinder binder) {
        if (!(mAd instanceof NativeAd)) return;

        // Without an inflated layout nothing is bound.
        if (binder.layoutInflateView != null) {
            NativeAd ad = (NativeAd) mAd;
            View mediaV =  binder.layoutInflateView.findViewById(binder.mediaViewId);
            FrameLayout mediaViewContainer = null;
            // A container is passed on only when the media view id resolves to a FrameLayout;
            // otherwise null is passed.
            if (mediaV instanceof FrameLayout) {
                mediaViewContainer =  (FrameLayout)mediaV;
            }
            View dislike = binder.layoutInflateView.findViewById(binder.dislikeId);
            ArrayList<View> clickViews = new ArrayList<>();
            ViewGroup root = binder.layoutInflateView;
            // The whole root is always the first clickable view, and the call-to-action view is
            // added only if its id is found, so the list holds one or two views.
            clickViews.add(root);
            View callToActionView = binder.layoutInflateView.findViewById(binder.callToActionId);
            if (callToActionView != null) {
                clickViews.add(callToActionView);
            }

            // Both binding calls get the same container, click list and dislike view; only the
            // first also receives the binder itself.
            ad.bindAdViewIds(binder, binder.layoutInflateView, mediaViewContainer, clickViews, dislike);

            ad.bindAdViews(root, mediaViewContainer, clickViews, dislike);
        }
    }

    private void doStartRequest() {
        if (isMediation()) {
            mDelegate.startRequest("nativeLoad");
        } else {
            mAdImpl.startRequest();
        }
    }

    private void renderExpress(Context context) {
        FeedExpressAd ad = (FeedExpressAd) mAd;
        // The listener is installed before ad.render so that render results and clicks have a
        // receiver.
        ad.setExpressRenderListener(new FeedExpressAd.ExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view) {
                if (mListener != null) {
                    mListener.onRenderSuccess(view);
                }
            }

            @Override
            public void onRenderFail(int code, String msg) {
                if (mListener != null) {
                    // The render failure's code and message are not forwarded; the caller receives
                    // null.
                    mListener.onRenderFail(null);
                }
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                if (isMediation()) {
                    mDelegate.onClick(mAd.getAdConfig());
                } else {
                    mAdImpl.onClick(mAd.getAdConfig());
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                if (isMediation()) {
                    mDelegate.onShow(mAd.getAdConfig());
                } else {
                    mAdImpl.onShow(mAd.getAdConfig());
                }
            }
        });

        ad.render(context);
        // Picking a dislike option is reported to the caller as onAdClose; the dislike dialog's
        // cancel and show events are ignored.
        ad.setDislikeCallback(new NativeAd.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    private void renderNative(Context context) {
        NativeAd ad = (NativeAd) mAd;
        ad.setNativeAdListener(new NativeAd.NativeAdInteractiveListener() {
            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                if (isMediation()) {
                    mDelegate.onClick(mAd.getAdConfig());
                } else {
                    mAdImpl.onClick(mAd.getAdConfig());
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
                if (isMediation()) {
                    mDelegate.onShow(mAd.getAdConfig());
                } else {
                    mAdImpl.onShow(mAd.getAdConfig());
                }
            }
        });
        ad.setDislikeCallback(new NativeAd.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        // On this path render returns the view synchronously, unlike the express path, which
        // reports its view through the listener.
        final View view = ad.render();
        // The view reaches the caller through ThreadUtils.postOnUiThread with zero delay rather
        // than by a direct call, so delivery goes through the UI thread.
        ThreadUtils.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRenderSuccess(view);
                }
            }
        }, 0L);
    }

    private boolean isMediation() {
        return AdConstant.isMediation(mSceneId);
    }

}
