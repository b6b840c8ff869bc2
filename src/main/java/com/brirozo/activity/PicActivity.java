/*
 * Hosts a tabbed pager of picture channels. The tab titles come from a string array and are fed to
 * PicSetAdapter, and both the launch intent and any later intent are handed to Tool.getIntents
 * with the pager. The left header button blurs a snapshot of the screen into an overlay and opens
 * NavigationActivity over it, and onResume hides that overlay again. The right button opens
 * SetActivity. Back shows a toast first, and a second press within two seconds ends the process.
 */
package com.brirozo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brirozo.adapter.PicSetAdapter;
import com.brirozo.news.R;
import com.brirozo.tool.Tool;
import com.brirozo.view.HeadBannerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class PicActivity extends FragmentActivity implements
		HeadBannerView.OnclickHeadMenuListener {
	private ViewPager mViewPager;
	private PicSetAdapter adapter;
	private PagerTabStrip pts;
	private HeadBannerView banner;
	/**
	 * Channel titles from the string array; it stays null until setData runs.
	 */
	private String[] channelArray = null;
	/**
	 * Holds the most recently created instance; it is set in onCreate and cleared in onDestroy.
	 */
	public static PicActivity mPicActivity;

	private RelativeLayout globalTimeLay;

	/**
	 * Overlay that holds the blurred snapshot while NavigationActivity is opening.
	 */
	private ImageView blurBackImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the layout is built, so other code can reach this instance as soon as
		// onCreate starts.
		mPicActivity = this;
		setContentView(R.layout.activity_picset);
		initViews();
		setData();
		PushAgent.getInstance(this).onAppStart();
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.viewpager);

		pts = (PagerTabStrip) findViewById(R.id.pts);
		pts.setDrawFullUnderline(false);
		pts.setTabIndicatorColor(0xffff0000);
		pts.setTextColor(0xffffffff);
		pts.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
		pts.setClickable(false);
		// Bottom padding is one sixty-eighth of the screen height with integer division; for
		// example, 1920 / 68 gives 28 px.
		pts.setPadding(0, 0, 0, Tool.getScreenHeight(PicActivity.this) / 68);

		banner = (HeadBannerView) findViewById(R.id.set_banner);
		banner.addButton(R.drawable.ico_class_w, 1, 1);
		banner.addButton(R.drawable.ico_user_w, 2, 1);
		banner.setLeftBg(R.drawable.gradient_top);
		banner.setRightBg(R.drawable.gradient_top_right);
		banner.setCenterImg(0);
		banner.setOnclickHeadMenuListener(PicActivity.this);

		globalTimeLay = (RelativeLayout) findViewById(R.id.pic_lay);

		blurBackImageView = (ImageView) findViewById(R.id.blur_back_imageview);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Lets an instance that is already running respond to a new launch intent the same way
		// onCreate does.
		Tool.getIntents(intent, mViewPager);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Clears the blur overlay when the user comes back, for example from NavigationActivity.
		blurBackImageView.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The reference is cleared only while it still points to this instance, so a newer
		// instance keeps its own.
		if (mPicActivity == this) {
			mPicActivity = null;
		}
	}

	/**
	 * Returns true and attaches the adapter only when the channel array is non-empty; otherwise
	 * the pager stays empty.
	 */
	private boolean setData() {
		channelArray = getResources().getStringArray(com.brirozo.news.R.array.hq_panel_down);

		if (channelArray != null && channelArray.length > 0) {
			adapter = new PicSetAdapter(getSupportFragmentManager(),
					channelArray);
			mViewPager.setAdapter(adapter);
			pts.setVisibility(View.VISIBLE);
			mViewPager.setBackgroundResource(R.color.white);
			Tool.getIntents(getIntent(), mViewPager);
			return true;
		}
		return false;
	}

	@Override
	public void onclickHeadMenu(int lor, int num) {
		switch (lor) {
		case 1:
			switch (num) {
			case 1:
				Intent intent = new Intent(this, NavigationActivity.class);
				intent.putExtra("index", 4);

				// The layout is captured into its drawing cache and blurred into the overlay
				// before the next activity starts, so the overlay shows behind the incoming
				// screen.
				globalTimeLay.setDrawingCacheEnabled(true);
				globalTimeLay.buildDrawingCache();

				Bitmap bitmap = globalTimeLay.getDrawingCache();
				Tool.blur(bitmap, blurBackImageView, this);

				startActivity(intent);
				overridePendingTransition(R.anim.left_in, 0);
				Animation animation = AnimationUtils.loadAnimation(this,
						com.brirozo.news.R.anim.activity_horizontal_margin);
				blurBackImageView.startAnimation(animation);
				blurBackImageView.setVisibility(View.VISIBLE);

				break;
			}
			break;
		case 2:
			switch (num) {
			case 1:
				Intent intent = new Intent(this, SetActivity.class);
				startActivity(intent);
				break;
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here, and super is not called for it, so the default finish never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True during the two seconds after a first back press; the handler below sets it back to
	 * false.
	 */
	boolean isExit = false;

	Handler wrh_exit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * A first press sets the flag, shows a toast and schedules the reset after 2000 ms. A second
	 * press before the reset finishes the activity and ends the process. For example, presses at 0
	 * s and 1.5 s exit, but a second press at 2.5 s only shows the toast again.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Tool.toast(PicActivity.this, getString(R.string.exit));
			wrh_exit.sendEmptyMessageDelayed(0, 2000);
		} else {
			finish();
			System.exit(0);
		}
	}
}
