package com.brirozo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/** View animations of the lists: fades, height changes, survey bars and download icons. */
public class AnimUtils {

	public static void alphaAnim(View view, int from, int to, int duration, int delay, Animator.AnimatorListener listener) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", from, to);
		anim.setDuration(duration);
		anim.setStartDelay(delay);
		if (listener != null) {
			anim.addListener(listener);
		}
		anim.start();
	}

	private static void height(final View view, int from, int to, int duration, Interpolator interpolator,
			Animator.AnimatorListener listener) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp != null) {
					lp.height = (Integer) animation.getAnimatedValue();
					view.setLayoutParams(lp);
				}
			}
		});
		anim.setDuration(duration);
		if (interpolator != null) {
			anim.setInterpolator(interpolator);
		}
		if (listener != null) {
			anim.addListener(listener);
		}
		anim.start();
	}

	/** Shrinks the view from the given height to nothing, then hides it. */
	public static void collapse(final View view, int duration, int fromHeight, Interpolator interpolator,
			Animator.AnimatorListener listener) {
		height(view, fromHeight, 0, duration, interpolator, listener);
		ValueAnimator hide = ValueAnimator.ofInt(0, 1);
		hide.setStartDelay(duration);
		hide.setDuration(1);
		hide.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				view.setVisibility(View.GONE);
			}
		});
		hide.start();
	}

	/** Shows the view and grows it from one height to another. */
	public static void expandView(View view, int duration, int fromHeight, int toHeight, Interpolator interpolator,
			Animator.AnimatorListener listener) {
		view.setVisibility(View.VISIBLE);
		height(view, fromHeight, toHeight, duration, interpolator, listener);
	}

	/** Fills the survey bar up to its result. */
	public static void doSueveySeekBar(int progress, ProgressBar bar) {
		ObjectAnimator anim = ObjectAnimator.ofInt(bar, "progress", 0, progress);
		anim.setDuration(800);
		anim.start();
	}

	/**
	 * The download icons of a list item: -1 not downloaded (the download button), 0 downloading
	 * (the turning icon), 1 downloaded (the button, marked selected).
	 */
	public static void downLoadAnim(ImageView down, ImageView downloading, int state) {
		if (state == 0) {
			down.setVisibility(View.GONE);
			downloading.setVisibility(View.VISIBLE);
			RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(1000);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setInterpolator(new LinearInterpolator());
			downloading.startAnimation(rotate);
		} else {
			downloading.clearAnimation();
			downloading.setVisibility(View.GONE);
			down.setVisibility(View.VISIBLE);
			down.setSelected(state == 1);
		}
	}

	/** The same for a paper issue in the history grid. */
	public static void downLoadPaperAnim(ImageView down, ImageView downloading, int state) {
		downLoadAnim(down, downloading, state);
	}
}
