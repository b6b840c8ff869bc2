/*
 * Wraps one child between two text strips, a header above and a footer below, each kept at zero
 * height until a pull. dispatchTouchEvent reads each gesture while the child is a Pullable that
 * allows it: a downward drag grows the header and an upward drag grows the footer by half the
 * finger's travel. Released past size, the strip stays open, state leaves INIT and the listener is
 * told. Until refreshFinish or loadmoreFinish and then the 500 ms delay in finish, touches pass
 * through unchanged.
 */
package com.brirozo.news.widget.pulltorefreshwebview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * Pull to refresh and pull to load more around one Pullable content view (a web page). Pulled past
 * the header's height and let go, it refreshes; past the footer's, it loads more; the page reports
 * the end with refreshFinish / loadmoreFinish (0 = done, else failed), shown for a moment.
 */
public class PullToRefreshLayout extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	private static final int INIT = 0;
	private static final int REFRESHING = 1;
	private static final int LOADING = 2;

	private final TextView header;
	private final TextView footer;
	/**
	 * Height in pixels a strip must reach for a release to start a refresh, and the height it is
	 * held at while one runs: 50 dp, e.g. 100 px at density 2.
	 */
	private final int size;
	/**
	 * Bound to the main looper, so the delayed reset in finish runs on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View content;
	private OnRefreshListener listener;
	private int state = INIT;
	private float downY;
	/**
	 * pullingDown and pullingUp record which strip the current gesture drives; at most one is set,
	 * so a gesture that began pulling one way does not switch to the other.
	 */
	private boolean pullingDown;
	private boolean pullingUp;

	public PullToRefreshLayout(Context context) {
		this(context, null);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		size = (int) (50 * context.getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// Header and footer take indices 0 and 1 here, so addView below inserts the content
		// between them.
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The given index and params are dropped: the child always fills the weighted middle slot,
		// and the last added child is the one checked for Pullable.
		content = child;
		super.addView(child, 1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void refreshFinish(int refreshResult) {
		finish(header, refreshResult);
	}

	public void loadmoreFinish(int refreshResult) {
		finish(footer, refreshResult);
	}

	/**
	 * Shows the outcome in the given strip, then after 500 ms folds both strips to zero and
	 * returns to INIT, so the next gesture is tracked again.
	 */
	private void finish(final TextView view, int result) {
		view.setText(result == SUCCEED ? R.string.pull_web_succeed : R.string.pull_web_fail);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setHeight(header, 0);
				setHeight(footer, 0);
				state = INIT;
			}
		}, 500);
	}

	private static void setHeight(View v, int height) {
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.height = height;
		v.setLayoutParams(lp);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (state != INIT || !(content instanceof Pullable)) {
			return super.dispatchTouchEvent(ev);
		}
		Pullable pullable = (Pullable) content;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pullingDown = pullingUp = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// Half the finger's travel since ACTION_DOWN; e.g. a 240 px drag down gives dy
				// 120, which at size 100 makes the header 120 px high and shows the release label.
				float dy = (ev.getY() - downY) / 2;
				// Once a pull has started, canPullDown is not asked again, so the header follows
				// the finger for the rest of the gesture.
				if (!pullingUp && dy > 0 && (pullingDown || pullable.canPullDown())) {
					pullingDown = true;
					setHeight(header, (int) dy);
					header.setText(dy >= size ? R.string.pull_web_release : R.string.pull_web_pull);
					return true;
				}
				if (!pullingDown && dy < 0 && (pullingUp || pullable.canPullUp())) {
					pullingUp = true;
					setHeight(footer, (int) -dy);
					footer.setText(-dy >= size ? R.string.pull_web_release : R.string.pull_web_pull_up);
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pullingDown || pullingUp) {
					TextView shown = pullingDown ? header : footer;
					// The strip's own height decides; below size it folds back to zero and nothing
					// starts.
					if (shown.getLayoutParams().height >= size) {
						setHeight(shown, size);
						shown.setText(R.string.pull_to_refresh_refreshing_label);
						// Leaving INIT sends later touches straight to the content until finish
						// resets the state; this happens even with no listener set.
						state = pullingDown ? REFRESHING : LOADING;
						if (listener != null) {
							if (pullingDown) listener.onRefresh(this);
							else listener.onLoadMore(this);
						}
					} else {
						setHeight(shown, 0);
					}
					pullingDown = pullingUp = false;
					return true;
				}
				break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
