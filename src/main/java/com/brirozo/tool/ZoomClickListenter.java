/*
 * A WebView touch listener that tells a tap from a pinch. A down and up with no second finger, and
 * with no move more than 5 pixels from the down point, calls listener.onfullScreenClick. A
 * two-finger pinch moves the text size index one step within 1 to 4, stores it under
 * "pref_title_textsize", sets the WebView minimum font size and shows a toast. mode counts the
 * pointers that are down. Every event is consumed.
 */
package com.brirozo.tool;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.brirozo.view.PaperDetailView;

public class ZoomClickListenter implements View.OnTouchListener {
	private int mode = 0;
	private Context mContext;
	private WebView webView;
	private SharedPreferencesHelper sp;
	float oldDist;
	int textSize = 0;
	private int textSizeIndex;
	private float downX;
	private float downY;
	private boolean isClick = true;
	private PaperDetailView.onFullScrrenClickListener listener;

	public ZoomClickListenter(WebView text, Context mContext,PaperDetailView.onFullScrrenClickListener listener) {
		this.webView = text;
		this.mContext = mContext;
		sp = new SharedPreferencesHelper(mContext);
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (textSize == 0) {
			textSize = webView.getSettings().getDefaultFontSize();
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			isClick = true;
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			if (isClick) {
				// The listener must be non-null, or a tap throws.
				listener.onfullScreenClick();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The index is read only here, and zoom never updates it, so one pinch moves at most
			// one step: starting at 2, spreading twice gives 3 both times. A stored value that is
			// not a number throws NumberFormatException.
			textSizeIndex = Integer.parseInt(sp.getString(
					"pref_title_textsize", "2"));
			oldDist = spacing(event);
			mode += 1;
			isClick = false;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode -= 1;
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getX();
			float moveY = event.getY();
			// Distance from the down point; more than 5 pixels turns the gesture into a non-click.
			float distance = (float) Math.sqrt((downX - moveX)*(downX - moveX)+(downY - moveY)*(downY - moveY));
			if(distance>5){
				isClick=false;
			}
			if (mode >= 2) {
				// A pinch whose fingers start less than 100 pixels apart never zooms.
				if (oldDist >= 100) {
					float newDist = spacing(event);
					// The 30-pixel margin needs a real change, e.g. oldDist 120 and newDist 151
					// enlarges and moves the baseline to 151.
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

		// The toast names the resulting size even when clamping left it unchanged.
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
		// Uses only pointers 0 and 1, so a third finger is ignored.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

}
