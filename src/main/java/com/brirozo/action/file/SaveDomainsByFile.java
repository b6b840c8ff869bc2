/*
 * Writes the ask domains found under news_list_by_web to the file named by path_dir and key, then
 * reports onFinish with the same parameters. A null value is reported as onFail(3000) before any
 * file work.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.utils.FileUtils;

import java.util.Map;

/** Keeps the ask domains (news_list_by_web) where GetDomainsByFile reads them. */
public class SaveDomainsByFile extends BaseFileAction {

	@Override
	public void onExecute(Context context, Map<String, Object> parameters, IResultListener resultListener) {
		Object data = parameters.get("news_list_by_web");
		if (data == null) {
			if (resultListener != null) {
				resultListener.onFail(3000);
			}
			return;
		}
		// The name comes only from path_dir and key, so saves under one key share one file.
		String path = FileUtils.getFileUrl((String) parameters.get("path_dir"), (String) parameters.get("key"));
		FileUtils.serializeObject(path, data);
		if (resultListener != null) {
			resultListener.onFinish(parameters);
		}
	}
}
