/*
 * Shows a full-screen image overlay only once per preference key, using the system WindowManager.
 * setLeadingView adds the view only while the boolean preference for the key is false. Tapping the
 * overlay calls removeLeadingView, which detaches the view and stores true for the key, so later
 * calls show nothing. The singleton holds the WindowManager obtained from the application context.
 */
package com.brirozo.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.brirozo.base.App;
import com.brirozo.utils.DeviceParameter;
import com.brirozo.utils.PreferenceUtils;

public class LeadingViewManager {
	private WindowManager mWindowManager;
	public static LeadingViewManager leadingViewManager;

	public static LeadingViewManager getInstance() {
		if (leadingViewManager == null) {
			leadingViewManager = new LeadingViewManager();
		}
		return leadingViewManager;
	}

	private LeadingViewManager() {
		mWindowManager = (WindowManager) App.getInstance().getSystemService(
				Context.WINDOW_SERVICE);
	}

	public void setLeadingView(final Activity context, int resId,
			final String key) throws Exception {
		if (!PreferenceUtils.getBoolPreference(key, context)) {
			try {
				final View view = new View(context);
				view.setBackgroundResource(resId);
				WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
				// TYPE_SYSTEM_ALERT places the view in a system overlay window. If adding it
				// fails, the error is caught below and only printed. FLAG_NOT_FOCUSABLE leaves key
				// input with the window underneath.
				mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
				mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				// 设置图片格式
				mLayoutParams.format = 1;
				mLayoutParams.gravity = Gravity.BOTTOM;
				// Width and height are taken from the screen size, so the image covers the whole
				// display.
				mLayoutParams.width = (int) DeviceParameter.getScreenWidth();
				mLayoutParams.height = (int) DeviceParameter.getScreenHeight();
				view.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						try {
							removeLeadingView(view, key);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mWindowManager.addView(view, mLayoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeLeadingView(View view, String key) throws Exception {
		if (view != null) {
			// This relies on the view having a background, which setLeadingView always sets.
			// Clearing the drawable's callback and the background detaches the drawable from the
			// view before removal.
			view.getBackground().setCallback(null);
			view.setBackgroundDrawable(null);
			mWindowManager.removeView(view);
			// The key is marked as shown only after removeView succeeds, so a failed removal
			// leaves the overlay eligible to appear again.
			PreferenceUtils.saveBoolPreference(key, true, App.getInstance());
		}
	}
}
