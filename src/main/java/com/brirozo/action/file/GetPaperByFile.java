/*
 * Loads the cached papers for a date. The file name is the key and the date joined by an
 * underscore under path_dir, and the list is returned under paper_by_file in the caller's own map.
 * Code 3000 is reported on a rejected list or any exception.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Paper;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.ArrayList;
import java.util.Map;

public class GetPaperByFile extends BaseFileAction {
	private ArrayList<Paper> data;
	private String key;
	private String pDir;
	private String date;
	@Override
	public void onExecute(Context context, Map<String, Object> parameters,
			IResultListener resultListener) {
		try {
			if (null != parameters) {
				key = (String) parameters.get("key");
				pDir=(String) parameters.get("path_dir");
				date= (String) parameters.get("date");
			}
			
			// For example, key "paper" and date "d1" read "paper_d1"; a missing date gives the
			// suffix "null".
			String newsPath=FileUtils.getFileUrl(pDir, key+"_"+date);
			/* 检查缓存使用情况 */
			MLog.s("PaperFragment:GetPaperByFile"+newsPath);
			data = (ArrayList<Paper>) FileUtils.unserializeObject(newsPath);
			
			if (CheckUtils.isEmptyList(data)) {
				resultListener.onFail(3000);
				return;
			}
			// 不需要抽取不同地方的数据，直接将images List传过去即可
			parameters.put("paper_by_file",data);			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
