/*
 * Shows a full-screen pager of four pages. The adapter builds a new NavigationFragment for each
 * position and passes it the position as "index" and half the screen height as "height". A page
 * transformer fades and shrinks pages as they move away from the centre.
 */
package com.brirozo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brirozo.fragment.NavigationFragment;
import com.brirozo.news.R;

/**
 * Demo screen: a pager of coloured pages that fade and shrink as they are swiped away.
 */
public class ViewPagerActivity extends FragmentActivity {
	private static final int PAGES = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		// The pager is given an id because FragmentPagerAdapter uses the container's id to find
		// the fragments it adds.
		pager.setId(R.id.viewpager);
		setContentView(pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				NavigationFragment fragment = new NavigationFragment();
				Bundle args = new Bundle();
				args.putInt("index", position);
				args.putInt("height", getResources().getDisplayMetrics().heightPixels / 2);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return PAGES;
			}
		});
		pager.setPageTransformer(true, new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// f is 1 for the centred page and falls to 0 one page away, where it is clamped;
				// at position 0.5, f is 0.5, so alpha is 0.5 and scale is 0.9, and scale never
				// goes below 0.8.
				float f = Math.max(0f, 1f - Math.abs(position));
				page.setAlpha(f);
				page.setScaleX(0.8f + 0.2f * f);
				page.setScaleY(0.8f + 0.2f * f);
			}
		});
	}
}
