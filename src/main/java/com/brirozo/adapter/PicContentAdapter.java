/*
 * Pages through a list of picture URL strings. Each page is a new PicContentFragment built with
 * the shared click callback and given its position ("fragment_pos") and URL ("pic_url") in its
 * arguments.
 */
package com.brirozo.adapter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirozo.fragment.PicContentFragment;

import java.util.List;

@SuppressLint("NewApi")
public class PicContentAdapter extends FragmentPagerAdapter {
	int num = 0;
	PicContentFragment.OnClick onclick;
	List<String> list;

	public PicContentAdapter(FragmentManager fm, List<String> list,
			PicContentFragment.OnClick onclick) {
		super(fm);

		// The page count is fixed here from the list's size at construction. A later change to the
		// list's length is not reflected by getCount, even though getItem reads the live list.
		num = list.size();
		this.list = list;
		this.onclick = onclick;

	}

	@Override
	public Fragment getItem(int i) {
		PicContentFragment contentFragment = new PicContentFragment(
				onclick);
		Bundle args = new Bundle();
		args.putInt("fragment_pos", i);
		args.putSerializable("pic_url", list.get(i));
		contentFragment.setArguments(args);
		return contentFragment;
	}

	@Override
	public int getCount() {
		return num;
	}


}
