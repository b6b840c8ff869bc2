/*
 * Shows one day's paper articles for the current source as a list grouped by channel. Loading
 * starts from the local database: getDataFromDB queries on a worker thread and posts message 0.
 * The handler then groups rows by channel in getAllData, juheChannel merges the configured
 * channels into one group off the main thread, and sortData orders each group and posts message 1,
 * which refreshes the adapter. getData fetches from the network, writes the rows to the database
 * and reruns that query, so network results reach the screen through stored rows. dataList,
 * allDataMap, channellist and dataGeneration are shared between the main thread and worker threads
 * under dataLock.
 */
package com.brirozo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brirozo.activity.PaperDetailActivity;
import com.brirozo.adapter.PaperAdapter;
import com.brirozo.bean.PaperDateBean;
import com.brirozo.bean.PaperDbBean;
import com.brirozo.bean.PaperResponseBean;
import com.brirozo.news.R;
import com.brirozo.tool.DatabaseHelper;
import com.brirozo.tool.NetLoad;
import com.brirozo.tool.SharedPreferencesHelper;
import com.brirozo.tool.Tool;
import com.brirozo.tool.Value;
import com.brirozo.view.DoubleLineView;
import com.brirozo.view.MyTextView;
import com.brirozo.view.XListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class PaperFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context;
	private PaperDateBean dateBean;
	private View view;
	private XListView listView;
	private PaperAdapter adapter;
	/**
	 * Backing list of the adapter; the handler replaces its contents in place, so the adapter
	 * keeps working on this same list object.
	 */
	private ArrayList<PaperDbBean> list;
	private Dao<PaperDbBean, Integer> paperDbDao = null;
	/**
	 * Rows in display order with item positions set, built by sortData: the first channel group is
	 * appended after each database result, and the second group once more on load-more.
	 */
	private ArrayList<PaperDbBean> dataList;
	/**
	 * Rows per channel key; channellist holds the keys in first-seen order, but sortData only
	 * tests it for presence, since output order follows the channel array it is given.
	 */
	private HashMap<String, ArrayList<PaperDbBean>> allDataMap;
	private ArrayList<String> channellist;
	private DatabaseHelper databaseHelper;
	private Spanned titleName;
	private MyTextView dateTextView;
	private SharedPreferencesHelper sp;
	private RelativeLayout defaultLay;
	private DoubleLineView lineImgView;
	private OnRefreshPaperData refreshListener;
	private ImageView defaultImageView;
	private SharedPreferencesHelper guidesp;
	/**
	 * Guards dataList, allDataMap, channellist and dataGeneration across the main thread and
	 * worker threads.
	 */
	private final Object dataLock = new Object();
	/**
	 * Incremented on each database result; a merge thread that finds a value other than the one it
	 * captured drops its work, so an older load cannot add rows after a newer one cleared
	 * dataList.
	 */
	private int dataGeneration;
	/**
	 * True once the second channel group has been appended for the current database result; reset
	 * with each new result.
	 */
	private boolean moreLoaded;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_paper, null);
		initViews();

		Value.last_source = Value.now_source;
		// Stored rows are shown first; the network is asked only when Tool.isCanLoad allows it for
		// this source-plus-date key or a global refresh was requested, and that flag is cleared so
		// it triggers a single load.
		getDataFromDB(dateBean.getDate());

		if (Tool.isCanLoad(context, Value.now_source + dateBean.getDate()) || Value.isRefreshData) {
			Value.isRefreshData = false;
			getData();
		}

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Builds the date title and updates dataList through Tool.updateListBeans on a worker
		// thread; message 2 then applies both on the main thread.
		new Thread() {
			public void run() {

				super.run();
				titleName = formateDate();
				ArrayList<PaperDbBean> listBeans;
				synchronized (dataLock) {
					listBeans = Tool.updateListBeans(dataList, paperDbDao);
				}
				Message msg = mhandler.obtainMessage(2, listBeans);
				mhandler.sendMessage(msg);
			};
		}.start();
	}

	/**
	 * Must run before getDataFromDB in onCreateView, because it sets dateBean; dateBean falls back
	 * to an empty bean when no "paper_fragment_bean" argument is given.
	 */
	private void initViews() {
		context = view.getContext();
		defaultLay = (RelativeLayout) view.findViewById(R.id.default_lay);
		defaultLay = Tool.formateSize((Activity) context, defaultLay);
		defaultLay.setOnClickListener(this);
		defaultImageView = (ImageView) view.findViewById(R.id.default_img);
		defaultImageView.setImageResource(R.drawable.default_hq_none);
		// The helper taken here is released in onDestroyView; if the DAO cannot be created,
		// paperDbDao stays null.
		databaseHelper = OpenHelperManager.getHelper(context,
				com.brirozo.tool.DatabaseHelper.class);
		try {
			paperDbDao = databaseHelper.getPaperBeanDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		sp = new SharedPreferencesHelper(context, Value.LASTLOAD_TIME);
		guidesp = new SharedPreferencesHelper(context, Value.GUIDE);
		dateTextView = (MyTextView) view.findViewById(R.id.paper_date);

		listView = (XListView) view.findViewById(R.id.list_view);
		lineImgView = (DoubleLineView) view
				.findViewById(R.id.papter_top_line);
		listView.setXListViewListener(this);
		list = new ArrayList<PaperDbBean>();
		dataList = new ArrayList<PaperDbBean>();
		allDataMap = new HashMap<String, ArrayList<PaperDbBean>>();
		channellist = new ArrayList<String>();

		if (getArguments() != null) {
			dateBean = (PaperDateBean) getArguments().getSerializable(
					"paper_fragment_bean");
		}
		if (dateBean == null) {
			dateBean = new PaperDateBean();
		}

		adapter = new PaperAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loading more stays off until a database result with rows arrives.
		listView.setPullLoadEnable(false);
	}

	/**
	 * 显示日期
	 */
	private Spanned formateDate() {

		// Gives an empty title for sources other than the paper and global ones. For the paper
		// source the title is the date from Tool.getDateBySpace followed by the lunar date; when
		// an issue number is set, both go into the paper_date format with the number in a red font
		// tag, which Html.fromHtml turns into colour.
		String sFinalInfo = "";
		if (Value.now_source.equals(Value.paper_source)) {

			StringBuffer dateStr = new StringBuffer();
			dateStr = dateStr
					.append(Tool.getDateBySpace(dateBean.getDate()))
					.append(dateBean.getDate_lunar());
			String sInfoFormat = context.getResources().getString(R.string.paper_date);

			if (dateBean.getNumber() != null
					&& !dateBean.getNumber().equals("")) {

				sFinalInfo = String.format(sInfoFormat, "<font color=#ad1815>"
						+ dateBean.getNumber() + "</font>", " "
						+ dateStr.toString());

			} else {

				sFinalInfo = dateStr.toString();
			}

		} else if (Value.now_source.equals(Value.glob_source)) {

			String sInfoFormat = context.getResources().getString(
					R.string.paper_date_en);
			if (dateBean.getNumber() != null
					&& !dateBean.getNumber().equals("")) {

				// The global source uses the English date from Tool.getTimeEn, with a tab after
				// the number.
				sFinalInfo = String.format(sInfoFormat,
						"<font color=#ad1815>" + dateBean.getNumber()
								+ "\t</font>",
						Tool.getTimeEn(dateBean.getDate()));

			} else {

				sFinalInfo = Tool.getTimeEn(dateBean.getDate());
			}
		}

		return Html.fromHtml(sFinalInfo);

	}

	public void setListener(OnRefreshPaperData listener) {
		refreshListener = listener;
	}

	private void getData() {

		// On success the load time is stored under the source-plus-date key checked in
		// onCreateView, the rows go into the database, and the screen is rebuilt by getDataFromDB.
		// An empty response shows the no-data placeholder; a failure, or no network at all, shows
		// the no-network placeholder only when nothing is listed yet.
		String url = Value.getPaperUrlByDate(dateBean.getDate(), Value.device,
				Value.now_source);
		int netStatus = Tool.NetworkDetector(getActivity());

		if (netStatus != 0) {

			NetLoad.loadGetGson(context, PaperResponseBean.class,
					new Response.Listener<PaperResponseBean>() {
						@Override
						public void onResponse(PaperResponseBean response) {
							sp.putLong(Value.now_source + dateBean.getDate(), System
									.currentTimeMillis());
							listView.stopLoadMore();
							listView.stopRefresh();
							if (response.getData() != null
									&& response.getData().length > 0) {
								ArrayList<PaperDbBean> listBeans = Tool
										.parseNetData(response);
								Tool.insertPaperDB(listBeans, paperDbDao);
								getDataFromDB(dateBean.getDate());

							} else {

								defaultLay.setVisibility(View.VISIBLE);
								defaultImageView
										.setImageResource(R.drawable.default_hq_none);
								// getResources needs the fragment to be attached, which may no
								// longer hold when the response arrives.
								if (isAdded()) {
									Tool.toast(context, getResources()
											.getString(R.string.nodata));
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							listView.stopLoadMore();
							listView.stopRefresh();
							if (list != null && list.size() > 0) {

								defaultLay.setVisibility(View.GONE);
							} else {
								defaultLay.setVisibility(View.VISIBLE);
								defaultImageView
										.setImageResource(R.drawable.default_no_network);
							}
							Tool.toast(context, context.getResources()
									.getString(R.string.error_net));
						}
					}, url);
		} else {

			listView.stopLoadMore();
			listView.stopRefresh();
			defaultLay.setVisibility(View.GONE);
			if (list == null || list.size() <= 0) {
				defaultLay.setVisibility(View.VISIBLE);
				defaultImageView
						.setImageResource(R.drawable.default_no_network);
			}
			Tool.toast(context, getResources().getString(R.string.no_net));
		}

	}

	/**
	 * Queries rows of the given date and current source, ordered by channel_orderby, for message
	 * 0. Errors are only printed, so no message is sent and the list stays as it was.
	 */
	private void getDataFromDB(final String date) {
		new Thread() {
			public void run() {
				super.run();
				try {

					try {
						ArrayList<PaperDbBean> queryList = (ArrayList<PaperDbBean>) paperDbDao
								.queryBuilder().orderBy("channel_orderby", true)
								.where().eq("date", date)
								.and()
								.eq("source_id", Tool
										.getSourceId(Value.now_source)).query();
						Message msg = mhandler.obtainMessage(0, queryList);
						mhandler.sendMessage(msg);

					} catch (SQLException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			};
		}.start();

	}

	private void getAllData(ArrayList<PaperDbBean> data) {
		// Runs on the main thread inside dataLock. Rows are grouped by channel id in first-seen
		// order: rows with channels A, B, A give channellist [A, B], with A holding two rows. With
		// no rows, a placeholder chosen by network state is shown instead.
		listView.stopRefresh();

		if (allDataMap == null) {
			allDataMap = new HashMap<String, ArrayList<PaperDbBean>>();
		} else {
			allDataMap.clear();
		}

		if (channellist == null) {
			channellist = new ArrayList<String>();
		} else {
			channellist.clear();
		}

		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				PaperDbBean bean = data.get(i);
				String channelid = bean.getchannel_id();

				if (!channellist.contains(channelid)) {
					ArrayList<PaperDbBean> list = new ArrayList<PaperDbBean>();
					channellist.add(channelid);
					list.add(bean);
					allDataMap.put(channelid, list);
				} else {
					ArrayList<PaperDbBean> arrayList = allDataMap
							.get(channelid);
					arrayList.add(bean);
					allDataMap.put(channelid, arrayList);
				}
			}
			// juheChannel reads resources, which needs the fragment to be attached.
			if (isAdded()) {
				juheChannel();
			}
		} else {
			if (Tool.NetworkDetector(getActivity()) == 0) {
				defaultLay.setVisibility(View.VISIBLE);
				defaultImageView
						.setImageResource(R.drawable.default_no_network);
			} else {
				defaultLay.setVisibility(View.VISIBLE);
				defaultImageView
						.setImageResource(R.drawable.default_hq_none);
			}
		}
	}

	private void juheChannel() {
		// Resources are read and the generation is captured on the main thread before the worker
		// starts. The worker moves every row of the channels in the source's merge array into one
		// list stored under the hqyw or news string. It then replaces those channels in
		// channellist with that single key and orders the first channel group with sortData.
		final ArrayList<PaperDbBean> jhList = new ArrayList<PaperDbBean>();

		final String[] cJuheList = context.getResources().getStringArray(
				R.array.channel_juhe_arry);
		final ArrayList<String> cJuhe = new ArrayList<String>();
		if (cJuheList != null && cJuheList.length > 0) {
			for (int i = 0; i < cJuheList.length; i++) {
				cJuhe.add(cJuheList[i]);
			}
		}

		final String[] eJuheList = context.getResources().getStringArray(
				R.array.channel_juhe_en_arry);
		final ArrayList<String> eJuhe = new ArrayList<String>();
		if (eJuheList != null && eJuheList.length > 0) {
			for (int i = 0; i < eJuheList.length; i++) {
				eJuhe.add(eJuheList[i]);
			}
		}

		final String hqywtop = context.getResources().getString(R.string.hqyw);
		final String newstop = context.getResources().getString(
				R.string.news);

		final int gen = dataGeneration;
		new Thread() {
			public void run() {
				super.run();
				synchronized (dataLock) {
				// A newer database result arrived after this merge started, so the shared maps no
				// longer belong to this run.
				if (gen != dataGeneration) {
					return;
				}
				jhList.clear();

				for (int i = 0; i < channellist.size(); i++) {
					final String channel = channellist.get(i);
					if (Value.now_source.equals(Value.paper_source)) {
						if (cJuhe.contains(channel)) {
							for (int j = 0; j < allDataMap.get(channel).size(); j++) {
								jhList.add(allDataMap.get(channel).get(j));
							}

							allDataMap.remove(channel);
						}
					} else if (Value.now_source.equals(Value.glob_source)) {
						if (eJuhe.contains(channel)) {
							for (int j = 0; j < allDataMap.get(channel).size(); j++) {
								jhList.add(allDataMap.get(channel).get(j));
							}

							allDataMap.remove(channel);
						}
					}
				}
				if (Value.now_source.equals(Value.paper_source)) {
					allDataMap.put(hqywtop, jhList);
					for (int i = 0; i < cJuhe.size(); i++) {

						final String chan = cJuhe.get(i);
						if (channellist.contains(chan)) {
							channellist.remove(chan);
						}
					}

					channellist.add(hqywtop);

					// sortData takes dataLock again on this same thread; Java monitors are
					// reentrant, so this does not block.
					sortData(Value.cChannel_0);
				} else if (Value.now_source.equals(Value.glob_source)) {
					allDataMap.put(newstop, jhList);
					for (int i = 0; i < eJuhe.size(); i++) {

						final String chan = eJuhe.get(i);
						if (channellist.contains(chan)) {
							channellist.remove(chan);
						}
					}

					channellist.add(newstop);
					sortData(Value.eChannel_0);
				}
				}
			}
		}.start();
	}

	private void sortData(String[] channelArray) {
		synchronized (dataLock) {
		// Appends to dataList, in channelArray order, the rows of each listed channel found in
		// channellist, keeping each channel's first row first. Item positions mark the group's
		// shape: one row gets 2, and three rows get 0, -1, 1. A channel with an empty list adds
		// nothing. A copy of the whole dataList is posted as message 1 only when channellist is
		// non-empty.
		if (channellist != null && channellist.size() > 0) {

			for (int i = 0; i < channelArray.length; i++) {
				for (int j = 0; j < channellist.size(); j++) {

					if (channelArray[i].equals(channellist.get(j))) {

						String channel = channellist.get(j);
						if (allDataMap.containsKey(channel)) {
							ArrayList<PaperDbBean> data = allDataMap
									.get(channel);
							PaperDbBean topBean = null;
							if (data != null && data.size() > 0) {
								topBean = data.get(0);
								data.remove(0);
							}
							// Collections.sort is stable, so the later image sort keeps
							// newest-first order inside the with-image and without-image parts.
							Comparator comparator1 = new MyComparatorForTime();
							Collections.sort(data, comparator1);
							Comparator comparator2 = new MyComparatorForImg();
							Collections.sort(data, comparator2);
							ArrayList<PaperDbBean> data_new = new ArrayList<PaperDbBean>();
							if (topBean != null) {
								data_new.add(topBean);
							}
							for (int k = 0; k < data.size(); k++) {
								data_new.add(data.get(k));
							}
							if (data_new != null && data_new.size() > 0) {
								if (data_new.size() == 1) {
									data_new.get(0).setItemPos(2);
									dataList.add(data_new.get(0));
								} else {
									for (int k = 0; k < data_new.size(); k++) {
										PaperDbBean bean = data_new.get(k);
										if (k == 0) {
											bean.setItemPos(0);
										} else if (k == data_new.size() - 1) {
											bean.setItemPos(1);
										} else {
											bean.setItemPos(-1);
										}
										dataList.add(bean);
									}
								}
							}
						}
					}
				}
			}

			// Sends a copy of dataList.
			Message msg = mhandler.obtainMessage(1, new ArrayList<PaperDbBean>(dataList));
			mhandler.sendMessage(msg);
		}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the helper taken in initViews; each view creation takes one.
		OpenHelperManager.releaseHelper();
	}

	@Override
	public void onRefresh() {
		// When Tool.isRefreshData allows it and a listener is set, the reload is handed to the
		// listener, the time is stored under the source key alone and the spinner stops. Otherwise
		// this fragment fetches its own date with getData.
		listView.setPullLoadEnable(true);
		listView.stopLoadMore();

		if (Tool.isRefreshData(context, Value.now_source)) {
			if (refreshListener != null) {
				sp.putLong(Value.now_source, System.currentTimeMillis());
				refreshListener.refreshPaperData();
				listView.stopRefresh();
			} else {
				getData();
			}
		} else {
			getData();
		}

	}

	@Override
	public void onLoadMore() {
		// Appends the second channel group once per database result on the main thread; later
		// calls only turn loading off.
		if (!moreLoaded && Value.now_source.equals(Value.paper_source)) {
			sortData(Value.cChannel_1);
		} else if (!moreLoaded && Value.now_source.equals(Value.glob_source)) {
			sortData(Value.eChannel_1);
		}
		moreLoaded = true;
		listView.setPullLoadEnable(false);
	}

	class MyComparatorForImg implements Comparator<PaperDbBean> {

		/**
		 * Puts rows with a non-empty img1 before rows whose img1 is null or empty; two rows of the
		 * same kind compare equal.
		 */
		public int compare(PaperDbBean bean1, PaperDbBean bean2) {

			String url1 = bean1.getimg1();
			String url2 = bean2.getimg1();

			if ((url1 != null && !url1.equals(""))
					&& (url2 == null || url2.equals(""))) {
				return -1;
			} else if ((url2 != null && !url2.equals(""))
					&& (url1 == null || url1.equals(""))) {
				return 1;
			} else {

				return 0;
			}
		}
	}

	class MyComparatorForTime implements Comparator<PaperDbBean> {

		/**
		 * Orders by time, larger values first.
		 */
		public int compare(PaperDbBean bean1, PaperDbBean bean2) {

			if (Long.valueOf(bean1.gettime()) > Long.valueOf(bean2.gettime())) {
				return -1;
			} else if (Long.valueOf(bean1.gettime()) < Long.valueOf(bean2
					.gettime())) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	
	@Override
	public void downPulling() {
		// Hides the top line while pulling; message 1 shows it again.
		lineImgView.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int pos,
			long id) {
		// pos - 1 maps the clicked row to its index in list. Without network, a row with no stored
		// content only shows a toast. Otherwise the clicked row and all rows after it go to the
		// detail activity, with "from" 1 for source "0", 2 for source "1", and no extra for other
		// sources.
		if (Tool.NetworkDetector(getActivity()) == 0
				&& (list.get(pos - 1).getcontent() == null || list.get(pos - 1)
						.getcontent().equals(""))) {
			Tool.toast(context, getResources().getString(R.string.no_net));
		} else {

			ArrayList<PaperDbBean> arrayBean = new ArrayList<PaperDbBean>();
			for (int i = pos - 1; i < list.size(); i++) {
				arrayBean.add(list.get(i));
			}

			Intent intent = new Intent(context, PaperDetailActivity.class);
			if (Value.now_source.equals("0")) {

				intent.putExtra("from", 1);
			} else if (Value.now_source.equals("1")) {

				intent.putExtra("from", 2);
			}

			intent.putExtra("title", "");
			intent.putExtra("beans", arrayBean);
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(
					R.anim.push_left_in, R.anim.push_left_out);
		}

	}
	
	/**
	 * 在主线程里更新列表
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 0 carries a query result, 1 an ordered list from sortData and 2 an updated
			// list from onResume; each replaces the contents of list.
			switch (msg.what) {
			case 0: {

				list.clear();
				int i;

				ArrayList<PaperDbBean> listBeans = new ArrayList<PaperDbBean>();
				ArrayList<PaperDbBean> queryList = (ArrayList<PaperDbBean>) msg.obj;
				for (i = 0; i < queryList.size(); i++) {
					listBeans.add(queryList.get(i));
				}

				// Rows pass through Tool.getLoadDbBeans before display; the resulting list is what
				// gets grouped below.
				listBeans = Tool.getLoadDbBeans(context, listBeans);
				for (i = 0; i < listBeans.size(); i++) {
					list.add(listBeans.get(i));
				}

				if (list != null && list.size() > 0) {
					listView.setPullLoadEnable(true);
					// The guide is shown once: the stored flag defaults to true and is set to
					// false on first show.
					if(guidesp.getBoolean(Value.guide, true)){
						guidesp.putBoolean(Value.guide, false);
						Tool.showGuideSingle(context, R.drawable.paper_guide);
					}
				}
				// Bumping the generation and clearing dataList under the lock makes any merge
				// thread from an earlier result stop before it appends.
				synchronized (dataLock) {
					dataGeneration++;
					moreLoaded = false;
					dataList.clear();
					getAllData(list);
				}
			}
				break;
			case 1: {

				list.clear();

				ArrayList<PaperDbBean> dateList = (ArrayList<PaperDbBean>) msg.obj;
				for (int j = 0; j < dateList.size(); j++) {
					list.add(dateList.get(j));
				}

				adapter.notifyDataSetChanged();
				lineImgView.setVisibility(View.VISIBLE);
				if (list != null && list.size() > 0) {
					defaultLay.setVisibility(View.GONE);
				}
			}
				break;
			case 2: {

				dateTextView.setText(titleName);
				ArrayList<PaperDbBean> lists = (ArrayList<PaperDbBean>) msg.obj;
				list.clear();
				for (int i = 0; i < lists.size(); i++) {
					list.add(lists.get(i));
				}
				adapter.notifyDataSetChanged();
			}
				break;
			default:
				break;
			}

		};
	};


	public interface OnRefreshPaperData {
		/**
		 * Lets the host reload the data in place of this fragment when onRefresh allows it.
		 */
		public void refreshPaperData();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the placeholder retries as a pull-to-refresh would.
		case R.id.default_lay: {
			onRefresh();
		}
			break;

		default:
			break;
		}
	}
	
}
