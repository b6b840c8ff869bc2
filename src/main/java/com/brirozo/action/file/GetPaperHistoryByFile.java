/*
 * Reads a cached PaperHistory list from path_dir and key, logging the resolved path first. The
 * list is passed on in a new map under paper_history_file, and 3000 is reported when
 * CheckUtils.isEmptyList rejects it or anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.PaperHistory;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetPaperHistoryByFile extends BaseFileAction {
	private ArrayList<PaperHistory> imageList;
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
			/* 检查缓存使用情况 */
			MLog.s("GetPaperHistoryByFile path" + newsPath);
			// A stored object that is not an ArrayList makes the cast throw, which ends in 3000.
			imageList = (ArrayList<PaperHistory>) FileUtils.unserializeObject(newsPath);

			if (CheckUtils.isEmptyList(imageList)) {
				resultListener.onFail(3000);
				return;
			}

			// 不需要抽取不同地方的数据，直接将images List传过去即可
			Map<String, Object> map = new HashMap<String, Object>();
			// A fresh map is returned rather than the caller's parameters.
			map.put("paper_history_file", imageList);
			
			resultListener.onFinish(map);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
