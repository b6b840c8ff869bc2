/*
 * Wraps one banner placement: the scene id picks a mediation or single-source loader, this object
 * receives its load results, and the returned ad is rendered into a reusable FrameLayout handed to
 * the app's YDBannerAdListener. Each render call arms a main-thread timer that requests a new ad
 * after the refresh interval. Once that timer first fires, autoRefreshLoad stays true, so each
 * later successful load renders on its own and only swaps the container's child. Pausing the host
 * activity cancels the timer and resuming re-arms it. A dislike choice or destroy sets adClosed,
 * which blocks further refreshes.
 */
package com.sdk.export.banner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.ad.AdConstant;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.ThreadUtils;
import com.sdk.ad.base.util.UIUtils;
import com.sdk.ad.config.AdSceneConfig;
import com.sdk.ad.config.ConfigManager;
import com.sdk.ad.core.AdBase;
import com.sdk.ad.core.BannerAd;
import com.sdk.ad.core.IAdLoadListener;
import com.sdk.ad.core.NativeAd;
import com.sdk.ad.single.YDBannerAdImpl;
import com.sdk.ad.team.impl.YDBannerAdTeamImpl;
import com.sdk.ad.view.AdViewFactory;

public class YDBannerAd implements IAdLoadListener {
    public String mSceneId;
    private YDBannerAdImpl mAdImpl;
    private YDBannerAdTeamImpl mDelegate;
    private YDBannerAdListener mListener;
    private FrameLayout mAdViewContainer;
    private Activity mActivity;

    /**
     * Seconds between a render and the next automatic request; 30 by default, never below 5 via
     * setRefreshInterval.
     */
    private int interval = 30;
    // rendering之前执行判断
    private boolean adClosed = false;
    // 本地生命周期控制
    private boolean containerResume = true;
    /**
     * False until the first refresh timer fires and true from then on, since nothing in the class
     * resets it; while true, load success renders here and render results are not reported to the
     * listener.
     */
    private boolean autoRefreshLoad;
    /**
     * Latest ad from onLoadSuccess; render dispatches on its runtime type and the show and click
     * callbacks read its config.
     */
    private AdBase mAd;
    /**
     * Created lazily on the main looper, so the refresh runnable and the request it starts run on
     * the UI thread.
     */
    private Handler worker;
    /**
     * Kept so the same instance can be unregistered; being non-null also means registration
     * already happened.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * The scene id decides once which of the two loaders exists; the other stays null, and every
     * later isMediation check reaches the non-null one.
     */
    public YDBannerAd(Activity activity, String sceneId) {
        mSceneId = sceneId;
        mActivity = activity;

        if (isMediation()) {
            mDelegate = new YDBannerAdTeamImpl(activity, sceneId);
            mDelegate.setListener(this);
        } else {
            mAdImpl = new YDBannerAdImpl(activity, sceneId);
            mAdImpl.setListener(this);
        }
    }

    /**
     * True only while an activity is held, the ad was neither dismissed nor destroyed, and the
     * activity has not been paused since it last resumed.
     */
    private boolean canAutoRefresh() {
        return mActivity != null && !adClosed && containerResume;
    }

    private void doStartRequest() {
        if(isMediation()) { // 联盟请求
            mDelegate.startRequest("bannerLoad");
        } else {
            mAdImpl.startRequest();
        }
    }

    private void initAutoRefresh(Context context) {
        prepareRefresh();
    }

    private boolean isMediation() {
        return AdConstant.isMediation(mSceneId);
    }

