/*
 * Writes the paper history dates to the file named by path_dir and key, then reports onFinish with
 * the same parameters. When neither accepted key holds a value, the listener gets onFail(3000).
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.utils.FileUtils;

import java.util.Map;

/** Keeps the paper history dates (paper_history_web, or news_list_by_web) where GetPaperHistoryByFile reads them. */
public class SavePaperHistoryByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> parameters, IResultListener resultListener) {
		Object data = null;
		// Keys are tried in order and the first non-null value wins. For example, with both keys
		// set, the paper_history_web value is saved and news_list_by_web is ignored.
		for (String name : new String[] {"paper_history_web", "news_list_by_web"}) {
			if (data == null) {
				data = parameters.get(name);
			}
		}
		if (data == null) {
			if (resultListener != null) {
				resultListener.onFail(3000);
			}
			return;
		}
		// The path ignores which of the two keys supplied the data.
		String path = FileUtils.getFileUrl((String) parameters.get("path_dir"), (String) parameters.get("key"));
		FileUtils.serializeObject(path, data);
		if (resultListener != null) {
			resultListener.onFinish(parameters);
		}
	}
}
