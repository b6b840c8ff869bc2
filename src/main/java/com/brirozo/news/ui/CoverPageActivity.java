/*
 * Shows a full-screen splash page, requests a cover ad, and then leaves for the guide or home
 * screen. A fallback timer, the ad's timeout and error callbacks, the skip button and a resume
 * after an ad tap can all call intoHomeActivity. Its isIntent flag lets only the first of those
 * calls navigate. The CoverAct holder carries the shared haveAdv and clickAdv flags that these
 * paths read and set. getData must mark haveAdv before the timer's delay ends for an ad to keep
 * the page open, and back() sets the flags so that no later trigger navigates.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.constants.MASBuilder;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.act.CoverAct;
import com.brirozo.news.adapter.template.BaseTypeAdvert4Template;
import com.brirozo.news.adapter.template.BaseTypeFocusImgTemplate;
import com.brirozo.news.controller.CoverFileController;
import com.brirozo.news.listener.DetailsDispatcher;
import com.brirozo.service.StatisticsService;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.PollingUtils;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;

import coti.com.adsdklibrary.OTAdCallback;
import coti.com.adsdklibrary.OTAdSplash;

import java.util.HashMap;

/**
 * 封面页
 *
 */
public class CoverPageActivity extends BaseActivity {

    private CoverAct act;
    private ImageView mCoverView;
    //活动页底部
    private ImageView coverBottom;
    //跳过广告
    private ImageView skipAd;
    private ImageView first_icon;

    private CoverFileController controller;
    /**
     * Read once in onCreate; a first install routes to the guide page whatever guide_code holds.
     */
    private boolean firstInstall;

    //增加广告位
    private RelativeLayout ad_parent;

    //延时加载时间
    public static long DELAY_LOAD_TIME = 1800;

    /**
     * 是否需要跳转
     */
    private boolean isIntent = false;

    /**
     * 用户是否点击跳过
     */
    private boolean isClickSkip=false;

