/*
 * Shows a list of items as a swipeable pager of cropped pictures, with a row of dots that marks
 * the current page. setData copies the list, rebuilds the dots and a new adapter, and restarts the
 * timer. While cycling is on and there are at least two items, a main-thread runnable advances the
 * pager every four seconds, wrapping from the last page to the first. A tap on a picture reports
 * its item and position to the listener given with the data. An optional ratio fixes the height to
 * a share of the width.
 */
package com.brirozo.news.widget.cycleviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirozo.entry.GroupData;
import com.brirozo.news.R;
import com.brirozo.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The focus carousel: one picture per item with a dot per item below; it turns to the next page
 * every few seconds while cycling and wraps from the last to the first. A tap on a picture reports
 * the item.
 */
public class CycleViewPager extends FrameLayout {

	/** Told of a tap on a picture. */
	public interface ImageCycleViewListener {
		void onImageClick(GroupData item, int position, View v);
	}

	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private static final int CYCLE_DELAY = 4000;

	private final ViewPager pager;
	private final LinearLayout dots;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<GroupData> items = new ArrayList<GroupData>();
	private ImageCycleViewListener listener;
	private boolean cycle;
	private float ratio;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (cycle && items.size() > 1) {
				// With 3 items, page 2 goes to (2 + 1) % 3 = 0. The runnable reposts itself only
				// while this condition holds, so clearing cycle or having one item ends the loop.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
				handler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public CycleViewPager(Context context) {
		this(context, null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setId(R.id.pic1_type3_viewPager);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	/** Height as a share of the width. */
	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (ratio > 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// A width of 360 with ratio 0.5 forces an exact height of 180; a ratio of 0 or less
			// keeps the parent's height spec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
		// Removing the pending turn first keeps repeated calls from stacking several timers.
		handler.removeCallbacks(next);
		if (cycle) {
			handler.postDelayed(next, CYCLE_DELAY);
		}
	}

	public void setData(List<GroupData> list, ImageCycleViewListener listener) {
		this.listener = listener;
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		dots.removeAllViews();
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		// Dots are only made for two or more items, so a single picture shows none and selectDot
		// has nothing to mark.
		for (int i = 0; i < items.size() && items.size() > 1; i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			dots.addView(dot, lp);
		}
		// A new adapter makes the pager build its pages from the copied list, and dot 0 is marked
		// to match the first page.
		pager.setAdapter(new Adapter());
		selectDot(0);
		setCycle(cycle);
	}

	public int getCurrentItem() {
		return pager.getCurrentItem();
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.cycle_point_select : R.drawable.cycle_point_unselect);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the timer so a detached carousel no longer turns its pager.
		handler.removeCallbacks(next);
	}

	private class Adapter extends PagerAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final GroupData item = items.get(position);
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Only the first image of an item is shown; without one, a null link is passed along
			// with the default picture resource.
			String url = item.getImage() != null && !item.getImage().isEmpty() ? item.getImage().get(0) : null;
			ImageUtils.loadBitmapOnlyWifi(url, image, false, R.drawable.pic_default_top_new_picture);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onImageClick(item, position, v);
					}
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are removed on destroy and created fresh on instantiate, so none are reused.
			container.removeView((View) object);
		}
	}
}
