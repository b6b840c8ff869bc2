/*
 * Draws a ring, a progress arc and a play or pause sign from three fields: state, progress and
 * max. start() posts a looping runnable on the main thread every 200 ms. It copies the player's
 * duration and position into max and progress. It ends on pause, stop or detach, or when the
 * player reports completion of the track whose id equals this view's tag. A static set of attached
 * buttons lets start(tag) switch one on and the rest off. Taps only report the state; the listener
 * decides what to call.
 */
package com.brirozo.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.dd.music.audio.DDAudioManager;

import java.util.HashSet;

/**
 * The round play button of an audio row: a ring that fills as the track plays, a play or pause
 * sign in the middle. While started it follows the player's position; a tap reports the current
 * state to its listener, which decides to play or pause.
 */
public class DonutProgress extends View {

	public enum State {
		STATE_START, STATE_STOP, STATE_PAUSE
	}

	/** Told of the button's changes; onStateChange carries the state at the moment of the tap. */
	public interface OnStateChangeListener {
		void onStart();

		void onStop();

		void onLooping(int current, int max);

		void onComplete();

		void onStateChange(State current);
	}

	/**
	 * Milliseconds between two reads of the player.
	 */
	private static final int UPDATE_PERIOD = 200;
	/** The buttons attached to a window. */
	public static HashSet<DonutProgress> totalDonutProgress = new HashSet<DonutProgress>();

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Path sign = new Path();
	/**
	 * Bound to the main looper, so the loop and its invalidate calls run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private State state = State.STATE_STOP;
	private OnStateChangeListener stateChangeListener;
	/**
	 * Starts at 100, and setMax ignores values of zero or less, so the division in onDraw never
	 * uses zero.
	 */
	private int max = 100;
	private int progress;

	private final Runnable looping = new Runnable() {
		@Override
		public void run() {
			// Ends the chain once the state has left STATE_START.
			if (state != State.STATE_START) {
				return;
			}
			DDAudioManager manager = DDAudioManager.getInstance(getContext());
			int maxTime = manager.getSeekingDurtion();
			int currentTime = manager.getSeekingPosition();
			setMax(maxTime);
			setProgress(currentTime);
			if (stateChangeListener != null) {
				stateChangeListener.onLooping(currentTime, maxTime);
			}
			// Completion counts only for this button's track; the tag is compared as a string, so
			// an untagged view compares "null".
			if (manager.getState() == DDAudioManager.State.COMPLETED
					&& String.valueOf(getTag()).equals(manager.getCurrentMusicId())) {
				if (stateChangeListener != null) {
					stateChangeListener.onComplete();
				}
				// Resets the fields directly instead of calling stop(), so onStop is not fired;
				// returning without reposting ends the loop.
				state = State.STATE_STOP;
				progress = 0;
				changeBackground(state);
				return;
			}
			// Reposts itself for the next read.
			handler.postDelayed(this, UPDATE_PERIOD);
		}
	};

	public DonutProgress(Context context) {
		this(context, null);
	}

	public DonutProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(2 * density);
		ringPaint.setColor(Color.LTGRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(2 * density);
		progressPaint.setColor(Color.rgb(0xD0, 0x2B, 0x2B));
		signPaint.setColor(Color.rgb(0xD0, 0x2B, 0x2B));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stateChangeListener != null) {
					stateChangeListener.onStateChange(state);
				}
			}
		});
	}

	/** Starts the button whose tag is this one and stops every other. */
	public static void start(String tag) {
		// Walks a copy, so start or stop callbacks that attach or detach buttons cannot change the
		// set being iterated.
		for (DonutProgress temp : new HashSet<DonutProgress>(totalDonutProgress)) {
			// Untagged buttons are left alone.
			if (temp.getTag() == null) {
				continue;
			}
			// With tags "a" and "b", start("b") stops a and starts b; start(null) starts every
			// tagged button.
			if (tag != null && !temp.getTag().equals(tag)) {
				temp.stop();
			} else {
				temp.start();
			}
		}
	}

	public void start() {
		state = State.STATE_START;
		if (stateChangeListener != null) {
			stateChangeListener.onStart();
		}
		changeBackground(state);
		// Removing any queued run first keeps repeated start calls from running two chains.
		handler.removeCallbacks(looping);
		handler.post(looping);
	}

	public void stop() {
		if (stateChangeListener != null) {
			stateChangeListener.onStop();
		}
		// onStop is fired before the state changes, so the listener still reads the old state
		// through getState.
		state = State.STATE_STOP;
		progress = 0;
		handler.removeCallbacks(looping);
		changeBackground(state);
	}

	public void pause() {
		state = State.STATE_PAUSE;
		handler.removeCallbacks(looping);
		changeBackground(state);
	}

	public State getState() {
		return state;
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		stateChangeListener = listener;
		changeBackground(state);
	}

	/** Redraws the sign for this state: pause while started, play otherwise. */
	public void changeBackground(State state) {
		// The argument is not read; onDraw uses the field.
		invalidate();
	}

	public void setMax(int max) {
		if (max > 0) {
			this.max = max;
		}
	}

	public int getMax() {
		return max;
	}

	public void setProgress(int progress) {
		// Clamped to 0..max: with max 300, a value of 350 becomes 300 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(progress, max));
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		totalDonutProgress.add(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		totalDonutProgress.remove(this);
		// Stops polling once the view leaves the window.
		handler.removeCallbacks(looping);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = ringPaint.getStrokeWidth();
		float size = Math.min(getWidth(), getHeight());
		// A square the size of the smaller side, inset by the stroke width so the ring is not
		// clipped.
		oval.set(stroke, stroke, size - stroke, size - stroke);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		if (state != State.STATE_STOP) {
			// Starts at twelve o'clock; progress 50 of max 200 sweeps 90 degrees.
			canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
		}
		float c = size / 2;
		// The sign spans one fifth of the size on each side of the centre: two bars while started,
		// a triangle otherwise.
		float r = size / 5;
		sign.reset();
		if (state == State.STATE_START) {
			canvas.drawRect(c - r, c - r, c - r / 3, c + r, signPaint);
			canvas.drawRect(c + r / 3, c - r, c + r, c + r, signPaint);
		} else {
			sign.moveTo(c - r * 0.7f, c - r);
			sign.lineTo(c + r, c);
			sign.lineTo(c - r * 0.7f, c + r);
			sign.close();
			canvas.drawPath(sign, signPaint);
		}
	}
}
