/*
 * Shows a newspaper issue as a vertical pager of page images plus a pull-to-refresh article list,
 * with a dialog grid for jumping to a page or to an earlier issue. onCreateView reads the
 * arguments and builds a PaperFragmentAct that owns every view; initView then pulls the views out
 * of it, setListener wires the pager and the grid, and getData loads cached file data before a
 * posted refreshData decides whether to fetch from the network. The page list is read again from
 * SystemManager on each use, and the chosen date and page are kept in App, so other screens see
 * the same selection.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirozo.base.App;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.news.adapter.PageGridAdapter;
import com.brirozo.news.adapter.PaperListMergeAdapter;
import com.brirozo.news.controller.PaperDownLoadController;
import com.brirozo.news.controller.PaperFileController;
import com.brirozo.news.controller.PaperHistoryFileController;
import com.brirozo.news.controller.PaperMoreController;
import com.brirozo.news.controller.PaperWebController;
import com.brirozo.news.widget.VerticalViewPager;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PaperUtils;
import com.brirozo.utils.TimeUtils;
import com.brirozo.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperFragment extends BaseFragment implements
		View.OnClickListener, VerticalViewPager.OnPageChangeListener {
	private Activity activity;
	private View view;
	private ImageView mShow;
	private TextView title, pageView, listView, historyView;
	private TextView selectNum;
	private PaperFragmentAct act;

	private LinearLayout dlgLayout;
	private View newsLayout;
	private PullToRefreshListView mListView;
	private VerticalViewPager verticalPager;
	private PaperListMergeAdapter adapter;
	private View paper_tab;
	private View paper_line1, paper_line2, paper_h_line;
	private View imgLayout;
	private ImageView pager_img;
	private RelativeLayout paper_tab_lay;

	/**
	 * Page number shown on the tab label; it is replaced whenever a pager page is selected or
	 * setSelectNum runs.
	 */
	private String currentPdfNum = "01";
	/**
	 * Index of the active tab, matching the tvArrayList order: 0 for the page grid, 2 for history.
	 */
	private int currentInex = 0;
	/**
	 * True while the pager sits between two pages, as reported by onPageScrolled.
	 */
	private boolean isScroll = false;
	private ArrayList<TextView> tvArrayList = new ArrayList<TextView>();

	private RelativeLayout btnList, btnHistory, btnPage;

	private Dialog dlg;
	private GridView gridView;

	private Handler handler;
	private PageGridAdapter gAdapter;

	private PaperWebController controller;
	private PaperFileController fileController;
	private PaperMoreController moreController;

	private PaperHistoryFileController hisFileController;
	private PaperDownLoadController dlController;
	/**
	 * Edition selector from the arguments; "eng" makes act non-Chinese, and any other value is
	 * treated as Chinese.
	 */
	private String papername = "chn";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public PageGridAdapter getgAdapter() {
		return gAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.paper_layout, null);
		// The arguments bundle must be present, since getString is called on it directly; all five
		// values are read before act is built so its cache key and language are known.
		type = getArguments().getString("type");
		key = getArguments().getString("key");
		pDir = getArguments().getString("pDir");
		categoryid = getArguments().getString("categoryid");
		papername = getArguments().getString("papername");
		MLog.s("PaperFragment::type=" + type);
		MLog.s("PaperFragment::pDir=" + pDir);
		MLog.s("PaperFragment::key=" + key);
		MLog.s("PaperFragment::categoryid=" + categoryid);
		MLog.s("PaperFragment::papername=" + papername);
		act = new PaperFragmentAct(this, view);
		if ("eng".equals(papername)) {
			act.setIsChn(false);
			act.setCache_key(papername);
		} else {
			act.setCache_key(papername);
			act.setIsChn(true);
		}

		// Order matters: initView fills gridView and verticalPager, which setListener then uses,
		// and getData needs fileController, which initView creates.
		initView();
		setListener();
		getData();
		// Posted so the network check runs after this method returns the view, leaving cached data
		// on screen first.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				refreshData();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initView() {
		mShow = act.getmShow();
		title = act.getTitle();
		pageView = act.getPageView();
		listView = act.getListView();
		historyView = act.getHistoryView();
		paper_tab = act.getPaper_tab();
		newsLayout = act.getNewsLayout();
		imgLayout = act.getImgLayout();
		mListView = act.getmListView();
		verticalPager = act.getVerticalPager();
		adapter = act.getAdapter();
		// The loading labels below are taken from string resources and stay on the refresh header
		// for the life of the view.
		mListView.setAdapter(adapter);
		mListView.setOnRefreshListener(mRefreshListener);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// 刷新显示刷新时间
		mListView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
		// 下拉刷新时提示
		mListView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
		// 释放刷新时提示
		mListView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
		// 正在刷新时提示
		mListView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.pull_to_refresh_refreshing_label));

		pager_img = (ImageView) imgLayout.findViewById(R.id.pager_image);
		paper_tab_lay = act.getPaper_tab_lay();

		StyleManager.getInstance().setBackgound(imgLayout);
		StyleManager.getInstance().setBackgound(mListView);

		selectNum = act.getSelectNum();
		btnList = act.getBtnList();
		btnHistory = act.getBtnHistory();
		btnPage = act.getBtnPage();

		dlgLayout = act.getDlgLayout();
		dlg = act.getDlg();
		gridView = act.getGridView();

		paper_line1 = act.getPaper_line1();
		paper_line2 = act.getPaper_line2();
		paper_h_line = act.getPaper_h_line();

		// The grid adapter gets act so its items can reach the shared views and handler.
		gAdapter = act.getgAdapter();
		gAdapter.setAct(act);
		gridView.setAdapter(gAdapter);
		imgLayout.setVisibility(View.GONE);
		// Replaces the BOTH mode set above, so only a pull from the top starts a refresh.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		PageGridAdapter.DownloadAction action = new PageGridAdapter.DownloadAction() {

			@Override
			public void startDownLoad(int position, String date) {
				// Created lazily on the first download; later downloads reuse the same controller.
				if (dlController == null) {
					dlController = new PaperDownLoadController(act);
				}
				// All request parameters travel in one map, including act's handler, through which
				// the controller's result is delivered.
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("position", position);
				map.put("date", date);
				map.put("key", key);
				map.put("pDir", pDir);
				map.put("type", type);
				map.put("tagId", categoryid);
				map.put("handler", act.getHandler());
				dlController.getData(map);
			}
		};
		gAdapter.setAction(action);
		// Each controller is created only if missing, so calling initView again on the same
		// fragment keeps the existing ones.
		if (fileController == null) {
			fileController = new PaperFileController();
		}
		if (controller == null) {
			controller = new PaperWebController();
		}
		if (moreController == null) {
			moreController = new PaperMoreController();
		}
		// Cleared first so a rebuilt view does not stack duplicates; the order 0 page label, 1
		// list, 2 history is the index range setTextSize expects.
		tvArrayList.clear();
		tvArrayList.add(selectNum);
		tvArrayList.add(listView);
		tvArrayList.add(historyView);

		handler = new Handler();
		dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	private void setListener() {
		verticalPager.setOnPageChangeListener(this);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final int pos;
				// Guards against position -1; any click is otherwise a valid grid index.
				if (position == -1) {
					return;
				}
				List<PaperHistory> list;
				// Flag 0 means the grid holds pages, as set by showPageAlert; any other flag is
				// treated as the history list.
				if (gAdapter.getFlag() == 0) {
					pos = PaperUtils.getPdfPosition(position, paperList);
					String aaa = paperList.get(position).getPeriod_num();
					MLog.s("PDF:::::pos=" + pos);
					MLog.s("PDF:::::aaa=" + aaa);
					// Posted so the selection is applied after the list has finished its current
					// layout pass.
					mListView.post(new Runnable() {
						@Override
						public void run() {
							mListView.setSelection(pos);
						}
					});
				} else {
					// Picking a past issue stores its date, converted from yyyyMMdd to yyyy-MM-dd,
					// resets the page to 0, then reloads cached data and checks for a network
					// refresh.
					list = SystemManager.getInstance().getHistoryList(act.isChn());
					App.getInstance().setDatePage(position);

					PaperHistory history = list.get(position);
					String dd = CommonUtils.getFormatDate(history.getDate(), "yyyyMMdd", "yyyy-MM-dd");
					App.getInstance().setDate(dd);

					App.getInstance().setPaperPage(0);

					act.setPageNum(0);

					getData();
					refreshData();
				}
				// The dialog closes after either kind of pick.
				dlg.dismiss();

			}
		});
	}

	@Override
	public void getData() {
		getFileData();
	}

	/**
	 * Fetches from the network only when isOverDeadline is true; otherwise it just ends any
	 * running pull animation.
	 */
	public void refreshData() {
		if (isOverDeadline()) {
			getRefreshData();
		} else {
			mListView.onRefreshComplete();
		}
	}

	/**
	 * True until the first refresh callback, which takes the first branch of onRefresh; every
	 * later callback takes the header or footer branches.
	 */
	private boolean loadDataWhileUsingSetRefreshing = true;

	private void getFileData() {
		// The history list is loaded from the serialized file only when memory holds none, and it
		// is stored only if the file gives a non-empty list.
		if (CheckUtils.isEmptyList(SystemManager.getInstance()
				.getHistoryList(act.isChn()))) {
			String newsPath = FileUtils.getFileUrl(pDir + "_history", key);// 生成保存路径
			ArrayList<PaperHistory> his = (ArrayList<PaperHistory>) FileUtils
					.unserializeObject(newsPath);
			if (CheckUtils.isNoEmptyList(his)) {
				SystemManager.getInstance().setHistoryList(his, act.isChn());
			}
		}
		if (fileController != null) {
			fileController.getData(act);
		}
	}

	private void getRefreshData() {
		if (controller != null) {
			controller.getData(act);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.show:
			doAnim();
			break;
		case R.id.history:
			clickHistory();
			break;
		case R.id.paper_tab_pdf:
			clickPdf();
			break;

		default:
			break;
		}
	}

	PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			TimeUtils.formatCommentTime(System.currentTimeMillis());
			// 保存刷新时间
			refreshView.getLoadingLayoutProxy().setLastRefreshingTime(System.currentTimeMillis());
			MLog.s("PulltoRefresh::mRefreshListener");
			// With no network, the refresh is completed after a 200 ms delay instead of at once,
			// so the header retracts.
			if (!CommonUtils.isNetworkConnected()) {
				ToastUtils.show("网络不给力!");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 200);
				return;
			}
			MLog.s("PulltoRefresh::mRefreshListener" + "  head"+ mListView.isHeaderShown());
			MLog.s("PulltoRefresh::mRefreshListener loadDataWhileUsingSetRefreshing" + loadDataWhileUsingSetRefreshing);
			if (loadDataWhileUsingSetRefreshing) {
				loadDataWhileUsingSetRefreshing = false;
				MLog.s("PulltoRefresh::mRefreshListener loadDataWhileUsingSetRefreshing" + "refreshFlag" + refreshFlag);
				if (refreshFlag && refreshFlag) {
					// refreshFlag is cleared before fetching, so further pulls fetch nothing until
					// something sets it true again.
					refreshFlag = false;
					getRefreshData();
				}
			} else if (mListView.isHeaderShown()) {
				MLog.s("PulltoRefresh::mRefreshListener" + "refreshFlag" + refreshFlag);
				if (refreshFlag) {
					refreshFlag = false;
					getRefreshData();
				}
			} else if (mListView.isFooterShown()) {
				refreshView.onRefreshComplete();
			}

		}
	};

	public void clickHistory() {
		// Both tab actions do nothing unless PaperUtils.isStop is true.
		if (PaperUtils.isStop) {
			currentInex = 2;
			act.setImgGreen();
			StyleManager.getInstance().setPaperGridview(gridView);

			if (hisFileController == null) {
				hisFileController = new PaperHistoryFileController();
			}

			// The history controller fills the grid through act, which is why the grid is styled
			// before it runs.
			hisFileController.getData(act);
		}
	}

	public void clickPdf() {
		if (PaperUtils.isStop) {
			currentInex = 0;
			btnList.setSelected(false);
			btnPage.setSelected(true);
			act.setImgRed();
			StyleManager.getInstance().setPaperGridview(gridView);

			// The list is read again for the current edition, and the dialog is shown only when it
			// has pages.
			paperList = SystemManager.getInstance().getPaperList(
					act.isChn());
			if (!CheckUtils.isEmptyList(paperList)) {
				showPageAlert();
			}
		}
	}

	/**
	 * Reassigned from SystemManager by clickPdf and onPageSelected; showPageAlert and the grid
	 * click handler read whatever was stored last.
	 */
	private ArrayList<Paper> paperList;

	public void showPageAlert() {
		// Each label is the page number, "版" and the page name, for example page "01" named "A"
		// gives "01版 A".
		int size = paperList.size();
		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String num = paperList.get(i).getPage_num();
			String name = paperList.get(i).getPage_name();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("num", num + "版 " + name);
			list.add(map);
		}
		gridView.setNumColumns(3);
		// The page stored in App is passed on so the grid marks the current page as selected.
		int pageId = App.getInstance().getPaperPage();

		gAdapter.setFlag(0);
		gAdapter.setItems(list);
		gAdapter.setKeys(new String[] { "num" });
		gAdapter.setSelectedPageId(pageId);
		gAdapter.notifyDataSetChanged();
		dlg.show();
	}

	/**
	 * The last fetch time is looked up by key plus the current date, so each issue date has its
	 * own interval; with no entry the time stays 0 before the "ten_minute" check.
	 */
	private boolean isOverDeadline() {
		long time = 0;
		Map<String, Long> map = SystemManager.getInstance().getNewsInterval();
		String keyString = key + App.getInstance().getDate();
		if (map.get(keyString) != null) {
			time = map.get(keyString);
		}
		return CommonUtils.isTimeOut(time, "ten_minute");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		MLog.s("onPageScrolled:arg0" + position);
		MLog.s("onPageScrolled:arg1" + positionOffset);
		MLog.s("onPageScrolled:arg2" + positionOffsetPixels);
		// Any non-zero offset counts as scrolling; only an offset of exactly 0, a page at rest,
		// clears it.
		if (positionOffset > 0) {
			isScroll = true;
		} else {
			isScroll = false;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		MLog.s("onPageScrollStateChanged:arg0" + state);
	}

	@Override
	public void onPageSelected(int position) {
		paperList = SystemManager.getInstance().getPaperList(
				act.isChn());
		if (!CheckUtils.isEmptyList(paperList)) {
			int size = paperList.size();
			// Positions past the end of the list are ignored, so the label and App's page keep
			// their old values.
			if (position < size) {
				currentPdfNum = paperList.get(position).getPage_num();
				setSelectNum(selectNum, paperList.get(position).getPage_num());
				App.getInstance().setPaperPage(position);
			}

		}
	}

	@Override
	public void OnStyleChange() {
		StyleManager.getInstance().setImageShade(pager_img);
		StyleManager.getInstance().setItemBackground(imgLayout);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (verticalPager != null && verticalPager.getAdapter() != null) {
			verticalPager.getAdapter().notifyDataSetChanged();
		}

		setListview();
		if (gAdapter != null) {
			gAdapter.notifyDataSetChanged();
		}
		if (act != null) {
			act.setStyle();
		}

	}

	public void setListview() {
		if (act != null && act.getmListView() != null) {

			StyleManager.getInstance().setItemBackground(act.getmListView());
			act.getmListView().setStyle();
		}
	}

	public PaperListMergeAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(PaperListMergeAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * These spans are built once, when the fragment is constructed; setSelectNum picks the day or
	 * night pair on each call.
	 */
	ForegroundColorSpan redSpan = new ForegroundColorSpan(App.getInstance()
			.getResources().getColor(R.color.paper_pdf_select_text_color));
	ForegroundColorSpan titleSpan = new ForegroundColorSpan(App.getInstance()
			.getResources().getColor(R.color.paper_history_text_color));
	ForegroundColorSpan redSpan_night = new ForegroundColorSpan(App
			.getInstance().getResources().getColor(R.color.night_red_p));
	ForegroundColorSpan titleSpan_night = new ForegroundColorSpan(App
			.getInstance().getResources()
			.getColor(R.color.night_item_title_text_color));

	public void setSelectNum(TextView pdfView, String num) {
		currentPdfNum = num;
		String title = num + "版";
		SpannableStringBuilder builder = new SpannableStringBuilder(title);
		if (StyleManager.getInstance().isNightMode()) {
			// The first span always covers characters 0 to 2, which suits two-digit numbers: "01"
			// gives "01版" with "01" in red and "版" in the title color.
			builder.setSpan(redSpan_night, 0, 2,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(titleSpan_night, 2, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			builder.setSpan(redSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			builder.setSpan(titleSpan, 2, title.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		pdfView.setText(builder);
	}

	/**
	 * Type 0 shows the current page label; types 1 and 2 show the fixed "版面" text; any other type
	 * leaves the text as it is.
	 */
	public void setPdfText(TextView pdfView, int type) {
		switch (type) {
		case 0:
			setSelectNum(pdfView, currentPdfNum);
			break;
		case 1:
		case 2:
			pdfView.setText("版面");
			break;
		}
	}

	public String getCurrentPdfNum() {
		return currentPdfNum;
	}

	public void setCurrentPdfNum(String currentPdfNum) {
		this.currentPdfNum = currentPdfNum;
	}

	public void setTextSize(int pos) {
		// Each tab label is first reset to 12sp in the normal color, then the one at pos gets 16sp
		// and red; pos must be 0, 1 or 2 or get throws.
		for (int i = 0; i < tvArrayList.size(); i++) {
			TextView tv = tvArrayList.get(i);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
			if (StyleManager.getInstance().isNightMode()) {
				tv.setTextColor(App.getInstance().getResources()
						.getColor(R.color.night_paper_tab_blue));
			} else {
				tv.setTextColor(App.getInstance().getResources()
						.getColor(R.color.paper_history_text_color));
			}
		}
		TextView tvsel = tvArrayList.get(pos);
		tvsel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		if (StyleManager.getInstance().isNightMode()) {
			tvsel.setTextColor(App.getInstance().getResources()
					.getColor(R.color.night_red_p));
		} else {
			tvsel.setTextColor(App.getInstance().getResources()
					.getColor(R.color.red_p));
		}
	}

	public int getCurrentInex() {
		return currentInex;
	}

	public void setCurrentInex(int currentInex) {
		this.currentInex = currentInex;
	}

	public boolean isScroll() {
		return isScroll;
	}

	public void doAnim() {
		// The tab layout is animated using the width that act supplies, with mShow passed along.
		PaperUtils.doPaperAnim(paper_tab_lay, act.getAnimW(), mShow);
	}

}
