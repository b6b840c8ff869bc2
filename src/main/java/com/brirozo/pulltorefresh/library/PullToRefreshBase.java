package com.brirozo.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A view that holds a scrolling view (list, web page) with a header and a footer that are pulled
 * out past its start or end. Pulled far enough and let go, it refreshes: the listener is told and
 * the header or footer shows the refreshing label until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which ends may be pulled. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

		boolean permitsPullToRefresh() {
			return this != DISABLED && this != MANUAL_REFRESH_ONLY;
		}

		public boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		public boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
	}

	/** Told of a refresh from either end. */
	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** Told separately of a pull from the start and from the end. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f;

	protected T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private final int mTouchSlop;
	private float mInitialMotionY;
	private float mLastMotionY;
	private boolean mIsBeingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		mHeaderLayout = new LoadingLayout(context);
		mFooterLayout = new LoadingLayout(context);
		super.addView(mHeaderLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		super.addView(wrapRefreshableView(context, mRefreshableView), -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooterLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
	}

	/** Makes the view that scrolls inside. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** The view put between header and footer: the inner view itself, or a frame around it. */
	protected View wrapRefreshableView(Context context, T refreshableView) {
		return refreshableView;
	}

	/** Whether the inner view stands at its start, so that a pull down shows the header. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the inner view stands at its end, so that a pull up shows the footer. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final LoadingLayout getHeaderLayout() {
		return mHeaderLayout;
	}

	public final LoadingLayout getFooterLayout() {
		return mFooterLayout;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		LoadingLayoutProxy proxy = new LoadingLayoutProxy();
		if (includeStart) proxy.addLayout(mHeaderLayout);
		if (includeEnd) proxy.addLayout(mFooterLayout);
		return proxy;
	}

	public void setLoadingDrawable(Drawable drawable) {
		getLoadingLayoutProxy().setLoadingDrawable(drawable);
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		if (mode != mMode) {
			mMode = mode;
			if (!isRefreshing()) {
				mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
			}
		}
	}

	public final State getState() {
		return mState;
	}

	public final boolean isRefreshing() {
		return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
	}

	/** A refresh from the start (the header) is under way. */
	public boolean isHeaderShown() {
		return isRefreshing() && mCurrentMode == Mode.PULL_FROM_START;
	}

	/** A refresh from the end (the footer, or loading more) is under way. */
	public boolean isFooterShown() {
		return isRefreshing() && mCurrentMode == Mode.PULL_FROM_END;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Shows the header refreshing and tells the listener, as a pull from the start would. */
	public final void setRefreshing() {
		setRefreshing(true);
	}

	public final void setRefreshing(boolean doScroll) {
		if (!isRefreshing()) {
			mCurrentMode = mMode.showHeaderLoadingLayout() || mMode == Mode.DISABLED
					? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
			setState(State.MANUAL_REFRESHING);
		}
	}

	/** Starts a refresh from the end, as loading more does. */
	protected final void startRefreshFromEnd(boolean showFooter) {
		if (!isRefreshing()) {
			mCurrentMode = Mode.PULL_FROM_END;
			mState = State.REFRESHING;
			if (showFooter) {
				setPulledHeight(mFooterLayout, mFooterLayout.getContentSize());
				mFooterLayout.refreshing();
			}
			callRefreshListener();
		}
	}

	/** Ends the refresh: the header or footer folds away. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			setState(State.RESET);
		}
	}

	protected void setState(State state) {
		mState = state;
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
		switch (state) {
			case RESET:
				mIsBeingDragged = false;
				setPulledHeight(mHeaderLayout, 0);
				setPulledHeight(mFooterLayout, 0);
				mHeaderLayout.reset();
				mFooterLayout.reset();
				onReset();
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				setPulledHeight(layout, layout.getContentSize());
				layout.refreshing();
				onRefreshing(mCurrentMode);
				callRefreshListener();
				break;
		}
	}

	/** Hook: the refresh ended. */
	protected void onReset() {
	}

	/** Hook: a refresh from this end began. */
	protected void onRefreshing(Mode mode) {
	}

	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_END) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private static void setPulledHeight(View layout, int height) {
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			layout.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mMode.permitsPullToRefresh() || isRefreshing()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mLastMotionY = mInitialMotionY = event.getY();
			mIsBeingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			float dy = event.getY() - mLastMotionY;
			if (Math.abs(dy) > mTouchSlop) {
				if (dy > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
					mCurrentMode = Mode.PULL_FROM_START;
					mIsBeingDragged = true;
				} else if (dy < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
					mCurrentMode = Mode.PULL_FROM_END;
					mIsBeingDragged = true;
				}
				mLastMotionY = event.getY();
			}
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mMode.permitsPullToRefresh() || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mLastMotionY = mInitialMotionY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!mIsBeingDragged) {
					onInterceptTouchEvent(event);
				}
				if (mIsBeingDragged) {
					mLastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIsBeingDragged) {
					mIsBeingDragged = false;
					if (mState == State.RELEASE_TO_REFRESH) {
						setState(State.REFRESHING);
					} else {
						setState(State.RESET);
					}
					return true;
				}
				break;
		}
		return false;
	}

	private void pullEvent() {
		boolean fromStart = mCurrentMode == Mode.PULL_FROM_START;
		LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
		float distance = fromStart ? mLastMotionY - mInitialMotionY : mInitialMotionY - mLastMotionY;
		int pulled = Math.max(0, Math.round(distance / FRICTION));
		setPulledHeight(layout, pulled);
		if (pulled >= layout.getContentSize()) {
			if (mState != State.RELEASE_TO_REFRESH) setState(State.RELEASE_TO_REFRESH);
		} else if (mState != State.PULL_TO_REFRESH) {
			setState(State.PULL_TO_REFRESH);
		}
	}
}
