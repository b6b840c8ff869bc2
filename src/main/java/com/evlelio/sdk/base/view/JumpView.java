/*
 * Base for overlay views that attach themselves over an Activity's window and detach on request.
 * notifyToShow and notifyToClose only post messages to jumpHandler, which does the work on the
 * thread that created the view. Showing adds the view to the decor view for full-screen
 * subclasses, first switching the activity to full screen and remembering its old window flags, or
 * to the content view otherwise. Closing restores non-full-screen mode if it was off before,
 * notifies the listener and removes the view. Subclasses build their children in
 * initContent(Context, AttributeSet), which every constructor calls, and pressing and releasing
 * back also closes the view.
 */
package com.evlelio.sdk.base.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evlelio.sdk.tool.view.ActivityViewTools;
import com.evlelio.sdk.tool.view.ContentViewTools;
import com.evlelio.sdk.tool.view.DecorViewTools;
import com.evlelio.sdk.tool.view.ViewHelper;

public abstract class JumpView extends RelativeLayout {

	private Activity activity;

	private View caller;

	/**
	 * Window flags captured when a full-screen show goes through an activity. jump_close checks
	 * them to decide whether to leave full screen.
	 */
	private int oldflags;

	protected static final int jump_show = 10;
	protected static final int jump_close = 11;
	/**
	 * Set on a BACK key down, so only a down followed by an up on this view closes it; a stray up
	 * is passed on.
	 */
	private boolean backPressed = false;
	protected boolean canClose = true;

	/**
	 * The subclass's initContent runs inside this constructor, before the subclass's own field
	 * initializers and constructor body.
	 */
	public JumpView(Context context) {
		super(context);
		this.init();
		this.initContent(context, null);
	}

	public JumpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init();
		this.initContent(context, attrs);
	}

	public JumpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init();
		this.initContent(context, attrs);
	}

	/**
	 * Focusable, also in touch mode, so the view can take focus after it is shown and receive the
	 * back key.
	 */
	private void init() {
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
	}

	/**
	 * Empty hook run at the start of each notifyToShow, before the show message is queued.
	 */
	protected void initContent() {

	}

	public void setCanClose(boolean input){
		this.canClose = input;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			this.backPressed = true;
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		if (KeyEvent.KEYCODE_BACK == keyCode && this.backPressed) {
			this.backPressed = false;
			this.notifyToClose();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	/**
	 * When the caller's context is an Activity, that activity is stored too, and it takes
	 * precedence over caller when showing.
	 */
	public void setCaller(View caller) {
		this.caller = caller;
		if ((caller != null) && (caller.getContext() instanceof Activity)) {
			this.setCaller((Activity) caller.getContext());
		}
	}

	public void setCaller(Activity activity) {
		this.activity = activity;
	}

	protected abstract void initContent(Context context, AttributeSet attrs);

	protected abstract boolean isFullScreenShow();

	public interface JumpViewStatusListener {
		public void onJumpViewShow(JumpView jumpView);

		public void onJumpViewDismiss(JumpView jumpView);

		public void onJumpViewLoadStarted(JumpView jumpView);

		public void onJumpViewLoadProgressChanged(JumpView jumpView,
				int newProgress);

		public void onJumpViewLoadFinished(JumpView jumpView);
	}

	protected JumpViewStatusListener jumpListener;

	public void setJumpViewStatusListener(JumpViewStatusListener listener) {
		this.jumpListener = listener;
	}

	protected void hadShow() {
		if (this.jumpListener != null) {
			this.jumpListener.onJumpViewShow(this);
		}
	}

	protected void hadDismiss() {
		if (this.jumpListener != null) {
			this.jumpListener.onJumpViewDismiss(this);
		}
	}

	/**
	 * Created without a Looper, so messages run on the looper of the thread that constructed the
	 * view. notifyToShow and notifyToClose can therefore be called from other threads.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler jumpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case jump_show:

				FrameLayout.LayoutParams layoutParams = null;
				// The view's layout params are reused only when they are FrameLayout params.
				// Anything else, or none, is replaced by MATCH_PARENT in both directions.
				ViewGroup.LayoutParams layP = JumpView.this.getLayoutParams();
				if (layP instanceof FrameLayout.LayoutParams) {
					layoutParams = (FrameLayout.LayoutParams) layP;
				}
				if (layoutParams == null) {
					layoutParams = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
				}

				if (JumpView.this.activity != null) {

					if (JumpView.this.isFullScreenShow()) {
						// The old flags are saved before switching to full screen, so an activity
						// that was already full screen is recorded as such.
						JumpView.this.oldflags = JumpView.this.activity
								.getWindow().getAttributes().flags;
						if (!ActivityViewTools
								.isActivityFullScreen(JumpView.this.activity)) {
							ActivityViewTools.setActivityFullScreen(
									JumpView.this.activity, true);
						}
						// hadShow fires only when the add succeeds; a failed add still reaches
						// requestFocus below.
						if (DecorViewTools.addViewToDecorView(JumpView.this,
								JumpView.this.activity, layoutParams,
								JumpView.this.isFullScreenShow())) {
							JumpView.this.hadShow();
						}
					} else {
						if (ContentViewTools.addViewToContentView(
								JumpView.this, JumpView.this.activity,
								layoutParams)) {
							JumpView.this.hadShow();
						}
					}
				} else if (JumpView.this.caller != null) {

					// Without an activity, full-screen mode is not switched and oldflags is not
					// updated; only the view is added.
					if (JumpView.this.isFullScreenShow()) {
						if (DecorViewTools.addViewToDecorView(JumpView.this,
								JumpView.this.caller, layoutParams,
								JumpView.this.isFullScreenShow())) {
							JumpView.this.hadShow();
						}
					} else {
						if (ContentViewTools.addViewToContentView(
								JumpView.this, JumpView.this.caller,
								layoutParams)) {
							JumpView.this.hadShow();
						}
					}
				}
				// Taking focus lets onKeyDown and onKeyUp here receive the back key.
				JumpView.this.requestFocus();
				JumpView.this.requestFocusFromTouch();
				break;

			case jump_close:
				// 仅在显示前不是全屏时才恢复非全屏状态
				if (JumpView.this.isFullScreenShow()) {
					// For example, an activity that was not full screen before the show is
					// switched back to non-full-screen, while one that already was keeps its mode.
					if (!ViewHelper.isFullScreen(JumpView.this.oldflags)) {
						ActivityViewTools.setActivityFullScreen(
								JumpView.this.activity, false);
					}
				}
				// The listener is told before the view leaves its parent.
				JumpView.this.hadDismiss();
				ViewHelper.removeViewFromSuperView(JumpView.this);
				break;
			}
		}
	};

	public void notifyToShow() {
		this.initContent();
		this.jumpHandler.sendEmptyMessage(jump_show);
	}

	public void notifyToClose() {
		this.jumpHandler.sendEmptyMessage(jump_close);
	}

}
