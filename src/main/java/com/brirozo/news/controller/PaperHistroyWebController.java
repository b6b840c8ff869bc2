/*
 * Fetches the paper history from the web for the activity's current paper fragment, shows it in
 * the dialog's two-column grid and then saves it. saveData first copies the "100" download markers
 * from the fragment's HISTORY_DOWN file onto the matching dates. It then posts a
 * SavePaperHistoryByFile action for the HISTORY file and stores the list in SystemManager for the
 * activity's language. A failure only shows a toast.
 */
package com.brirozo.news.controller;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirozo.action.file.SavePaperHistoryByFile;
import com.brirozo.action.web.GetPaperHistoryByWeb;
import com.brirozo.base.App;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.PaperHistory;
import com.brirozo.manager.SystemManager;
import com.brirozo.news.R;
import com.brirozo.news.act.PaperFragmentAct;
import com.brirozo.news.adapter.PageGridAdapter;
import com.brirozo.news.fragment.PaperFragment;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistroyWebController {

	private PaperFragmentAct act;
	private PageGridAdapter gAdapter;
	private Dialog dlg;
	private GridView gridView;
	private ArrayList<PaperHistory> newsList;
	private FragmentActivity context;
	private PaperFragment fragment;
	private LinearLayout dlgLayout;
	/**
	 * Every view and the fragment are read from act on each call, so a reused controller follows
	 * whatever the activity currently holds.
	 */
	public void getData(PaperFragmentAct act){
		this.dlg = act.getDlg();
		this.dlgLayout = act.getDlgLayout();
		gridView = act.getGridView();
		gAdapter = act.getgAdapter();
		context = act.getContext();
		this.act = act;
		fragment = act.getFragment();
		 final ShowHistoryResultListener showNewsResultListener = new ShowHistoryResultListener();
		 new GetPaperHistoryByWeb().execute(context,null, showNewsResultListener);
	}
	
	class ShowHistoryResultListener implements IResultListener {// 返回时刷新数据
		@Override
		public void onStart() {
			
		}
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<PaperHistory>) result.get("paper_history_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				// The grid is built before the markers are merged, so its download values are
				// those from the web response. The merged values reach SystemManager and the saved
				// file.
				showListView();
				
				saveData(result);
			}
		}
		private void saveData(Map<String, Object> result) {
			String key = fragment.getKey();
			String filePath = fragment.getpDir() + PaperHistoryController.HISTORY_DOWN;
			String newsPath = FileUtils.getFileUrl(filePath, key);

			// A missing file gives null and skips the merge. Only values equal to "100" are
			// copied, and other values are ignored.
			Map<String,String> map =(HashMap<String,String>) FileUtils.unserializeObject(newsPath);
			if(map!=null){
				int len = newsList.size();
				for(int i=0;i<len;i++){
					String temp = map.get(newsList.get(i).getDate());
					if(CheckUtils.isNoEmptyStr(temp)){
						if("100".equals(temp)){
							newsList.get(i).setDownLoad(temp);;
						}
					}
				}
			}
				
			// The result map also serves as the save request; its key and path_dir match what
			// PaperHistoryFileController reads.
			result.put("key", key);
			result.put("path_dir", fragment.getpDir() + PaperHistoryController.HISTORY);
			ActionController.postFile(context, SavePaperHistoryByFile.class,
					result, null);
		
			SystemManager.getInstance().setHistoryList(newsList, act.isChn());
			
		}

		@Override
		public void onFail(int statusCode) {// 加载失败
			// Status 2000 shows the web error message, and every other code shows the no-data
			// message.
			if (2000 == statusCode) {
				Toast.makeText(context, R.string.error_web_notify_text,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, R.string.no_data_notify_text,
						Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		public void isHasMoreData(boolean isMore) {// 是否有更多数据，true表示有更多的数据

		}
	}

	private void showListView() {
		int size = newsList.size();
		List<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < size; i++) {
			String date = newsList.get(i).getShort_title(act.isChn());
			String downLoad = newsList.get(i).isDownLoad();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("date", date);
			map.put("download", downLoad);
			map.put("d", newsList.get(i).getDate());
			listData.add(map);
		}
		// Uses the same grid layout and keys as PaperHistoryFileController, so history from either
		// source renders the same way.
		gridView.setNumColumns(2);
		int position = App.getInstance().getDatePage();
		gAdapter.setFlag(1);
		gAdapter.setItems(listData);
		gAdapter.setKeys(new String[] { "date", "download", "d" });
		gAdapter.setSelectedPageId(position);
		gAdapter.notifyDataSetChanged();
		this.dlg.show();
	} 

}
