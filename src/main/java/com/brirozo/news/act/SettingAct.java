/*
 * Drives the look of the settings screen for a SettingActivity. The constructor finds every row,
 * label, divider and arrow in the activity's layout, then setStyle paints each of them with the
 * day or night variant chosen by StyleManager's night-mode flag. The push and Wi-Fi switch icons
 * come from the saved preferences in SettingManager, combined with that flag. The activity reaches
 * the rows through the getters to attach its own click handling, and can call setStyle or the two
 * switch-state methods again to repaint after a theme or preference change.
 */
package com.brirozo.news.act;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.manager.SettingManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.SettingActivity;
import com.brirozo.news.widget.DisableScrollGridView;

public class SettingAct {

    private ImageView mImg_go5;
    private ImageView mImg_go2;
    private ImageView mImg_go3;
    private ImageView mImg_go4;
    private ImageView mImg_go1;
    private String downLoadUrl;
    private ProgressDialog dialog;
    private TextView mVersion_code;
    private LayoutInflater mInflater;

    /**
     * Order matters. The context field must be set before setStyle, which passes it to
     * SettingManager, and bindViews must run before setStyle, which dereferences every bound view.
     */
    public SettingAct(SettingActivity context) {

        this.context = context;
        mInflater = context.getLayoutInflater();

        bindViews(context);

        setStyle();

    }

    /**
     * Must run after the activity has set its content view. Otherwise each findViewById returns
     * null and setStyle then throws. Each cast must match the view type in the layout.
     */
    private void bindViews(SettingActivity context) {
        mScrollView = (ScrollView) context.findViewById(R.id.scrollView);
        mSp1 = context.findViewById(R.id.sp1);
        mContentSize = (RelativeLayout) context.findViewById(R.id.contentSize);
        mTv_size = (TextView) context.findViewById(R.id.tv_size);
        mFontSizeTv = (TextView) context.findViewById(R.id.fontSizeTv);
        mImg_go1 =  (ImageView) context.findViewById(R.id.img_go1);
        mSp5 = context.findViewById(R.id.sp5);
        mSp6 = context.findViewById(R.id.sp6);
        mPushLayout = (RelativeLayout) context.findViewById(R.id.pushLayout);
        mTv_push =  (TextView) context.findViewById(R.id.tv_push);
        mPushImg =  (ImageView) context.findViewById(R.id.pushImg);
        mDpl1 = context.findViewById(R.id.dpl1);
        mSp15  = context.findViewById(R.id.sp15);
        mDpl2 =  context.findViewById(R.id.dpl2);
        mOnlyWifiDownload =(RelativeLayout)  context.findViewById(R.id.onlyWifiDownload);
        mTv_wifi =  (TextView) context.findViewById(R.id.tv_wifi);
        mSwitchWifiImg =  (ImageView) context.findViewById(R.id.switchWifiImg);
        mSp10 =  context.findViewById(R.id.sp10);
        mSp9 = context.findViewById(R.id.sp9);
        mClearCache =  (RelativeLayout) context.findViewById(R.id.clearCache);
        mTv_clear = (TextView) context.findViewById(R.id.tv_clear);
        mCache_size =  (TextView) context.findViewById(R.id.cache_size);
        mImg_go4 =  (ImageView) context.findViewById(R.id.img_go4);
        mDpl15 =  context.findViewById(R.id.dpl15);
        mSp19 =  context.findViewById(R.id.sp19);
        mDpl16 =  context.findViewById(R.id.dpl16);
        mUpdate =  (RelativeLayout) context.findViewById(R.id.update);
        mTv_update =  (TextView) context.findViewById(R.id.tv_update);
        mImg_go5 =  (ImageView) context.findViewById(R.id.img_go5);
        mVersion_code =  (TextView) context.findViewById(R.id.version_code);
        mDpl7 = context.findViewById(R.id.dpl7);
        mSp12 =  context.findViewById(R.id.sp12);
        mDpl8 = context.findViewById(R.id.dpl8);
        mFeedback  =  (RelativeLayout) context.findViewById(R.id.feedback);
        mTv_feed_back =  (TextView) context.findViewById(R.id.tv_feed_back);
        mImg_go2 =  (ImageView) context.findViewById(R.id.img_go2);
        mDpl9  =  context.findViewById(R.id.dpl9);
        mSp13  =  context.findViewById(R.id.sp13);
        mDpl10 =  context.findViewById(R.id.dpl10);
        mAbout =  (RelativeLayout) context.findViewById(R.id.about);
        mTv_about =  (TextView) context.findViewById(R.id.tv_about);
        mImg_go3 = (ImageView) context.findViewById(R.id.img_go3);
        mSp14  =  context.findViewById(R.id.sp14);
        mSp20 = context.findViewById(R.id.sp20);
        mRecommend = (RelativeLayout) context.findViewById(R.id.recommend);
        mTv_recommend =  (TextView) context.findViewById(R.id.tv_recommend);
        mImg_go6 =  (ImageView) context.findViewById(R.id.img_go6);
        mDivider1 = context.findViewById(R.id.divider1);
        mRecommend_gdv =  (DisableScrollGridView)  context.findViewById(R.id.recommend_gdv);
    }

