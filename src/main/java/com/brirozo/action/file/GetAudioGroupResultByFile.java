/*
 * Loads a cached TopicObject from path_dir and key. It returns the object under data in the
 * caller's own parameter map, reporting failure code 1 when nothing is loaded or anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.TopicObject;
import com.brirozo.utils.FileUtils;
import com.brirozo.utils.MLog;

import java.util.Map;

public class GetAudioGroupResultByFile extends BaseFileAction {
	private TopicObject topicObject;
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
			topicObject = (TopicObject) FileUtils.unserializeObject(newsPath);
			MLog.i("~~get key ="+key);
			MLog.i("~~get pDir ="+pDir);
			if (null == topicObject) {
				resultListener.onFail(1);
				return;
			}
			
			// Null parameters make this put throw, which the catch turns into failure code 1 even
			// though the object was loaded.
			parameters.put("data", topicObject);
			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			resultListener.onFail(1);
		}
	}

}
