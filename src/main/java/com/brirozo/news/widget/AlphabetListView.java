/*
 * Keeps a sorted copy of the letter-to-row map given to setAlphabetIndex and draws those letters
 * in equal slots down a bar barWidth wide at the right edge, after the list's own children. A
 * touch that starts on the bar keeps to the bar for the whole gesture: each event maps its y to a
 * slot and selects that letter's row, shifted past the header views. Touches elsewhere go to the
 * normal list.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list with a letter index along its right edge: the letters that have rows, in order; touching
 * or sliding over a letter moves the list to the first row of that letter.
 */
public class AlphabetListView extends ListView {

	private final List<String> letters = new ArrayList<String>();
	/**
	 * Filled by putAll, so later changes to the caller's map are not seen until setAlphabetIndex
	 * is called again.
	 */
	private final Map<String, Integer> index = new HashMap<String, Integer>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int barWidth;
	private boolean touchingBar;

	public AlphabetListView(Context context) {
		this(context, null);
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		barWidth = (int) (24 * density);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(12 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/** Letter to the place of its first row. */
	public void setAlphabetIndex(HashMap<String, Integer> alphaIndexer) {
		index.clear();
		letters.clear();
		if (alphaIndexer != null) {
			index.putAll(alphaIndexer);
			letters.addAll(alphaIndexer.keySet());
			// Natural String order, so "#" sorts before "A" and upper-case letters before
			// lower-case.
			Collections.sort(letters);
		}
		invalidate();
	}

	/** The letters shown on the bar, top to bottom. */
	public List<String> getLetters() {
		return letters;
	}

	private String letterAt(float y) {
		if (letters.isEmpty() || getHeight() == 0) {
			return null;
		}
		// The slot is y scaled to the letter count; e.g. height 600 with 20 letters and y 95 gives
		// 95/600*20 = 3.16, so index 3. Positions above or below the view are clamped to the first
		// or last letter.
		int i = (int) (y / getHeight() * letters.size());
		return letters.get(Math.max(0, Math.min(letters.size() - 1, i)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// Whether the gesture belongs to the bar is decided only on DOWN; later moves keep
			// that choice even when the finger leaves the bar.
			touchingBar = !letters.isEmpty() && ev.getX() >= getWidth() - barWidth;
		}
		if (touchingBar) {
			String letter = letterAt(ev.getY());
			if (letter != null) {
				// A ListView counts header views before the data rows, so the stored row is
				// shifted by their count.
				setSelection(index.get(letter) + getHeaderViewsCount());
			}
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchingBar = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (letters.isEmpty()) {
			return;
		}
		float step = (float) getHeight() / letters.size();
		float x = getWidth() - barWidth / 2f;
		for (int i = 0; i < letters.size(); i++) {
			// Each letter sits at the middle of its slot; adding half the text size lowers the
			// baseline so the glyph looks centred.
			canvas.drawText(letters.get(i), x, step * i + step / 2 + paint.getTextSize() / 2, paint);
		}
	}
}
