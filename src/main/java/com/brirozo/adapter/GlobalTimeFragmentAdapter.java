package com.brirozo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirozo.fragment.GlobalTimeFragment;

import java.util.ArrayList;

/**
 * The channel pages of the GlobalTime screen, one GlobalTimeFragment per channel, with the
 * channel names as tab titles.
 */
public class GlobalTimeFragmentAdapter extends FragmentPagerAdapter {
	private final ArrayList<GlobalTimeFragment> fragments;
	private final String[] titles;

	public GlobalTimeFragmentAdapter(FragmentManager fm, ArrayList<GlobalTimeFragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
