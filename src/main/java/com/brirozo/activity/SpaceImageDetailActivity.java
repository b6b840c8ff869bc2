package com.brirozo.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.brirozo.news.R;
import com.brirozo.tool.NetLoad;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The zoom viewer of an article picture: the picture (extra "images", its URL) grows out of the
 * place it had on the page (extras locationX, locationY, width, height) and can be pinched; a
 * tap closes it.
 */
public class SpaceImageDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhotoView image = new PhotoView(this);
		image.setId(R.id.imageview);
		image.setBackgroundColor(Color.BLACK);
		setContentView(image);
		String url = getIntent().getStringExtra("images");
		NetLoad.loadImage(this, image, url, null, R.drawable.default_imag, R.drawable.default_imag);
		image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		int x = getIntent().getIntExtra("locationX", 0);
		int y = getIntent().getIntExtra("locationY", 0);
		int w = getIntent().getIntExtra("width", 0);
		int h = getIntent().getIntExtra("height", 0);
		int screenW = getResources().getDisplayMetrics().widthPixels;
		int screenH = getResources().getDisplayMetrics().heightPixels;
		if (w > 0 && h > 0 && screenW > 0 && screenH > 0) {
			AnimationSet grow = new AnimationSet(true);
			grow.addAnimation(new ScaleAnimation((float) w / screenW, 1f, (float) h / screenH, 1f));
			grow.addAnimation(new TranslateAnimation(x, 0, y, 0));
			grow.setDuration(300);
			image.startAnimation(grow);
		}
	}
}
