/*
 * Draws an arrow-shaped label filled with bgcolor, with text centred on the label body. Every size
 * comes from the display width, read once at construction. setDrawView supplies the colours and
 * text.
 */
package com.brirozo.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

@SuppressLint({ "DrawAllocation", "ResourceAsColor" })
public class DrawView extends View {
	private Context context;
	private int width;
	private int bgcolor;
	private String text;
	private int textcolor;

	// Does not invalidate, so a view that has already been drawn keeps its old look until
	// something redraws it.
	public void setDrawView(int bgcolor, String text, int textcolor) {
		this.bgcolor = bgcolor;
		this.text = text;
		this.textcolor = textcolor;
	}

	public DrawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DrawView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		WindowManager wm = ((Activity) context).getWindowManager();
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setColor(bgcolor);
		// arrow-shaped label background
		Path path = new Path();
		// For width 1080: the body is 154 wide and 77 tall, and the point reaches x 166 at y 38.
		path.moveTo(0, 0);
		path.lineTo(width / 7, 0);
		path.lineTo((float) (width / 6.5), width / 28);
		path.lineTo(width / 7, width / 14);
		path.lineTo(0, width / 14);
		path.close();
		canvas.drawPath(path, p);

		p.setColor(textcolor);
		// 1080 / 21 gives text size 51.
		p.setTextSize(width / 21);
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		// baseline that centres the text vertically in the label
		int y = (0 + width / 14 - fm.bottom + fm.top) / 2 - fm.top;
		p.setTextAlign(Paint.Align.CENTER);
		// The text is centred at x = width / 14 (77 for 1080), near the middle of the body; text
		// stays null until setDrawView sets it.
		canvas.drawText(text, width / 14, y, p);
	}
}
