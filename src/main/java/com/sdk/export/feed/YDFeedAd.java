/*
 * Wraps one feed placement: the scene id selects a mediation or single-source loader, this object
 * listens for its result, and the app's YDFeedAdListener hears load, render, show, click and close
 * events. loadAd starts the request on the main thread, onLoadSuccess keeps the ad, and render
 * then dispatches on its type to the express or native path. There is no refresh timer or
 * lifecycle tracking, so every load is started by the app.
 */
package com.sdk.export.feed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.FeedExpressAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.single.YDFeedAdImpl;
import com.sdk.ad.team.impl.YDFeedAdTeamImpl;
import com.sdk.ad.view.AdViewFactory;
import com.sdk.export.ad.YDAdSize;

public class YDFeedAd implements IAdLoadListener {
    public String mSceneId;
    private YDFeedAdImpl mAdImpl;
    private YDFeedAdTeamImpl mDelegate;
    private YDFeedAdListener mListener;
    private AdBase mAd;

    public YDFeedAd(Activity activity, String sceneId) {
        this(activity, sceneId, null);
    }

    /**
     * The size goes unchanged to whichever loader the scene id selects; later isMediation checks
     * reach that same loader.
     */
    public YDFeedAd(Activity activity, String sceneId, YDAdSize adSize) {
        mSceneId = sceneId;

        if(isMediation()) {
            mDelegate = new YDFeedAdTeamImpl(activity, sceneId, adSize);
            mDelegate.setListener(this);
        } else {
            mAdImpl = new YDFeedAdImpl(activity, sceneId, adSize);
            mAdImpl.setListener(this);
        }
    }

    private void doStartRequest() {
        if(isMediation()) { // 联盟请求
            mDelegate.startRequest("feedLoad");
        } else {
            mAdImpl.startRequest();
        }
    }

    private boolean isMediation() {
        return AdConstant.isMediation(mSceneId);
    }

    /**
     * The rendered view goes straight to the app without a wrapping container, and a dislike
     * choice only reports onAdClose.
     */
    private void renderExpress(Context activity) {
        FeedExpressAd ad = (FeedExpressAd) this.mAd;
        FeedExpressAd.ExpressRenderListener mAdInteractionListener = new FeedExpressAd.ExpressRenderListener() {

            @Override
            public void onRenderFail(int error, String msg) {
                if (mListener != null) {
                    mListener.onRenderFail(null);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                if (mListener != null) {
                    mListener.onRenderSuccess(view);
                }
            }

            @Override
            public void onAdShow() {
                if(mListener != null) {
                    mListener.onAdShow();
                }
                // 判断是否联盟广告
                if(isMediation()) mDelegate.onShow(mAd.getAdConfig());
                else mAdImpl.onShow(mAd.getAdConfig());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }
                if(isMediation()) mDelegate.onClick(mAd.getAdConfig());
                else mAdImpl.onClick(mAd.getAdConfig());
            }
        };

        ad.setExpressRenderListener(mAdInteractionListener);
        ad.render(activity);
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

    /**
     * Builds the view with AdViewFactory using the fixed template 13, renders it synchronously,
     * and hands onRenderSuccess with whatever render returned to ThreadUtils.postOnUiThread.
     */
    private void renderNative(Context activity) {
        NativeAd ad = (NativeAd) this.mAd;
        // 注册事件
        ad.setNativeAdListener(new NativeAd.NativeAdInteractiveListener() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }

                // Show and click pass the ad's config back to whichever loader the constructor
                // created.
                if(isMediation()) mDelegate.onShow(mAd.getAdConfig());
                else mAdImpl.onShow(mAd.getAdConfig());
            }

            @Override
            public void onAdClick() {
                if (mListener != null) {
                    mListener.onAdClick();
                }

                if(isMediation()) mDelegate.onClick(mAd.getAdConfig());
                else mAdImpl.onClick(mAd.getAdConfig());
            }
        });

        // 注册关闭事件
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

        AdViewFactory.createAdView(activity, ad.getAdConfig(), ad, 13);
        View view = ad.render();
        ThreadUtils.postOnUiThread(() -> {
            if (mListener != null) {
                mListener.onRenderSuccess(view);
            }
        }, 0);
    }

    /**
     * Releases the current ad if one was loaded; no other state is reset.
     */
    public void destroy() {
        if(mAd != null) {
            mAd.destroy();
        }
    }

    /**
     * Requests always start on the main thread; other threads hand the call to
     * ThreadUtils.runOnUiThread.
     */
    public void loadAd() {
        if(Looper.myLooper() != Looper.getMainLooper()) {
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

    @Override
    public void onLoadFail(AdBase base, int errCode, String errMsg) {
        if (mListener != null) {
            mListener.onLoadFail(errCode, errMsg);
        }
    }

    /**
     * Stores the ad for render; nothing appears until the app calls render.
     */
    @Override
    public void onLoadSuccess(AdBase base) {
        mAd = base;

        if (mListener != null) {
            mListener.onLoadSuccess();
        }
    }

    /**
     * Ignored before a successful load; ads that are neither FeedExpressAd nor NativeAd are not
     * rendered.
     */
    public void render(Context activity) {
        if (mAd == null) {
            return;
        }

        if (mAd instanceof FeedExpressAd) {
            renderExpress(activity);
        } else if (mAd instanceof NativeAd) {
            renderNative(activity);
        }
    }

    public void setListener(YDFeedAdListener listener) {
        mListener = listener;
    }
}
