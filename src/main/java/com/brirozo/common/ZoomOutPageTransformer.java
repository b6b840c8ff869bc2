package com.brirozo.common;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Pictures shrink and fade a little as they are swiped away and grow back as they come in. */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View view, float position) {
		int width = view.getWidth();
		int height = view.getHeight();
		if (position < -1 || position > 1) {
			view.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vMargin = height * (1 - scale) / 2;
		float hMargin = width * (1 - scale) / 2;
		view.setTranslationX(position < 0 ? hMargin - vMargin / 2 : -hMargin + vMargin / 2);
		view.setScaleX(scale);
		view.setScaleY(scale);
		view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
	}
}
