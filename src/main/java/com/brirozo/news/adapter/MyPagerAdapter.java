/*
 * Turns a channel list into one fragment per channel. notify rebuilds the parallel fragment and
 * channel lists in order, create picks the fragment class by sys type and fills its arguments, and
 * the pager reads pages and titles by position from those lists. Because getItemPosition answers
 * POSITION_NONE for every page, each notifyDataSetChanged makes the pager drop and re-request all
 * pages instead of keeping old ones.
 */
package com.brirozo.news.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brirozo.entry.TopChannel;
import com.brirozo.news.fragment.AudioFragment;
import com.brirozo.news.fragment.BaseFragment;
import com.brirozo.news.fragment.NewsFragment;
import com.brirozo.news.fragment.PaperMerageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's channel pages, one per channel: the paper channel (sys type "paper") shows the
 * e-paper, the listen channel (sys type "listen") the audio list, every other one a news list. Each
 * page gets its channel's arguments.
 */
public class MyPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Parallel to channels: index i of both lists describes the same page, which getItem and
	 * getPageTitle rely on.
	 */
	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private final List<TopChannel> channels = new ArrayList<TopChannel>();

	public MyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/** Builds the pages anew for these channels. */
	public void notify(List<TopChannel> list) {
		// Both lists are cleared before refilling so they keep the same length. A null list leaves
		// zero pages.
		fragments.clear();
		channels.clear();
		if (list != null) {
			for (TopChannel channel : list) {
				channels.add(channel);
				fragments.add(create(channel));
			}
		}
		notifyDataSetChanged();
	}

	static BaseFragment create(TopChannel channel) {
		BaseFragment fragment;
		// With the literal on the left, a null sys type falls through to the news list instead of
		// throwing.
		if ("paper".equals(channel.getSys_type())) {
			fragment = new PaperMerageFragment();
		} else if ("listen".equals(channel.getSys_type())) {
			fragment = new AudioFragment();
		} else {
			fragment = new NewsFragment();
		}
		Bundle bundle = new Bundle();
		// Both keys are built from the category id: id "12" gives pDir "pDir12" and key "tagId12",
		// while a null id gives "pDirnull".
		bundle.putString("pDir", "pDir" + channel.getCategory_id());
		bundle.putString("key", "tagId" + channel.getCategory_id());
		bundle.putString("eName", channel.getEnglish_name());
		bundle.putString("name", channel.getName());
		bundle.putString("categoryid", channel.getCategory_id());
		bundle.putString("categorytype", channel.getCategory_type());
		bundle.putString("systype", channel.getSys_type());
		// Every page starts with an empty since id, whatever the channel.
		bundle.putString("sinceid", "");
		fragment.setArguments(bundle);
		return fragment;
	}

	public List<BaseFragment> getFragments() {
		return fragments;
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
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return channels.get(position).getName();
	}
}
