/*
 * A ListView whose header is a screen-wide image that stretches when the user drags down and moves
 * with the list when it scrolls. setImageId or setImageBitmap supplies the bitmap, and initHead
 * inflates the header, fits the image to the display width and records the default matrix and
 * size. onTouchEvent reads drags only once a header exists and stretches or shifts the image
 * through the shared matrix fields. On release it posts to mHandler, which either shrinks the
 * stretch back step by step or moves the image with the scroll until scrolling stops.
 */
package com.brirozo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brirozo.news.R;

public class ImgListView extends ListView {
	private static final int BACK_SCALE = 0;
	private static final int MOVE_SCALE = 1;
	/**
	 * True until the first downward stretch of a gesture re-anchors the start point; every handler
	 * message sets it back to true.
	 */
	private boolean top = true;
	private Bitmap bmp;
	private int mImageId;
	private int displayWidth;
	private Context mContext;
	private boolean isHaveHead = false;
	private View headerView;
	private ImageView imageView;
	/**
	 * The last vertical drag distance from the touch-down point; BACK_SCALE also uses it as the
	 * progress of its shrink animation.
	 */
	private float scaleY = 0;
	/**
	 * True while BACK_SCALE is shrinking the image; a touch-down at that time skips gesture
	 * tracking.
	 */
	private boolean isBacking = false;
	private AttributeSet attrs;

