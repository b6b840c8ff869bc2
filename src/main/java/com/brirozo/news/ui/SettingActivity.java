/*
 * Builds the settings screen: font size, cache clearing, feedback, update check, about, Wi-Fi
 * image download, push and recommendations. The views come from SettingAct in initViews, and
 * onClick sends each tap to a handler chosen by the view id. The cache size is computed on an
 * MThread into the shared cacheSize field and shown through mHandler on the UI thread. Clearing
 * runs in an AsyncTask that keeps the media data file and the user's settings across the wipe.
 * Font size choices are written through SettingManager and shown again by resetFontSize.
 */
package com.brirozo.news.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.MThread;
import com.brirozo.entry.HotApp;
import com.brirozo.entry.NewsGroup;
import com.brirozo.manager.PushSettingManager;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.act.SettingAct;
import com.brirozo.news.adapter.HotAppAdapter;
import com.brirozo.news.controller.CheckUpdateController;
import com.brirozo.news.controller.HotRecommentController;
import com.brirozo.news.widget.ActionSheetDialog;
import com.brirozo.news.widget.ClearDialog;
import com.brirozo.news.widget.DisableScrollGridView;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends MActivity implements View.OnClickListener {

    private RelativeLayout mContentSize;
    private RelativeLayout mClearCache;
    private RelativeLayout mFeedback;
    private RelativeLayout mUpdate;
    private RelativeLayout mAbout;
    private ImageView mSwitchWifiImg;
    private ImageView mPushImg;
    private TextView mFontSizeTv;
    private TextView mCache_size;
    private TextView version_code;
    private RelativeLayout mRecommend;
    private DisableScrollGridView mRecommend_gdv;
    private LinearLayout ll_tuijian;

    private boolean wifiImg;
    private boolean isOpenPush;
    /**
     * Message code sent by getFileSize once cacheSize has been filled; mHandler only reacts to
     * this value.
     */
    public static final int GET_FILE_SIZE_SUCCEED = 1;
    /**
     * Written by the getFileSize worker thread and read by mHandler after the message arrives.
     */
    private String cacheSize = "";

    private CheckUpdateController updateController;
    private HotRecommentController controller;
    private ClearDialog clearDialog;
    private HotAppAdapter adapter;
    private SettingAct act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = new SettingAct(this);
        initViews();
        initRecommendData();
        getFileSize();
        setListener();
        resetFontSize();
        setVersion();
    }

    private void initRecommendData() {
    }

    private void initViews() {
        hideNextBtn();
        setTitle(R.string.text_setting_title);

        mContentSize = act.getmContentSize();
        mClearCache = act.getmClearCache();
        mFeedback = act.getmFeedback();
        mUpdate = act.getmUpdate();
        mPushImg = act.getmPushImg();
        mSwitchWifiImg = act.getmSwitchWifiImg();
        mAbout = act.getmAbout();
        mFontSizeTv = act.getmFontSizeTv();
        mCache_size = act.getmCache_size();
        version_code = act.getVersion_code();
        mRecommend = act.getmRecommend();
        mRecommend_gdv = act.getmRecommend_gdv();
        adapter = new HotAppAdapter(mContext);
        mRecommend_gdv.setAdapter(adapter);
    }

    private void setListener() {
        mContentSize.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mFeedback.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mSwitchWifiImg.setOnClickListener(this);
        mPushImg.setOnClickListener(this);
        mRecommend.setOnClickListener(this);
    }

    /**
     * Picks the day or night background for the recommendation block while inflating the layout.
     */
    @Override
    protected View getCenterView() {
        View v = inflater.inflate(R.layout.setting_layout, null);
        ll_tuijian = (LinearLayout) v.findViewById(R.id.ll_tuijian);
        boolean isNight = StyleManager.getInstance().isNightMode();
        if (isNight) {
            ll_tuijian.setBackgroundResource(R.drawable.setting_item_bg_night);
        } else {
            ll_tuijian.setBackgroundResource(R.drawable.setting_item_bg);
        }
        return v;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    protected void back() {
        // Dropping act makes push() and switchWifiImg() skip writing their setting and refreshing
        // their icon from here on.
        this.act = null;
        super.back();
    }

    @Override
    protected void next() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contentSize) {// 字体大小
            fontSize();
        } else if (id == R.id.clearCache) {// 清理缓存
            clearCache();
        } else if (id == R.id.feedback) {// 我要反馈
            feedback();
        } else if (id == R.id.update) {// 版本更新
            appUpdate();
        } else if (id == R.id.about) {// 关于
            about();
        } else if (id == R.id.switchWifiImg) {// WiFi下下载图片
            switchWifiImg();
        } else if (id == R.id.pushImg) {// 推送
            push();
        } else if (id == R.id.recommend) {//  推荐.
            jumpToRecommendActivity();
        }
    }

    private void jumpToRecommendActivity() {
        Intent intent = new Intent(this, RecommendActivity.class);
        startActivity(intent);
    }

    /**
     * 开启或关闭推送
     */
    private void push() {
        // Reads the current push state, writes its inverse and refreshes the icon only while act
        // is set. The push service is then stopped if push was on before the tap, or started if it
        // was off.
        isOpenPush = SettingManager.getPushEnabled(this);
        if (act != null) {
            SettingManager.setPushEnabled(!isOpenPush, this);
            act.setOpenPushState();
        }
        if (isOpenPush) {
            PushSettingManager.stopPush(this);
        } else {
            PushSettingManager.startPush(this);
        }

    }

    /**
     * 是否开启wifi下下载大图
     */
    private void switchWifiImg() {
        // Flips the Wi-Fi image download setting by writing the inverse of the stored value, then
        // redraws the switch icon.
        wifiImg = SettingManager.getWifiDownloadImage(this);
        if (act != null) {
            SettingManager.setWifiDownloadImage(!wifiImg, this);
            act.setWifiDownloadImgState();

        }
    }

    ActionSheetDialog textSizeDialog;

    /**
     * 调整字体尺寸
     */
    private void fontSize() {
        // A new dialog is built on every tap, so its colors follow the current night mode.
        initDialog();
        if (textSizeDialog != null) {
            textSizeDialog.show();
        }
    }

    private void clearCache() {
        try {
            // Ignores taps while isSliding is set.
            if (!isSliding) {
                clearDialog = new ClearDialog(mContext, R.style.dm_alert_dialog);
                clearDialog.show();
                // Clears both history lists, the one flagged true and the one flagged false, on
                // the UI thread before the file work starts.
                SystemManager.getInstance().setHistoryList(null, true);
                SystemManager.getInstance().setHistoryList(null, false);
                new AsyncTask<Boolean, Boolean, Boolean>() {

                    @Override
                    protected Boolean doInBackground(Boolean... arg0) {
                        try {
                            // Reads the serialized media data before deleting all cache files and
                            // writes it back afterwards, so that data survives the wipe.
                            String media_dir = FileUtils.getDownloadFileUrl("mediadata");
                            @SuppressWarnings("unchecked")
                            ArrayList<NewsGroup> temp = (ArrayList<NewsGroup>) FileUtils.unserializeObject(media_dir);
                            FileUtils.deleteAllCacheFile();

                            FileUtils.serializeObject(media_dir, temp);
                            //保存个人设置数据
                            List<String> setting = SettingManager.getSettingInfoList(SettingActivity.this);
                            PreferenceUtils.removeAllPreference();
                            SystemManager.setFirstInstall(SettingActivity.this);
                            SettingManager.saveUserInfo(setting, SettingActivity.this);
                        } catch (Exception e) {
                        }
                        // Exceptions above are swallowed and true is always returned, so
                        // onPostExecute reports success even if a step failed.
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        // Switches the dialog to its cleaned text and icon, then dismisses it 500
                        // ms later.
                        clearDialog.setClean_text("清理成功");
                        clearDialog.setClean_img(R.drawable.icon_cleaned);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clearDialog.dismiss();
                            }
                        }, 500);
                        // cacheSize 通过getFileSize 方法传递
                        mCache_size.setText("0M");
                    }

                }.execute();

            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置当前版本号
     */
    private void setVersion() {
        version_code.setText(CommonUtils.getCurrentVersionName());
    }

    /**
     * 问题反馈
     */
    private void feedback() {
        Intent intent = new Intent(this, FeedbackChatActivity.class);
        startActivity(intent);
        // 从右往左动画
        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }

    /**
     * 版本更新
     */
    private void appUpdate() {
        if (updateController == null) {
            // Created once and reused for later taps, tied to the progress_layout view; each tap
            // calls getData with "unauto".
            updateController = new CheckUpdateController(this, progress_layout);
        }
        updateController.getData("unauto");
    }

    /**
     * 关于
     */
    private void about() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
        // 从右往左动画
        overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the font label only when the child screen returned RESULT_OK.
        if (resultCode == RESULT_OK) {
            resetFontSize();
        }
    }

    /**
     * Maps the stored font size to its short label: 2, 3 and 4 pick font_text_abbr_1, _2 and _3.
     * Any other value leaves the current text as it is.
     */
    public void resetFontSize() {
        if (mFontSizeTv != null) {
            int size = SettingManager.getFontSize(this);
            switch (size) {
                case 2:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_1));
                    break;
                case 3:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_2));
                    break;
                case 4:
                    mFontSizeTv.setText(getString(R.string.font_text_abbr_3));
                    break;
                default:
            }
        }
    }

    /**
     * Created while the activity is being built, so messages from the worker thread are handled on
     * the UI thread, where the label can be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_FILE_SIZE_SUCCEED) {
                // An empty result is shown as "0B".
                if (TextUtils.isEmpty(cacheSize)) {
                    mCache_size.setText("0B");
                } else {
                    mCache_size.setText(cacheSize);
                }
            }
        }
    };

    /**
     * Computes the cache size off the UI thread, stores it in cacheSize, then posts
     * GET_FILE_SIZE_SUCCEED so mHandler shows it.
     */
    private void getFileSize() {
        try {
            new MThread() {
                @Override
                public void doTask() {
                    cacheSize = FileUtils.getAutoCacheSize();
                    mHandler.sendEmptyMessage(GET_FILE_SIZE_SUCCEED);
                }
            }.start();
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
    }

    /**
     * Builds the font size sheet with three items. text_1, text_2 and text_3 are drawn at sizes
     * 16, 18 and 20 from textSize, and store font sizes 2, 3 and 4. Each item then calls
     * resetFontSize so the label matches at once.
     */
    private void initDialog() {
        String text_0 = getResources().getString(R.string.font_text_0);
        String text_1 = getResources().getString(R.string.font_text_1);
        String text_2 = getResources().getString(R.string.font_text_2);
        String text_3 = getResources().getString(R.string.font_text_3);
        String text_4 = getResources().getString(R.string.font_text_4);
        int[] textSize = new int[]{14, 16, 18, 20, 22};
        //  get colors.
        ActionSheetDialog.SheetItemColor color;
        if (StyleManager.getInstance().isNightMode()) {
            color = ActionSheetDialog.SheetItemColor.Night;
        } else {
            color = ActionSheetDialog.SheetItemColor.Blue;
        }
        // Back press does not cancel the sheet, but a touch outside it does.
        textSizeDialog = new ActionSheetDialog(this).builder().setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(text_1, color, textSize[1], new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(2);
                        resetFontSize();
                    }
                })
                .addSheetItem(text_2, color, textSize[2], new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(3);
                        resetFontSize();
                    }
                })
                .addSheetItem(text_3, color, textSize[3], new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        SettingManager.setFontSize(4);
                        resetFontSize();
                    }
                });


    }

    /**
     * Replaces the recommendation grid's apps and redraws the grid.
     */
    public void setHotAppData(List<HotApp> result) {
        adapter.setHotApps(result);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the clean dialog so it does not outlive the activity's window.
        if (clearDialog != null) {
            clearDialog.dismiss();
        }
        super.onDestroy();
    }
}
