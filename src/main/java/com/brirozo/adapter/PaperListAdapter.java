/*
 * Pages through PaperDateBean entries, creating a new PaperFragment for each page. Each fragment
 * gets its bean in its arguments under "paper_fragment_bean", plus the shared refresh listener.
 * FragmentStatePagerAdapter may destroy and recreate pages, which is why the bean travels in the
 * arguments.
 */
package com.brirozo.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.brirozo.bean.PaperDateBean;
import com.brirozo.fragment.PaperFragment;

import java.util.ArrayList;

public class PaperListAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PaperDateBean> list;
    private PaperFragment.OnRefreshPaperData listener;

    public PaperListAdapter(FragmentManager fm, ArrayList<PaperDateBean> data, PaperFragment.OnRefreshPaperData listener) {
        super(fm);
        list = data;
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Returns null for an empty list; in that case getCount is 0, so no page should be
        // requested.
        if(list != null && list.size() > 0){
            fragment = new PaperFragment();
            Bundle args = new Bundle();
            args.putSerializable("paper_fragment_bean", list.get(i));
            ((PaperFragment) fragment).setListener(listener);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
	public CharSequence getPageTitle(int position) {
		// Every page title is the empty string.
		return "";
	}
}
