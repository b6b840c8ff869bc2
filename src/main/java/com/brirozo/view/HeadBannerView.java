/*
 * Builds a title bar by inflating one layout in init and keeping handles to its main, center,
 * left, right, bottom and center-bottom regions, which every other method changes. Buttons from
 * addButton are sized from the main layout's height, stored in a map for their side under the
 * caller's id, and report taps to the listener as a (side, id) pair. setButton and the getters
 * find those buttons again by the same id. The center holds one child at a time: each setCenter
 * variant clears it first, and center_bottom is hidden for images and shown for text.
 */
package com.brirozo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brirozo.news.R;

import java.util.HashMap;

/**
 * Side regions hold any number of buttons or views, while the center is replaced on every set
 * call.
 */
@SuppressLint("UseSparseArrays")
public class HeadBannerView extends RelativeLayout {
	/**
	 * Side codes for addButton and setButton; any other value makes both methods do nothing.
	 */
	public static final int LEFT = 1;
	public static final int RIGHT = 2;

	private View headerView;

	private RelativeLayout main;
	private LinearLayout center;
	/**
	 * Maps a caller id to its left button; adding the same id again replaces the entry, but the
	 * older button stays in the layout.
	 */
	private HashMap<Integer, ImageView> leftmap;
	private HashMap<Integer, ImageView> rightmap;
	private LinearLayout left;
	private LinearLayout right;
	private LinearLayout bottom;
	private LinearLayout center_bottom;

	/**
	 * Must be set before a button from addButton is tapped, because the click handler calls it
	 * directly.
	 */
	private OnclickHeadMenuListener listener;

	public interface OnclickHeadMenuListener {
		public void onclickHeadMenu(int lor, int id);
	}

	public HeadBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HeadBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadBannerView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Called by every constructor, so the maps start empty and headerView is always inflated here;
	 * removeAllViews makes the inflated tree this view's only child.
	 */
	public void init(Context context) {
		leftmap = new HashMap<Integer, ImageView>();
		rightmap = new HashMap<Integer, ImageView>();
		if (headerView == null) {
			headerView = LayoutInflater.from(context).inflate(R.layout.view_headbanner, null);
		}

		main = (RelativeLayout) headerView.findViewById(R.id.headbanner);
		center = (LinearLayout) headerView.findViewById(R.id.headbanner_center);
		left = (LinearLayout) headerView.findViewById(R.id.headbanner_left);
		right = (LinearLayout) headerView.findViewById(R.id.headbanner_right);
		bottom = (LinearLayout) headerView.findViewById(R.id.headbanner_bottom);
		center_bottom = (LinearLayout) headerView.findViewById(R.id.headbanner_center_bottom);
		this.removeAllViews();
		addView(headerView);
	}

	public void setCenter(View view) {
		if (center.getChildCount() > 0) {
			center.removeAllViews();
		}
		center.addView(view);
	}

	/**
	 * Puts an empty square in the center, since resource 0 gives no drawable; with height 90 the
	 * square is 90x90 with 15 px padding on each side.
	 */
	public void setCenter() {
		center_bottom.setVisibility(View.GONE);
		int height = main.getLayoutParams().height;
		ImageView m = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
		m.setLayoutParams(lp);
		m.setPadding(height / 6, height / 6, height / 6, height / 6);
		m.setImageResource(0);
		if (center.getChildCount() > 0) {
			center.removeAllViews();
		}
		center.setBackgroundColor(getContext().getResources()
				.getColor(R.color.transparent));
		center.addView(m);
	}

