/*
 * Pages through picture channels named by the string array. Page titles come straight from the
 * array, and each page is a PicFragment whose "channelId" argument comes from Tool.getPicChannelId
 * for that page's position.
 */
package com.brirozo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirozo.fragment.PicFragment;
import com.brirozo.tool.Tool;

public class PicSetAdapter extends FragmentPagerAdapter{

	private String[] list;
	private int i;
	
	public PicSetAdapter(FragmentManager fm, String[] list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int i) {
		
		this.i = i;
		PicFragment picFragment = new PicFragment();
		Bundle args = new Bundle();
		args.putSerializable("channelId", Tool.getPicChannelId(i));	//根据栏目pos返回栏目id
		picFragment.setArguments(args);
		return picFragment;
	}

	@Override
	public int getCount() {
		// The page count equals the array length, so each title and channel id line up by the same
		// position.
		return list.length;
	}	
	
	 @Override
	 public CharSequence getPageTitle(int position) {
	 	return list[position];
	 }
}
