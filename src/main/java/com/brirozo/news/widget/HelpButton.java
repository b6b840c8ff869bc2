package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * The "help" button of a crowd-help row: open while help is gathered (status 1), closed once the
 * gathering succeeded or reported back; the heart icon beside it follows.
 */
public class HelpButton extends TextView {

	/** Help is still being gathered: the button may be tapped. */
	public static final int STATUS_NORMAL = 1;

	private int status = STATUS_NORMAL;

	public HelpButton(Context context) {
		super(context);
	}

	public HelpButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStatus(int statusHelp, ImageView loveIcon) {
		status = statusHelp;
		boolean open = statusHelp == STATUS_NORMAL;
		setText(open ? R.string.help_button_help : R.string.help_button_closed);
		setEnabled(open);
		if (loveIcon != null) {
			loveIcon.setImageResource(open ? R.drawable.help_love_on : R.drawable.help_love_off);
			loveIcon.setVisibility(View.VISIBLE);
		}
	}

	public int getStatus() {
		return status;
	}
}
