/*
 * Loads the top-level channel list and pushes it into both the home pager adapter and the slide
 * navigation adapter, so pages and navigation tabs come from the same list. The adapters are
 * captured in the constructor, while the context is taken from the act only when getData runs. The
 * failure and no-network callbacks leave the current data as it is.
 */
package com.brirozo.news.controller;

import com.brirozo.entry.Result;
import com.brirozo.entry.TopChannel;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.act.HomeAct;
import com.brirozo.news.adapter.MyPagerAdapter;
import com.brirozo.news.adapter.SlideNaviBaseAdapter;
import com.brirozo.news.ui.HomeActivity;
import com.brirozo.news.widget.SlideNavigationView;

import java.util.List;

public class TopChannelController {
	private HomeActivity context;
	private HomeAct act;
	private MyPagerAdapter mAdapter;
	private SlideNavigationView navigationView;
	private SlideNaviBaseAdapter naviAdapter;
	private List<TopChannel> newsList;

	public TopChannelController(HomeAct act) {
		this.act = act;
		mAdapter = act.getmAdapter();
		navigationView = act.getNavigationView();
		naviAdapter = navigationView.getAdapter();
	}

	public void getData() {
		context = act.getContext();
		ChannelDataUtils.getInstance().getTopChannels(context, new NetCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int tag, Object object, Result r) {
				// The callback object is cast without a check to a list of TopChannel, so the
				// channel utility has to deliver that type on success.
				newsList = (List<TopChannel>) object;
				showView();
			}

			@Override
			public void onFailure(int tag, Throwable t, Result r) {
			}

			@Override
			public void onNetworkUnavailable(int tag) {
			}
		});
	}

	private void showView() {
		mAdapter.notify(newsList);
		naviAdapter.setDatas(newsList);
	}

}
