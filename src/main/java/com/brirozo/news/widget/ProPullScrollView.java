package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The live room's sliding part: its last child (tabs and lists) lies over the room's header and
 * can be pulled down to show the header (half: down to the baseline; all: down to the upper
 * baseline) or pushed up to hide it. Dragging the bar moves it; let go, it settles at the nearest
 * of these places and tells its listener.
 */
public class ProPullScrollView extends FrameLayout {

	/** Where the sliding part stands when the header shows half or all. */
	public interface PositionController {
		int getUpBaseline();

		int getBaseline();
	}

	/** Whether a drag over the upper view belongs to that view (then this view leaves it alone). */
	public interface ResolveConflictCallBack {
		boolean isUpViewHasConflict();
	}

	public interface OnStateChangeListener {
		void onShowHalf();

		void onShowAll();

		void onHide();
	}

	private final int touchSlop;
	private PositionController positionController;
	private ResolveConflictCallBack conflictCallBack;
	private OnStateChangeListener stateChangeListener;
	private View viewBar;
	private boolean canScroll;
	private float downY;
	private float startOffset;
	private boolean dragging;

	public ProPullScrollView(Context context) {
		this(context, null);
	}

	public ProPullScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPositionController(PositionController controller) {
		positionController = controller;
	}

	public void setDownViewConflictCallBack(ResolveConflictCallBack callBack) {
		conflictCallBack = callBack;
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		stateChangeListener = listener;
	}

	/** The bar by which the sliding part is dragged. */
	public void setView_bar(View bar) {
		viewBar = bar;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	private View downView() {
		return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
	}

	private int baseline() {
		return positionController == null ? 0 : positionController.getBaseline();
	}

	private int upBaseline() {
		return positionController == null ? 0 : positionController.getUpBaseline();
	}

	private void moveTo(float offset) {
		View down = downView();
		if (down != null) {
			down.setTranslationY(offset);
		}
	}

	public void hide() {
		moveTo(0);
		if (stateChangeListener != null) stateChangeListener.onHide();
	}

	public void showHalf() {
		moveTo(baseline());
		if (stateChangeListener != null) stateChangeListener.onShowHalf();
	}

	public void showAll() {
		moveTo(Math.max(baseline(), upBaseline()));
		if (stateChangeListener != null) stateChangeListener.onShowAll();
	}

	private boolean onBar(MotionEvent ev) {
		View down = downView();
		if (viewBar == null || down == null) {
			return false;
		}
		float top = down.getTop() + down.getTranslationY() + viewBar.getTop();
		return ev.getY() >= top && ev.getY() <= top + viewBar.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canScroll || downView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				startOffset = downView().getTranslationY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				boolean aboveDownView = ev.getY() < downView().getTop() + downView().getTranslationY();
				if (aboveDownView && conflictCallBack != null && conflictCallBack.isUpViewHasConflict()) {
					return false;
				}
				if (Math.abs(ev.getY() - downY) > touchSlop && (onBar(ev) || aboveDownView)) {
					dragging = true;
				}
				break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canScroll || downView() == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				startOffset = downView().getTranslationY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float max = Math.max(baseline(), upBaseline());
				moveTo(Math.max(0, Math.min(max, startOffset + ev.getY() - downY)));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				float offset = downView().getTranslationY();
				float half = baseline();
				float all = Math.max(half, upBaseline());
				if (offset < half / 2) {
					hide();
				} else if (all > half && offset > (half + all) / 2) {
					showAll();
				} else {
					showHalf();
				}
				return true;
		}
		return false;
	}
}
