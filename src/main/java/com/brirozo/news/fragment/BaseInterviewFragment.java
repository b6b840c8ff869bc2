/*
 * Abstract fragment for the chat tab of a LiveRoomActivity. It shows comment blocks in a
 * pull-to-refresh expandable list backed by LiveInterviewAdapter. Pulling the header fetches
 * comments newer than the adapter's since id and reloads the hot list, while pulling the footer
 * appends comments below the max id. A manual refresh first stops live polling with
 * stopLive(true). After a response or failure, it schedules startLive after seconds seconds if
 * polling is still off and the activity's current tab is 1. Subclasses provide startLive, stopLive
 * and onShowView.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.brirozo.base.App;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.LiveInterviewAdapter;
import com.brirozo.news.ui.LiveRoomActivity;
import com.brirozo.pulltorefresh.library_no_automatic_loading.PullToRefreshBase;
import com.brirozo.pulltorefresh.library_no_automatic_loading.PullToRefreshExpandableListView;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseInterviewFragment extends Fragment{

	protected LiveInterviewAdapter  adapter;
	protected ArrayList<CommentBlock>  hotList, chatList;

	private int adapterCount;
	protected View parent;
	protected LiveRoomActivity activity;
	int selcetion;
	/**
	 * Delay before polling restarts after a manual refresh; the default of 20 gives 20 * 1000 =
	 * 20000 ms.
	 */
	protected int seconds = 20;
	/**
	 * This class only reads this flag, to decide whether to stop polling or restart it; it never
	 * changes it.
	 */
	protected boolean isRunning = false;
	protected PullToRefreshExpandableListView  listView;
	protected String type;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a LiveRoomActivity, or this cast throws ClassCastException.
		this.activity = (LiveRoomActivity)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.interview_room_fragment, null);
		onShowView(inflater, container, savedInstanceState);
		// Arguments must exist. Because this is read after onShowView, type is still unset inside
		// onShowView on the first creation.
		type = getArguments().getString("articletype");
		initView();
		return parent;
	}

	public abstract void onShowView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);

	protected void initView() {
		listView = (PullToRefreshExpandableListView) parent.findViewById(R.id.interview_room_listView);
		// BOTH enables header and footer pulls, which onRefresh tells apart through isHeaderShown
		// and isFooterShown.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		hotList = new ArrayList<CommentBlock>();
		chatList = new ArrayList<CommentBlock>();


		CharSequence label = DateUtils.formatDateTime(
				getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// Without article detail there is nothing to request, so the else branch just ends
				// the refresh animation.
				if(!activity.isDetailNull()){
					
				
				CharSequence label = DateUtils.formatDateTime(
						getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				String articleID = LiveDataUtils.getCurArticleId();
				String maxId = adapter.getMaxId();
				String sinceId = adapter.getSinceId();
				// A header pull passes sinceId and an empty max id to get newer items. A footer
				// pull passes maxId and an empty since id to load older ones.
				if (listView.isHeaderShown()){
					manualRefresh(false, articleID,  type, sinceId, "");
				}else if(listView.isFooterShown()){
					manualRefresh(true, articleID, type, "", maxId);
				}
				}else{
					listView.onRefreshComplete();
				}

			}
		});
		adapter = new LiveInterviewAdapter(activity);
		adapter.setCallBack(callBack);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes group clicks, so groups cannot be collapsed by tapping.
				// With the indicator hidden below, groups behave as fixed section headers.
				return true;
			}
		});
		listView.getRefreshableView().setGroupIndicator(null);

	}

	/**
	 * adapterCount remembers the last group count. Groups are expanded only when the count
	 * changes: going from 2 to 3 expands groups 0, 1 and 2, and a repeated 3 does nothing.
	 */
	private LiveInterviewAdapter.ExpandCallBack callBack = new LiveInterviewAdapter.ExpandCallBack() {

		@Override
		public void expand(int count) {

			if(adapterCount!=count){
				for(int i=0; i<count; i++)
				{
					listView.getRefreshableView().expandGroup(i);
				}
				adapterCount = count;
			}

		}
	};

	private void manualRefresh(final boolean isLoadMore, String id, String type, String sinceId, String maxId){

		// Live polling is stopped before the manual request, with true marking the stop as manual.
		if(isRunning){

			stopLive(true);

		}



		LiveDataUtils.getInstance().getLiveData(16, id, type, sinceId, maxId, new NetCallBack() {

			@Override
			public void onSuccess(int tag, Object object, Result result) {

				// The refresh animation ends first, whatever the payload holds.
				listView.onRefreshComplete();
				if(object!=null){
					CommentData data = (CommentData) object;
					if(data!=null){
						List<CommentBlock> list = data.getComments();
						if(CheckUtils.isNoEmptyList(list)){
							// Load more appends to the list. A refresh replaces the chat list and
							// saves the adapter's new since id in LiveDataUtils. An empty or
							// missing comment list leaves the adapter unchanged.
							if(isLoadMore){

								adapter.addMoreList(data.getComments());

							}else{

								if(CheckUtils.isNoEmptyList(data.getComments())){
									adapter.setChatList(data.getComments());
									LiveDataUtils.setSinceId(adapter.getSinceId());
								}
							}
						}
					}
				}

				// Polling resumes only if nothing restarted it during the delay and the user is
				// still on tab 1.
				App.getInstance().myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if(isRunning==false && activity.getCurrentTab()==1){
							startLive();
						}
					}
				}, seconds*1000);

			}

			@Override
			public void onNetworkUnavailable(int tag) {

				// Unlike success and failure, an unavailable network does not schedule a restart
				// of polling.
				listView.onRefreshComplete();
			}

			@Override
			public void onFailure(int tag, Throwable throwable, Result result) {

				listView.onRefreshComplete();
				App.getInstance().myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if(isRunning==false && activity.getCurrentTab()==1){
							startLive();
						}
					}
				}, seconds*1000);
			}
		}, activity);


		// Only a header refresh also reloads the hot list, with type "3" and no ids. Its errors
		// are ignored.
		if(!isLoadMore){

			LiveDataUtils.getInstance().getLiveData(16, id, "3", "", "", new NetCallBack() {
				@Override
				public void onSuccess(int tag, Object object, Result result) {

					if(object!=null){
						CommentData data = (CommentData) object;
						if(CheckUtils.isNoEmptyList(data.getComments())){
							adapter.setHotList(data.getComments());
						}
					}
				}

				@Override
				public void onNetworkUnavailable(int tag) {

				}

				@Override
				public void onFailure(int tag, Throwable throwable, Result result) {

				}
			}, activity);

		}

	}


	public abstract void startLive();

	public abstract void stopLive(boolean isManualStop);



	/**
	 * Lets the host activity check whether live polling is active.
	 */
	public boolean isRunning() {
		return isRunning;
	}


}
