/*
 * The same pinch-to-resize listener for a WebView as the click-aware variant, without tap
 * detection. Spreading or closing two fingers by more than 30 pixels, when they started at least
 * 100 pixels apart, moves the "pref_title_textsize" index one step within 1 to 4. It then applies
 * Tool.getTextSize of that index as the minimum font size, saves the index and toasts its name.
 * Every event is consumed.
 */
package com.brirozo.tool;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class ZoomListenter implements View.OnTouchListener {
	private int mode = 0;
	private Context mContext;
	private WebView webView;
	private SharedPreferencesHelper sp;
	float oldDist;
	int textSize = 0;
	private int textSizeIndex;

	public ZoomListenter(WebView text, Context mContext) {
		this.webView = text;
		this.mContext = mContext;
		sp = new SharedPreferencesHelper(mContext);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (textSize == 0) {
			textSize = webView.getSettings().getDefaultFontSize();
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Read once per second finger; zoom steps from this value without updating it, so one
			// pinch changes the size by at most one step.
			textSizeIndex = Integer.parseInt(sp.getString(
					"pref_title_textsize", "2"));
			oldDist = spacing(event);
			mode += 1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode -= 1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode >= 2) {
				if (oldDist >= 100) {
					float newDist = spacing(event);
					// After an enlarge, oldDist becomes newDist, so the shrink test below cannot
					// also fire on the same move.
					if (newDist > oldDist + 30) {
						zoom(true);
						oldDist = newDist;
					}
					if (newDist < oldDist - 30) {
						zoom(false);
						oldDist = newDist;
					}
				}
			}
			break;
		}
		return true;
	}

	private void zoom(boolean isEnlarge) {
		int index;
		if (isEnlarge) {
			index = textSizeIndex + 1;
			// Clamped to the 1 to 4 range that the toast switch names.
			if (index > 4) {
				index = 4;
			}
			textSize = Tool.getTextSize(index);
			webView.getSettings().setMinimumFontSize(textSize);
			sp.putString("pref_title_textsize",
					String.valueOf(index));
		} else {
			index = textSizeIndex - 1;
			if (index < 1) {
				index = 1;
			}
			textSize = Tool.getTextSize(index);
			webView.getSettings().setMinimumFontSize(textSize);
			sp.putString("pref_title_textsize",
					String.valueOf(index));
		}

		switch (index) {
		case 1:
			Tool.toast(mContext, "小号字体");
			break;
		case 2:
			Tool.toast(mContext, "中号字体");
			break;
		case 3:
			Tool.toast(mContext, "大号字体");
			break;
		case 4:
			Tool.toast(mContext, "超大号字体");
			break;
		}
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

}
