/*
 * Shows one channel's news list: stored items are read from the local ORMLite database into beans,
 * and a Volley request refreshes or extends that list, writing fetched items to the database
 * first. onCreateView builds the views, shows the stored items, then starts a network load when
 * Tool.isCanLoad allows; pull-to-refresh, load-more and taps on the placeholder image all go
 * through loadDate. beans is shared with the adapter, so each change to it is followed by
 * notifyDataSetChanged. onResume rebuilds the list on a worker thread and hands it to mHandler,
 * and the answers counter lets mHandler drop a result that a later network answer has overtaken.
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
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.activity.PaperDetailActivity;
import com.brirozo.adapter.GlobalTimeItemAdapter;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PaperResponseBean;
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

public class GlobalTimeFragment extends MainFragment
		implements AdapterView.OnItemClickListener, XListView.IXListViewListener,
		MainFragment.OnImgClickListener {

	private XListView mListView;
	private View view;
	private Context mContext;
	/**
	 * Tab position read from the arguments; it is passed to the adapter and the Tool head-news
	 * helpers, while typeId, derived from it by getTypeId, is the channel id used in requests and
	 * queries.
	 */
	private int type;
	/**
	 * Page length put into the request URL, and the threshold below which a fetched page turns
	 * load-more off; shown lists are otherwise cut to 10.
	 */
	private int pageSize = 11;
	private ArrayList<PaperDbBean> beans;
	private GlobalTimeItemAdapter adapter;
	private int typeId;

	private String title;
	private SharedPreferencesHelper sp;
	private DatabaseHelper databaseHelper;
	private Dao<PaperDbBean, Integer> paperDbDao;

	/**
	 * Offline, the stored list is shown with the no-network placeholder if empty, and the pull
	 * indicators are stopped 200 ms later through mHandler message 0. Online, it requests pageSize
	 * items of typeId; for load-more the time of the last shown bean, the oldest since lists are
	 * ordered newest first, is appended as the time parameter.
	 */
	private void loadDate(final boolean isLoadMore) {
		if (Tool.NetworkDetector(getActivity()) == 0) {
			Tool.toast(mContext, getResources().getString(R.string.no_net));
			loadLocalDate(true);
			mHandler.sendEmptyMessageDelayed(0, 200);
			return;
		}
		String url = Tool.getLoadUrl(Value.url_articleList, String.valueOf(typeId),
				String.valueOf(pageSize));
		if (isLoadMore && beans != null && beans.size() > 0) {
			String time = beans.get(beans.size() - 1).gettime();
			// A bean with an empty time gets no time parameter, so the request is the same as a
			// first page.
			if (!time.equals("")) {
				url = url + "&time=" + time;
			}
		}
		NetLoad.loadGetGson(mContext, PaperResponseBean.class,
				new Response.Listener<PaperResponseBean>() {
					@Override
					public void onResponse(PaperResponseBean response) {
						// Counted before the empty check, so a resume result begun earlier is
						// dropped by mHandler even when this answer holds no data.
						answers++;
						stopXListLoad();
						if (!isLoadMore) {
							// Only a full refresh records the fetch time, stored under the channel
							// title in the last-load preferences.
							sp.putLong(title, System.currentTimeMillis());
						}
						int type = typeId;
						if (response.getData() == null
								|| response.getData().length <= 0) {
							mListView.setPullLoadEnable(false);
							// getResources needs the fragment attached; the answer may arrive
							// after it is detached.
							if (isAdded()) {
								Tool.toast(mContext,
										getResources().getString(R.string.nodata));
							}
							return;
						}
						ArrayList<PaperDbBean> paperDbBeans = Tool
								.parseNetData(response);
						// Fetched items are stored before being shown; a refresh then rebuilds the
						// list from the database instead of the response.
						Tool.insertPaperDB(paperDbBeans, paperDbDao);

						if (isLoadMore) {
							int size = paperDbBeans.size();
							// At most 10 fetched items are appended, and only when beans already
							// holds something; an item with the first shown bean's id is skipped.
							// For example 11 fetched appends up to 10, and a page of 7, below
							// pageSize 11, also turns load-more off.
							if (size > 10) {
								size = 10;
							}
							for (int j = 0; j < size; j++) {
								if (beans != null && beans.size() > 0) {
									if (!beans.get(0).getid().equals(
											paperDbBeans.get(j).getid())) {
										beans.add(paperDbBeans.get(j));
									}
								}
							}
							if (paperDbBeans.size() < pageSize) {
								mListView.setPullLoadEnable(false);
							}
							adapter.notifyDataSetChanged();
						} else {
							loadLocalDate(false);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// With isReadNet true, an empty database result shows the no-network
						// placeholder rather than the no-content one.
						stopXListLoad();
						loadLocalDate(true);

						Tool.toast(
								mContext,
								mContext.getResources().getString(
										R.string.error_net));
					}
				}, url);
	}

	/**
	 * Placeholder state chosen by loadLocalDate: 0 none, 1 no-network image, 2 no-content image;
	 * mHandler replays it through switchLoadingType after a resume.
	 */
	private int loadingType = 0;
	/** Network answers shown so far; a resume result begun before the latest one is stale. */
	private int answers = 0;

	/**
	 * Rebuilds beans from the database rows of this channel with the given source, newest first.
	 * The first count is the row count capped at Value.no_net_load_maxsize offline or pageSize
	 * online; zero rows shows a placeholder, the no-network image when isReadNet is true, else the
	 * no-content image. Online, the chosen rows pass through Tool.getLoadDbBeans and
	 * Tool.getHeadNews and getLoadSize decides how many reach beans; offline,
	 * Tool.getHeadNewsForNoNet over all rows replaces them, capped again.
	 */
	private void loadLocalDate(boolean isReadNet) {
		try {
			int size = 0;
			ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
			beans.clear();
			ArrayList<PaperDbBean> paperDbBeans = (ArrayList<PaperDbBean>) paperDbDao
					.queryBuilder().orderBy("time", false).where()
					.eq("channel_id", typeId).and().eq("source", "环球time")
					.query();
			if (Tool.NetworkDetector(getActivity()) == 0) {
				size = paperDbBeans.size() > Value.no_net_load_maxsize ? Value.no_net_load_maxsize
						: paperDbBeans.size();
			} else {
				// For example 25 stored rows online gives 11, while 4 rows gives 4.
				if (paperDbBeans.size() < pageSize) {
					size = paperDbBeans.size();
				} else {
					size = pageSize;
				}
			}

			if (size == 0) {
				if (isReadNet) {
					removeLoading();
					setLoading(GlobalTimeFragment.this,
							R.drawable.default_no_network);
					loadingType = 1;
				} else {
					removeLoading();
					setLoading(GlobalTimeFragment.this,
							R.drawable.default_hq_none);
					loadingType = 2;
				}
			} else {
				removeLoading();
				loadingType = 0;
			}
			for (int i = 0; i < size; i++) {
				listBeans.add(paperDbBeans.get(i));
			}
			listBeans = Tool.getLoadDbBeans(mContext, listBeans);
			if (Tool.NetworkDetector(getActivity()) == 0) {
				listBeans = Tool.getHeadNewsForNoNet(paperDbBeans, type);
				size = listBeans.size() > Value.no_net_load_maxsize ? Value.no_net_load_maxsize
						: listBeans.size();
			} else {
				listBeans = Tool.getHeadNews(listBeans, type, paperDbBeans, 10);
				size = getLoadSize(listBeans, type);
			}

			for (int i = 0; i < size; i++) {
				beans.add(listBeans.get(i));
			}

			adapter.notifyDataSetChanged();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the first item counts as a head item for newsType the whole list is kept; otherwise a
	 * list of pageSize or more is cut to 10. For example 15 items gives 10, 8 items gives 8, and
	 * an empty list gives 0.
	 */
	private int getLoadSize(ArrayList<PaperDbBean> listBeans, int newsType) {
		int size = 0;

		if (listBeans.size() > 0) {
			if (Tool.isHaveHeadNew(listBeans.get(0), newsType)) {
				size = listBeans.size();
			} else {
				if (listBeans.size() >= pageSize) {
					size = 10;
				} else {
					size = listBeans.size();
				}
			}
		}

		return size;
	}

	/**
	 * Must run before anything that uses mContext, beans, adapter or paperDbDao, so onCreateView
	 * calls it first. The database helper taken here is released once in onDestroyView.
	 */
	private void initViews() {

		mContext = getActivity();
		sp = new SharedPreferencesHelper(mContext, Value.LASTLOAD_TIME);
		beans = new ArrayList<PaperDbBean>();
		mListView = (XListView) view.findViewById(R.id.list_view);
		// Arguments must have been set on the fragment; a missing "type" defaults to 0.
		type = getArguments().getInt("type", 0);

		adapter = new GlobalTimeItemAdapter(getActivity(), beans, type);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setXListViewListener(this);
		mListView.setPullLoadEnable(true);
		setAnim(mListView);
		title = getArguments().getString("title", "环球推荐");
		typeId = getTypeId(type);
		databaseHelper = OpenHelperManager.getHelper(mContext,
				DatabaseHelper.class);
		try {
			paperDbDao = databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the tab position to a channel id and logs an analytics event named after it; positions
	 * 1 to 4 map to themselves, while 0 and any other position map to 170.
	 */
	private int getTypeId(int position) {
		int type = 170;
		switch (position) {
		case 0:
			type = 170;
			MobclickAgent.onEvent(getActivity(), "33-170");
			break;

		case 1:
			type = 1;
			MobclickAgent.onEvent(getActivity(), "33-" + 1);
			break;

		case 2:
			type = 2;
			MobclickAgent.onEvent(getActivity(), "33-" + 2);
			break;

		case 3:
			type = 3;
			MobclickAgent.onEvent(getActivity(), "33-" + 3);
			break;

		case 4:
			type = 4;
			MobclickAgent.onEvent(getActivity(), "33-" + 4);
			break;
		default:
			type = 170;
			MobclickAgent.onEvent(getActivity(), "33-" + 170);
			break;
		}
		return type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_globaltime, null);
		initViews();
		// Stored items are shown at once so the screen has content while any network request runs.
		loadLocalDate(false);
		if (Tool.isCanLoad(mContext, title)) {
			loadDate(false);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check keeps a second call from releasing the helper twice.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The tapped row maps to beans index position - 1. Offline, an item whose stored copy has no
	 * content is not opened. The detail screen receives the tapped item and every item after it,
	 * so it opens at the tapped one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PaperDbBean itemBean = new PaperDbBean();
		try {
			itemBean = paperDbDao.queryForSameId(beans.get(position - 1));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (Tool.NetworkDetector(getActivity()) == 0) {
			if (itemBean.getcontent() == null || itemBean.getcontent().equals("")) {
				Tool.toast(mContext, getResources().getString(R.string.no_net));
				return;
			}
		}
		Intent intent = new Intent(getActivity(), PaperDetailActivity.class);
		ArrayList<PaperDbBean> arrayBean = new ArrayList<PaperDbBean>();
		for (int i = position - 1; i < beans.size(); i++) {
			arrayBean.add(beans.get(i));
		}
		intent.putExtra("beans", arrayBean);
		intent.putExtra("title", title);
		intent.putExtra("from", 0);
		startActivity(intent);
		((Activity) mContext).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	@Override
	public void onRefresh() {
		// Re-enables load-more, which an empty or short page may have turned off.
		mListView.setPullLoadEnable(true);
		loadDate(false);

	}

	@Override
	public void onLoadMore() {
		loadDate(true);
	}

	private void stopXListLoad() {
		mListView.stopLoadMore();
		mListView.stopRefresh();
	}

	@Override
	public void downPulling() {
	}

	private void setAnim(ListView listView) {
		LayoutAnimationController controller = new LayoutAnimationController(
				Tool.setRightInAnim(), 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		listView.setLayoutAnimation(controller);
	}

	@Override
	public void onClick() {
		// Tapping the placeholder image retries a full refresh.
		loadDate(false);
	}

	/**
	 * Shows the placeholder for a loadingType value; unknown values only remove it.
	 */
	private void switchLoadingType(int type) {
		switch (type) {
		case 0:
			removeLoading();
			break;
		case 1:
			removeLoading();
			setLoading(this, R.drawable.default_no_network);
			break;
		case 2:
			removeLoading();
			setLoading(this, R.drawable.default_hq_none);
			break;

		default:
			removeLoading();
			break;
		}
	}

	/**
	 * Message 0 stops the pull indicators. Message 1 replaces beans with the list built in
	 * onResume, so beans and the adapter are only touched on the main thread, unless a network
	 * answer came in meanwhile (arg1 is the answer count when onResume began).
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				stopXListLoad();
				break;
			case 1:
				if (msg.arg1 != answers) {
					break;
				}
				ArrayList<PaperDbBean> listBeans = (ArrayList<PaperDbBean>) msg.obj;
				beans.clear();
				for (int i = 0; i < listBeans.size(); i++) {
					beans.add(listBeans.get(i));
				}
				// Reapplies the placeholder that loadLocalDate last chose, since the resume result
				// replaced the list.
				switchLoadingType(loadingType);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Copies beans on the main thread before starting the worker, so the worker never reads the
	 * live list. The query, Tool.updateListBeans and Tool.getResumeHeadNews run on the worker; a
	 * query failure leaves the row list empty instead of stopping, and the result goes to mHandler
	 * as message 1 tagged with the answer count.
	 */
	@Override
	public void onResume() {
		super.onResume();
		final int answersAtResume = answers;
		final ArrayList<PaperDbBean> shownBeans = new ArrayList<PaperDbBean>(beans);
		new Thread() {
			public void run() {
				ArrayList<PaperDbBean> paperDbBeans = new ArrayList<PaperDbBean>();
				try {
					paperDbBeans = (ArrayList<PaperDbBean>) paperDbDao
							.queryBuilder().orderBy("time", false).where()
							.eq("channel_id", typeId).and()
							.eq("source", "环球time").query();
				} catch (SQLException e) {
					e.printStackTrace();
				}
				ArrayList<PaperDbBean> listBeans = Tool
						.updateListBeans(shownBeans, paperDbDao);

				listBeans = Tool.getResumeHeadNews(listBeans, type,
						paperDbBeans);
				Message msg = mHandler.obtainMessage(1, answersAtResume, 0, listBeans);
				mHandler.sendMessage(msg);
			};
		}.start();
	}

}
