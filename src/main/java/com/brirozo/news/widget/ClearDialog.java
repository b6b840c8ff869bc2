/*
 * Builds the dialog's content in code: a centred vertical column on a dark translucent box, with
 * an image above a white text. The two setters let the caller swap the image and the text once
 * clearing finishes.
 */
package com.brirozo.news.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

/** The small box shown while the cache is cleared: a picture and a text, both changed when done. */
public class ClearDialog extends Dialog {

	private final ImageView clean_img;
	private final TextView clean_text;

	public ClearDialog(Context context, int theme) {
		super(context, theme);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER);
		// 20 dp of padding on every side, converted to pixels.
		int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		// ARGB value: black with a partial alpha, so the screen behind shows through.
		root.setBackgroundColor(0xCC000000);
		clean_img = new ImageView(context);
		clean_img.setImageResource(R.drawable.default_ptr_rotate);
		root.addView(clean_img);
		clean_text = new TextView(context);
		clean_text.setTextColor(0xFFFFFFFF);
		clean_text.setText(R.string.clear_cache_running);
		root.addView(clean_text);
		setContentView(root);
		// A touch outside the box does not close it.
		setCanceledOnTouchOutside(false);
	}

	public void setClean_text(String text) {
		clean_text.setText(text);
	}

	public void setClean_img(int resId) {
		clean_img.setImageResource(resId);
	}
}
