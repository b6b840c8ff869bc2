/*
 * Requests the paper pages for the selected date from the web and shows them as a pull-to-refresh
 * list or a vertical image pager, chosen by the app paper flag read when the request starts.
 * getData works out the date from the history list, reads the last request time stored for the key
 * and date, and starts GetPaperByWeb. The listener publishes non-empty results to SystemManager
 * and updates the matching view. It then saves the pages to a file under the key and directory
 * pattern PaperFileController reads, and records the fetch time.
 */
package com.brirozo.news.controller;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.brirozo.action.file.SavePaperByFile;
import com.brirozo.action.web.GetPaperByWeb;
import com.brirozo.base.App;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.SystemManager;
import com.brirozo.manager.channel.ChannelDataUtils;
import com.brirozo.news.R;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.news.adapter.PaperListMergeAdapter;
import com.brirozo.news.adapter.VerticalAdapter;
import com.brirozo.news.fragment.PaperFragment;
import com.brirozo.news.widget.VerticalViewPager;
import com.brirozo.pulltorefresh.library.PullToRefreshListView;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;
import com.brirozo.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperWebController {
	private PaperFragmentAct act;
	private FragmentActivity context;
	private PullToRefreshListView pullToRefreshListView;
	private int flag;
	private PaperFragment fragment;
	private PaperListMergeAdapter adapter;
	private ArrayList<Paper> newsList;
	private ArrayList<PaperHistory> historyList;
	private VerticalViewPager pager;
	private TextView selectNum;
	public void getData(PaperFragmentAct act){
		this.act = act;
	    adapter = act.getAdapter();
		context = act.getContext();
		pullToRefreshListView = act.getmListView();
		pager = act.getVerticalPager();
		selectNum = act.getSelectNum();
		fragment = act.getFragment();
		flag = App.getInstance().getPaperFlag();
		
		
		historyList = SystemManager.getInstance().getHistoryList(act.isChn());
		String mDate ;
		if(CheckUtils.isEmptyList(historyList)){
			mDate = App.getInstance().getDate();
		}else{
			// App's date page picks the history entry that supplies the title and the date, which
			// is converted from yyyyMMdd to yyyy-MM-dd before it is stored back in App.
			int position = App.getInstance().getDatePage();
			String date = historyList.get(position).getTitle(act.isChn());
			act.getTitle().setText(date);
			act.refreshPaperMerageFragment(date);
			mDate =  historyList.get(position).getDate();
		    mDate = CommonUtils.getFormatDate(mDate, "yyyyMMdd", "yyyy-MM-dd");
		}
		App.getInstance().setDate(mDate);
		int[] metrics = act.getMetrics();
			 String key = fragment.getKey();
			 act.setPageNum(0);
			 // Time of the previous request for this key and date, taken from preferences and "0"
			 // when none is stored; it is sent as time_request.
			 String timeS = PreferenceUtils.getStringPreference(key + mDate, "0", context);
		ShowPaperResultListener showPaperResultListener = new ShowPaperResultListener();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", fragment.getType());
		params.put("tag_id", fragment.getCategoryid());
		params.put("time_request", timeS);
		// The request key and directory have no cache key. saveData adds act.getCache_key() before
		// writing, so the saved file matches what PaperFileController reads.
		params.put("key", key + mDate);
		params.put("date", mDate);
		params.put("path_dir", fragment.getpDir() + mDate);
		params.put("metrics", metrics);
		
		// isenglish is "0" for Chinese and "1" otherwise.
		if(act.isChn()){
			 params.put("isenglish", "0");
		 }
		 else{
			 params.put("isenglish", "1");
		 }
		 new GetPaperByWeb().execute(context,params, showPaperResultListener);   
	}
	
	class ShowPaperResultListener implements IResultListener {// 返回时刷新数据
		@Override
		public void onStart() {
			// In list mode, the fragment's refresh flag is false while a request runs, and
			// onFinish and onFail set it back to true.
			if (flag == 0 && fragment.isRefreshFlag()) {
				fragment.setRefreshFlag(false);
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<Paper>) result.get("paper_by_web");
			if (CheckUtils.isNoEmptyList(newsList)) {
				SystemManager.getInstance().setPaperList(newsList, act.isChn());
			}
			MLog.s("onFinish flag="+flag);
			if (flag == 0) {
				pullToRefreshListView.onRefreshComplete();
				String tagId = (String) result.get("tag_id");
				String currentTagId = ChannelDataUtils.getInstance()
						.getCurrentTagId();
				MLog.s("onFinish flag=222id"+currentTagId);
				// The result is shown only if its tag_id still equals the current channel tag. A
				// response for a channel that is no longer current is not shown, but it is still
				// saved below. An empty list for the current channel goes through onFail(3000),
				// which completes the refresh without a toast, since only 2000 shows one.
				if (currentTagId.equals(tagId)) {
					if (CheckUtils.isNoEmptyList(newsList)) {
						MLog.s("onFinish flag=222");
						showListView();
					} else {
						onFail(3000);
					}
				}
				fragment.setRefreshFlag(true);
			} 
			else{
				String tagId = (String) result.get("tag_id");
				// Image mode passes the response's own date, so act.setLastDate records the date
				// actually shown.
				String mDate = (String) result.get("date");
				String currentTagId = ChannelDataUtils.getInstance()
						.getCurrentTagId();
					if(!CheckUtils.isEmptyList(newsList)){
						showImageView(mDate);
					}
			}
		    // Saving runs in both modes whenever pages arrived.
		    if (CheckUtils.isNoEmptyList(newsList)) {
				saveData(result);
			}
			
			
		}

		@Override
		public void onFail(int statusCode) {// 加载失败
			if (flag == 0) {
				pullToRefreshListView.onRefreshComplete();
				fragment.setRefreshFlag(true);
			}
			
			if (2000 == statusCode) {
					
					Toast.makeText(context, R.string.error_web_notify_text,
							Toast.LENGTH_SHORT).show();
			} 
		}
		@Override
		public void isHasMoreData(boolean isMore) {// 是否有更多数据，true表示有更多的数据

		}

	}

	private void saveData(Map<String, Object> result) {
		result.put("type", fragment.getType());
		result.put("tag_id", fragment.getCategoryid());
		// Uses the date this response was requested for.
		String mDate = (String) result.get("date");
		result.put("key", fragment.getKey()+mDate+act.getCache_key());
		result.put("date", mDate);
		result.put("path_dir", fragment.getpDir()+mDate+act.getCache_key());
		ActionController.postFile(context, SavePaperByFile.class, result, null);
		String mKey = (String) result.get("key");
		// Records the current time in SystemManager against the key the pages were saved under.
		SystemManager.getInstance().setItemNewsInterval(mKey, System.currentTimeMillis());
	}

	private void showListView() {
		MLog.s("onFinish flag=3333");
		// The flag is read again at display time, so the list is updated only if the app is still
		// in list mode. showImageView does the same for mode 1.
		if(App.getInstance().getPaperFlag()==0){ 
			MLog.s("onFinish flag=4444");
			adapter.setData(newsList);
			act.getmListView().post(new Runnable() {
				@Override
				public void run() {
					act.getmListView().setSelection(0);
				}
			});
		}
	}
	
	private void showImageView(String mDate){
		if(App.getInstance().getPaperFlag()==1 ){
			int position = App.getInstance().getPaperPage();
			// A saved page index outside the list leaves the pager unchanged. Otherwise the pager
			// is rebuilt and moved to that index.
			if(position < newsList.size()){
				fragment.setSelectNum(selectNum, newsList.get(position).getPage_num());
				VerticalAdapter v_adapter = new VerticalAdapter(act);
				v_adapter.setImages(newsList,fragment.getCategoryid());
				pager.setAdapter(v_adapter);
				pager.setCurrentItem(position);
				act.setLastDate(mDate);
			}
		}
	}
}
