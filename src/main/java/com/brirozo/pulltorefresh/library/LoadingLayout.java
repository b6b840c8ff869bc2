/*
 * Builds a header or footer view: a picture beside a main label, plus a sub label that stays
 * hidden while empty. The pull-to-refresh container drives it through pullToRefresh,
 * releaseToRefresh, refreshing and reset. These swap the main label among three stored texts and
 * start or stop an endless spin of the picture, while the setters store new texts and
 * getContentSize gives the container its trigger height.
 */
package com.brirozo.pulltorefresh.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Header or footer of a pull-to-refresh view: a turning picture, the state's label and the time of
 * the last refresh. Its height is what has been pulled out so far.
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

	private final ImageView image;
	private final TextView label;
	private final TextView subLabel;
	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;
	private final int contentSize;

	public LoadingLayout(Context context) {
		super(context);
		// 60 dp in pixels; the picture gets half of it on each side.
		contentSize = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.HORIZONTAL);
		inner.setGravity(Gravity.CENTER);
		image = new ImageView(context);
		image.setImageResource(R.drawable.default_ptr_rotate);
		inner.addView(image, new LinearLayout.LayoutParams(contentSize / 2, contentSize / 2));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		label = new TextView(context);
		subLabel = new TextView(context);
		subLabel.setVisibility(View.GONE);
		texts.addView(label);
		texts.addView(subLabel);
		inner.addView(texts);
		// The content is contentSize high and pinned to the bottom, so while the layout is shorter
		// than that, only its lower part shows.
		addView(inner, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, contentSize, Gravity.BOTTOM));
		pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		// Starts with the pull label and no animation.
		reset();
	}

	/** Height at which a release starts the refresh. */
	public int getContentSize() {
		return contentSize;
	}

	public CharSequence getLabel() {
		return label.getText();
	}

	void pullToRefresh() {
		label.setText(pullLabel);
	}

	void releaseToRefresh() {
		label.setText(releaseLabel);
	}

	void refreshing() {
		label.setText(refreshingLabel);
		// One full turn about the picture's centre every 1200 ms, linear so the speed is even,
		// repeated until reset clears it.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setInterpolator(new LinearInterpolator());
		rotate.setDuration(1200);
		rotate.setRepeatCount(Animation.INFINITE);
		image.startAnimation(rotate);
	}

	void reset() {
		label.setText(pullLabel);
		image.clearAnimation();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		// A null or empty text hides the sub label, so it takes no room.
		subLabel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		subLabel.setText(text);
	}

	@Override
	public void setLastRefreshingTime(long timeMillis) {
		// Month, day, hours and minutes in the device's locale, put into the last-time string
		// resource.
		String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
		setLastUpdatedLabel(getContext().getString(R.string.pull_to_refresh_last_time, time));
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		// A running animation means refreshing is shown, so the new pull text is only stored then;
		// otherwise it replaces the label at once.
		if (image.getAnimation() == null) {
			label.setText(pullLabel);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		// Only stored; the shown label changes at the next refreshing call.
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		// Stored for the next releaseToRefresh; the shown label is left as is.
		this.releaseLabel = releaseLabel;
	}

	@Override
	public void setTextTypeface(Typeface tf) {
		label.setTypeface(tf);
	}
}
