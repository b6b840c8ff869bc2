/*
 * Abstract base for screens built on the m_title layout, which has a title bar with back and next
 * areas, a center container, an optional bottom container, a touch-blocking progress overlay and a
 * SeekView. During onCreate it inflates the layout, sets the inflater, asks the subclass for its
 * center and bottom views and creates a gesture detector, so the hide and show helpers only work
 * after super.onCreate. Every touch goes to the views and then to that detector, whose fling
 * handler turns long horizontal swipes into back() or OnSlideListener.onLeft() and downward swipes
 * on LoginActivity into onDown(). Night-mode colors are set when the layout is built and again in
 * setStyle.
 */
package com.brirozo.news.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.base.App;
import com.brirozo.base.FileCache;
import com.brirozo.manager.StyleManager;
import com.brirozo.news.R;
import com.brirozo.news.widget.SeekView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.MD5Util;

import java.io.File;

public abstract class MActivity extends BaseActivity {
	protected RelativeLayout baseLayout;
	protected Button btn_back, btn_next;// 关闭按钮，更多按钮
	protected RelativeLayout layout_title, layout_bottom, progress_layout;// 标题整体布局，下部弹出布局
	protected LinearLayout layout_center;// 中间的主视图
	protected TextView tv_title, tv_right, progress_msg;
	private ProgressBar progressBar;

	protected LinearLayout.LayoutParams layoutParams;
	protected LinearLayout back_layout, next_layout;
	private View centerView, bottomView, main_line;

	/**
	 * Called from initMainView during the base onCreate, before any code in the subclass's own
	 * onCreate runs; return null to leave the center empty.
	 */
	protected abstract View getCenterView();

	/**
	 * Returning null hides the bottom container.
	 */
	protected abstract View getBottomView();

	protected SeekView seekView;

	protected LayoutInflater inflater;
	/**
	 * Set to this activity in onCreate and used as the context for the "already saved" toast.
	 */
	Context mContext;

	private OnSlideListener onSlideListener;

	public OnSlideListener getOnSlideListener() {
		return onSlideListener;
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		this.onSlideListener = onSlideListener;
	}

	protected abstract void next();