    private ScrollView mScrollView;
    private View mSp1;
    private RelativeLayout mContentSize;
    private TextView mTv_size;
    private TextView mFontSizeTv;
    private View mSp5;
    private View mSp6;
    private RelativeLayout mPushLayout;
    private TextView mTv_push;
    private ImageView mPushImg;
    private View mDpl1;
    private View mSp15;
    private View mDpl2;
    private RelativeLayout mOnlyWifiDownload;
    private TextView mTv_wifi;
    private ImageView mSwitchWifiImg;
    private View mSp10;
    private View mSp9;
    private RelativeLayout mClearCache;
    private TextView mTv_clear;
    private TextView mCache_size;
    private View mDpl15;
    private View mSp19;
    private View mDpl16;
    private RelativeLayout mUpdate;
    private TextView mTv_update;
    private View mDpl7;
    private View mSp12;
    private View mDpl8;
    private RelativeLayout mFeedback;
    private TextView mTv_feed_back;
    private View mDpl9;
    private View mSp13;
    private View mDpl10;
    private RelativeLayout mAbout;
    private TextView mTv_about;
    private View mSp14;
    private View mSp20;
    private RelativeLayout mRecommend;
    private TextView mTv_recommend;
    private View mDivider1;
    private DisableScrollGridView mRecommend_gdv;

