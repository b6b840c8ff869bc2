package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.utils.FileUtils;

import java.util.Map;

/** Keeps one page of questions (news_list_by_web) where GetAskListByFile reads it: the key and the page number. */
public class SaveAskListByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> parameters, IResultListener resultListener) {
		Object data = parameters.get("news_list_by_web");
		if (data == null) {
			if (resultListener != null) {
				resultListener.onFail(3000);
			}
			return;
		}
		String path = FileUtils.getFileUrl((String) parameters.get("path_dir"), (String) parameters.get("key") + "_" + parameters.get("page_num"));
		FileUtils.serializeObject(path, data);
		if (resultListener != null) {
			resultListener.onFinish(parameters);
		}
	}
}
