/*
 * Fetches the paper history from the web on a background thread. When the response reports error
 * code 0, it merges locally stored download markers into the list, saves the list to a file and
 * publishes it to SystemManager. The channel is fixed to TopChannel.CATEGORY_ID_BAO, and the list
 * is always stored under the language flag true. onFinish and saveData run on that background
 * thread, because run calls the listener directly.
 */
package com.brirozo.news.controller;

import android.content.Context;

import com.brirozo.action.file.SavePaperHistoryByFile;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.PaperHistory;
import com.brirozo.entry.PaperHistoryData;
import com.brirozo.entry.TopChannel;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.manager.SystemManager;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperHistoryController {
	/**
	 * Suffixes added to a channel directory: HISTORY names the saved history file and HISTORY_DOWN
	 * names the file of per-date download markers.
	 */
	public static final String HISTORY = "_history";
	public static final String HISTORY_DOWN = "_history_down";
	private ArrayList<PaperHistory> newsList;
	private Context context;
	public void getData(final Context context) {
		this.context = context;
		final ShowNewsResultListener showNewsResultListener = new ShowNewsResultListener();
		try {
			new Thread() {  
		         public void run() {  
		        	HttpRequestUtils httpRequest = new HttpRequestUtils();
		        	PaperHistoryData data = httpRequest.getPaperHistory();
		    		// A null response, a missing result or any non-zero error code ends the thread
		    		// without calling the listener.
		    		if (null != data && data.getResult() != null
		    				&& data.getResult().getErrorCode() == 0) {
		    			 List<PaperHistory> newsList = data.getData();
		    			 Map<String, Object> result = new HashMap<String, Object>();
		    			 result.put("paper_history_web", newsList);
		    			 showNewsResultListener.onFinish(result);
		    		}
		         }  
		     }.start();  
		}  catch (Exception e) {
			showNewsResultListener.onFail(3000);
		}
	}
	class ShowNewsResultListener implements IResultListener {// 返回时刷新数据
		@Override
		public void onStart() {
		}
		@Override
		public void onFinish(Map<String, Object> result) {
			newsList = (ArrayList<PaperHistory>) result.get("paper_history_web");
			if (!CheckUtils.isEmptyList(newsList)) {
				saveData(result);
			}
		}
		private void saveData(Map<String, Object> result) {
			try {
				
				String filePath = "pDir"+ TopChannel.CATEGORY_ID_BAO+HISTORY_DOWN;
				String fTagId = " "+TopChannel.CATEGORY_ID_BAO;
				String newsPath = FileUtils.getFileUrl(filePath, fTagId);
				// The marker file maps a date string to a value. Only the exact value "100" is
				// copied onto the matching history entry, and a missing file leaves every entry
				// unchanged.
				Map<String,String> map =(Map<String,String>) FileUtils.unserializeObject(newsPath);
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
				// The same result map serves as the save request, so it carries the list under
				// "paper_history_web" together with the key and the target directory.
				result.put("key", "tagId"+TopChannel.CATEGORY_ID_BAO);
				result.put("path_dir","pDir"+ TopChannel.CATEGORY_ID_BAO+HISTORY);
				ActionController.postFile(context, SavePaperHistoryByFile.class,result, null);
			
				SystemManager.getInstance().setHistoryList(newsList, true);
			} catch (ClassCastException e) {
				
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