    /**
     * Re-applies every colour, drawable and switch icon from scratch. Calling it again after a
     * night-mode change updates the whole screen. Each helper re-reads the night-mode flag itself,
     * so the flag must not change partway through.
     */
    public void setStyle() {
        SettingManager.getFontSize(context);
        // Night mode uses a drawable background; day mode uses a plain colour resource.
        if (StyleManager.getInstance().isNightMode()) {

            mScrollView.setBackgroundResource(R.drawable.bg_night);

        } else {

            mScrollView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.setting_bg));

        }
        // The switch icons depend both on night mode and on the saved preferences, so they are
        // refreshed here along with the other styling.
        setOpenPushState();
        setWifiDownloadImgState();

        // setting_items的textView的颜色
        setLeftTextColor(mTv_size);
        setLeftTextColor(mTv_push);
        setLeftTextColor(mTv_wifi);
        setLeftTextColor(mTv_update);
        setLeftTextColor(mTv_feed_back);
        setLeftTextColor(mTv_about);
        setLeftTextColor(mTv_clear);
        setLeftTextColor(mTv_recommend);

        // 右边文本颜色
        setRightTextColor(mFontSizeTv);// 字体大小
        setRightTextColor(mCache_size);// 缓存大小
        setRightTextColor(mVersion_code);// 版本号

        // 分割线-带sp
        setSpLineColor(mSp1);
        setSpLineColor(mSp5);
        setSpLineColor(mSp6);
        setSpLineColor(mSp15);
        setSpLineColor(mSp9);
        setSpLineColor(mSp10);
        setSpLineColor(mSp12);
        setSpLineColor(mSp13);
        setSpLineColor(mSp14);
        setSpLineColor(mSp19);
        setSpLineColor(mSp20);

        // 分割线- 带dp
        setDpLineColor(mDpl1);
        setDpLineColor(mDpl2);
        setDpLineColor(mDpl7);
        setDpLineColor(mDpl8);
        setDpLineColor(mDpl9);
        setDpLineColor(mDpl10);
        setDpLineColor(mDpl16);
        setDpLineColor(mDpl15);


        // 右边向右的箭头
        setRightImage(mImg_go1);
        setRightImage(mImg_go2);
        setRightImage(mImg_go3);
        setRightImage(mImg_go4);
        setRightImage(mImg_go5);
        setRightImage(mImg_go6);

        // 点击之前的背景色
        setItemBackground(mPushLayout);
        setItemBackground(mOnlyWifiDownload);

        // 按下效果
        setPressItemBackground(mContentSize);
        setPressItemBackground(mClearCache);
        setPressItemBackground(mUpdate);
        setPressItemBackground(mFeedback);
        setPressItemBackground(mAbout);
        setPressItemBackground(mRecommend);

        // grid_item的分割线
        StyleManager.getInstance().setItemDivideVirtualLine(mDivider1);


    }


    /**
     * Picks one of four icons: on or off from the saved Wi-Fi download preference, in the night or
     * day variant. The caller should invoke it after changing that preference so the icon matches.
     */
    public void setWifiDownloadImgState() {
        boolean isWifiImg = SettingManager.getWifiDownloadImage(context);
        if (StyleManager.getInstance().isNightMode()) {
            if (isWifiImg) {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on_night));
            } else {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off_night));
            }
        } else {
            if (isWifiImg) {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
            } else {
                mSwitchWifiImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
            }
        }
    }

    /**
     * Same four-way choice as the Wi-Fi switch, driven by the saved push preference instead.
     */
    public void setOpenPushState() {
        boolean isOpenPush = SettingManager.getPushEnabled(context);
        if (StyleManager.getInstance().isNightMode()) {
            if (isOpenPush) {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on_night));
            } else {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off_night));
            }
        } else {
            if (isOpenPush) {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.on));
            } else {
                mPushImg.setImageDrawable(context.getResources().getDrawable(R.drawable.off));
            }
        }
    }

    /**
     * Labels on the left of each row use a night or day colour resource from the application's
     * resources.
     */
    private void setLeftTextColor(TextView tv) {
        if (StyleManager.getInstance().isNightMode()) {
            tv.setTextColor(App.getInstance()
                    .getResources().getColor(R.color.night_setting_text_color));
        } else {
            tv.setTextColor(App.getInstance()
                    .getResources()
                    .getColor(R.color.setting_text_color));
        }
    }

    /**
     * At night the value text uses a fixed colour literal rather than a resource. By day it shares
     * the left labels' colour.
     */
    private void setRightTextColor(TextView tv) {
        if (StyleManager.getInstance().isNightMode()) {
            tv.setTextColor(Color.parseColor("#87a7b7"));
        } else {
            tv.setTextColor(App.getInstance()
                    .getResources()
                    .getColor(R.color.setting_text_color));
        }
    }

    /**
     * Thin separators between rows. The night and day drawables differ from those used for the
     * dp-named lines.
     */
    private void setSpLineColor(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.comment_list_line_night);
        } else {
            view.setBackgroundResource(R.drawable.comment_list_line);
        }
    }

    /**
     * Lines named dpl get a night row background at night and a white drawable by day.
     */
    private void setDpLineColor(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.setting_item_bg_nor_night);
        } else {
            view.setBackgroundResource(R.drawable.white);
        }
    }

    /**
     * Right-pointing arrows on the tappable rows, swapped between night and day images.
     */
    private void setRightImage(ImageView img) {
        if (StyleManager.getInstance().isNightMode()) {
            img.setImageResource(R.drawable.setting_enter_night);
        } else {
            img.setImageResource(R.drawable.setting_enter);
        }
    }

    /**
     * Used only for the two switch rows, push and Wi-Fi. They get a plain background here, whereas
     * the tappable rows get the setting_item_bg drawables.
     */
    private void setItemBackground(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.bg_night_p2);
        } else {
            view.setBackgroundResource(R.drawable.white);

        }
    }

    /**
     * Applied to the six rows the activity opens or acts on: font size, cache, update, feedback,
     * about and recommendations.
     */
    private void setPressItemBackground(View view) {
        if (StyleManager.getInstance().isNightMode()) {
            view.setBackgroundResource(R.drawable.setting_item_bg_night);
        } else {
            view.setBackgroundResource(R.drawable.setting_item_bg);
        }
    }

    private void setRadioButtonColor(RadioButton radioButton) {
        if (StyleManager.getInstance()
                .isNightMode()) {
            radioButton.setButtonDrawable(App.getInstance()
                    .getResources()
                    .getDrawable(R.drawable.download_count_night));
            radioButton.setTextColor(App.getInstance()
                    .getResources()
                    .getColor(R.color.night_setting_text_color));
        } else {
            radioButton.setButtonDrawable(App.getInstance()
                    .getResources()
                    .getDrawable(R.drawable.download_count));
            radioButton.setTextColor(App.getInstance()
                    .getResources()
                    .getColor(R.color.setting_text_color));
        }

    }

    public SettingActivity getContext() {
        return context;
    }

    private SettingActivity context;

    public LayoutInflater getmInflater() {
        return mInflater;
    }


    public RelativeLayout getmClearCache() {
        return mClearCache;
    }

    public RelativeLayout getmContentSize() {
        return mContentSize;
    }

    public RelativeLayout getmFeedback() {
        return mFeedback;
    }

    public RelativeLayout getmUpdate() {
        return mUpdate;
    }

    public RelativeLayout getmAbout() {
        return mAbout;
    }

    /**
     * The activity changes the preference behind this icon itself; calling setWifiDownloadImgState
     * afterwards brings the icon back in line.
     */
    public ImageView getmSwitchWifiImg() {
        return mSwitchWifiImg;
    }

    public TextView getmFontSizeTv() {
        return mFontSizeTv;
    }

    public TextView getmCache_size() {
        return mCache_size;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public ProgressDialog getDialog() {
        return dialog;
    }

    public TextView getVersion_code() {
        return mVersion_code;
    }

    /**
     * As with the Wi-Fi icon, call setOpenPushState after toggling the push preference so the
     * image matches the saved value.
     */
    public ImageView getmPushImg() {
        return mPushImg;
    }


    public RelativeLayout getmRecommend() {
        return mRecommend;
    }

    public DisableScrollGridView getmRecommend_gdv() {
        return mRecommend_gdv;
    }

    private ImageView mImg_go6;

}