	/**
	 * Divisor of the screen width that sets the minimum fling distance; on a 1080 px wide screen
	 * the threshold is 1080 / 3.5 ≈ 308.6 px.
	 */
	private float limit = 3.5f;
	/**
	 * When false, onFling consumes every fling without acting on it.
	 */
	public boolean canFling = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_title);
		mContext = this;
		// Registers the activity with the App instance before the views are built.
		App.getInstance().addActivity(this);
		initBaseView();
		// Subclasses can disable swiping by setting gestureDetector to null after this call, as
		// LoadingAdWebActivity does.
		openGesture();
	}

	public void initBaseView() {
		// The inflater must be set before initMainView, because subclasses' getCenterView
		// implementations inflate with it.
		inflater = LayoutInflater.from(this);
		initMainView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Audio articles and MyLoadActivity keep the SeekView hidden; other screens let it refresh
		// itself, if present.
		if (this instanceof NewsDetailActivity && "audio".equals(((NewsDetailActivity) this).articleType)) {
			seekView.setCanVisible(false);
		} else if (this instanceof MyLoadActivity) {
			seekView.setCanVisible(false);
		} else {
			if (seekView != null) {
				seekView.onResume();
			}
		}
	}

	public void initMainView() {
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
		layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		layout_center = (LinearLayout) findViewById(R.id.layout_center);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		next_layout = (LinearLayout) findViewById(R.id.next_layout);
		tv_right = (TextView) findViewById(R.id.tv_right);
		progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
		// Returning true consumes every touch while the overlay is shown, so the views underneath
		// cannot be tapped during loading.
		progress_layout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		progress_msg = (TextView) findViewById(R.id.progress_msg);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
		tv_title = (TextView) findViewById(R.id.tv_title);
		seekView = (SeekView) findViewById(R.id.seekView);
		main_line = (View) findViewById(R.id.main_line);
		StyleManager.getInstance().setTitleBackground(layout_title);
		StyleManager.getInstance().setTitleBackground(layout_center);
		// Only night values are applied here; in day mode the colors in the layout stay as they
		// are.
		if (isNightMode) {
			tv_title.setTextColor(getResources().getColor(R.color.night_main_title_color));
			main_line.setBackgroundColor(getResources().getColor(R.color.night_main_top_line));
			btn_back.setBackgroundResource(R.drawable.bottom_down_back_night);
			progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
		}
		centerView = getCenterView();
		bottomView = getBottomView();
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if (centerView != null) {
			layout_center.addView(centerView, layoutParams);
		}

		// Without a bottom view the container is GONE, so it takes no space.
		if (bottomView != null) {
			layout_bottom.addView(bottomView, layoutParams);
		} else {
			layout_bottom.setVisibility(View.GONE);
		}
		// Both areas share one listener that dispatches on view id.
		back_layout.setOnClickListener(listener);
		next_layout.setOnClickListener(listener);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	protected int getLayoutCenterHeight() {
		return layout_center.getHeight();
	}

	protected void setBackBtnBackground(int resid) {
		btn_back.setBackgroundResource(resid);
	}

	protected void setTitleBackground(int resid) {
		layout_title.setBackgroundResource(resid);
	}

	protected void hideTitleView() {
		layout_title.setVisibility(View.GONE);
	}

	protected void showTitleView() {
		layout_title.setVisibility(View.VISIBLE);
	}

	protected void hideBottomView() {
		layout_bottom.setVisibility(View.GONE);
	}

	protected void showBottomView() {
		layout_bottom.setVisibility(View.VISIBLE);
	}

	protected void setBackBtnText(String backText) {
		btn_back.setText(backText);
	}

	protected void setBackBtnText(int backTextId) {
		btn_back.setText(backTextId);
	}

	protected void setNextBtnTextPaddingLeft(int paddingLeft) {
		btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(), btn_next.getPaddingRight(), btn_next.getPaddingBottom());
	}

	protected void setNextBtnSize(int width, int height) {
		// The cast expects btn_next to sit in a LinearLayout; width and height are given in dp and
		// converted to pixels.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) btn_next.getLayoutParams();
		linearParams.width = DeviceParameter.dip2px(this, width);
		linearParams.height = DeviceParameter.dip2px(this, height);
		btn_next.setLayoutParams(linearParams);
	}

	protected void setNextBtnText(String nextText) {
		btn_next.setText(nextText);
	}

	protected void setNextBtnText(int nextTextId) {
		btn_next.setText(nextTextId);
	}

	protected void setNextBtnTextColor(int resId) {
		btn_next.setTextColor(getResources().getColor(resId));
	}

	protected void setNextBtnTextStyle(int resId) {
		btn_next.setTextAppearance(getApplicationContext(), resId);
	}

	protected void controlTitle() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	protected void hideBackBtn() {
		btn_back.setVisibility(View.INVISIBLE);
	}

	protected void showBackBtn() {
		btn_back.setVisibility(View.VISIBLE);
	}

	protected void hideBackBtn_gone() {
		btn_back.setVisibility(View.GONE);
	}

	protected void hideNextBtn() {
		btn_next.setVisibility(View.INVISIBLE);
	}

	protected void hideNextBtn_gone() {
		btn_next.setVisibility(View.GONE);
	}

	public void showNextBtn() {
		btn_next.setVisibility(View.VISIBLE);
	}

	protected void changeBackImage(int imageId) {
		btn_back.setBackgroundResource(imageId);
	}

	protected void changeNextImage(int imageId) {
		btn_next.setBackgroundResource(imageId);
	}

	public void initPopWindow() {
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Setting a title also makes the title text visible.
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitle(int title) {
		tv_title.setText(title);
		tv_title.setVisibility(View.VISIBLE);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back_layout:
				// Calls the virtual back(), so a subclass override such as the WebView history
				// handling applies.
				MActivity.this.back();
				break;
			case R.id.next_layout:
				next();
				break;
			}
		}
	};

	/**
	 * The message is hidden first and shown again only for a non-empty string, so showProgress()
	 * shows the spinner alone.
	 */
	public void showProgress(String msg) {
		progress_msg.setVisibility(View.GONE);
		if (CheckUtils.isNoEmptyStr(msg)) {
			progress_msg.setVisibility(View.VISIBLE);
			progress_msg.setText(msg);
		}
		progress_layout.setVisibility(View.VISIBLE);
	}

	public void showProgress() {
		showProgress("");
	}

	public void hideProgress() {
		progress_layout.setVisibility(View.GONE);
	}

	public void setFullScreen(boolean isFullScreen) {
		if (isFullScreen) {
			layout_title.setVisibility(View.GONE);
		} else {
			layout_title.setVisibility(View.VISIBLE);
		}
	}

	protected GestureDetector gestureDetector;

	public void openGesture() {
		gestureDetector = new GestureDetector(this, onGestureListener);
	}

	boolean isSliding = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean boo = false;
		// These two screens return the views' own result and get no gesture handling. All others
		// pass the event to the views first and then to the detector, so a swipe is still seen
		// when a child view handled the touch.
		if (this instanceof GovCenterMainActivity||this instanceof MyActivity) {
			boo = super.dispatchTouchEvent(ev);
		} else {
			super.dispatchTouchEvent(ev);
			if (gestureDetector != null) {
				gestureDetector.onTouchEvent(ev);
			}
		}
		return boo;
	}

	// 横向滑动超过屏宽/limit时返回或回调onLeft，登录页下滑回调onDown
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (canFling == false) {
				return true;
			}
			if (e1 == null || e2 == null)
				return true;
			float x1 = e2.getX() - e1.getX();
			float y1 = e2.getY() - e1.getY();
			float limit = DeviceParameter.getIntScreenWidth() / MActivity.this.limit;
			float absX = Math.abs(x1);
			float absY = Math.abs(y1);
			if (absX >= absY){
				if (x1 > limit || x1 < -limit) {
					if (x1 > 0) {
						// Right swipes are ignored on the picture detail and big image screens.
						if (!(MActivity.this instanceof PictureDetailActivity) && !(MActivity.this instanceof BigImageActivity)) {
							isSliding = true;
							back();
						}
					} else {
						// Left swipes are ignored on the picture detail and live room screens, and
						// need a registered listener.
						if (x1 <= 0 && !(MActivity.this instanceof PictureDetailActivity) && !(MActivity.this instanceof LiveRoomActivity)) {
							if (onSlideListener != null) {
								onSlideListener.onLeft();
							}
						}
					}
				}
			} else {
				if (y1 > limit || y1 < -limit) {
					if (y1 > 0) {
						// A downward swipe is only passed on from LoginActivity.
						if (MActivity.this instanceof LoginActivity) {
							if (onSlideListener != null) {
								onSlideListener.onDown();
							}
						}
					}
				}

			}
			return true;
		}
	};

	public void showMyToast(String text) {
		View layout;
		if (isNightMode) {
			// The night or day tip layout is used as a centered, short custom toast view.
			layout = inflater.inflate(R.layout.only_one_tip_dialog_night, (ViewGroup) findViewById(R.id.only_one_tip_layout));
		} else {
			layout = inflater.inflate(R.layout.only_one_tip_dialog, (ViewGroup) findViewById(R.id.only_one_tip_layout));
		}
		TextView tv = (TextView) layout.findViewById(R.id.tip_one_btn_dialog_msg);
		tv.setText(text);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void setStyle() {
		// Unlike initMainView, this sets both night and day values, so switching back to day mode
		// at runtime restores the day colors.
		super.setStyle();
		StyleManager.getInstance().setTitleBackground(layout_title);
		StyleManager.getInstance().setTitleBackground(layout_center);
		if (isNightMode) {
			tv_title.setTextColor(getResources().getColor(R.color.night_main_title_color));
			main_line.setBackgroundColor(getResources().getColor(R.color.night_main_top_line));
			btn_back.setBackgroundResource(R.drawable.bottom_down_back_night);
			progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
		} else {
			tv_title.setTextColor(getResources().getColor(R.color.main_title));
			main_line.setBackgroundColor(getResources().getColor(R.color.ask_line));
			btn_back.setBackgroundResource(R.drawable.bottom_down_back);
			progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress));
		}
		if (seekView != null) {
			seekView.setSeekView();
		}
	}
	
	public boolean isDownload(String imgUrl) {
		boolean isDownload = false;
		// The file name is the MD5 of the image URL plus ".jpg", so the same URL always maps to
		// the same file in the camera directory; if that file exists, a toast says it is already
		// saved.
		File temp = new File(FileCache.getSystemCameraDirectory(), MD5Util.MD5(imgUrl) + ".jpg");
		if (temp.exists()) {
			Toast.makeText(mContext, "已经保存", Toast.LENGTH_SHORT).show();
			isDownload = true;
		}
		return isDownload;
	}

	public interface OnSlideListener {
		public void onLeft();

		public void onDown();

	}

	public void hideMainLine(){
		main_line.setVisibility(View.INVISIBLE);
	}

}
