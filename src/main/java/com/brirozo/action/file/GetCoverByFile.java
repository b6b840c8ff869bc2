/*
 * Loads a cached Cover from path_dir and key and returns it under detail_by_file in the caller's
 * parameter map. The map is created if it was null, and 3000 is reported when nothing is loaded or
 * anything throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Cover;
import com.brirozo.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetCoverByFile extends BaseFileAction {
	private Cover detail;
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
			detail = (Cover) FileUtils.unserializeObject(newsPath);

			if (null == detail) {
				resultListener.onFail(3000);
				return;
			}

			// A null parameter map is replaced here, so the result can still be returned when no
			// parameters were given.
			if(parameters==null){
				parameters = new HashMap<String, Object>();
			}
			parameters.put("detail_by_file", detail);
			
			resultListener.onFinish(parameters);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
