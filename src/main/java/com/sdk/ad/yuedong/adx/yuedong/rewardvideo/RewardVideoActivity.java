/*
 * Shows a loaded reward video full screen, in portrait, on a black window. It reads the bid, event
 * reporter, config and reward listener that the ad object stored in RewardVideoManager just before
 * starting this activity. onCreate finishes at once if the bid or reporter is missing; otherwise
 * it builds a RewardVideoTemplate as the whole content view and routes its callbacks to a
 * completion flag or to finish(). Back presses are ignored until the template reports completion.
 * onDestroy releases the template, ends the show report and clears the manager, so the shared data
 * lasts for a single showing.
 */
package com.sdk.ad.yuedong.adx.yuedong.rewardvideo;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sdk.ad.base.util.LogUtils;
import com.sdk.ad.config.AdSourceConfigBase;
import com.sdk.ad.core.RewardVideoAd;
import com.sdk.ad.yuedong.adx.yuedong.response.bean.Bid;
import com.sdk.ad.yuedong.adx.yuedong.utils.EventReport;
import com.sdk.ad.yuedong.template.RewardVideoTemplate;

/**
 * 激励视频 Activity - 黑色背景，视频铺满全屏
 *
 * 特性：
 * 1. 全屏、无标题栏、保持屏幕常亮
 * 2. 沉浸式模式（隐藏状态栏和导航栏）
 * 3. 视频未播放完成时拦截返回键
 */
public class RewardVideoActivity extends Activity {
    private static final String TAG = "RewardVideoActivity";

    /**
     * Stays null when onCreate exits early, which is why onDestroy checks it before calling
     * destroy.
     */
    private RewardVideoTemplate videoTemplate;
    private Bid bid;
    private EventReport eventReport;
    private AdSourceConfigBase config;
    /**
     * May be null, because the ad passes its reward listener on as it is; onBackPressed checks it
     * before use.
     */
    private RewardVideoAd.RewardAdInteractionListener rewardListener;

    // 视频播放状态跟踪
    private boolean videoCompleted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置全屏
        setFullScreenFeatures();
        // Both window setups run before setContentView, which requestWindowFeature requires.
        setImmersiveMode();

        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 从管理器获取广告数据
        RewardVideoManager manager = RewardVideoManager.getInstance();
        // Data arrives through the singleton rather than through Intent extras, so this works only
        // if show() filled the manager just before launching.
        bid = manager.getBid();
        eventReport = manager.getEventReport();
        config = manager.getConfig();
        rewardListener = manager.getRewardListener();

        // Only the bid and the reporter are required; a null config or listener is passed to the
        // template unchanged.
        if (bid == null || eventReport == null) {
            LogUtils.d(TAG, "onCreate: data is null, finish activity");
            finish();
            return;
        }

        // 创建模板
        videoTemplate = new RewardVideoTemplate(this, bid, config, eventReport);

        // 设置奖励监听器
        videoTemplate.setRewardListener(rewardListener);

        // 设置模板回调
        videoTemplate.setCallback(new RewardVideoTemplate.RewardVideoCallback() {
            @Override
            public void onVideoCompleted() {
                // This flag is the only thing that unlocks the back key.
                videoCompleted = true;
            }

            @Override
            public void onCloseClicked() {
                finish();
            }

            @Override
            public void onVideoError() {
                // A playback error closes the screen, and onDestroy then ends the show report just
                // as for a normal close.
                finish(); // 视频播放失败时关闭界面
            }
        });

        // 设置 ContentView
        setContentView(videoTemplate);

        LogUtils.d(TAG, "onCreate: RewardVideoActivity created");
    }

    /**
     * 设置全屏特性
     */
    private void setFullScreenFeatures() {
        // 去掉标题栏并全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar on every API level; the immersive flags below add
        // navigation hiding on newer devices.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        // 黑色背景
        getWindow().setBackgroundDrawableResource(android.R.color.black);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 设置沉浸式模式
     */
    private void setImmersiveMode() {
        Window window = getWindow();

        // Below KitKat no system UI flags are applied, and only the window flags from
        // setFullScreenFeatures take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                          View.SYSTEM_UI_FLAG_FULLSCREEN |
                          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Navigation bar hiding is added only on Lollipop and later.
                uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                             View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }

            window.getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can drop the immersive flags while another window has focus, so they are
        // reapplied each time focus returns.
        if (hasFocus) {
            setImmersiveMode(); // 保持沉浸式模式
        }
    }

    @Override
    public void onBackPressed() {
        // 如果视频未播放完成，不允许返回
        if (!videoCompleted) {
            LogUtils.d(TAG, "onBackPressed: video not completed, ignore");
            // 触发跳过回调
            if (rewardListener != null) {
                // Every ignored back press fires onSkippedVideo, so pressing three times reports
                // three skips while the activity stays open.
                rewardListener.onSkippedVideo();
            }
            return; // 阻止返回
        }

        // 视频已完成，允许返回
        LogUtils.d(TAG, "onBackPressed: video completed, allow back");
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d(TAG, "onDestroy");

        // 销毁模板
        if (videoTemplate != null) {
            videoTemplate.destroy();
        }

        // 结束展示上报
        if (eventReport != null) {
            // endShow runs on every destroy, whether the video completed, failed or was closed.
            eventReport.endShow();
        }

        // 清理管理器数据
        RewardVideoManager.getInstance().clear();
    }
}
