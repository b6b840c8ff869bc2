/*
 * Shows a player screen over the lock screen, with previous, next and play/pause buttons plus
 * title and duration text. Button taps go to JS as "Action_LockActivityPlayer" events with an
 * "action" key. Display updates come back from JS as PlayerStateEvent posts on EventBus, delivered
 * on the main thread. onCreate registers with EventBus and onDestroy unregisters, and sliding the
 * layout closes the activity through onSlidingFinish.
 */
package com.brirozo.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.brirozo.news.event.PlayerStateEvent;
import com.brirozo.news.view.SlidingFinishLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockActivity extends AppCompatActivity implements
        SlidingFinishLayout.OnSlidingFinishListener {
    private static final String TAG = LockActivity.class.getSimpleName();

    @BindView(R.id.btn_prev)
    ImageView btn_prev;
    @BindView(R.id.btn_next)
    ImageView btn_next;
    @BindView(R.id.btn_play)
    ImageView btn_play;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_duration)
    TextView tv_duration;

    /**
     * Finds the current React context through the application singleton. If no context exists yet,
     * the action is dropped.
     */
    private static void emitActionEvent(String action, WritableMap map) {
        Log.d(TAG, "emitEvent(): " + action);

        ReactInstanceManager reactInstanceManager = MainApplication.getInstance().getReactNativeHost().getReactInstanceManager();
        ReactContext ctx = reactInstanceManager.getCurrentReactContext();
        if (ctx == null) {
            return;
        }

        if (map == null) {
            map = new WritableNativeMap();
        }
        map.putString("action", action);

        ctx.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("Action_LockActivityPlayer", map);
    }

    /**
     * Lets the layout extend under a transparent status bar. API 21+ uses system UI flags and
     * setStatusBarColor, API 19–20 adds the translucent-status flag, and older versions are left
     * unchanged.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // 5.0及以上
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                // 4.4 4.4以下不支持状态栏变色
                WindowManager.LayoutParams localLayoutParams = activity.getWindow().getAttributes();
                localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags;
                activity.getWindow().setAttributes(localLayoutParams);
            }
        }
    }

    private void initSlidingFinishLayout() {
        SlidingFinishLayout slidingFinishLayout = (SlidingFinishLayout) findViewById(R.id.sfl_finish_layout);
        slidingFinishLayout.setOnSlidingFinishListener(this);
    }

    @Override
    public void onSlidingFinish() {
        finish();
    }

    /**
     * Each button only maps to an action name; JS decides what prev, next and play_or_pause do.
     */
    @OnClick({R.id.btn_prev, R.id.btn_next, R.id.btn_play})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_prev:
                emitActionEvent("prev", null);
                break;
            case R.id.btn_next:
                emitActionEvent("next", null);
                break;
            case R.id.btn_play:
                emitActionEvent("play_or_pause", null);
                break;
        }
    }

    /*
        生命周期
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "[lifecycle] onCreate()");

        super.onCreate(savedInstanceState);

        // 添加Flag把界面显示在锁屏界面之上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // Runs after the lock-screen flags and before setContentView.
        makeStatusBarTransparent(this);

        setContentView(R.layout.activity_lock);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initSlidingFinishLayout();

        // Notifies JS that the screen opened; the views fill in only once a PlayerStateEvent
        // arrives.
        emitActionEvent("onActivityCreate", null);
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "[lifecycle] onDestroy()");

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerStateEvent event) {
        Log.d(TAG, "onMessageEvent(): event = " + event);

        tv_title.setText(event.title);
        tv_duration.setText(event.duration);
        btn_play.setImageResource(event.playing ?
                R.drawable.ic_list_pause : R.drawable.ic_list_play);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "[lifecycle] onNewIntent()");

        super.onNewIntent(intent);

    }

    @Override
    protected void onPause() {
        Log.d(TAG, "[lifecycle] onPause()");

        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "[lifecycle] onResume()");

        super.onResume();
    }

}
