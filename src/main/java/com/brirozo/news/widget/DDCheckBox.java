/*
 * Turns an ImageView into a two-state toggle: each of the three constructors installs a click
 * handler that flips a stored checked flag and reports the new value to the listener. The flag
 * alone holds the state; the image is not changed here, so any visual update has to happen in the
 * listener.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 重写checkbox控件
 * 
 */
public class DDCheckBox extends ImageView {
	private boolean isChecked = false;

	/**
	 * 选中改变监听
	 */
	private OnDDCheckedChangeListener onDDCheckedChangeListener;

	public DDCheckBox(Context context) {
		super(context);
		init();
	}

	public DDCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DDCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Sets the flag silently: the listener is not called and the image is not touched.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public OnDDCheckedChangeListener getOnDDCheckedChangeListener() {
		return onDDCheckedChangeListener;
	}

	public void setOnDDCheckedChangeListener(OnDDCheckedChangeListener onDDCheckedChangeListener) {
		this.onDDCheckedChangeListener = onDDCheckedChangeListener;
	}

	/**
	 * 初始化
	 */
	private void init() {
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a registered listener a click leaves the state unchanged, so the flag
				// only toggles once a listener is set.
				if (onDDCheckedChangeListener != null) {
					isChecked = !isChecked;
					onDDCheckedChangeListener.onCheckedChange(isChecked);
				}
			}
		});
	}

	public interface OnDDCheckedChangeListener {
		public void onCheckedChange(boolean isChecked);
	}
}
