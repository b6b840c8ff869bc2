package com.brirozo.news.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirozo.news.R;
import com.brirozo.news.adapter.SlideNaviBaseAdapter;

/**
 * The channel tabs above the home pager, in a strip that scrolls sideways. A tap on a tab turns the
 * pager to its page; a turned page marks its tab and scrolls it into view; the listener hears of
 * every page change.
 */
public class SlideNavigationView extends HorizontalScrollView {

	/** Told of the pager's page changes. */
	public interface PageChangeListener {
		void pageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void pageScrollStateChanged(int state);

		void pageSelected(int position);
	}

	private final LinearLayout tabs;
	private final SlideNaviBaseAdapter adapter;
	private ViewPager pager;
	private PageChangeListener listener;
	private int current;

	public SlideNavigationView(Context context) {
		this(context, null);
	}

	public SlideNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		tabs.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		adapter = new SlideNaviBaseAdapter(context);
		adapter.setNavigationView(this);
	}

	public SlideNaviBaseAdapter getAdapter() {
		return adapter;
	}

	public void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (listener != null) listener.pageScrolled(position, positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				select(position);
				if (listener != null) listener.pageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (listener != null) listener.pageScrollStateChanged(state);
			}
		});
	}

	/** Builds the tabs anew from the adapter's channels. */
	public void layoutByData() {
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i);
			if (tab.getParent() != null) {
				((LinearLayout) tab.getParent()).removeView(tab);
			}
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					changeTab(position);
				}
			});
			tabs.addView(tab);
		}
		select(Math.min(current, Math.max(0, adapter.getCount() - 1)));
	}

	/** Turns the pager to this tab's page. */
	public void changeTab(int position) {
		if (pager != null && pager.getCurrentItem() != position) {
			pager.setCurrentItem(position, false);
		} else {
			select(position);
		}
	}

	public int getCurrentTab() {
		return current;
	}

	private void select(int position) {
		current = position;
		setStyle(position);
		if (position < tabs.getChildCount()) {
			final View tab = tabs.getChildAt(position);
			post(new Runnable() {
				@Override
				public void run() {
					smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
				}
			});
		}
	}

	/** Marks the tab at this place and unmarks the others. */
	public void setStyle(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView text = (TextView) tabs.getChildAt(i).findViewById(R.id.select_channel_item);
			if (text != null) {
				text.setTextColor(i == position ? Color.rgb(0xD0, 0x2B, 0x2B) : Color.rgb(0x33, 0x33, 0x33));
			}
		}
	}
}
