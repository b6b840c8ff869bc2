/*
 * Shows the paper history dates in a two-column grid inside the activity's dialog. getData uses
 * the in-memory history list when SystemManager has one. Otherwise it reads the saved history
 * file, shows it and stores it in SystemManager. When the newest entry is not today, or the read
 * fails, it asks PaperHistroyWebController for a web refresh. The web controller is created on the
 * first refresh and reused afterwards.
 */
package com.brirozo.news.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brirozo.action.file.GetPaperHistoryByFile;
import com.brirozo.base.App;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.news.adapter.PageGridAdapter;
import com.brirozo.news.fragment.PaperFragment;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.CommonUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistoryFileController {

	private PaperFragmentAct act;
	private GridView gridView;
	private FragmentActivity context;
	private ArrayList<PaperHistory> dateList;
	private String date;
	private PageGridAdapter gAdapter;
	private Dialog dlg;
	private PaperFragment fragment;
	private PaperHistroyWebController controller;
	private LinearLayout dlgLayout;
	public void getData(PaperFragmentAct act){
		this.act = act;
		this.dlg = act.getDlg();
		this.dlgLayout = act.getDlgLayout();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();
		dateList = SystemManager.getInstance().getHistoryList(act.isChn());
		// The file is read only when memory holds no list. date is set to today here and compared
		// with the first entry in onFinish.
		if(!CheckUtils.isNoEmptyList(dateList)){
			context = act.getContext();
			fragment = act.getFragment();
			date = CommonUtils.getCurrentDate();
			String key = fragment.getKey();
			String pDir = fragment.getpDir();
			MLog.s("PaperFragment:::newkey="+key);
			MLog.s("PaperFragment:::newpDir="+pDir);
			 ShowNewsResultListener showNewsResultListener = new ShowNewsResultListener();
			 Map<String, Object> params = new HashMap<String, Object>();
			 params.put("key", key);
			 // Reads the file that PaperHistoryController and PaperHistroyWebController write
			 // under the same HISTORY suffix.
			 params.put("path_dir", pDir+PaperHistoryController.HISTORY);
			 new GetPaperHistoryByFile().execute(context, params,showNewsResultListener); 
		}else{
			showListView();
		}
		
	}
	
	private void showListView() {
		int size = dateList.size();	
		List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		if(act==null){
			MLog.s("PaperFragment::act==null");
		}
		MLog.s("PaperFragment::chn"+act.isChn());
		// Each grid cell gets the short title for the current language under "date", the download
		// marker under "download" and the raw history date under "d". setKeys lists the same three
		// names in the same order.
		for(int i=0;i<size;i++){
			String date = dateList.get(i).getShort_title(act.isChn());
			String downLoad = dateList.get(i).isDownLoad();
			HashMap<String, String> map  = new HashMap<String, String>();
			map.put("date", date);
			map.put("download",downLoad);
			map.put("d",dateList.get(i).getDate());
			listData.add(map);
		}
		gridView.setNumColumns(2);
		// The highlighted cell is App's date page, the same index the paper controllers use to
		// pick the history entry.
		int position = App.getInstance().getDatePage();
		gAdapter.setFlag(1);
		gAdapter.setItems(listData);
	    gAdapter.setKeys(new String[]{"date","download","d"});
	    gAdapter.setSelectedPageId(position);
		gAdapter.notifyDataSetChanged();
		this.dlg.show();
	}
	private void getRefreshData() {
		if(controller==null){
			controller = new PaperHistroyWebController();
		}
		controller.getData(act);
	}
	class ShowNewsResultListener implements IResultListener {// 返回时刷新数据
		@Override
		public void onStart() {
		}
		@Override
		public void onFinish(Map<String, Object> result) {
			dateList = (ArrayList<PaperHistory>) result.get("paper_history_file");
			if (!CheckUtils.isEmptyList(dateList)) {
				showListView();
				SystemManager.getInstance().setHistoryList(dateList, act.isChn());
				// Only the first entry is checked, after converting it from yyyyMMdd to yyyy-MM-dd
				// to match getCurrentDate. Any difference starts a web fetch, and the web result
				// redraws the grid.
				String mDate = CommonUtils.getFormatDate(dateList.get(0).getDate(),
					"yyyyMMdd", "yyyy-MM-dd");
				if(!date.equals(mDate)){
					getRefreshData();
				}
			}
		}
		@Override
		public void onFail(int statusCode) {// 加载失败
			// A failed file read falls back to the web.
			getRefreshData();
		}

		@Override
		public void isHasMoreData(boolean isMore) {// 是否有更多数据，true表示有更多的数据

		}
	}
	
}
