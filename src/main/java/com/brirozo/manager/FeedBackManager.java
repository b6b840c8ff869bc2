/*
 * Sends user feedback through BaseManager's request helper and reports whether the server accepted
 * it.
 */
package com.brirozo.manager;

import com.brirozo.entry.Result;
import com.brirozo.http.HttpParseUtils;
import com.brirozo.utils.CheckUtils;

import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class FeedBackManager extends BaseManager {

	private static FeedBackManager manager = null;

	public static synchronized FeedBackManager getInstance() {
		if (manager == null) {
			manager = new FeedBackManager();
		}
		return manager;
	}
	
/**
 * The response must be a JSON object whose "result" field holds a JSON string for Result. An error
 * code of 0 or more gives true, while a negative code, or an empty or missing "result", gives
 * false. A reply that is not an object fails the cast, and that exception is rethrown.
 */
public boolean submitFeedBackMsg(String url, Map<String, String> param, String httpType) throws Exception {
		
		try {
			String jsonStr=getJsonStr(url, param, httpType);
			JSONTokener jsonParser = new JSONTokener(jsonStr);
			JSONObject json = (JSONObject) jsonParser.nextValue();
			String resultStr=json.optString("result");
			
			if(CheckUtils.isNoEmptyStr(resultStr)){
				Result result = HttpParseUtils.getGsonInstance().fromJson(resultStr, Result.class);
				if(result.getErrorCode()>=0){
					return true;
				}
			}
		 
		} catch (Exception e) {
			throw e;
		}
		return false;
	}
}
