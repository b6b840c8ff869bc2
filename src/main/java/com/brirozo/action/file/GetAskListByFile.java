/*
 * Loads one page of cached Ask items. The file name is the key and the page number joined by an
 * underscore under path_dir. The list is returned in a new map under news_list_by_file, with 3000
 * reported on a rejected list or any exception.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetAskListByFile extends BaseFileAction {
	private ArrayList<Ask> newsList;
	private String key;
	private int pageNum;
	private String pDir;
	@Override
	public void onExecute(Context context, Map<String, Object> parameters,
			IResultListener resultListener) {
		try {
			if (null != parameters) {
				key = (String) parameters.get("key");
				// Unboxing throws if page_num is absent, and the cast throws if it is not an
				// Integer; the catch then reports 3000.
				pageNum = (Integer) parameters.get("page_num") ;				
				pDir=(String) parameters.get("path_dir");
			}
	
			// For example, key "ask" with page 2 reads the file for "ask_2".
			String newsPath=FileUtils.getFileUrl(pDir, key+"_"+pageNum);
			newsList = (ArrayList<Ask>) FileUtils.unserializeObject(newsPath);

			if (CheckUtils.isEmptyList(newsList)) {
				resultListener.onFail(3000);
				return;
			}

			// 不需要抽取不同地方的数据，直接将images List传过去即可
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("news_list_by_file", newsList);
			
			resultListener.onFinish(map);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
