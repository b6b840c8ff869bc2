package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Loads a cached list of NewsGroup entries from path_dir and key and returns it under data in the
 * caller's parameter map. It reports failure code 1 on a rejected list, or on any exception after
 * logging its stack trace.
 */
public class GetNewsGroupResultByFile extends BaseFileAction {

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

			// Writing into the caller's map means any other entries it holds go back to the
			// listener too.
			parameters.put("data", newsList);
			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			MLog.printStackTrace(e);
			resultListener.onFail(1);
		}
	}
}
