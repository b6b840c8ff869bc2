/*
 * Serves a ready-made list of GlobalTimeDetailFragment pages to a pager: the page count is the
 * list's size, and each position returns the fragment at that index.
 */
package com.brirozo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirozo.fragment.GlobalTimeDetailFragment;

import java.util.ArrayList;

/**
 * The pages of the GlobalTime detail screen.
 */
public class GlobalTimeDetailAdapter extends FragmentPagerAdapter {
	private final ArrayList<GlobalTimeDetailFragment> fragments;

	public GlobalTimeDetailAdapter(FragmentManager fm, ArrayList<GlobalTimeDetailFragment> fragments) {
		super(fm);
		// The list is kept by reference, so changes the caller makes to it show up in getCount and
		// getItem.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
