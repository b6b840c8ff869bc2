/*
 * Builds and shows the interstitial dialog for one bid and feeds its events into the shared
 * EventReport. createView makes an InterstitialTemplate and attaches three listeners. A
 * self-removing shake listener records acceleration, and a layout listener starts automatic
 * reporting once the ad button has a size. An interaction listener reports clicks and closes. show
 * and showFullScreen differ only in window background and sizing, and each stores its new dialog
 * so the close handler can dismiss it.
 */
package com.sdk.ad.yuedong.adx.yuedong.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.adsdk.sdk.R;
import com.sdk.ad.base.util.ContextUtils;
import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.base.util.ScreenUtil;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.InterstitialAd;
import com.sdk.ad.core.nativead.IAdDownloadListener;
import com.sdk.ad.view.template.shake.GdtClickParams;
import com.sdk.ad.view.template.shake.ShakeView;
import com.sdk.ad.yuedong.adx.yuedong.AdClickActionManager;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;
import com.sdk.ad.yuedong.template.InterstitialTemplate;

public class InterstitialDialogManager {

    private AdSourceConfigBase config;
    private Bid bid;
    private EventReport eventReport;
    private InterstitialAd.AdInteractionListener interactiveListener;
    private IAdDownloadListener downloadListener;

    private Dialog dialog;

    public InterstitialDialogManager(AdSourceConfigBase config, Bid bid, EventReport eventReport) {
        this.config = config;
        this.bid = bid;
        this.eventReport = eventReport;
    }

    private View createView(final Activity activity) {
        // Without a banner, the template gets an empty string instead of reading a missing banner.
        String imgurl = "";
        if (bid.getBanner() != null) {
            imgurl = bid.getBanner().getIurl();
        }
        final InterstitialTemplate interstitialTemplate = new InterstitialTemplate(activity, imgurl);
        interstitialTemplate.setShakeViewListener(new ShakeView.InteractionListener() {
            @Override
            public void onClick(GdtClickParams params, boolean isReport) {
                LogUtils.d("yuedongad", "[onInterstitialAdTouch]摇一摇 params=" + params);
                // The handler unregisters itself before recording, so this listener stores
                // acceleration only for the first shake it receives.
                interstitialTemplate.setShakeViewListener(null);
                eventReport.setAcc(params.xAc, params.yAc, params.zAc);
            }

            @Override
            public boolean isIgnoreTouch(MotionEvent event) {
                return false;
            }
        });

        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.d("yuedongad", "[autoReport]onGlobalLayout refresh Rect");
                // Early layout passes can leave the button at zero size. Refreshing the shake view
                // and registering auto-reporting therefore wait for a pass where the button has
                // positive width and height.
                if (interstitialTemplate.getAdBtn().getWidth() > 0 && interstitialTemplate.getAdBtn().getHeight() > 0) {
                    interstitialTemplate.refreshShakeView(config);
                    eventReport.registerAutoReporter(interstitialTemplate, interstitialTemplate.getAdBtn());//自动上报监听
                    // Removing itself after the first sized pass keeps the refresh and
                    // registration from repeating on later layouts.
                    interstitialTemplate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        interstitialTemplate.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        interstitialTemplate.setInteractionListener(new InterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClick() {
                LogUtils.d("yuedongad", "[onInterstitialAdClick]");
                // Click data is set and reported before the app listener runs, and before
                // AdClickActionManager acts on the bid using the application context.
                eventReport.setClickRes();
                eventReport.clickAd(0);
                if (interactiveListener != null) {
                    interactiveListener.onAdClick();
                }
                new AdClickActionManager(bid, eventReport).doAction(ContextUtils.getApplicationContext(), downloadListener);
                interstitialTemplate.setOnTouchListener(null);// 不再监听点击事件上报
            }

            @Override
            public void onAdClose() {
                LogUtils.d("yuedongad", "[onInterstitialAdClose]");
                if (interactiveListener != null) {
                    interactiveListener.onAdClose();
                }
                // The show period ends before dismissal. The null check covers a close that
                // arrives with no dialog assigned.
                eventReport.endShow();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.d("yuedongad", "[onInterstitialAdShow]");
                if (interactiveListener != null) {
                    interactiveListener.onAdShow();
                }
            }
        });
        return interstitialTemplate;
    }

    private WindowManager.LayoutParams getFullScreenWindowParams() {
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        // Full-screen sizing takes the width and height from ScreenUtil and centers the window,
        // replacing the dialog's default layout.
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.width = ScreenUtil.getWidth();
        windowParams.height = ScreenUtil.getHeight();
        windowParams.gravity = Gravity.CENTER;
        return windowParams;
    }

    public void setInterstitialListener(InterstitialAd.AdInteractionListener listener) {
        this.interactiveListener = listener;
    }

    public void show(Activity activity) {
        // A finishing or destroyed Activity cannot host the dialog, so nothing is shown and no
        // callback fires.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Each call creates a new dialog and overwrites the field, so onAdClose dismisses only the
        // latest one.
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            // requestFeature has to run before setContentView, which is why the title is removed
            // before the view is created.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.color.sdk_dialog_bg_dim));
        }
        dialog.setContentView(createView(activity));
        dialog.show();
    }

    public void showFullScreen(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dialog = new Dialog(activity);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(createView(activity));
        if (dialog.getWindow() != null) {
            // Background and window attributes are applied after the content is set. The clear
            // background here replaces the dim one used by show.
            dialog.getWindow().setBackgroundDrawable(activity.getDrawable(R.color.sdk_dialog_bg_clear));
            dialog.getWindow().setAttributes(getFullScreenWindowParams());
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        dialog.show();
    }

}