	public ImgListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.attrs = attrs;
		initView();
	}

	public ImgListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.attrs = attrs;
		initView();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	@Override
	public void addHeaderView(View v) {
		super.addHeaderView(v);
	}

	private Matrix matrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	private Matrix defaultMatrix = new Matrix();
	private int lastScrollY;
	private float imgWidth, imgHeight;
	private int mode = 0;
	// 拖拉照片模式
	private final int MODE_DRAG = 1;
	private final int DRAG = 2;
	private PointF startPoint = new PointF();

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		// Until a header exists, imageView and the size fields are unset, so touches go straight
		// to the list.
		if (!isHaveHead) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isBacking) {
				return super.onTouchEvent(ev);
			}
			int[] location = new int[2];
			imageView.getLocationInWindow(location);
			// A non-negative window y means the header's top is on screen, so a downward drag will
			// enlarge the image instead of shifting it.
			if (location[1] >= 0) {
				mode = MODE_DRAG;
			}
			currentMatrix.set(imageView.getImageMatrix());
			startPoint.set(ev.getX(), ev.getY());
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 被捏伸事件覆盖时，复位初始模式。
			mode = 0;
			break;
		case MotionEvent.ACTION_UP:
			// The release direction picks what follows: a downward drag springs back, and an
			// upward one keeps the image moving with the list's scroll.
			float iy = ev.getY() - startPoint.y;
			if (iy > 0) {
				mHandler.sendEmptyMessage(BACK_SCALE);
				mode = 0;
			} else if (iy < 0) {
				lastScrollY = getscrollY();
				mHandler.sendEmptyMessageDelayed(MOVE_SCALE, 5);
			}
			mode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float ix = ev.getX() - startPoint.x;
			float y = ev.getY() - startPoint.y;
			// The stretch is capped at half the image height: with imgHeight 400, any drag beyond
			// y = 400 only scrolls the list and leaves the image alone.
			if (y / 2 + imgHeight > imgHeight * 1.5) {
				return super.onTouchEvent(ev);
			}
			matrix.set(currentMatrix);
			// Example: imgHeight 400 and y = 200 give scale (100 + 400) / 400 = 1.25.
			float scale = (y / 2 + imgHeight) / imgHeight;
			if (y > 0) {

				int[] location1 = new int[2];
				imageView.getLocationInWindow(location1);
				// If the header is already partly above the window and the gesture did not start
				// on it, the image keeps its fitted size and is shifted up by half the drag.
				if (mode != MODE_DRAG && location1[1] < 0) {
					scaleY = y;
					LayoutParams relativeLayout = new LayoutParams(
							(int) imgWidth, (int) imgHeight);
					imageView.setLayoutParams(relativeLayout);
					matrix.postTranslate(0, -y / 2);
					imageView.setImageMatrix(matrix);
				} else {
					// 第一次被捏伸时，获初始点坐标。
					if (top) {
						currentMatrix.set(imageView.getImageMatrix()); // 记录ImageView当期的移动位置
						startPoint.set(ev.getX(), ev.getY());
					}
					// The layout size uses scale measured from the touch-down point, while the
					// matrix uses scale1 from the point re-anchored on the first stretch. The
					// pivot is the top centre, so the image grows downward and to both sides.
					float scale1 = (((ev.getY() - startPoint.y) / 2 + imgHeight) / imgHeight);
					top = false;
					scaleY = y;
					LayoutParams relativeLayout = new LayoutParams(
							(int) (imgWidth * scale), (int) (imgHeight * scale));
					imageView.setLayoutParams(relativeLayout);
					matrix.postScale(scale1, scale1, imgWidth / 2, 0);
					imageView.setImageMatrix(matrix);

				}

			} else if (y < 0) {
				// An upward drag makes -y / 2 positive, so the image keeps its fitted size and
				// shifts down by half the distance.
				scaleY = y;
				LayoutParams relativeLayout = new LayoutParams(
						(int) imgWidth, (int) imgHeight);
				imageView.setLayoutParams(relativeLayout);
				matrix.postTranslate(0, -y / 2);
				imageView.setImageMatrix(matrix);
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			top = true;
			switch (msg.what) {
			case BACK_SCALE:
				// Each 20 ms tick rescales from currentMatrix, then sets scaleY to scaleY / 2 - 1.
				// From 200 the steps are 99, 48.5, 23.25, 10.63, 4.31 and 1.16, then -0.42, which
				// ends in the reset branch.
				float scale = (scaleY / 2 + imgHeight) / imgHeight;
				if (scaleY > 0) {

					isBacking = true;
					matrix.set(currentMatrix);
					LayoutParams relativeLayout = new LayoutParams(
							(int) (imgWidth * scale), (int) (imgHeight * scale));
					imageView.setLayoutParams(relativeLayout);
					matrix.postScale(scale, scale, imgWidth / 2, 0);
					imageView.setImageMatrix(matrix);
					scaleY = scaleY / 2 - 1;
					mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);

				} else {
					// The reset restores the fitted size and defaultMatrix, and lets touch-down
					// track gestures again.
					scaleY = 0;
					LayoutParams relativeLayout = new LayoutParams(
							(int) imgWidth, (int) imgHeight);
					imageView.setLayoutParams(relativeLayout);
					matrix.set(defaultMatrix);
					imageView.setImageMatrix(matrix);

					isBacking = false;
				}
				break;

			case MOVE_SCALE:
				// The image moves by half of each scroll change, checked every 5 ms; the checks
				// stop at the first tick where the position has not changed.
				float dy = getscrollY() - lastScrollY;

				LayoutParams relativeLayout = new LayoutParams(
						(int) imgWidth, (int) imgHeight);
				imageView.setLayoutParams(relativeLayout);
				matrix.postTranslate(0, dy / 2);
				imageView.setImageMatrix(matrix);
				if (lastScrollY != getscrollY()) {
					mHandler.sendEmptyMessageDelayed(MOVE_SCALE, 5);
				}
				lastScrollY = getscrollY();
				break;
			}
			super.handleMessage(msg);
		}
	};

	public void setImageId(int id) {
		mImageId = id;
		// Any existing header is removed before initHead adds the new one, so repeated calls leave
		// a single header.
		bmp = BitmapFactory.decodeResource(getResources(), mImageId);
		if (isHaveHead)
			removeHeaderView(headerView);
		initHead();
	}

	public void setImageBitmap(Bitmap bit) {
		bmp = bit;
		if (isHaveHead)
			removeHeaderView(headerView);
		initHead();
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager mWm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		mWm.getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;

		if (bmp == null && mImageId != 0) {
			bmp = BitmapFactory.decodeResource(getResources(), mImageId);
			initHead();
		}
	}

	private void initHead() {
		headerView = LayoutInflater.from(mContext).inflate(R.layout.top_img,
				null);
		imageView = (ImageView) headerView.findViewById(R.id.imageView);
		// Fits the bitmap to the display width: a 540 x 300 bitmap on a 1080-pixel display gets
		// scale 2, so imgWidth is 1080 and imgHeight 600. bmp must be set before this runs.
		float scale = (displayWidth) / (float) bmp.getWidth();
		matrix.setScale(scale, scale, 0, 0);// 缩放到整个屏幕
		imageView.setImageMatrix(matrix);
		defaultMatrix.set(matrix);
		imgHeight = bmp.getHeight() * scale;
		imgWidth = bmp.getWidth() * scale;
		LayoutParams relativeLayout = new LayoutParams((int) imgWidth,
				(int) imgHeight);
		imageView.setLayoutParams(relativeLayout);
		this.addHeaderView(headerView);
		isHaveHead = true;
	}

	/**
	 * Estimates the scroll offset as the number of rows above multiplied by the first visible
	 * child's height, plus how far that child sits above the top. For example, position 3, height
	 * 100 and top -40 give 340.
	 */
	public int getscrollY() {
		int height = 0;
		View c = getChildAt(0);
		if (c != null) {
			int firstVisiblePosition = getFirstVisiblePosition();
			int top = c.getTop();
			height = -top + firstVisiblePosition * c.getHeight();

		}
		return height;

	}
}
