/*
 * Hosts a full-screen JumpView built by an adapter class whose name arrives in the launching
 * intent. sendIntent or getIntentToActivity builds that intent, targeting Config.newActivityClass
 * when it is declared in the manifest and this class otherwise. The intent carries the caller's
 * bundle, a theme id and the adapter class name. On create the activity applies the theme,
 * instantiates the adapter by reflection and shows its view, and any failure along that path
 * finishes the activity at once. The view reports its dismissal through JumpViewStatusListener,
 * which also finishes the activity, and onDestroy tells a still-open view to close.
 */
package com.evlelio.sdk.base.sys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.base.log.LogUtil;
import com.evlelio.sdk.base.view.JumpView;
import com.evlelio.sdk.tool.ResourcesUtil;

import java.util.List;

/**
 * @description 单跳转执行类
 */
public class BaseActivity extends Activity implements JumpView.JumpViewStatusListener {

    /**
     * Extra holding the fully qualified adapter class name that init reads.
     */
    public static final String adapterKey = "adapterclassname";
    /**
     * Extra holding a style resource id; android.R.style.Theme or 0 means the manifest theme is
     * kept.
     */
    public static final String themeKey = "theme";

    private static final String tag = BaseActivity.class.getSimpleName();

    private JumpView jump;
    private BaseActivityAdapter adapter;

    /**
     * Milliseconds within which a second back press actually leaves the activity.
     */
    private static final long canBackInterval = 1000;
    private long lastBackPressedTime = 0l;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme and requestWindowFeature only take effect before the window content is created,
        // so they run before super.onCreate and init.
        initTheme();

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        init();
    }

    private void initTheme() {
        Intent intent = getIntent();
        if (intent != null) {
            int themeId = intent.getIntExtra(themeKey, android.R.style.Theme);
            if (themeId != android.R.style.Theme&&themeId!=0) {
                setTheme(themeId);
            }
        }
    }

    private void init() {
        Intent intent = getIntent();

        if (intent != null) {
            String className = intent.getStringExtra(adapterKey);

            LogUtil.v(tag, "className:", className);

            Bundle data = intent.getExtras();

            Class<?> classz = null;
            try {
                // A null or unknown className is logged and leaves classz null, so the activity
                // finishes.
                classz = Class.forName(className);
            } catch (Exception e) {
                LogUtil.d(tag, e);
            }

            if (classz != null) {
                Object obj = null;
                try {
                    // The adapter needs a public no-argument constructor; reflection failures
                    // leave obj null.
                    obj = classz.newInstance();
                } catch (IllegalAccessException e) {
                    LogUtil.d(tag, e);
                } catch (InstantiationException e) {
                    LogUtil.d(tag, e);
                }
                if (obj != null && obj instanceof BaseActivityAdapter) {
                    adapter = (BaseActivityAdapter) obj;
                    jump = adapter.createView(this, data);
                    if (jump != null) {
                        jump.setJumpViewStatusListener(this);
                        jump.setFocusable(false);
                        jump.setFocusableInTouchMode(false);
                        jump.setCaller(this);
                        // Returning here is the only path that keeps the activity open; every
                        // other branch falls through to finish.
                        jump.notifyToShow();
                        return;
                    }
                }
            }
        }

        this.finish();

    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Presses at 5000 and 5800 ms are 800 ms apart, so the second one exits. Presses at 5000
        // and 6200 ms only show the toast again and reset the timestamp.
        if (time - lastBackPressedTime <= canBackInterval) {
            super.onBackPressed();
        } else {
            lastBackPressedTime = time;
            // A duration of 0 is Toast.LENGTH_SHORT; the text comes from the string resource named
            // hqsb_back_activity.
            Toast.makeText(this, ResourcesUtil.getString(getApplicationContext(), "hqsb_back_activity"), 0).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jump != null) {
            jump.notifyToClose();
        }
    }

    /**
     * True when either this class or the configured replacement class resolves as an activity in
     * the manifest.
     */
    public static final boolean isActivityReg(Context context) {
        return isActivityRegSdk(context) || isActivityRegNew(context);
    }

    private static final boolean isActivityRegSdk(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setClassName(context, BaseActivity.class.getName());
            List<ResolveInfo> acts = context.getPackageManager().queryIntentActivities(intent, 0);
            return acts.size() > 0;
        }
        return false;
    }

    private static final boolean isActivityRegNew(Context context) {
        if (context != null && Config.newActivityClass!=null) {
            Intent intent = new Intent();
            intent.setClassName(context, Config.newActivityClass.getName());
            List<ResolveInfo> acts = context.getPackageManager().queryIntentActivities(intent, 0);
            return acts.size() > 0;
        }
        return false;
    }

    public static final boolean sendIntent(Context context, Bundle data, Class<?> adapterClass, int theme) {
        Intent intent = getIntentToActivity(context, data, adapterClass, theme);

        if (intent != null) {
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static final Intent getIntentToActivity(Context context, Bundle data, Class<?> adapterClass, int theme) {
        // The replacement class wins whenever it is registered, so an app takes over this activity
        // by setting Config.newActivityClass and declaring that class.
        return isActivityRegNew(context) ? getIntentToActivityNew(context, data, adapterClass, theme) : getIntentToActivitySdk(context, data, adapterClass, theme);
    }

    private static final Intent getIntentToActivitySdk(Context context, Bundle data, Class<?> adapterClass, int theme) {
        if (context == null) {
            return null;
        }
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(context, BaseActivity.class.getName());
        // The bundle goes in before the theme and adapter keys, so those two keys override any
        // same-named entries in data.
        intent.putExtras(data);
        intent.putExtra(themeKey, theme);
        intent.putExtra(adapterKey, adapterClass.getName());

        // 当context不是Activity时添加Activity生成标识
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as an Application or Service,
            // requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    private static final Intent getIntentToActivityNew(Context context, Bundle data, Class<?> adapterClass, int theme) {

        if (context == null) {
            return null;
        }
        LogUtil.v(tag, adapterClass.getName());
        Intent intent = new Intent();
        intent.setClassName(context, Config.newActivityClass.getName());
        intent.putExtras(data);
        intent.putExtra(themeKey, theme);
        intent.putExtra(adapterKey, adapterClass.getName());

        // 当context不是Activity时添加Activity生成标识
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    @Override
    public void onJumpViewDismiss(JumpView jumpView) {
        // The references are cleared before finish so that onDestroy does not call notifyToClose
        // on a view that has already dismissed itself.
        adapter = null;
        jump = null;
        this.finish();
    }

    @Override
    public void onJumpViewLoadFinished(JumpView jumpView) {
    }

    @Override
    public void onJumpViewLoadProgressChanged(JumpView jumpView, int progress100) {
    }

    @Override
    public void onJumpViewLoadStarted(JumpView jumpView) {
    }

    @Override
    public void onJumpViewShow(JumpView jumpView) {
    }

}
