/*
 * Shows one channel's picture sets in a pull-to-refresh list, filled first from the local ORMLite
 * table and then from the server. onCreateView prepares the views and starts a background database
 * read, whose rows reach the main-thread handler (what 0) and replace the contents of the shared
 * list. A network fetch runs as well when Tool.isCanLoad allows it. A refresh stores the server
 * data in the database and reads it back, so the screen shows what the table holds, while
 * load-more appends server items directly and also stores them. The page field and lastTimeTag
 * decide which URL getData builds, and the adapter, the handler and the Volley callbacks all work
 * on the same list object.
 */
package com.brirozo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.activity.PicContentActivity;
import com.brirozo.adapter.PicSetFragmentAdapter;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PicResponseBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.SharedPreferencesHelper;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.XListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The fragment registers itself in initViews as the list's pull listener and item click listener,
 * and passes itself to setLoading as the placeholder click listener.
 */
public class PicFragment extends MainFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,
		MainFragment.OnImgClickListener {

	private View view;
	private ArrayList<PaperDbBean> list;
	private PicSetFragmentAdapter adapter;
	private XListView listView;
	private SharedPreferencesHelper sp;
	/**
	 * Cursor for load-more URLs, in seconds; it starts at the current time and then takes the last
	 * database row's time or the last server item's pub_time.
	 */
	private String lastTimeTag;
	private String channelId; // 获取频道ID
	private Context context;
	// 数据库
	private DatabaseHelper databaseHelper;
	private Dao<PaperDbBean, Integer> paperDao = null;
	/**
	 * Only the value 1 means refresh; onRefresh resets it and onLoadMore increments it, and any
	 * larger value builds a load-more URL.
	 */
	private int page = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_picset, null);
		// Must run before getDataFromDB and getData, because it sets paperDao, channelId, list and
		// the adapter that both of them use.
		initViews();
		getDataFromDB();
		// When this check fails, no request is made, and the list is filled only by the database
		// read started just above.
		if (Tool.isCanLoad(context, channelId)) { // 判断是否可以加载
			getData();
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		removeLoading();
		// The placeholder is chosen only when no rows are shown: the no-network image when the
		// detector returns 0, otherwise the empty image.
		if (list == null || list.size() <= 0) {
			if (Tool
					.NetworkDetector((Activity) context) == 0) {
				setLoading(this, R.drawable.default_no_network);
			} else {
				setLoading(this, R.drawable.default_hq_none);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// 在详情阅读过后要更新对应数据的已读标识状态
		ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
		// The result is copied back into the existing list object rather than assigned to the
		// field, because the adapter was built with that exact reference.
		listBeans = Tool.updateListBeans(list, paperDao);
		list.clear();
		for (int i = 0; i < listBeans.size(); i++) {
			list.add(listBeans.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (databaseHelper != null) {
			// Releases the helper taken in initViews; nulling the field keeps a repeated call from
			// releasing it twice.
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	/**
	 * initWeiget
	 */
	private void initViews() {
		context = view.getContext();
		databaseHelper = OpenHelperManager.getHelper(context,
				DatabaseHelper.class);
		try {
			paperDao = databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sp = new SharedPreferencesHelper(context, Value.LASTLOAD_TIME);
		listView = (XListView) view.findViewById(R.id.list_view);
		// Load-more stays off until a non-empty database read or server response turns it on.
		listView.setPullLoadEnable(false); // 这个布局暂时不加载更多
		listView.setPullRefreshEnable(true); // 下拉可以刷新
		listView.setXListViewListener(this); // 设置监听事件
		list = new ArrayList<PaperDbBean>();
		adapter = new PicSetFragmentAdapter(context, list);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		// 频道ID
		channelId = getArguments().getString("channelId");
		// 当前时间戳
		lastTimeTag = String.valueOf((System.currentTimeMillis() / 1000));
		/* 友盟事件 */
		switch (Integer.valueOf(channelId)) {
		// Channels 139 to 142 each send their own analytics event, and any other channel sends
		// none.
		case 139:
			MobclickAgent.onEvent(context,
					Value.um_pic_sz);
			break;
		case 140:
			MobclickAgent.onEvent(context,
					Value.um_pic_sh);
			break;
		case 141:
			MobclickAgent.onEvent(context,
					Value.um_pic_js);
			break;
		case 142:
			MobclickAgent.onEvent(context,
					Value.um_pic_sj);
			break;
		default:
			break;
		}
	}

	/**
	 * getData:获取数据.
	 */
	private void getData() {
		String url = "";
		// page 判断 刷新 还是 加载更多
		if (page == 1) {
			url = Value.getPicByChannelId(channelId, null, "up");
			loadDataFromNet(url, true);
		} else {
			url = Value.getPicByChannelId(channelId, lastTimeTag, "up");
			loadDataFromNet(url, false);
		}
	}

	/**
	 * The request to the server,the data acquisition
	 * 
	 * @param url
	 * @param isR true for refresh, false for load more
	 */
	private void loadDataFromNet(String url, final boolean isR) {

		int netstate = Tool
				.NetworkDetector(getActivity());
		// A detector result of 0 is treated as offline.
		if (netstate != 0) {
			NetLoad.loadGetGson(context, PicResponseBean.class,
					new Response.Listener<PicResponseBean>() {

						@Override
						public void onResponse(PicResponseBean response) {
							listView.stopLoadMore();
							listView.stopRefresh();
							if (response.getData() != null
									&& response.getData().length > 0) {
								removeLoading();
								listView.setPullLoadEnable(true);
								if (!isR) {
									// loadmore
									// 加载更多请求数据时候需要修改当前最新数据的时间戳。
									lastTimeTag = response.getData()[response
											.getData().length - 1].getPub_time();
									ArrayList<PaperDbBean> data = Tool.parseNetData(response);
									for (int i = 0; i < data.size(); i++) {
										list.add(data.get(i));
									}
									adapter.notifyDataSetChanged();
									Tool.insertPaperDB(data, paperDao); // 加载完重新添加到数据库中
								} else {
									// refresh
									sp.putLong(channelId,
											System.currentTimeMillis()); // 刷新之后记录刷新时间：不论有更新没有。
									// The list is not changed here; getDataFromDB reads the table
									// again, and the handler replaces the list with the result.
									Tool.insertPaperDB(Tool.parseNetData(response),
											paperDao); // 新获得数据重新添加到数据库中
									getDataFromDB();
								}
							} else {
								// An empty response shows the placeholder with image id 0 and
								// disables load-more.
								setLoading(PicFragment.this, 0);
								listView.setPullLoadEnable(false);
								Tool.toast(
										context,
										getResources()
												.getString(R.string.nodata));
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listView.stopLoadMore();
							listView.stopRefresh();
							// A failure leaves existing rows visible, and only an empty list shows
							// the no-network placeholder.
							if (list != null && list.size() > 0) {
								removeLoading();
							} else {
								setLoading(PicFragment.this,
										R.drawable.default_no_network);
							}
							Tool.toast(
									context,
									context.getResources().getString(
											R.string.error_net));

						}
					}, url);
		} else {
			// When offline, message 1 arrives 200 ms later and stops the load-more footer through
			// the handler.
			mhandler.sendEmptyMessageDelayed(1,
					200);
			listView.stopRefresh();
			if (list != null && list.size() > 0) {
				removeLoading();
			} else {
				setLoading(this, R.drawable.default_no_network);
			}
			Tool.toast(context, getResources()
					.getString(R.string.no_net));
		}

	}

	// ================Handler Starts here=====================
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// What 0 carries the rows from getDataFromDB, and what 1 comes from the offline branch
			// of loadDataFromNet.
			switch (msg.what) {
			case 0: // 数据库查询结果返回
				list.clear(); // 刷新把以前的数据都清空,刷新第一个加载界面
				// 从数据库拿到的数据
				ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
				// 从消息处取出list数组
				ArrayList<PaperDbBean> sqList = (ArrayList<PaperDbBean>) msg.obj;
				for (int i = 0; i < sqList.size(); i++) {
					// Because the query sorts by time descending, this is the oldest row's time;
					// an empty result leaves lastTimeTag unchanged.
					lastTimeTag = sqList.get(sqList.size() - 1).gettime();
					listBeans.add(sqList.get(i));
				}
				listBeans = Tool.getLoadDbBeans(context,
						listBeans);
				for (int i = 0; i < listBeans.size(); i++) {
					list.add(listBeans.get(i));
				}
				adapter.notifyDataSetChanged();
				removeLoading();
				// Repeats the placeholder choice from onStart, since this read usually finishes
				// after onStart has run.
				if (list == null || list.size() <= 0) {
					if (Tool
							.NetworkDetector(getActivity()) == 0) {
						setLoading(PicFragment.this, R.drawable.default_no_network);
					} else {
						setLoading(PicFragment.this, R.drawable.default_hq_none);
					}
				} else {
					listView.setPullLoadEnable(true);
				}
				break;
			case 1: // 停止加载更多
				listView.stopLoadMore();
				break;
			}
		}// end handleMessage
	};// end Handler

	/***
	 * 请求数据库
	 */

	private void getDataFromDB() {
		// The query runs on a worker thread, and only the handler touches list, so the adapter's
		// data changes on the handler's thread.
		new Thread() {
			public void run() {
				super.run();
				try {
					sleep(100);
					try {
						ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
						ArrayList<PaperDbBean> querySub = new ArrayList<PaperDbBean>();
						// Returns this channel's rows, newest first.
						listBeans = (ArrayList<PaperDbBean>) paperDao
								.queryBuilder().orderBy("time", false).where()
								.eq("channel_id", channelId).query();
						// 如果查出来的数据，大于设定值，截取固定大小再返回
						if (listBeans != null && listBeans.size() > 0) {
							int listSize = listBeans.size();
							// Keeps the newest rows only; for example, 25 rows with a page size of
							// 20 are copied to querySub and rows 0 to 19 are put back.
							if (listSize > Value.pic_pageSize) {
								for (int j = 0; j < listSize; j++) {
									querySub.add(listBeans.get(j));
								}
								listBeans.clear();
								for (int i = 0; i < Value.pic_pageSize; i++) {
									listBeans.add(querySub.get(i));
								}
							}
						}
						// 这个新闻最新时间要重新放回去,用来记录加载更多需要到的数值
						Message mesg = mhandler
								.obtainMessage(
										0,
										listBeans);
						mhandler.sendMessage(mesg);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// ================Handler Ends here=====================

	/* =============other Implement interfaces===== */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one higher than list indexes, so position 1 maps to list.get(0).
		PaperDbBean bean = list.get(position - 1);
		if (Tool
				.NetworkDetector(getActivity()) == 0) {
			Tool.toast(context, getResources()
					.getString(R.string.no_net));
		} else {
			Intent intent = new Intent();
			intent.setClass(getActivity(), PicContentActivity.class);
			intent.putExtra("PicDbBean", list.get(position - 1));
			startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}

	}

	@Override
	public void downPulling() {
		
	}

	/* ================Implement Interface================================== */
	@Override
	public void onRefresh() {
		// Resetting page makes getData ask for the newest items with a null cursor.
		page = 1;
		listView.stopLoadMore();
		listView.setPullLoadEnable(true);
		getData();
	}

	@Override
	public void onLoadMore() {
		// Every value above 1 makes getData send lastTimeTag as the cursor.
		page++;
		listView.stopRefresh();
		getData();
	}

	@Override
	public void onClick() {
		// A tap on the placeholder image triggers the same path as a pull-down refresh.
		onRefresh();
	}

	/**
	 * Orders the newest items first: times 200 and 100 compare as -1, so 200 goes first; gettime
	 * must parse as a long.
	 */
	class MyComparatorForTime implements Comparator<PaperDbBean> {

		@Override
		public int compare(PaperDbBean s1, PaperDbBean s2) {

			return Long.valueOf(s1.gettime()) > Long.valueOf(s2.gettime()) ? -1
					: (Long.valueOf(s1.gettime()) < Long.valueOf(s2.gettime()) ? 1
							: 0);
		}
	}
}
