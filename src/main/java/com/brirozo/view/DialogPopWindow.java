/*
 * Shows a full-screen translucent dialog whose only view is a pager of picture resources. show
 * takes the pictures and must run before the view is built, since onCreateView hands them to the
 * adapter. onSaveInstanceState and onCreate carry them across recreation, and selecting the page
 * one past the last picture dismisses the dialog.
 */
package com.brirozo.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brirozo.adapter.DialogPagerAdapter;
import com.brirozo.news.R;

/**
 * The full-screen guide: a pager of pictures. Paging past the last picture closes it.
 */
public class DialogPopWindow extends DialogFragment {
	private static final String KEY_IMAGES = "images";
	/**
	 * Starts empty, so a dialog shown without pictures or restored without saved state still has
	 * an array.
	 */
	private int[] images = new int[0];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getIntArray(KEY_IMAGES) != null) {
			images = savedInstanceState.getIntArray(KEY_IMAGES);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntArray(KEY_IMAGES, images);
	}

	public void show(FragmentManager manager, int... imageRes) {
		images = imageRes;
		show(manager, "DialogPopWindow");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = new ViewPager(getActivity());
		// The pager is built in code, so it gets its id here.
		pager.setId(R.id.viewpager);
		pager.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		pager.setAdapter(new DialogPagerAdapter(getChildFragmentManager(), this, images));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pictures, pages 0 to 2 show them, and selecting page 3 closes the
				// dialog.
				if (position == images.length) {
					dismiss();
				}
			}
		});
		return pager;
	}
}
