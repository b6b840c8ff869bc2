package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;

/**
 * A text that shows at most a few lines, with a "more" / "less" switch below it when it is longer.
 * Its text view is the child with id expandable_text and the switch the child expand_collapse; a
 * layout without them gets plain ones. In a list, the collapsed state of each row is kept in the
 * array passed with the text.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_COLLAPSED_LINES = 8;

	private TextView mTv;
	private TextView mButton;
	private boolean mCollapsed = true;
	private boolean mRelayout;
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	private void findViews() {
		if (mTv != null) {
			return;
		}
		mTv = (TextView) findViewById(R.id.expandable_text);
		if (mTv == null) {
			mTv = new TextView(getContext());
			mTv.setId(R.id.expandable_text);
			addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		View button = findViewById(R.id.expand_collapse);
		if (button instanceof TextView) {
			mButton = (TextView) button;
		} else {
			mButton = new TextView(getContext());
			mButton.setId(R.id.expand_collapse);
			addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		}
		mButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		mCollapsed = !mCollapsed;
		if (mCollapsedStatus != null) {
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		mRelayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		findViews();
		if (!mRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		mRelayout = false;
		mButton.setVisibility(View.GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		if (mCollapsed) {
			mTv.setMaxLines(MAX_COLLAPSED_LINES);
		}
		mButton.setText(mCollapsed ? R.string.expandable_text_more : R.string.expandable_text_less);
		mButton.setVisibility(View.VISIBLE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setText(CharSequence text) {
		findViews();
		mRelayout = true;
		mTv.setText(text);
		setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		requestLayout();
	}

	/** Sets the text of a list row, with that row's collapsed state kept in the array. */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		mCollapsed = collapsedStatus.get(position, true);
		setText(text);
	}

	public CharSequence getText() {
		return mTv == null ? "" : mTv.getText();
	}

	public void setTextColor(int color) {
		findViews();
		mTv.setTextColor(color);
	}
}
