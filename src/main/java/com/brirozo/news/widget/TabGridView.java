package com.brirozo.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.R;
import com.brirozo.news.adapter.DragAdapter;

/**
 * The top of the channel editor: the heading of "my channels", their grid, and the heading of the
 * "more channels" below. In edit mode a tap on one of my channels takes it out (the top-click
 * listener puts it among the others); a fixed channel, or any channel outside edit mode, is opened
 * through the channel-intent listener. A long press on one of my channels (not the first) drags it:
 * it is hidden, moves to each cell it is dragged over, and shows again where it is let go.
 */
public class TabGridView extends LinearLayout implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnTouchListener {

	/** A channel left "my channels". */
	public interface TopClickListener {
		void onClick(TopChannel channel);
	}

	/** A fixed channel was tapped: show it. */
	public interface ChannelIntentListener {
		void onChannelIntent(TopChannel channel);
	}

	private final RadioButton title1;
	private final RadioButton title2;
	private final GridView grid;
	private DragAdapter adapter;
	private TopClickListener topClickListener;
	private ChannelIntentListener channelIntentListener;
	private int dragPosition = -1;

	public TabGridView(Context context) {
		this(context, null);
	}

	public TabGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		title1 = new RadioButton(context);
		title1.setText(R.string.select_channel_title1);
		title1.setClickable(false);
		addView(title1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid = new OtherGridView(context);
		grid.setNumColumns(4);
		grid.setOnItemClickListener(this);
		grid.setOnItemLongClickListener(this);
		grid.setOnTouchListener(this);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		title2 = new RadioButton(context);
		title2.setText(R.string.select_channel_title2);
		title2.setClickable(false);
		addView(title2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(DragAdapter adapter) {
		this.adapter = adapter;
		adapter.setChannelIntentListener(channelIntentListener);
		grid.setAdapter(adapter);
	}

	public void setTopClickListener(TopClickListener listener) {
		topClickListener = listener;
	}

	public void setChannelIntentListener(ChannelIntentListener listener) {
		channelIntentListener = listener;
		if (adapter != null) {
			adapter.setChannelIntentListener(listener);
		}
	}

	public RadioButton getTitle2() {
		return title2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopChannel channel = adapter.getItem(position);
		if (!adapter.isDeleteState(channel.getCategory_id(), channel.getName())) {
			if (channelIntentListener != null) {
				channelIntentListener.onChannelIntent(channel);
			}
			return;
		}
		channel.setVisible(false);
		adapter.remove(position);
		if (topClickListener != null) {
			topClickListener.onClick(channel);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			return false;
		}
		dragPosition = position;
		adapter.setShowDropItem(false);
		view.setVisibility(View.INVISIBLE);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dragPosition < 0) {
			return false;
		}
		int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_MOVE && position > 0 && position != dragPosition) {
			adapter.exchange(dragPosition, position);
			dragPosition = position;
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			dragPosition = -1;
			adapter.setShowDropItem(true);
			adapter.notifyDataSetChanged();
		}
		return true;
	}
}
