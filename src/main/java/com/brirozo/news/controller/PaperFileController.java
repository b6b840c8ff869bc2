/*
 * Loads the paper pages for the selected date from local files and shows them as a list or as a
 * vertical image pager, chosen by the app paper flag. getData works out the date, stores it in App
 * and starts GetPaperByFile. The listener saves any non-empty result to SystemManager for the
 * current language and then fills the matching view. showImageView reads the date and page index
 * back from App, so getData must run before it.
 */
package com.brirozo.news.controller;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.brirozo.action.file.GetPaperByFile;
import com.brirozo.base.App;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.news.adapter.PaperListMergeAdapter;
import com.brirozo.news.adapter.VerticalAdapter;
import com.brirozo.news.fragment.PaperFragment;
import com.brirozo.news.widget.VerticalViewPager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PaperFileController {
	private PaperFragmentAct act;
	private FragmentActivity context;
	private int flag;
	private PaperFragment fragment;
	private PaperListMergeAdapter adapter;
	private ArrayList<Paper> paperList;
	private ArrayList<PaperHistory> historyList;
	private VerticalViewPager pager;
	private TextView selectNum;
	public void getData(PaperFragmentAct act){
		this.act = act;
	    adapter = act.getAdapter();
		context = act.getContext();
		fragment = act.getFragment();
		
		// Read once per load, and the listener branches on this copy.
		flag = App.getInstance().getPaperFlag();
		historyList = SystemManager.getInstance().getHistoryList(act.isChn());
		String mDate ;
			// Without history, the date kept in App is used. Otherwise the entry at App's date
			// page supplies both the title and the date, and the date is converted from yyyyMMdd
			// to yyyy-MM-dd.
			if(CheckUtils.isEmptyList(historyList)){
				mDate = App.getInstance().getDate();
			}else{
				int datePage = App.getInstance().getDatePage();
				mDate =  historyList.get(datePage).getDate();
				String title = historyList.get(datePage).getTitle(act.isChn());
				act.getTitle().setText(title);
				act.refreshPaperMerageFragment(title);
			    mDate = CommonUtils.getFormatDate(mDate, "yyyyMMdd", "yyyy-MM-dd");
			}
	         // Stored so that showImageView reads the same date.
	         App.getInstance().setDate(mDate);
			 pager = act.getVerticalPager();
			 selectNum = act.getSelectNum();
			 String key = fragment.getKey();
			 int pageNum = 0;
			 act.setPageNum(pageNum);
			 ShowPaperResultListener showPaperResultListener = new ShowPaperResultListener();
			 Map<String, Object> params = new HashMap<String, Object>();
			 // Key and directory both end with the date plus the cache key, which matches the
			 // names that PaperWebController.saveData writes under.
			 params.put("key", key + mDate+act.getCache_key());
			 params.put("date", mDate);
			 params.put("path_dir", fragment.getpDir() + mDate+act.getCache_key());
			 new GetPaperByFile().execute(context, params, showPaperResultListener); 
	}
	
	
	private void showListView() {
		adapter.setData(paperList);
		// Posting the selection puts off the scroll to the top until the list has taken the new
		// data.
		act.getmListView().post(new Runnable() {
			@Override
			public void run() {
				act.getmListView().setSelection(0);
			}
		});
	}
	private void showImageView(Map<String,Object> result){
		String date = App.getInstance().getDate();
		int position = App.getInstance().getPaperPage();
		// Rebuilds the pager only when the date differs from the last one shown and App's page
		// index lies inside the list. It then records the date, so loading the same date again
		// leaves the pager as it is.
		if(!date.equals(act.getLastDate())){
			if(position < paperList.size()){
				fragment.setSelectNum(selectNum, paperList.get(position).getPage_num());
				VerticalAdapter v_adapter = new VerticalAdapter(act);
				v_adapter.setImages(paperList,fragment.getCategoryid());
				pager.setAdapter(v_adapter);
				act.setLastDate(date);
			}
		}
	}
	class ShowPaperResultListener implements IResultListener {// 返回时刷新数据
		@Override
		public void onStart() {
		}
		@Override
		public void onFinish(Map<String, Object> result) {
			// An empty or missing list leaves the views and SystemManager unchanged.
			paperList = (ArrayList<Paper>) result.get("paper_by_file");
			MLog.s("PaperFragment:ShowPaperResultListener111");
			if(flag == 0){
				MLog.s("PaperFragment:ShowPaperResultListener12222");
			  if (CheckUtils.isNoEmptyList(paperList)) {
				  MLog.s("PaperFragment:ShowPaperResultListener333");
				  SystemManager.getInstance().setPaperList(paperList, act.isChn());
				  showListView();
			  }
			}
			else{
				if (CheckUtils.isNoEmptyList(paperList)) {
					SystemManager.getInstance().setPaperList(paperList, act.isChn());
					showImageView(result);
				  }
			}
		}
		@Override
		public void onFail(int statusCode) {// 加载失败
		}
		@Override
		public void isHasMoreData(boolean isMore) {// 是否有更多数据，true表示有更多的数据
		}
	}


	
}
