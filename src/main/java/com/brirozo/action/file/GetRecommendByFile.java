/*
 * Loads a cached Recommend from path_dir and key and returns it under get_recommend_by_file in the
 * caller's parameter map. The map is created when parameters were null, and 3000 is reported when
 * nothing is loaded or anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Recommend;
import com.brirozo.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetRecommendByFile extends BaseFileAction {
	private Recommend detail;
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
			detail = (Recommend) FileUtils.unserializeObject(newsPath);

			if (null == detail) {
				resultListener.onFail(3000);
				return;
			}

			// Creating the map here keeps a null parameter map from failing after the object was
			// loaded.
			if(parameters==null){
				parameters=new HashMap<String, Object>();
			}
			
			parameters.put("get_recommend_by_file", detail);
			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
