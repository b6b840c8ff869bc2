/*
 * Base for live-room comment list fragments hosted by a LiveRoomActivity. A header pull loads
 * newer comments from the adapter's since id, and a footer pull loads older ones from its max id,
 * both through LiveDataUtils. Subclasses provide polling through startLive and stopLive. A manual
 * refresh stops running polling first, and then, on success, failure or no network, schedules
 * startLive again after seconds. Comments that subclasses buffer in listNew are merged into the
 * adapter when scrolling stops at the top of the list.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.brirozo.base.App;
import com.brirozo.entry.CommentBlock;
import com.brirozo.entry.CommentData;
import com.brirozo.entry.Result;
import com.brirozo.http.NetCallBack;
import com.brirozo.manager.live.LiveDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.LiveRoomAdapter;
import com.brirozo.news.ui.LiveRoomActivity;
import com.brirozo.pulltorefresh.library_no_automatic_loading.PullToRefreshBase;
import com.brirozo.pulltorefresh.library_no_automatic_loading.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;

public abstract class BaseLiveFragment extends Fragment {

	/**
	 * Set in onAttach by a cast, so the host must be a LiveRoomActivity or attaching throws
	 * ClassCastException.
	 */
	protected LiveRoomActivity activity;
	protected PullToRefreshListView listView;
	protected LiveRoomAdapter adapter;
	protected ArrayList<CommentBlock> listNew;
	protected String type;
	protected View parent;
	/**
	 * Delay before polling resumes after a manual refresh, multiplied by 1000 into milliseconds:
	 * 15 gives 15000 ms. Subclasses may change it in initView.
	 */
	protected int seconds = 15;
	protected boolean isRunning = false;	//当前是否正在轮询
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		parent = inflater.inflate(R.layout.live_room_fragment, null);
		onShowView(inflater, container, savedInstanceState);
		// Read after onShowView, so subclasses cannot rely on type there.
		type = getArguments().getString("articletype");
		MLog.s("live::" + type);
		initView();
		return parent;
	}

	protected void initView() {
		listView = (PullToRefreshListView) parent
				.findViewById(R.id.live_room_listView);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listNew = new ArrayList<CommentBlock>();
		listView.getRefreshableView().setOnScrollListener(
				new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Buffered rows are inserted only when scrolling has stopped and the first
						// visible row is 0, so the list does not shift under a reader further
						// down.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (selcetion == 0) {
								if (CheckUtils.isNoEmptyList(listNew)) {
									adapter.addNewList(listNew);
									adapter.notifyDataSetChanged();
									listNew.clear();
								}
							}
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// selcetion holds the latest first visible position; the idle check above
						// and the chat receiver read it.
						selcetion = listView.getRefreshableView()
								.getFirstVisiblePosition();
					}

				});
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Without article details, the pull closes immediately and no request is
						// made.
						if (!activity.isDetailNull()) {
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							String articleId = LiveDataUtils.getCurArticleId();
							String maxId = adapter.getMaxId();
							String SinceId = adapter.getSinceId();
							// A header pull asks for comments newer than the since id; a footer
							// pull asks for comments older than the max id. The unused id is
							// passed as "".
							if (listView.isHeaderShown()) {
								manualRefresh(false, articleId, type, SinceId,
										"");
							} else if (listView.isFooterShown()) {
								manualRefresh(true, articleId, type, "", maxId);
							}
						} else {
							listView.onRefreshComplete();
						}
					}
				});
		adapter = new LiveRoomAdapter(activity, type);
		listView.setAdapter(adapter);
	}

	int selcetion;

	/**
	 * 下拉刷新
	 * 
	 * @param isLoadMore
	 *            true表示上拉加载更多，反之表示下拉刷新
	 * @param articleId
	 *            文章id
	 * @param type
	 *            直播的类型
	 */
	private void manualRefresh(final boolean isLoadMore, String articleId,
			String type, String sinceId, String maxId) {
		// Passing true stops polling without clearing the adapter, so the existing rows stay while
		// the manual request runs.
		if (isRunning) {
			stopLive(true);
		}
		LiveDataUtils.getInstance().getLiveData(16, articleId, type, sinceId,
				maxId, new NetCallBack() {
					@Override
					public void onSuccess(int tag, Object object, Result r) {
						listView.onRefreshComplete();
						if (object != null) {
							CommentData data = (CommentData) object;
							if (data != null) {
								if (isLoadMore) {
									adapter.addMoreList(data.getComments());
								} else {
									adapter.addNewList(data.getComments());
									// After new rows are added, the adapter's since id is stored
									// so later requests continue from the newest comment.
									LiveDataUtils.setSinceId(adapter
											.getSinceId());
								}
							}
						}
						// Success, no network and failure all end by scheduling the polling
						// restart, so a failed pull does not leave polling stopped.
						resumeLiveLater();
					}

					@Override
					public void onNetworkUnavailable(int tag) {
						// 网络不通时执行以下任务
						listView.onRefreshComplete();
						resumeLiveLater();
					}

					@Override
					public void onFailure(int tag, Throwable t, Result r) {
						// 发生错误时执行以下任务
						listView.onRefreshComplete();
						resumeLiveLater();
					}

				}, activity);
	}

	/** After a manual refresh, polling starts again in {@code seconds} unless it already has. */
	private void resumeLiveLater() {
		// isRunning is checked when the delay ends, not when it is scheduled, so a startLive that
		// happened meanwhile is not repeated. The delay uses seconds as it is when this call is
		// made.
		App.getInstance().myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isRunning) {
					startLive();
				}
			}
		}, seconds * 1000);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (LiveRoomActivity) activity;
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * 开始轮询刷新
	 */
	public abstract void startLive();

	/**
	 * 停止轮询刷新
	 */
	public abstract void stopLive(boolean isAutomatic);

	/**
	 * Called right after parent is inflated and before type and initView are set, so listView and
	 * adapter are still null.
	 */
	public abstract void onShowView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

}
