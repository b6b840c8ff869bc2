package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.NewsGroup;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Keeps a channel's news groups (data) where GetNewsGroupResultByFile reads them. A first page
 * replaces what is kept; a further page (isMore true) is added after it.
 */
public class SaveNewsGroupResultByFile extends BaseFileAction {

	@SuppressWarnings("unchecked")
	@Override
	public void onExecute(Context context, Map<String, Object> parameters, IResultListener resultListener) {
		ArrayList<NewsGroup> data = (ArrayList<NewsGroup>) parameters.get("data");
		if (data == null) {
			if (resultListener != null) {
				resultListener.onFail(1);
			}
			return;
		}
		String path = FileUtils.getFileUrl((String) parameters.get("path_dir"), (String) parameters.get("key"));
		ArrayList<NewsGroup> kept = new ArrayList<NewsGroup>();
		if (Boolean.TRUE.equals(parameters.get("isMore"))) {
			ArrayList<NewsGroup> old = (ArrayList<NewsGroup>) FileUtils.unserializeObject(path);
			if (old != null) {
				kept.addAll(old);
			}
		}
		kept.addAll(data);
		FileUtils.serializeObject(path, kept);
		if (resultListener != null) {
			resultListener.onFinish(parameters);
		}
	}
}
