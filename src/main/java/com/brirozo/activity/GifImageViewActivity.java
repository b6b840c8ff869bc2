/*
 * Builds an ImageView in code and shows a looping two-frame animation in it. The animation starts
 * in onResume and stops in onPause, so it runs only while the screen is in the foreground.
 */
package com.brirozo.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.brirozo.news.R;

/**
 * Demo screen: an animated picture (the loading frames), played while the screen shows.
 */
public class GifImageViewActivity extends Activity {
	/**
	 * Kept as a field so the lifecycle methods can start and stop the same animation.
	 */
	private AnimationDrawable frames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setId(R.id.imageview);
		frames = new AnimationDrawable();
		// Each frame lasts 200 ms, so one cycle of the two frames takes 400 ms.
		frames.addFrame(getResources().getDrawable(R.drawable.icon), 200);
		frames.addFrame(getResources().getDrawable(R.drawable.default_imag), 200);
		frames.setOneShot(false);
		image.setImageDrawable(frames);
		setContentView(image);
	}

	@Override
	protected void onResume() {
		super.onResume();
		frames.start();
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause, so the animation no longer runs once the screen leaves the
		// foreground.
		frames.stop();
		super.onPause();
	}
}
