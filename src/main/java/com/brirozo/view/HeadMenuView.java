/*
 * Title bar inflated from one layout that holds a left image, up to three right images, a center
 * that shows either a text block or an image, a line image and a bottom line. initView finds these
 * views and wires their clicks, then setLayout picks the center mode from type and attaches the
 * inflated tree. Taps on the left and right images pass the tapped view to the listener, so the
 * receiver tells them apart by that view. setType stores a new mode and reruns initView on the
 * already inflated tree.
 */
package com.brirozo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.news.R;

@SuppressLint("NewApi")
public class HeadMenuView extends FrameLayout {

	private ImageView leftImageView;
	private ImageView rightImageView1;
	private ImageView rightImageView2;
	private ImageView rightImageView3;
	private ImageView centerImageView;
	private ImageView lineImageView;
	private TextView titleTextView;
	private ImageView bottomLineView;
	private View headerView;

	/**
	 * Receives the tapped image view itself, so handlers can compare it or its id.
	 */
	public interface OnclickHeadMenuListener {
		public void onclickHeadMenu(View v);
	}

	public HeadMenuView(Context context) {
		super(context);
		initView(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeadMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Kept so setType can rerun initView after construction.
	 */
	private Context context;
	private OnclickHeadMenuListener listener;
	private RelativeLayout headLay;
	private RelativeLayout centerTextLay;
	/**
	 * 0 shows the text block and 1 shows the center image; any other value leaves both as they
	 * were.
	 */
	private int type = 0;

	/**
	 * The tree is inflated only on the first call; later calls from setType reuse it, and each
	 * image holds one click listener, so the listeners are replaced, not stacked.
	 */
	private void initView(Context context) {
		this.context = context;
		if (headerView == null) {
			headerView = LayoutInflater.from(context).inflate(R.layout.head, null);
		}
		headLay = (RelativeLayout) headerView.findViewById(R.id.head_layout);
		centerTextLay = (RelativeLayout)headerView.findViewById(R.id.center_text_lay);
		leftImageView = (ImageView) headerView.findViewById(R.id.left_img);
		leftImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps before a listener is set are ignored.
				if (listener != null) {
					listener.onclickHeadMenu(v);
				}
			}
		});
		rightImageView1 = (ImageView) headerView.findViewById(R.id.right_img1);
		rightImageView2 = (ImageView) headerView.findViewById(R.id.right_img2);
		rightImageView3 = (ImageView) headerView.findViewById(R.id.right_img3);
		rightImageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onclickHeadMenu(v);
				}
			}
		});
		rightImageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onclickHeadMenu(v);
				}
			}
		});
		rightImageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onclickHeadMenu(v);
				}
			}
		});
		centerImageView = (ImageView) headerView.findViewById(R.id.center_img);
		lineImageView = (ImageView) headerView.findViewById(R.id.line_img);
		titleTextView = (TextView) headerView.findViewById(R.id.channel_title);
		bottomLineView = (ImageView) headerView.findViewById(R.id.bottom_line);
		setLayout();
	}

	/**
	 * removeAllViews runs first because the inflated tree may already be this view's child, and
	 * adding a view that has a parent throws IllegalStateException.
	 */
	private void setLayout() {
		if (type == 0) {
			centerTextLay.setVisibility(View.VISIBLE);
			centerImageView.setVisibility(View.GONE);
		} else if (type == 1) {
			centerTextLay.setVisibility(View.GONE);
			centerImageView.setVisibility(View.VISIBLE);
		}
		this.removeAllViews();
		addHeaderView(headerView);

	}

	/**
	 * The cast needs head_layout's params to be FrameLayout params; otherwise it throws
	 * ClassCastException.
	 */
	public void setHeadSize(int w, int h) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headLay
				.getLayoutParams();
		params.width = w;
		params.height = h;
		headLay.setLayoutParams(params);
	}

	public void setHeadbgColor(int colorId) {
		headerView.setBackgroundColor(getResources().getColor(colorId));
	}

	public void setHeadbgRes(int drawableId) {
		headerView.setBackgroundResource(drawableId);
	}

	/**
	 * Sets the image source, while setLeftViewbg sets the background behind it.
	 */
	public void setLeftViewbgRes(int resid) {
		leftImageView.setImageResource(resid);
	}

	public void setLeftViewbg(int resid) {
		leftImageView.setBackgroundResource(resid);
	}

	public void setcenterViewbgRes(int resid) {
		centerImageView.setImageResource(resid);
	}

	/**
	 * Each 0 hides its slot: (a, 0, 0) shows only the first image. A hidden slot keeps its old
	 * image for when it is shown again.
	 */
	public void setRightViewbgRes(int resid1, int resid2, int resid3) {
		if (resid1 != 0) {
			rightImageView1.setVisibility(VISIBLE);
			rightImageView1.setImageResource(resid1);
		} else {
			rightImageView1.setVisibility(View.GONE);
		}
		if (resid2 != 0) {
			rightImageView2.setVisibility(VISIBLE);
			rightImageView2.setImageResource(resid2);
		} else {
			rightImageView2.setVisibility(View.GONE);
		}
		if (resid3 != 0) {
			rightImageView3.setVisibility(VISIBLE);
			rightImageView3.setImageResource(resid3);
		} else {
			rightImageView3.setVisibility(View.GONE);
		}
	}

	/**
	 * Same visibility rule as setRightViewbgRes, but it sets backgrounds instead of image sources.
	 */
	public void setRightViewbg(int resid1, int resid2, int resid3) {
		if (resid1 != 0) {
			rightImageView1.setVisibility(VISIBLE);
			rightImageView1.setBackgroundResource(resid1);
		} else {
			rightImageView1.setVisibility(View.GONE);
		}
		if (resid2 != 0) {
			rightImageView2.setVisibility(VISIBLE);
			rightImageView2.setBackgroundResource(resid2);
		} else {
			rightImageView2.setVisibility(View.GONE);
		}
		if (resid3 != 0) {
			rightImageView3.setVisibility(VISIBLE);
			rightImageView3.setBackgroundResource(resid3);
		} else {
			rightImageView3.setVisibility(View.GONE);
		}
	}

	/**
	 * Any index other than 1 or 2, such as 0 or 5, returns the third image.
	 */
	public ImageView getRightImageView(int index) {
		return index == 1 ? rightImageView1 : (index == 2 ? rightImageView2 : rightImageView3);
	}

	public void setCenterLinebgRes(int resid) {
		lineImageView.setImageResource(resid);
	}

	public void setBottomLineVisible(boolean tag) {
		if (tag) {
			bottomLineView.setVisibility(View.VISIBLE);
		} else {
			bottomLineView.setVisibility(View.GONE);
		}
	}

	/**
	 * color is a color resource id, and size is in sp because setTextSize(float) uses that unit.
	 */
	public void setTitleStyle(String content, int color, int size) {
		titleTextView.setText(content);
		titleTextView.setTextColor(getResources().getColor(color));
		titleTextView.setTextSize(size);
	}

	/**
	 * The new mode takes effect because initView ends with setLayout.
	 */
	public void setType(int type) {
		this.type = type;
		initView(this.context);
	}

	public void addHeaderView(View v) {
		super.addView(v);
	}

	public void setLeftImgVisible(boolean flag) {
		if (flag) {
			leftImageView.setVisibility(View.VISIBLE);
		} else {
			leftImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * true shows both the text block and the image whatever type is; false hides both.
	 */
	public void setCenterViewVisible(boolean flag) {
		if (flag) {
			centerImageView.setVisibility(View.VISIBLE);
			centerTextLay.setVisibility(View.VISIBLE);
		} else {
			centerImageView.setVisibility(View.GONE);
			centerTextLay.setVisibility(View.GONE);
		}
	}

	/**
	 * The context is cast to the interface, so it must implement it or the cast throws
	 * ClassCastException.
	 */
	public void setOnclickHeadMenuListener(Context context) {
		this.listener = (OnclickHeadMenuListener) context;
	}

}
