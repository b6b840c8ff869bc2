/*
 * Builds a side menu from the first_slidingmenu layout with five tappable rows (favorites,
 * download, feedback, custom setting, custom mode) and passes each row tap to one click listener
 * supplied from outside. The constructor inflates the layout, looks up the row views, registers
 * this view as each row's listener, and then sets the mode row from the saved night-mode flag.
 * Callers use setMyOnClickListener to receive taps, changeMode when the theme flips, and
 * changeDotState to refresh the feedback dot.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.manager.SettingManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.DotUIManager;

public class MenuView extends FrameLayout implements View.OnClickListener {
    // 我的收藏
    RelativeLayout mMenu_favorites_layout;
    ImageView mMy_collect_icon;
    TextView mMenu_favorites;
    View mMenu_favorites_line;

    // 我的下载
    RelativeLayout mMenu_download_layout;
    ImageView mMy_download_icon;
    TextView mMenu_download;
    View mMenu_download_line;

    // 意见反馈
    RelativeLayout mMenu_feed_back_layout;
    ImageView mMy_feedback_icon;
    TextView mMenu_feed_back;
    /**
     * Dot badge on the feedback row; its visibility changes only in changeDotState.
     */
    ImageView mFeedback_dot;

    View mMenu_feed_back_line;

    // 自定义设置
    RelativeLayout mMenu_custom_setting_layout;
    ImageView mMy_setting_icon;
    TextView mMenu_custom_setting;
    View mMenu_custom_setting_line;

    // 自定义模式
    RelativeLayout mMenu_custom_model_layout;
    ImageView mMy_model_icon;
    TextView mMenu_custom_model;

    private Context context;
    private LayoutInflater inflater;
    private View mainLayout;
    private int layoutId;

    /**
     * Must run after the inflated layout is added as a child, because findViewById searches this
     * view's descendants; before that every lookup returns null.
     */
    private void bindViews() {
        // 我的收藏
        mMenu_favorites_layout = (RelativeLayout) findViewById(R.id.menu_favorites_layout);
        mMy_collect_icon = (ImageView) findViewById(R.id.my_collect_icon);
        mMenu_favorites = (TextView) findViewById(R.id.menu_favorites);
        mMenu_favorites_line = findViewById(R.id.menu_favorites_line);

        // 我的下载
        mMenu_download_layout = (RelativeLayout) findViewById(R.id.menu_download_layout);
        mMy_download_icon = (ImageView) findViewById(R.id.my_download_icon);
        mMenu_download = (TextView) findViewById(R.id.menu_download);
        mMenu_download_line = findViewById(R.id.menu_download_line);

        // 意见反馈
        mMenu_feed_back_layout = (RelativeLayout) findViewById(R.id.menu_feed_back_layout);
        mMy_feedback_icon = (ImageView) findViewById(R.id.my_feedback_icon);
        mMenu_feed_back = (TextView) findViewById(R.id.menu_feed_back);
        mFeedback_dot = (ImageView) findViewById(R.id.feedback_dot);
        mMenu_feed_back_line = findViewById(R.id.menu_feed_back_line);

        // 自定义设置
        mMenu_custom_setting_layout = (RelativeLayout) findViewById(R.id.menu_custom_setting_layout);
        mMy_setting_icon = (ImageView) findViewById(R.id.my_setting_icon);
        mMenu_custom_setting = (TextView) findViewById(R.id.menu_custom_setting);
        mMenu_custom_setting_line = findViewById(R.id.menu_custom_setting_line);

        // 自定义模式
        mMenu_custom_model_layout = (RelativeLayout) findViewById(R.id.menu_custom_model_layout);
        mMy_model_icon = (ImageView) findViewById(R.id.my_model_icon);
        mMenu_custom_model = (TextView) findViewById(R.id.menu_custom_model);
    }

    /**
     * Only the row containers get a listener, so taps on an icon or label inside a row reach
     * onClick with that row's layout as the view, to be told apart by its id.
     */
    private void setListener() {
        mMenu_favorites_layout.setOnClickListener(this);
        mMenu_download_layout.setOnClickListener(this);
        mMenu_feed_back_layout.setOnClickListener(this);
        mMenu_custom_setting_layout.setOnClickListener(this);
        mMenu_custom_model_layout.setOnClickListener(this);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();

    }

    private void initLayout() {
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's layout params from XML are dropped; the
        // explicit params on the next line give it full width and content height.
        mainLayout = inflater.inflate(R.layout.first_slidingmenu, null);
        this.addView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bindViews();

        setListener();
        // Runs last because it writes to the mode row's text and icon, which bindViews fills in.
        changeMode(SettingManager.getNightMode(context));
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until setMyOnClickListener supplies a target.
        if (myOnClickListener != null) {
            myOnClickListener.onClick(v);
        }

    }

    private OnClickListener myOnClickListener;

    public OnClickListener getMyOnClickListener() {
        return myOnClickListener;
    }

    public void setMyOnClickListener(OnClickListener mOnClickListener) {
        this.myOnClickListener = mOnClickListener;

    }

    /**
     * The row shows the mode the user can switch to: in night mode it reads my_day with the day
     * icon, otherwise my_night with the night icon.
     */
    public void changeMode(boolean isNightMode) {
        if (isNightMode) {
            mMenu_custom_model.setText(context.getResources().getString(R.string.my_day));
            mMy_model_icon.setImageResource(R.drawable.myday_setting);
        } else {
            mMenu_custom_model.setText(context.getResources().getString(R.string.my_night));
            mMy_model_icon.setImageResource(R.drawable.mynight_setting);
        }
    }

    /**
     * The value comes straight from DotUIManager, so this must be called again whenever that state
     * changes; nothing here watches it.
     */
    public void changeDotState() {
        mFeedback_dot.setVisibility(DotUIManager.getInStance().isFeedBackVisible());
    }

}
