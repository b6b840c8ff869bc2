package com.brirozo.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.brirozo.manager.StyleManager;
import com.dd.music.audio.DDAudioManager;

/**
 * The thin line under a screen's title that shows how far the playing audio has come, on every
 * screen that may show it. It is hidden while nothing is loaded or where the screen does not want it.
 */
public class SeekView extends View {

	private static final int UPDATE_PERIOD = 500;

	private final Paint paint = new Paint();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean canVisible = true;
	private float share;

	private final Runnable update = new Runnable() {
		@Override
		public void run() {
			refresh();
			if (canVisible) {
				handler.postDelayed(this, UPDATE_PERIOD);
			}
		}
	};

	public SeekView(Context context) {
		this(context, null);
	}

	public SeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSeekView();
	}

	/** Whether this screen may show the line at all. */
	public void setCanVisible(boolean canVisible) {
		this.canVisible = canVisible;
		if (!canVisible) {
			setVisibility(GONE);
			handler.removeCallbacks(update);
		}
	}

	/** The screen shows again: show the line while a track is loaded and follow it. */
	public void onResume() {
		handler.removeCallbacks(update);
		refresh();
		if (canVisible) {
			handler.postDelayed(update, UPDATE_PERIOD);
		}
	}

	private void refresh() {
		DDAudioManager manager = DDAudioManager.getInstance(getContext());
		boolean loaded = manager.isPrepared();
		setVisibility(canVisible && loaded ? VISIBLE : GONE);
		int duration = manager.getSeekingDurtion();
		share = duration > 0 ? (float) manager.getSeekingPosition() / duration : 0;
		invalidate();
	}

	/** Day or night colour of the line. */
	public void setSeekView() {
		paint.setColor(StyleManager.getInstance().isNightMode() ? Color.rgb(0x8E, 0x2A, 0x2A) : Color.rgb(0xD0, 0x2B, 0x2B));
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(update);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth() * share, getHeight(), paint);
	}
}
