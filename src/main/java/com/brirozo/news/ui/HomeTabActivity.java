/*
 * Hosts the app's three bottom tabs, home, government service and "my", in a TabHost, and each tab
 * runs its own activity started from an Intent. Whenever the tab changes or the style changes, the
 * tab indicators are repainted: the current tab gets its highlighted icon and the third tab gets a
 * red dot. Night mode is shown by adding a translucent, untouchable view through the
 * WindowManager. That view is removed in onStop and added again in onResume. The listeners
 * registered in onCreate are unregistered in onDestroy, and pressing back twice within two seconds
 * stops app-wide services and ends the process.
 */
package com.brirozo.news.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.brirozo.base.App;
import com.brirozo.manager.ADManager;
import com.brirozo.manager.OpenInsitutionManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.UIManager;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.message.MessageDataUtils;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.news.fragment.GovSerFragment;
import com.brirozo.service.StatisticsService;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.Locate;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PollingUtils;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.brirozo.utils.PreferenceUtils;
import com.brirozo.utils.StatisticUtils;

/**
 * Style changes arrive through onUIChange, and requests to show the institution tab arrive through
 * open.
 */
public class HomeTabActivity extends TabActivity implements UIManager.OnUIChangeListener,
        OpenInsitutionManager.OpenCallBack {

    private TabHost tabHost;
    private View tab_line;
    private View tab_lay;
    /**
     * Day and night text colour lists for the tab labels; both are built in onCreate before
     * setStyle first uses them.
     */
    private ColorStateList textcolor;
    private ColorStateList textcolor_night;

    private View my;
    /**
     * Night overlay view, created on first use and then reused for every later add and remove.
     */
    private TextView myView;
    protected WindowManager mWindowManager;

    /**
     * Receiver returned by OpenInsitutionManager.register, kept so the same instance can be
     * unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    /**
     * Cached night flag read by setTabBackground; setStyle refreshes it before repainting.
     */
    private boolean isNight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNight = StyleManager.getInstance().isNightMode();
        setContentView(R.layout.activity_home_tab);
        // Registers for style changes, which arrive through onUIChange.
        UIManager.getInstance().registerUI(this, this);
        // 注册监听
        receiver = OpenInsitutionManager.getInstance().register(this, this);
        MessageDataUtils.getInstance().register(this);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        View home = LayoutInflater.from(this).inflate(R.layout.tab_home, null);
        View gov = LayoutInflater.from(this).inflate(R.layout.tab_special, null);
        my = LayoutInflater.from(this).inflate(R.layout.tab_my, null);
        tab_line = findViewById(R.id.tab_line);
        tab_lay = findViewById(R.id.tab_lay);
        tabHost = getTabHost();

        // Tabs are indexed 0, 1 and 2 in the order they are added, and setTabBackground, changeDot
        // and open all rely on these indexes.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("home")
                .setIndicator(home)
                .setContent(new Intent(this, HomeActivity.class));
        tabHost.addTab(tabSpec);

        // The government tab is given a bundled asset page as its starting URL.
        Intent intent = new Intent(this, GovCenterMainActivity.class);
        intent.putExtra("institution_url",
                "file:///android_asset/gov/index.html");
        tabSpec = tabHost.newTabSpec("gov").setIndicator(gov).setContent(intent);
        tabHost.addTab(tabSpec);
        tabSpec = tabHost.newTabSpec("my")
                .setIndicator(my)
                .setContent(new Intent(this, MyActivity.class));
        tabHost.addTab(tabSpec);
        textcolor = CommonUtils.getTextColor(R.color.base_tab_text_color);
        textcolor_night = CommonUtils.getTextColor(R.color.tab_text_color_night);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                MLog.s("onTabChanged::" + tabId);
                // When DotUIManager reports exactly one pending item, any tab switch hides the
                // "my" count; other counts are left unchanged.
                if (1 == DotUIManager.getInStance().getAllCount()) {
                    DotUIManager.getInStance().setMyAllCountGone();
                }
                setTabBackground(tabHost);
                // Static flag telling GovSerFragment whether the government tab is the one
                // showing.
                if (!tabId.equals("gov")) {
                    GovSerFragment.isCurrent = false;
                } else {
                    GovSerFragment.isCurrent = true;
                }
            }
        });
        // setStyle is called after this so the indicators are painted even if selecting tab 0 does
        // not run the change listener.
        tabHost.setCurrentTab(0);
        setStyle();
    }

    /**
     * Lighter than setTabBackground: it only updates the red dot on the tab at index 2 and leaves
     * icons and colours alone.
     */
    public void changeDot(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            TextView view1 = (TextView) view.findViewById(R.id.tab_text);
            if (i == 2) {
                View dot_red = view.findViewById(R.id.dot_red);
                dot_red.setVisibility(isShowRedDot());
            }
        }
    }

    /**
     * Paints every indicator in two passes. First it sets the base icon plus the day or night
     * background and text colour. Then it disables the current tab so its selector shows the
     * selected state, and swaps in the highlighted icon. For example, with tab 1 current, tab 1
     * shows ic_cha_highlighted_2x and is disabled, while tabs 0 and 2 keep their base icons and
     * stay enabled.
     */
    public void setTabBackground(TabHost tabHost) {
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            View view = tabHost.getTabWidget().getChildAt(i);
            TextView tv = (TextView) view.findViewById(R.id.tab_text);
            ImageView tab_icon = (ImageView) view.findViewById(R.id.tab_icon);
            if (i == 0) {
                if (isNight) {
                    tab_icon.setImageResource(R.drawable.ic_home_2x);
                } else {
                    tab_icon.setImageResource(R.drawable.ic_home_2x);
                }
            } else if (i == 1) {
                if (isNight) {
                    tab_icon.setImageResource(R.drawable.ic_cha_2x);
                } else {
                    tab_icon.setImageResource(R.drawable.ic_cha_2x);
                }
            } else if (i == 2) {
                View dot_red = view.findViewById(R.id.dot_red);
                if (isNight) {
                    tab_icon.setImageResource(R.drawable.ic_user_2x);
                } else {
                    tab_icon.setImageResource(R.drawable.ic_user_2x);
                }
                // The red dot is refreshed on every repaint, so a tab switch also updates it.
                dot_red.setVisibility(isShowRedDot());
            }
            if (isNight) {
                view.setBackgroundResource(R.drawable.tab_selector_night);
                tv.setTextColor(textcolor_night);
            } else {
                view.setBackgroundResource(R.drawable.tab_selector);
                tv.setTextColor(textcolor);
            }
            // A disabled view marks the selected tab; every other tab is re-enabled so it can be
            // tapped.
            if (tabHost.getCurrentTab() == i) {
                view.setEnabled(false);
                tv.setEnabled(false);
                switch (i) {
                    case 0:
                        tab_icon.setImageResource(R.drawable.ic_home_highlight_2x);
                        break;
                    case 1:
                        tab_icon.setImageResource(R.drawable.ic_cha_highlighted_2x);
                        break;
                    case 2:
                        tab_icon.setImageResource(R.drawable.ic_user_highlighted_2x);
                        break;
                    default:
                        break;
                }
            } else {
                view.setEnabled(true);
                tv.setEnabled(true);
            }
        }
    }

    /**
     * Reads the night flag again from StyleManager before colouring the top line, so the repaint
     * that follows uses the current mode.
     */
    public void setStyle() {
        isNight = StyleManager.getInstance().isNightMode();
        if (isNight) {
            tab_line.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.tab_line_night));
        } else {
            tab_line.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.base_tab_top_line));
        }
        setTabBackground(tabHost);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "praise_more" flag sends the user back to the home tab once and is cleared straight
        // away. Without it, only the red dot is refreshed.
        if (PreferenceUtils.getBoolPreference("praise_more", this)) {
            tabHost.setCurrentTab(0);
            PreferenceUtils.saveBoolPreference("praise_more", false, this);
        } else {
            changeDot(tabHost);
        }
        // The overlay was removed in onStop, so it is added again here if night mode is on.
        setNightOrLightMode(SettingManager.getNightMode(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Chooses the slide-in animation only when SystemManager reports valid; otherwise no
        // animation is used.
        if (SystemManager.getInstance().isValid()) {
            overridePendingTransition(R.anim.common_in_from_right,
                    R.anim.common_out_to_left);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Taking the overlay down here stops it from staying on screen while the activity is
        // hidden.
        removeSkin();
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is swallowed so that super.onDestroy always runs.
        try {
            UIManager.getInstance().unregisterUI(this);
            OpenInsitutionManager.getInstance().unregister(this, receiver);
            MessageDataUtils.getInstance().stopService(this);
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * “我的” tab 红点的可见性
     */
    public int isShowRedDot() {
        // Returns a View visibility constant, which callers pass straight to setVisibility.
        return DotUIManager.getInStance().isMyVisible();
    }

    /**
     * Length in milliseconds of the window for the second back press that exits.
     */
    private final long APP_EXIT_TIMER = 2000;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the back key's down event is handled here; every other event, including the back
        // key's up event, goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a first press at time t finds exitTime 0, shows the toast and stores t.
            // A second press at t+1500 exits, while a press at t+2500 shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - exitTime > APP_EXIT_TIMER) {
                Toast.makeText(
                        getApplicationContext(),
                        this.getString(R.string.app_exit_notify_text)
                                + getApplicationContext().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                // If IsStatisticFirstChannel is already set, an advert view count of "3" is
                // recorded; otherwise the flag is only set.
                if (ADManager.IsStatisticFirstChannel) {
                    StatisticUtils.setAdvertViewCount("3");
                } else {
                    ADManager.IsStatisticFirstChannel = true;
                }
                App.getInstance().setAdvertsMapEmpty();
                // Records a quit event with the user's name, type and id and the stored
                // coordinates, using empty strings when no coordinates are saved.
                ControlDb.getInstance().setQuitDb("QUIT",
                        UserCenterManager.getUserName(this),
                        UserCenterManager.getUserType(this),
                        UserCenterManager.getUserId(this),
                        PreferenceNoClearUtils.getStringPreference("latitude", "",
                                this),
                        PreferenceNoClearUtils.getStringPreference("lontitude",
                                "", this));
                // 停止统计轮询服务
                PollingUtils.stopPollingService(this, StatisticsService.class,
                        "com.brirozo.service.StatisticsService");
                // Shutdown runs in this order: stop location updates, mark the app as not running,
                // finish, exit the App, pause and clear the audio player, and finally System.exit
                // ends the process.
                Locate.stopListener();
                SystemManager.getInstance().setAppRunning(false);
                finish();
                App.getInstance().exit();
                DDAudioManager.getInstance(App.getInstance()).pause();
                DDAudioManager.getInstance(App.getInstance()).cleanList();
                System.exit(0);

            }
            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onUIChange() {
        MLog.s("HometabonUIChange");
        setStyle();
        setNightOrLightMode(SettingManager.getNightMode(this));
    }

    @Override
    public void open() {
        // If the institution activity already exists, this switches to its tab and sends it a
        // broadcast. Otherwise the open flag is set before switching, so it is already in place
        // when the tab content starts.
        if (OpenInsitutionManager.getInstance().isCreate()) {
            tabHost.setCurrentTab(1);
            OpenInsitutionManager.getInstance().sendBroadReceiver(this,
                    GovCenterMainActivity.class);
        } else {
            OpenInsitutionManager.getInstance().setOpen(true);
            tabHost.setCurrentTab(1);
        }
    }

    /**
     * In night mode, the shared overlay is added full size, anchored to the bottom, 10 pixels up,
     * translucent, and neither focusable nor touchable, so touches pass through. In day mode it is
     * removed. If the view is already attached or not attached, the window manager can throw; the
     * catch only logs this and leaves the overlay as it was.
     */
    protected void setNightOrLightMode(boolean isNightMode) {
        MLog.s("setNightOrLightMode::isNightMode" + isNightMode);
        try {
            if (isNightMode) {
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM;
                params.y = 10;
                // The overlay is created once and coloured with the night_mode colour; later calls
                // reuse it.
                if (myView == null) {
                    myView = new TextView(this);
                    int color = getResources().getColor(R.color.night_mode);
                    myView.setBackgroundColor(color);
                }
                mWindowManager.addView(myView, params);
            } else {
                if (myView != null) {
                    mWindowManager.removeView(myView);
                }
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * Removes the overlay without touching the night setting; errors, such as when the view is not
     * attached, are logged.
     */
    protected void removeSkin() {
        try {
            if (myView != null) {
                mWindowManager.removeView(myView);
            }
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

}
