/*
 * Loads a cached Ask from the file named by the path_dir and key parameters. It returns the Ask
 * under detail_by_file in a new map, or reports code 3000 when nothing is loaded or loading
 * throws.
 */
package com.brirozo.action.file;

import android.content.Context;

import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Ask;
import com.brirozo.utils.FileUtils;

import java.util.HashMap;
import java.util.Map;

public class GetAskDetailByFile extends BaseFileAction {
	private Ask detail;
	private String key;
	private String pDir;
	@Override
	public void onExecute(Context context, Map<String, Object> parameters,
			IResultListener resultListener) {
		try {
			// With null parameters, key and pDir keep their values from any earlier run of this
			// instance.
			if (null != parameters) {
				key = (String) parameters.get("key");
				pDir=(String) parameters.get("path_dir");
			}
	
			String newsPath=FileUtils.getFileUrl(pDir, key);
			detail = (Ask) FileUtils.unserializeObject(newsPath);

			if (null == detail) {
				resultListener.onFail(3000);
				return;
			}

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("detail_by_file", detail);
			
			resultListener.onFinish(map);
		} catch (Exception e) {
			resultListener.onFail(3000);
		}
	}

}
