/*
 * Fetches the cover page from the web and saves the whole result to a local file under a fixed key
 * and directory. The action is executed directly instead of through ActionController.postWeb, and
 * failures are ignored.
 */
package com.brirozo.news.controller;

import com.brirozo.action.file.SaveCoverByFile;
import com.brirozo.action.web.GetCoverPageByWeb;
import com.brirozo.controller.ActionController;
import com.brirozo.controller.IResultListener;
import com.brirozo.news.ui.HomeActivity;

import java.util.Map;

/**
 * 
 * @类名称: CoverWebController
 * @类描述: HomeActivity从网络加载封面类
 * 
 */
public class CoverWebController {

	private String key;

	private String pDir;

	private HomeActivity context;

	public CoverWebController(HomeActivity context) {
		key="cover_key2";
		pDir="cover_dir2";
		this.context=context;
	}

	public void getData() {
		ConnectResultListener resultListener = new ConnectResultListener();
		new GetCoverPageByWeb().execute(context, null, resultListener);
	}

	class ConnectResultListener implements IResultListener {

		@Override
		public void onStart() {
			
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			saveData(result);
		}

		@Override
		public void onFail(int statusCode) {
			
		}

		@Override
		public void isHasMoreData(boolean hasMoreData) {
			
		}

	}

	private void saveData(Map<String, Object> result) {
		// key and path_dir are written into the result map itself, then the save is posted with no
		// listener.
		result.put("key", key);
		result.put("path_dir", pDir);
		ActionController.postFile(context, SaveCoverByFile.class, result, null);
	}

}