    private boolean isClickAd=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MASBuilder.start("COVER_PAGE_INIT");
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.coverpage);
        try {
            firstInstall= SystemManager.isFirstInstall(getApplicationContext());
            act = new CoverAct(this);
            ad_parent= (RelativeLayout) findViewById(R.id.ad_parent);
            initViews();
            setListener();
            // Starts the asynchronous ad request before intent() schedules the fallback, so a fast
            // response can set haveAdv in time to keep the page open.
            getData();
            // Records the launch with the user's name, type and id and the stored coordinates,
            // passing an empty string for any coordinate that was never saved.
            ControlDb.getInstance().setLaunchDb(
                    "DEFAULT",
                    UserCenterManager.getUserName(this),
                    UserCenterManager.getUserType(this),
                    UserCenterManager.getUserId(this),
                    PreferenceNoClearUtils.getStringPreference(
                            "latitude", "",
                            CoverPageActivity.this),
                    PreferenceNoClearUtils.getStringPreference(
                            "lontitude", "",
                            CoverPageActivity.this));
            // Started here and stopped in back(), so leaving the cover by back ends this polling.
            PollingUtils.startPollingService(this, 0, StatisticsService.class,
                    "com.brirozo.service.StatisticsService");
            intent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the try block, so the start/stop pair under the same key stays balanced
        // even when initialization throws.
        MASBuilder.stop("COVER_PAGE_INIT");
        //退出封面页后，首页显示动画
        BaseTypeAdvert4Template.NOANIMATION = false;
        // Also outside the try block, so these shared template flags are reset even if
        // initialization failed.
        BaseTypeFocusImgTemplate.isDo = false;
        BaseTypeAdvert4Template.isNewsHasFocus = false;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mCoverView = act.getmCoverView();
        skipAd = act.getSkipAd();
        coverBottom = act.getCoverBottom();
        first_icon = act.getFirst_icon();
        PreferenceUtils.getIntPreference(
                "first_publish", 0,
                this);
        if (first_icon != null) {
            first_icon.setVisibility(View.GONE);
        }
        DeviceParameter.initDisplayHeight(this);
    }

    //延时后如果没有广告则进入主页
    private void intent() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The flag is read when the timer fires, not when it is posted: if an ad was found
                // by then, navigation is left to the ad callbacks or the skip button, and after
                // back() set it true nothing happens.
                if (!act.isHaveAdv()) {
                    intoHomeActivity();
                }
            }
        }, DELAY_LOAD_TIME);
    }

    /**
     * 获取启动页广告信息
     */
    private void getData() {
        ADManager.getInstance().requsetCoverAd(new NetCallBack(){

            @Override
            public void onSuccess(int tag, Object object, Result r) {
                String ad= (String) object;
                // Any non-empty string counts as an ad; an empty answer clears haveAdv and leaves
                // navigation to the intent() timer.
                if (CheckUtils.isNoEmptyStr(ad)) {
                    // Set before the splash view is built so the pending fallback timer does not
                    // leave while the ad loads.
                    act.setHaveAdv(true);
                    OTAdSplash otAdSplash= new OTAdSplash(CoverPageActivity.this, ad, new OTAdCallback() {
                        @Override
                        public void onSuccess() {
                            // The skip button only appears once the ad has loaded.
                            act.getSkipAd().setVisibility(View.VISIBLE);
                            Log.i("OTAdSplash", "onSuccess");
                        }

                        @Override
                        public void onTime() {
                            Log.i("OTAdSplash", "onDisappear");
                            // The ad's own countdown has ended, so the cover hands over to the
                            // next screen.
                            intoHomeActivity();
                        }

                        @Override
                        public void onClick() {
                            isClickAd=true;
                            Log.i("OTAdSplash", "onClick");
                            // With clickAdv set, the skip button no longer navigates and onResume
                            // sends the user on when they come back from the ad's target.
                            act.setClickAdv(true);
                        }

                        @Override
                        public void onError(String s) {
                            // Clearing haveAdv lets the original fallback timer navigate if it has
                            // not fired yet; the extra timer covers the case where it already has,
                            // and isIntent makes whichever runs second do nothing.
                            act.setHaveAdv(false);
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    intoHomeActivity();
                                }
                            }, DELAY_LOAD_TIME);
                            Log.i("OTAdSplash", "onError" +s);
                        }
                    });
                    ad_parent.addView(otAdSplash);
                }else {
                    act.setHaveAdv(false);
                }
            }

            @Override
            public void onFailure(int tag, Throwable error, Result result) {
                // Same pattern as onError: both this timer and the fallback timer may fire, and
                // only the first one navigates.
                act.setHaveAdv(false);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        intoHomeActivity();
                    }
                }, DELAY_LOAD_TIME);
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                // No retry timer here; navigation relies on the intent() timer, which reads this
                // flag when it fires.
                act.setHaveAdv(false);
            }
        },this);
    }

    /**
     * 设置监听和点击按钮
     */
    private void setListener() {
        skipAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isClickSkip=true;
                // Once clickAdv is set by an ad tap or an earlier skip, further taps are ignored.
                if (!act.isClickAdv()) {
                    intoHomeActivity();
                    act.setClickAdv(true);
                }
            }
        });
    }

    /**
     * 跳转到首页
     */
    public void intoHomeActivity() {
        try {
            // Guards against the several callers above, so the next screen is started and the
            // activity finished only once.
            if (!isIntent) {
                isIntent = true;
                int guide_code = PreferenceNoClearUtils.getIntPreference(
                        "guide_code", 0, this);
                // Example: a returning user with guide_code 1 goes to HomeTabActivity; a first
                // install, or guide_code 0, gets the guide page, which stores 1 so the next launch
                // that is not a first install goes straight home.
                if (!firstInstall&&1 == guide_code) {
                    Intent intent = new Intent(this, HomeTabActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            GuidePageActivity.class);
                    PreferenceNoClearUtils.saveIntPreference("guide_code", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right,
                            R.anim.out_to_left);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面点击意图跳转
     */
    private void clickIntent() {
        // Passes the stored redirect id and link to DetailsDispatcher; result types 0, 10 and 11
        // clear clickAdv, and any other type sets it so that onResume treats the cover as clicked.
        HashMap<String, String> extension = new HashMap<String, String>();
        extension.put("id", act.getRedirect_id());
        int type = DetailsDispatcher.doJump(act.getContext(), "0",
                act.getNews_link(),
                "",
                "", extension);
        if (type != 0 && type != 11 && type != 10) {
            act.setClickAdv(true);
        } else {
            act.setClickAdv(false);
        }
    }

    /**
     * BACK键盘事件
     */
    @Override
    protected void back() {
        try {
            // Setting all three flags first keeps every pending timer and ad callback from
            // navigating after the page is left by back.
            act.setClickAdv(true);
            act.setHaveAdv(true);
            isIntent = true;
            ControlDb
                    .getInstance()
                    .setQuitDb(
                            "QUIT",
                            UserCenterManager.getUserName(this),
                            UserCenterManager.getUserType(this),
                            UserCenterManager.getUserId(this),
                            PreferenceNoClearUtils.getStringPreference(
                                    "latitude",
                                    "",
                                    CoverPageActivity.this),
                            PreferenceNoClearUtils.getStringPreference(
                                    "lontitude",
                                    "", CoverPageActivity.this));
            PollingUtils.stopPollingService(this, StatisticsService.class,
                    "com.brirozo.service.StatisticsService");
        }catch (Exception e){}
        super.back();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //有广告且已点击时直接进入首页
         if(act.isHaveAdv()&&act.isClickAdv()){
            // An ad tap sets both flags, so coming back from the ad's target ends the cover page;
            // back() also sets both, but isIntent makes this call do nothing.
            intoHomeActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the bottom image once the page is no longer visible.
        ImageUtils.releaseImage(coverBottom);
    }
}