	/**
	 * The image is twice as wide as the bar is tall: with height 90 it is 180x90 with 15 px
	 * padding.
	 */
	public void setCenterImg(int res) {
		center_bottom.setVisibility(View.GONE);
		int height = main.getLayoutParams().height;
		ImageView m = new ImageView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height * 2, height);
		m.setLayoutParams(lp);
		m.setPadding(height / 6, height / 6, height / 6, height / 6);
		m.setImageResource(res);
		if (center.getChildCount() > 0) {
			center.removeAllViews();
		}
		center.setBackgroundColor(getContext().getResources()
				.getColor(R.color.transparent));
		center.addView(m);
	}

	/**
	 * A color of 0 means white; any other value is a color resource id. Text size is height/2.6 in
	 * pixels, cut to an int, so height 104 gives 40 px. Unlike the image variants, this leaves the
	 * center background as it is.
	 */
	public void setCenterText(int res, int color) {
		center_bottom.setVisibility(View.VISIBLE);
		int height = main.getLayoutParams().height;
		MyTextView m = new MyTextView(getContext());
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		m.setLayoutParams(lp);
		m.setText(res);
		if (color == 0) {
			m.setTextColor(0xffffffff);
		} else {
			m.setTextColor(getContext().getResources().getColor(color));
		}
		m.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 2.6));
		if (center.getChildCount() > 0) {
			center.removeAllViews();
		}
		center.addView(m);
	}

	/**
	 * Same steps as the resource-id variant, but it shows the given string.
	 */
	public void setCenterText(String res, int color) {
		center_bottom.setVisibility(View.VISIBLE);
		int height = main.getLayoutParams().height;
		MyTextView m = new MyTextView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m.setLayoutParams(lp);
		m.setText(res);
		if (color == 0) {
			m.setTextColor(0xffffffff);
		} else {
			m.setTextColor(getContext().getResources().getColor(color));
		}
		m.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height / 2.6));
		if (center.getChildCount() > 0) {
			center.removeAllViews();
		}
		center.addView(m);
	}

	/**
	 * A square button the height of the bar with a quarter of that as padding: height 96 gives
	 * 96x96 with 24 px padding, which leaves a 48 px icon area. If lor is neither LEFT nor RIGHT,
	 * the button is created but never added or stored.
	 */
	public void addButton(int res, final int lor, final int id) {
		ImageView button = new ImageView(getContext());
		button.setImageResource(res);
		int height = main.getLayoutParams().height;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height);
		button.setPadding(height / 4, height / 4, height / 4, height / 4);
		button.setLayoutParams(lp);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onclickHeadMenu(lor, id);
			}
		});
		switch (lor) {
			case LEFT:
				left.addView(button);
				this.leftmap.put(id, button);
				break;
			case RIGHT:
				right.addView(button);
				this.rightmap.put(id, button);
				break;
			default:
				break;
		}
	}

	/**
	 * An unknown id makes the lookup return null, which setButtomImg ignores.
	 */
	public void setButton(int res, int lor, int id) {
		switch (lor) {
			case LEFT:
				setButtomImg(getLeftButton(id), res);
				break;
			case RIGHT:
				setButtomImg(getRightButton(id), res);
				break;
			default:
				break;
		}
	}

	public ImageView getLeftButton(int id) {
		return this.leftmap.get(id);
	}

	public ImageView getRightButton(int id) {
		return this.rightmap.get(id);
	}

	/**
	 * Takes a drawable or color resource id, because it goes through setBackgroundResource.
	 */
	public void setBottomLine(int color) {
		bottom.setBackgroundResource(color);
	}

	public void setClearBottomLine() {
		bottom.setBackgroundResource(R.color.transparent);
	}

	/**
	 * A null image is skipped, so changing an unregistered id does nothing.
	 */
	public void setButtomImg(ImageView img, int res) {
		if (img != null) {
			img.setImageResource(res);
		}
	}

	public void setLeftBg(int res) {
		left.setBackgroundResource(res);
	}

	public void setRightBg(int res) {
		right.setBackgroundResource(res);
	}

	public void setCenterBottomLine(int res) {
		center_bottom.setBackgroundResource(res);
	}

	/**
	 * Appends to the left region without clearing it. The empty click listener makes the view
	 * clickable, so it takes taps in its area.
	 */
	public void setLeft(View view) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_RIGHT, -1);
		view.setLayoutParams(lp);
		view.setBackgroundColor(getContext().getResources().getColor(R.color.black));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		left.addView(view);
	}

	/**
	 * Also removes buttons added by addButton, but leftmap keeps them, so setButton can still
	 * change their images.
	 */
	public void removeLeft() {
		left.removeAllViews();
	}

	public void setRight(View view) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT, -1);
		view.setLayoutParams(lp);
		view.setBackgroundColor(getContext().getResources().getColor(R.color.black));
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		right.addView(view);
	}

	/**
	 * Like removeLeft, rightmap keeps its entries.
	 */
	public void removeRight() {
		right.removeAllViews();
	}

	public void setBackground(int res) {
		headerView.setBackgroundResource(res);
	}

	/**
	 * The argument is a color resource id that is resolved through getColor, not an ARGB value,
	 * and the color goes to the inflated tree, not to this view.
	 */
	@Override
	public void setBackgroundColor(int res) {
		headerView.setBackgroundColor(getContext().getResources().getColor(res));
	}

	public void setCenterBackground(int res) {
		center.setBackgroundResource(res);
	}

	public void setCenterBackgroundColor(int res) {
		center.setBackgroundColor(getContext().getResources().getColor(res));
	}

	public void setLeftBackground(int res) {
		left.setBackgroundResource(res);
	}

	public void setLeftBackgroundColor(int res) {
		left.setBackgroundColor(getContext().getResources().getColor(res));
	}

	public void setRightBackground(int res) {
		right.setBackgroundResource(res);
	}

	/**
	 * Colors the right region from a color resource id.
	 */
	public void setightBackgroundColor(int res) {
		right.setBackgroundColor(getContext().getResources().getColor(res));
	}

	public void setOnclickHeadMenuListener(OnclickHeadMenuListener context) {
		this.listener = context;
	}
}
