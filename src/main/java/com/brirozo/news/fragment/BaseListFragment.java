/*
 * Base for a news list screen built on a pull-to-refresh list. onCreateView reads the channel
 * arguments and inflates the layout, then lets the subclass add its views; init wires the list,
 * adapter and refresh listener, and the subclass supplies three controllers. When a pDir argument
 * is present, cached data is requested first through getFileData and the file controller, and a
 * posted refreshData call then goes to the web only once the stored update time for key has timed
 * out. Without pDir, refreshData always goes to the web controller. A header pull resets
 * auto-load-more and reloads through getRefreshData and the web controller; a footer pull goes
 * through getMoreData and the more controller. Scrolling stops the shared video player when its
 * playing row leaves the visible range of the current channel.
 */
package com.brirozo.news.fragment;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brirozo.gesture.HeaderListViewHelper;
import com.brirozo.manager.MediaProgressManager;
import com.brirozo.manager.StyleManager;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.VideoViewManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.adapter.NewsSingleItemAdapter;
import com.brirozo.news.controller.BaseListController;
import com.brirozo.news.widget.SearchView;
import com.brirozo.pulltorefresh.library.PullToRefreshBase;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.ImageUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.TimeUtils;
import com.brirozo.utils.ToastUtils;

import java.util.Map;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * Read and cleared by mRefreshListener: when true, the next refresh does a full reload
     * whichever end of the list is shown.
     */
    private boolean loadDataWhileUsingSetRefreshing = false;
    public void setRefreshing(boolean loadData) {
        if(loadData){
            loadDataWhileUsingSetRefreshing = true;
        }else{
            loadDataWhileUsingSetRefreshing = false;
        }
    	// The flag is assigned before the refresh starts so that mRefreshListener can read it
    	// while handling this refresh.
    	listView.setRefreshing();
    }
    protected  View pullrefreshview;
    private View footer_layout;
    protected TextView footer_layout_text;
    protected PullToRefreshListView listView;
    protected NewsSingleItemAdapter singleAdapter;
    protected View parent;
    protected Activity mActivity;
	/**
	 * Cap on footer pulls. Once addMoreTimes reaches 1000, automatic loading more is switched off,
	 * and the next header refresh resets the count to 0.
	 */
	private static final int AUTO_LOAD_MORE_TIMES = 1000;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.mActivity = activity;
		mActivity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	public Activity getMActivity() {
		return mActivity;
	}

	private SearchView searchView;
	@Override
    public void onResume() {
        super.onResume();
        if(searchView != null){
        	searchView.onResume();
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if(searchView != null){
        	searchView.onPause();
        }
    }

    protected ImageView emptyImg;
	protected ImageView img_unsub;

	/**
	 * Each controller is created once in configController by a subclass factory and may be null;
	 * every call site checks for null before calling getData.
	 */
	protected BaseListController fileController;
	protected BaseListController webController;
	protected BaseListController moreController;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// getArguments must be non-null here. Each key may come back null, and only categoryid is
		// normalised to "" afterwards; onScroll relies on that when it calls categoryid.equals.
		pDir=getArguments().getString("pDir");
		key = getArguments().getString("key");
		itemId = getArguments().getString("itemId");
		eName = getArguments().getString("eName");
		name = getArguments().getString("name");
		categoryid = getArguments().getString("categoryid");
		categorytype = getArguments().getString("categorytype");
		systype = getArguments().getString("systype");
		sinceid = getArguments().getString("sinceid");
		customType = getArguments().getString("customtype");
		MLog.s("Params :customType=" + customType);
		if (CheckUtils.isEmptyStr(categoryid)) {
			categoryid = "";
		}
		
		// parent must be inflated before onShowView and init, because init looks up the list view
		// inside it.
		parent = inflater.inflate(R.layout.news_content, container, false);
		onShowView(inflater, container, savedInstanceState);
		init();
		//配置controller
		configController();

		if (CheckUtils.isNoEmptyStr(pDir)) {
			getFileData();
			if(fileController != null){
				fileController.getData();
			}
		}
		
        // Posting defers the web refresh until after onCreateView has returned, so it runs after
        // the cached file data has been requested above.
        new Handler().post(new Runnable() {
			@Override
			public void run() {
				refreshData(true);
			} 
        });

		MLog.i("BaseListFragment onCreate cid=" + categoryid);

		return parent;
	}

	/**
	 * With pDir, the web is hit only when the interval for key has expired, so a fresh cached
	 * channel shows only file data. Without pDir, every call goes to the web controller.
	 */
	public void refreshData(boolean showRefreshHeader){
		if (CheckUtils.isNoEmptyStr(pDir)) {
			boolean isOverDeadline = isOverDeadline();
			if (isOverDeadline) {
				getRefreshData();
				if(webController != null){
					webController.getData();
				}
			}
		}else{
			if(webController != null){
				webController.getData();
			}
		}
	}
	
	/**
	 * Each factory runs only while its field is null, so a controller assigned earlier (for
	 * example by a subclass) is kept.
	 */
	private void configController(){
		if(webController == null){
			webController = configRefreshController();
		}
		if(fileController == null){
			fileController = configFileController();
		}
		if(moreController == null){
			moreController = configMoreController();
		}
	}
	
	/**
	 * A key with no stored update time counts as 0, so the time-out check is measured from time
	 * zero for a channel never updated.
	 */
	private boolean isOverDeadline() {
		Map<String, Long> interval = SystemManager.getInstance()
				.getNewsInterval();
		long lastUpdateTime = 0;
		if (interval.get(key) != null) {
			lastUpdateTime = interval.get(key);
		}
		boolean isOverDeadline = CommonUtils.isTimeOut(lastUpdateTime,
				"ten_second");

		return isOverDeadline;
	}
	
	/**
	 * Called after parent is inflated but before init, so listView and singleAdapter are still
	 * null here.
	 */
	public abstract void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
	
	private void init() {
		listView = (PullToRefreshListView) parent.findViewById(R.id.listView);
		
		footer_layout = LayoutInflater.from(mActivity).inflate(R.layout.footer_news_list, null);
		
		footer_layout_text = (TextView) footer_layout.findViewById(R.id.footer_layout_text);
		img_unsub = listView.getImg_unsub();
		emptyImg = listView.getEmptyImg();
		
		
		singleAdapter = new NewsSingleItemAdapter(getActivity(), listView, this);
		listView.setAdapter(singleAdapter);

		listView.setCategory_id(categoryid);
		// Subject channels opened with an item id allow only the start-of-list pull; every other
		// channel allows both ends.
		if ("subject".equals(categorytype)
				&& CheckUtils.isNoEmptyStr(itemId)) {
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只有下拉刷新
		} else {
			listView.setMode(PullToRefreshBase.Mode.BOTH);// 上拉和下拉都有
		}
		/**
		 *  预加载  
		 */
		if("".equals(categoryid) || "".equals(categoryid)){
			// An empty category id gets a preload count of 2; any other id ends up with 4.
			listView.setPreLoadCount(2);
		}else {
			if("".equals(categoryid)){
				listView.setPreLoadCount(1);
			}else {
				listView.setPreLoadCount(4);
			}
		}
		listView.getLoadingLayoutProxy()
				.setLastRefreshingTime(System.currentTimeMillis());
		listView.getLoadingLayoutProxy().setPullLabel(
				getResources().getString(R.string.pull_to_refresh_pull_label));
		listView.getLoadingLayoutProxy().setReleaseLabel(
				getResources().getString(R.string.pull_to_refresh_release_label));
		listView.getLoadingLayoutProxy().setRefreshingLabel(
				getResources().getString(R.string.pull_to_refresh_refreshing_label));
		
		StyleManager.getInstance().setPulltoRefreshHeaderBackground(footer_layout);
		StyleManager.getInstance().setListFooterTextColor(footer_layout_text);

		listView.setOnRefreshListener(mRefreshListener);

		
		// Only category "3" gets a SearchView list header. Otherwise searchView stays null, and
		// onResume, onPause and OnStyleChange skip it.
		if("3".equals(categoryid)){
			searchView = new SearchView(getActivity());
			listView.getListView().addHeaderView(searchView);
			HeaderListViewHelper helper = new HeaderListViewHelper(searchView,listView);
			helper.addHelper();
		}
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
         		   int visibleItemCount, int totalItemCount) {
				MLog.s("BaseTypeVideo4Template:onScroll");
				MLog.s("BaseTypeVideo4Template:categoryid"+categoryid);
				String currenttagId = ChannelDataUtils.getInstance().getCurrentTagId();
				MLog.s("BaseTypeVideo4Template:currenttagId"+currenttagId);
				// Only the fragment whose category is the currently selected tag stops the video,
				// so scroll events in other channels' fragments leave playback alone.
				if(categoryid.equals(currenttagId)){
					if("3".equals(categoryid)){
						// With the search header, the margin above the first visible row is 2
						// instead of 1. For firstVisibleItem 5 and currentIndex 3, 3 < 3 fails
						// here and playback continues, while in the other branch 3 < 4 stops it.
						// Both branches also stop once currentIndex reaches the last visible
						// position.
						if(VideoViewManager.getInstance().currentIndex < firstVisibleItem -2 || VideoViewManager.getInstance().currentIndex >= listView.getListView().getLastVisiblePosition()){
							VideoViewManager.getInstance().stop();
							MLog.s("BaseTypeVideo4Template:onScroll::stop");
						}
					}else{
						
						if(VideoViewManager.getInstance().currentIndex < firstVisibleItem -1 || VideoViewManager.getInstance().currentIndex >= listView.getListView().getLastVisiblePosition()){
							MLog.s("BaseTypeVideo4Template:onScroll:else:stop");
							VideoViewManager.getInstance().stop();
						}
					}
				}
			}
		});
	}

	/**
	 * Shared by both pull directions; which work runs depends on loadDataWhileUsingSetRefreshing
	 * and on which end of the list is shown.
	 */
	protected PullToRefreshBase.OnRefreshListener<ListView> mRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			MediaProgressManager.getInstance().stopVideo();
			TimeUtils.formatCommentTime(System.currentTimeMillis());
			refreshView.getLoadingLayoutProxy().setLastRefreshingTime(
                    System.currentTimeMillis());
			MLog.s("PulltoRefresh::mRefreshListener");
			// Offline: no data call is made, and the refresh header is closed 200 ms later after
			// the toast.
			if (!CommonUtils.isNetworkConnected()) {
				ToastUtils.show("网络不给力!");
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.onRefreshComplete();
					}
				}, 200);
			} else {
				MLog.s("PulltoRefresh::loadDataWhileUsingSetRefreshing"+loadDataWhileUsingSetRefreshing);
				if(loadDataWhileUsingSetRefreshing){
					loadDataWhileUsingSetRefreshing = false;
					// This code only clears refreshFlag. While it is false, header refreshes reach
					// this point but load nothing.
					if (refreshFlag) {
						refreshFlag = false;
						listView.addMoreTimes = 0;
						listView.setAutoAddMore(true);
						getRefreshData();
						if(webController != null){
							webController.getData();
						}
					}
				}else{
					if (listView.isHeaderShown()) {
						if (refreshFlag) {
							refreshFlag = false;
							listView.addMoreTimes = 0;
							listView.setAutoAddMore(true);
							getRefreshData();
							if(webController != null){
								webController.getData();
							}
						}
					} else if (listView.isFooterShown()) {
						// Every footer pull counts toward AUTO_LOAD_MORE_TIMES; for example, the
						// 1000th pull turns automatic loading more off before requesting the page.
						listView.addMoreTimes += 1;
						if (listView.addMoreTimes >= AUTO_LOAD_MORE_TIMES) {
							listView.setAutoAddMore(false);
						}
						MLog.i("Footer shown!!!" + "+" + "tagId=" + categoryid);
						getMoreData();
						if(moreController != null){
							moreController.getData();
						}
					}
				}
				
			}
		}
	};

	@Override
	public void onDestroyView() {
		// The empty-state image is released before the view hierarchy is torn down by super.
		if(listView != null){			
			ImageUtils.releaseImage(listView.getEmptyImg());
		}
		super.onDestroyView();
	}

	public NewsSingleItemAdapter getAdapter() {
		return singleAdapter;
	}

	public PullToRefreshListView getListView() {
		return listView;
	}
	
	public abstract void getRefreshData();

	public abstract void getFileData();
	public abstract void getMoreData();
	
	public abstract BaseListController configRefreshController();
	public abstract BaseListController configFileController();
	public abstract BaseListController configMoreController();
	

	/**
	 * 返回第 page 组（每组 4 个）标签 id，以逗号连接。
	 */
	public String inClassIds(String[] tagIdArr, int page) {
		String morecids = "";
		if (tagIdArr != null && tagIdArr.length >= 1) {
			int len = tagIdArr.length;
			int i = (page + 1) * 4;
			int size = i < len ? i : len;
			StringBuilder tagidSb = new StringBuilder();
			for (int j = (i - 4); j < size; j++) {
				tagidSb.append(tagIdArr[j]).append(",");
			}
			morecids = tagidSb.toString();
			if (CheckUtils.isEmptyStr(morecids)) {
				morecids = "";
			} else {
				// Drops the trailing comma appended after the last id.
				morecids = morecids.substring(0, morecids.length() - 1);
			}
		}
		return morecids;
	}
	
	
	@Override
	public void OnStyleChange() {
		// Only the search header of category "3" is restyled here; the list itself is restyled
		// through setListview.
		if("3".equals(categoryid)){
			if(this.searchView != null){
				searchView.setStyle();
			}
		}
	}
	
	/**
	 * Reapplies the footer text colour and the list style; it does nothing before init has created
	 * listView.
	 */
	public void setListview() {
		if (listView != null) {
			StyleManager.getInstance().setListFooterTextColor(footer_layout_text);
			listView.setStyle();
		}
	}

	/**
	 * Only stored and returned by this class.
	 */
	private boolean isLocal = false;
	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	
	public void changeLocalStyle(){
		
	}

	public BaseListController getWebController() {
		return webController;
	}

	public BaseListController getFileController() {
		return fileController;
	}

	public BaseListController getMoreController() {
		return moreController;
	}

	public View getFooter_layout() {
		return footer_layout;
	}
	
	
	
}
