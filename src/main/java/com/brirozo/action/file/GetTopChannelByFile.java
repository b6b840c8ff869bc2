/*
 * Reads the cached TopChannel list and passes it on in a new map under news_list_by_file. It
 * reports 3000 when CheckUtils.isEmptyList rejects the list or anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.TopChannel;
import com.brirozo.utils.CheckUtils;
import com.brirozo.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetTopChannelByFile extends BaseFileAction {
	private ArrayList<TopChannel> channel;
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
			
			// The path comes from the key alone through getChannelFileUrl, not from path_dir as in
			// the other actions.
			String newsPath=FileUtils.getChannelFileUrl(key);
			// A stored object that is not an ArrayList makes the cast throw, and the catch reports
			// 3000.
			channel = (ArrayList<TopChannel>) FileUtils.unserializeObject(newsPath);

			if (CheckUtils.isEmptyList(channel)) {
				resultListener.onFail(3000);
				return;
			}

			// 不需要抽取不同地方的数据，直接将images List传过去即可
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("news_list_by_file", channel);
			
			resultListener.onFinish(map);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
