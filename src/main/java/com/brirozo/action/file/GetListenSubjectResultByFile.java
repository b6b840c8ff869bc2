/*
 * Loads a cached list of NewsGroup entries from path_dir and key, logging the key, directory and
 * list. It returns the list under data in the caller's own map, reporting failure code 1 when the
 * list is rejected or anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

public class GetListenSubjectResultByFile extends BaseFileAction {

	private ArrayList<NewsGroup> newsList;
	private String key;
	private String pDir;
	@Override
	public void onExecute(Context context, Map<String, Object> parameters,
			IResultListener resultListener) {
		try {
			if (null != parameters) {
				key = (String) parameters.get("key");				
				pDir=(String) parameters.get("path_dir");
			}
					
			String newsPath=FileUtils.getFileUrl(pDir, key);
			newsList = (ArrayList<NewsGroup>) FileUtils.unserializeObject(newsPath);
			MLog.i("~~get key ="+key);
			MLog.i("~~get pDir ="+pDir);
			MLog.list("~~get newsList=", newsList);
			if (CheckUtils.isEmptyList(newsList)) {
				resultListener.onFail(1);
				return;
			}

			// 不需要抽取不同地方的数据，直接将images List传过去即可
			parameters.put("data", newsList);
			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			resultListener.onFail(1);
		}
	}

}
