/*
 * Base activity that registers each instance with the App's activity list through a weak reference
 * and keeps an alive flag. It logs Home-key exits, and it adds or removes a night-mode overlay
 * view across onResume and onStop. Comment editing is a round trip: startActivityToEditComment
 * opens CommentEditActivity, the matching result's extras are unpacked in onActivityResult, and
 * onActivityResultForEditComment submits them through CommentDataUtils with this activity as the
 * listener. The listener callbacks are empty here for subclasses to override.
 */
package com.brirozo.news.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Result;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.comment.CommentDataUtils;
import com.brirozo.manager.comment.OnSubmitCommentListener;
import com.brirozo.manager.controlstatistics.ControlDb;
import com.brirozo.manager.controlstatistics.utils.Statistics;
import com.brirozo.manager.usercenter.UserCenterManager;
import com.brirozo.news.R;
import com.brirozo.utils.IntentUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceNoClearUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class BaseActivity extends FragmentActivity implements OnSubmitCommentListener {
    /**
     * True from onCreate or onResume until onStop or onDestroy.
     */
    protected boolean isActAlive;
    public boolean isNightMode;
    /**
     * Weak reference returned by App.addActivity. The same reference is handed back to
     * removeActivity in onDestroy.
     */
    private WeakReference<Activity> reference;
    /**
     * Defaults to true. It is read and written only through its public accessors.
     */
    protected boolean refreshFlag = true;
    protected WindowManager mWindowManager;
    /**
     * Night-mode overlay view, created lazily and reused. Either it is attached to the window
     * manager or it is not.
     */
    protected View myView;
    
    /**
     * Nothing shown here changes this flag from true.
     */
    private boolean isCanBack = true;
    
    public boolean isCanBack() {
		return isCanBack;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Registration and the alive flag are undone in onDestroy.
        reference = ((App) getApplication()).addActivity(this);
        isActAlive = true;
        // The night flag is read once here, and setStyle re-reads it. The Home-key receiver
        // registered next is removed in onDestroy.
        isNightMode = StyleManager.getInstance().isNightMode();
        //监听HOME设置
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }


    @Override
    protected void onDestroy() {
        try {
            // Any exception from unregistering is swallowed so that cleanup continues.
            unregisterReceiver(mHomeKeyEventReceiver);
        } catch (Exception e) {

        }

        isActAlive = false;
        ((App) getApplication()).removeActivity(reference);
        super.onDestroy();
    }

    public void toast(int resourceId) {
        IntentUtils.displayMsg(resourceId, this);
    }

    public void toast(String str) {
        IntentUtils.displayMsg(str, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from CommentEditActivity with its own response code is unpacked.
        if (requestCode == CommentEditActivity.COMMENT_EDIT_REQUEST_CODE && resultCode == CommentEditActivity.COMMENT_EDIT_RESPONSE_CODE) {
            final String articleid = data.getStringExtra("articleid");
            final String commentid = data.getStringExtra("comment_id");
            final String repcommentid = data.getStringExtra("repcommentid");
            final String repuserid = data.getStringExtra("repuserid");
            final String repusername = data.getStringExtra("repusername");
            final String tagid = data.getStringExtra("tagid");
            final String pic_path = data.getStringExtra("pic_path");
            final String content = data.getStringExtra("content");
            final String articleType = data.getStringExtra("article_type");
            final String floor = data.getStringExtra("floor");
            // Subclasses can override this to change how an edited comment is submitted.
            onActivityResultForEditComment(articleid, commentid, repcommentid, content, repuserid, repusername, tagid, pic_path, articleType, floor);
        }
    }

    public void onActivityResultForEditComment(String articleid, String commentid,
                                               String repcommentid, String content, String repuserid,
                                               String repusername, String categoryid, String pic_path,
                                               String articleType, String floor) {
        CommentDataUtils utils = CommentDataUtils.getInstance(this);
        // This activity is the submit listener, so onSubmitCommentSuccess or onSubmitCommentFail
        // is called back here.
        utils.submitComment(articleid, commentid, repcommentid, content, repuserid, repusername, categoryid, pic_path, articleType, floor, this);
    }

    public void startActivityToEditComment(String articleid, String commentid, String repcommentid, String repuserid, String repusername, String categoryid, String articleType, String floor) {
        boolean isFromLive = false;
        // Tells the editor whether it was opened from a live room, through the "isFromLive" extra.
        if (this instanceof LiveRoomActivity) {
            isFromLive = true;
        }
        startActivityForResult(new Intent(getApplicationContext(), CommentEditActivity.class)
        .putExtra("articleid", articleid)
        .putExtra("comment_id", commentid)
        .putExtra("repcommentid", repcommentid)
        .putExtra("tagid", categoryid)
        .putExtra("repuserid", repuserid)
        .putExtra("repusername", repusername)
        .putExtra("isFromLive", isFromLive)
        .putExtra("article_type", articleType)
        .putExtra("floor", floor), CommentEditActivity.COMMENT_EDIT_REQUEST_CODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking: onPause ends the page session here and onResume starts it again.
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Any exception thrown during touch dispatch is caught, and the event is reported as
            // not consumed.
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActAlive = true;
        MobclickAgent.onResume(this);
        try {
            // The overlay is added on each resume and removed on each stop. Home-type screens, as
            // defined by isHome, are skipped in both places.
            if (!isHome(this)) {
                setNightOrLightMode(SettingManager.getNightMode(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (Statistics.getInstance().isHomeQuit()) {

        }
        // Each restart records a launch entry with the user's name, type and id and the stored
        // "latitude" and "lontitude" preferences, defaulting to "".
        ControlDb.getInstance().setLaunchHome(UserCenterManager.getUserName(this),
                UserCenterManager.getUserType(this),
                UserCenterManager.getUserId(this),
                PreferenceNoClearUtils.getStringPreference("latitude", "", this),
                PreferenceNoClearUtils.getStringPreference("lontitude", "", this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActAlive = false;
        // The overlay is removed only when night mode is set, which matches the only case in which
        // onResume added it.
        if (!isHome(this)) {
            if (SettingManager.getNightMode(this)) {
                try {
                    removeSkin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public void onBackPressed() {
    	// When back is allowed, back() finishes with its own transition, and super.onBackPressed
    	// still runs afterwards in every case.
    	if (isCanBack()) {
    		back();
		}
    	super.onBackPressed();
    }

    protected void back() {
        finish();
        // Subclasses that override back() and call super keep this exit animation.
        overridePendingTransition(R.anim.unhold, R.anim.unfade);
    }

    public boolean isRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    protected void setStyle() {
        isNightMode = StyleManager.getInstance().isNightMode();
    }

    @Override
    public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid, String content, String replyuserid, String replyuserName, String categoryid, String articleType, String floor) {

    }

    @Override
    public void onSubmitCommentFail(Result result, String articleid, String commentid, String repcommentid, String content, String replyuserid, String replyuserName, String categoryid, String articleType, String floor) {

    }

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, whose "reason" extra tells a Home press apart from
     * the recent-apps key.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the "homekey" reason is logged, as a "HOME" quit with the user and stored
            // location. The "recentapps" reason does nothing.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序直接进入到后台
                    ControlDb.getInstance().setQuitDb("HOME", UserCenterManager.getUserName(context), UserCenterManager.getUserType(context), UserCenterManager.getUserId(context), PreferenceNoClearUtils.getStringPreference("latitude", "", context), PreferenceNoClearUtils.getStringPreference("lontitude", "", context));
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };

    /**
     * @param nightMode 夜间模式
     */
    protected void setNightOrLightMode(boolean nightMode) throws Exception {
        MLog.s("setNightOrLightMode::isNightMode" + nightMode);
        // With night mode on, the overlay view is added to the window manager. With it off, an
        // existing overlay is removed.
        if (nightMode) {
            // The overlay fills the window but is neither focusable nor touchable, so input passes
            // through to the activity. Its translucent format lets the night_mode colour tint the
            // content, and the bottom gravity with y=10 offsets it by 10 pixels.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            params.y = 10;
            // The TextView is created only once and keeps its night_mode background for later
            // additions.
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
    }

    /**
     * Has the same effect as the off branch of setNightOrLightMode.
     */
    protected void removeSkin() throws Exception {
        if (myView != null) {
            mWindowManager.removeView(myView);
        }
    }

    private boolean isHome(Activity mActivity){
        // HomeActivity, GovCenterMainActivity and MyActivity are excluded from the overlay
        // handling in onResume and onStop.
        return mActivity instanceof HomeActivity || mActivity instanceof GovCenterMainActivity ||mActivity instanceof MyActivity;
    }
}
