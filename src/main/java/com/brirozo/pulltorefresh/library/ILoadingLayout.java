package com.brirozo.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/** The texts and picture of a pull-to-refresh header or footer. */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	/** Shows the time of the last refresh (milliseconds) as the sub label. */
	void setLastRefreshingTime(long timeMillis);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setTextTypeface(Typeface tf);
}