    /**
     * Keeps one pending refresh at most: earlier runnables are cleared first, so repeated renders
     * restart the countdown instead of stacking requests. With the default 30 the request fires 30
     * × 1000 = 30000 ms later; the long literal makes the product a long.
     */
    private void prepareRefresh() {
        if (!canAutoRefresh()) {
            return;
        }

        // Lifecycle tracking starts with the first armed refresh, so pause and resume can later
        // stop and re-arm the timer.
        registerActivityLifecycle();

        if (worker == null) {
            worker = new Handler(Looper.getMainLooper());
        }

        worker.removeCallbacksAndMessages(null);

        worker.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("[AutoRefreshAdManager] auto refresh");
                doStartRequest();
                autoRefreshLoad = true;
            }
        }, interval * 1000L);
    }

    /**
     * Registers at most once per object, and the callbacks act only on events for the activity
     * given to the constructor.
     */
    private void registerActivityLifecycle() {
        // 注册activity生命周期
        if (activityLifecycleCallbacks == null && mActivity != null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    if (activity.equals(mActivity)) {
                        // Re-arms only after a pause cleared containerResume, so a resume that
                        // follows registration without a pause leaves the pending countdown alone.
                        if (!containerResume) {
                            LogUtils.d("[AutoRefreshAdManager] onActivityResumed");
                            containerResume = true;
                            // 激活
                            prepareRefresh();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Cancels the pending refresh and keeps canAutoRefresh false until the
                    // matching resume.
                    if (activity.equals(mActivity)) {
                        LogUtils.d("[AutoRefreshAdManager] onActivityPaused");
                        stop();
                        containerResume = false;
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (activity.equals(mActivity)) {
                        // The field keeps the instance after unregistering, so
                        // registerActivityLifecycle does not register again for this object.
                        mActivity.getApplication().unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
                    }
                }
            };

            mActivity.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * The express ad renders itself and reports through ExpressRenderListener; success wraps the
     * view in the shared container, and show and click go both to the app listener and back to the
     * loader.
     */
    private void renderExpress(Context activity) {
        BannerAd ad = (BannerAd) mAd;
        BannerAd.ExpressRenderListener mAdInteractionListener = new BannerAd.ExpressRenderListener() {
            @Override
            public void onRenderFail(int error, String msg) {
                if (mListener != null) {
                    if(!autoRefreshLoad) mListener.onRenderFail(null);
                }
            }

            @Override
            public void onRenderSuccess(View view) {
                // A success with a null view is reported as a render failure.
                if (view == null) {
                    if (mListener != null) {
                        if(!autoRefreshLoad) mListener.onRenderFail(null);
                    }
                } else {
                    if (mListener != null) {
                        // Built once and reused, so after a refresh the app keeps the view it
                        // already attached and only the child changes.
                        if (mAdViewContainer == null) {
                            mAdViewContainer = new FrameLayout(activity);
                            mAdViewContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        mAdViewContainer.removeAllViews();
                        // addView throws if the child still has a parent, so the view is detached
                        // first.
                        UIUtils.removeFromParent(view);
                        mAdViewContainer.addView(view);
                        // Skipped once auto refresh has begun; refreshed renders swap the child
                        // without notifying.
                        if(!autoRefreshLoad) mListener.onRenderSuccess(mAdViewContainer);
                    }
                }
            }

            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }

                // Passes the ad's config to whichever loader the constructor created.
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
        // A dislike choice cancels the timer and leaves adClosed set, so canAutoRefresh stays
        // false and no later refresh renders.
        ad.setDislikeCallback(new NativeAd.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                stop();
                adClosed = true;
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
     * The native ad's view is built by AdViewFactory from the scene's template and rendered
     * synchronously; only the listener notifications go through ThreadUtils.postOnUiThread, with
     * the same null-view and container handling as the express path.
     */
    private void renderNative(Context activity) {
        NativeAd ad = (NativeAd) mAd;
        NativeAd.NativeAdInteractiveListener mAdInteractionListener = new NativeAd.NativeAdInteractiveListener() {
            @Override
            public void onAdShow() {
                if (mListener != null) {
                    mListener.onAdShow();
                }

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
        ad.setNativeAdListener(mAdInteractionListener);
        ad.setDislikeCallback(new NativeAd.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                stop();
                adClosed = true;
                if (mListener != null) {
                    mListener.onAdClose();
                }
            }

            @Override
            public void onCancel() { }

            @Override
            public void onShow() { }
        });

        AdSceneConfig adSceneConf = ConfigManager.getInstance().getAdSceneConfig(mSceneId);
        // Without a scene config the template falls back to 14.
        int viewTemplate = adSceneConf != null ? adSceneConf.getViewTemplate() : 14;
        AdViewFactory.createAdView(activity, ad.getAdConfig(), ad, viewTemplate);
        View view = ad.render();

        ThreadUtils.postOnUiThread(() -> {
            if(mListener != null) {
                if (view == null) {
                    if(!autoRefreshLoad) mListener.onRenderFail(null);
                } else {
                    if (mAdViewContainer == null) {
                        mAdViewContainer = new FrameLayout(activity);
                        mAdViewContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    mAdViewContainer.removeAllViews();
                    UIUtils.removeFromParent(view);
                    mAdViewContainer.addView(view);
                    if(!autoRefreshLoad) mListener.onRenderSuccess(mAdViewContainer);
                }
            }
        }, 0);
    }

    /**
     * Only cancels pending refresh runnables; callers set adClosed or containerResume themselves
     * to keep the timer from being armed again.
     */
    private void stop() {
        LogUtils.d("[AutoRefreshAdManager] stop");
        if (worker != null) {
            worker.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Setting adClosed makes canAutoRefresh false, so a refresh load still in flight does not
     * render and no new refresh is scheduled.
     */
    public void destroy() {
        if (mAd != null) {
            mAd.destroy();
        }
        adClosed = true;
        stop();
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

    /**
     * Failures reach the app even during auto refresh; since only render arms the timer, a failed
     * refresh schedules no next one.
     */
    @Override
    public void onLoadFail(AdBase base, int errCode, String errMsg) {
        if (mListener != null) {
            mListener.onLoadFail(errCode, errMsg);
        }
    }

    @Override
    public void onLoadSuccess(AdBase base) {
        // The old ad is destroyed only when a different instance arrives, so a repeated callback
        // with the same ad keeps it intact.
        if (mAd != null && mAd != base) {
            mAd.destroy();
        }
        mAd = base;
        // In refresh mode the new ad is rendered at once and that render arms the next countdown,
        // keeping the cycle going; if paused or closed, the ad is stored but not shown.
        if (autoRefreshLoad) {
            if (canAutoRefresh()) {
                render(mActivity);
            }
        } else {
            if (mListener != null) {
                mListener.onLoadSuccess();
            }
        }
    }

    /**
     * Ignored before a successful load; the timer is armed before the type dispatch, so any loaded
     * ad schedules the next request.
     */
    public void render(Context activity) {
        if (mAd == null) {
            return;
        }
        initAutoRefresh(activity);

        if (mAd instanceof BannerAd) {
            renderExpress(activity);
        } else if (mAd instanceof NativeAd) {
            renderNative(activity);
        }
    }

    public void setListener(YDBannerAdListener listener) {
        mListener = listener;
    }

    /**
     * 设置刷新间隔
     * @param interval 刷新间隔，单位秒，最小5秒
     */
    public void setRefreshInterval(int interval) {
        // For example 3 becomes 5 and 60 stays 60; the value applies from the next prepareRefresh.
        this.interval = Math.max(5, interval);
    }
}
