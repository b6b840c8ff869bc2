/*
 * Builds the subscription screen as one list: a title row, the followed accounts from
 * SubscribeManager, then an optional second title row and recommended institutions not yet
 * followed. getWebData resets state and calls refreshDataByWeb. Its tag-11 reply redraws the list,
 * allows resume-time refreshes and starts the tag-29 recommendation request, whose reply stores
 * recommend and redraws again. getWebData creates the all and recommend fields, so it must run
 * before refreshListView; tag-9 subscribe replies only redraw rows.
 */
package com.brirozo.news.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.entry.Institution2;
import com.brirozo.entry.Subscription;
import com.brirozo.http.IBindData3;
import com.brirozo.http.NetTask3;
import com.brirozo.manager.SubscribeManager;
import com.brirozo.news.R;
import com.brirozo.news.ui.MActivity;
import com.brirozo.news.ui.MoreInstitutionActivity;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

public class GovsubFragment extends BaseGovFragment implements IBindData3 {

	private View footerView;

	@Override
	public void getWebData() {
		// Blocks onResume and onMyResume from starting another request until the first tag-11
		// reply arrives.
		isOnResumeRefreshData = false;
		all = new ArrayList<Subscription>();
		recommend = new ArrayList<Institution2>();

		ArrayList<Subscription> subscription = SubscribeManager.getInstance().getShowSubscibeList();
		if (CheckUtils.isEmptyList(subscription)) {
			refreshDataByWeb();
		} else {
			refreshListView();
			refreshDataByWeb();
		}

	}

	@Override
	protected void getFileData() {
	}

	@Override
	public void onShowView() {
		mListview.setMode(PullToRefreshBase.Mode.DISABLED);
		footerView = inflater.inflate(R.layout.gov_footer, null);
		footerView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), MoreInstitutionActivity.class));
			}
		});
		mListview.getListView().addFooterView(footerView);
	}

	@Override
	public void bindData(int tag, Object object) {
		// Every reply first ends the pull-to-refresh state and hides the activity's progress
		// indicator.
		mListview.onRefreshComplete();
		if (getActivity() instanceof MActivity)
			((MActivity) getActivity()).hideProgress();
		if (tag == 11) {
			refreshListView();
			isOnResumeRefreshData = true;
			new NetTask3(this, 29).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else if (tag == 29) {
			if (object != null) {
				// A null recommendation reply keeps the previous recommendations instead of
				// clearing them.
				recommend = (ArrayList<Institution2>) object;
				refreshListView();
			}
		} else if (tag == 9) {
			toastSub(object);
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshDataByWeb() {
		new NetTask3(this, 11).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "1");
	}

	public void refreshListView() {
		// Starting from an empty list on each call means repeated calls never duplicate rows.
		all.clear();

		ArrayList<Subscription> subscription = SubscribeManager.getInstance().getShowSubscibeList();
		MLog.s("refreshListView:size" + subscription.size());

		Subscription titleSub = new Subscription();
		// The first title row's org_id is empty when accounts are followed and "tag" when none
		// are, marking which case the list is in.
		if (CheckUtils.isNoEmptyList(subscription)) {
			titleSub.setOrg_id("");
		} else {
			titleSub.setOrg_id("tag");
		}
		titleSub.setOrg_name("我关注的媒体帐号");
		titleSub.setView_type("type1");
		all.add(titleSub);

		all.addAll(convertSub(subscription));

		ArrayList<Subscription> temp = convertRecommend(recommend);
		// The second heading appears only if some recommendation survives the filter; three
		// recommendations that are all followed give no heading and no rows.
		if (CheckUtils.isNoEmptyList(temp)) {
			Subscription titleSub2 = new Subscription();
			titleSub2.setOrg_name("推荐关注的媒体帐号");
			titleSub2.setView_type("type1");
			all.add(titleSub2);
		}

		all.addAll(temp);

		adapter.setList(all);
		adapter.notifyDataSetChanged();

	}

	private boolean isOnResumeRefreshData = false;// 是否在界面onResume时刷新数据

	@Override
	public void onResume() {
		super.onResume();
		MLog.s("Govsub:onResume");
		if (isOnResumeRefreshData) {
			refreshDataByWeb();
		}
		adapter.notifyDataSetChanged();
	}

	public void onMyResume() {
		if (isOnResumeRefreshData) {
			refreshDataByWeb();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Keeps only institutions SubscribeManager does not report as subscribed, as type0 rows:
	 * recommendations A, B, C with B followed yield rows for A and C. A null input gives an empty
	 * list.
	 */
	private ArrayList<Subscription> convertRecommend(ArrayList<Institution2> recommend) {
		ArrayList<Subscription> tempSub = new ArrayList<Subscription>();
		if (recommend != null) {
			for (Institution2 temp : recommend) {
				if (!SubscribeManager.getInstance().query(temp.getId())) {
					Subscription subscription = new Subscription(temp);
					subscription.setView_type("type0");
					tempSub.add(subscription);
				}
			}
		}
		return tempSub;

	}

	/** 上拉、下拉刷新listener */
	PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Only a pull-down gesture reloads; a pull-up does nothing here.
			if (mListview.isHeaderShown()) {// 判断是否下拉刷新
				refreshDataByWeb();// 刷新网络数据
			}
		}
	};

	private ArrayList<Subscription> all;
	private ArrayList<Institution2> recommend;

}
