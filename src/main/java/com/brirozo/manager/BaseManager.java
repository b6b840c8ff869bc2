/*
 * Shared HTTP helpers for the manager classes. Each request builds a new HttpBot with 20-second
 * timeouts and fetches the response body as a string, with up to two attempts. The string can then
 * be handed to a JSON parser that builds an object or a list.
 */
package com.brirozo.manager;

import com.brirozo.http.HttpBot;
import com.brirozo.manager.parser.json.BaseJsonParser;

import java.util.List;
import java.util.Map;

public class BaseManager {

	/**
	 * Creates a new client on each call, so the timeouts set here apply only to that request.
	 */
	public static HttpBot getHttpBot(){
		HttpBot http=new HttpBot();
		http.setReadTimeOut(DEFAULT_READ_TIMEOUT);
		http.setConnectTimeOut(DEFAULT_CONNECT_TIMEOUT);
		return http;
	}

	public static final int DEFAULT_READ_TIMEOUT = 20 * 1000;
	public static final int DEFAULT_CONNECT_TIMEOUT = 20 * 1000;
	
	public static final int DEFAULT_IMAGE_READ_TIMEOUT = 10 * 1000;
	public static final int DEFAULT_IMAGE_CONNECT_TIMEOUT = 5 * 1000;
	
	protected String getJsonStr(String url, Map<String, String> params,
			String httpType) throws Exception {
		HttpBot http = getHttpBot();
		String jsonStr = null;
		// Only two attempts are made. An exception on the second attempt is swallowed, and the
		// method falls through to return null.
		int TryNum = 2;
		for (int i = 0; i < TryNum; i++) {

			try {
				if ("POST".equalsIgnoreCase(httpType)) {
					jsonStr = http.post(url, params);
				} else if ("GET".equalsIgnoreCase(httpType)) {
					jsonStr = http.get(url);
				} else {
					// Any method other than POST or GET is skipped on every attempt, so the result
					// is null.
					continue;
				}

				return jsonStr;
			} catch (Exception e) {
				if (i + 1 < TryNum) {
					continue;
				}

			} finally {
				// Runs after every attempt, including the one that returns, so the client is
				// closed before the string is handed back.
				http.close();
			}
		}
		return null;
	}

	protected List getWebList(String url, Map<String, String> params,
			String httpType, BaseJsonParser parser) throws Exception {
		List temp = null;
		try {
			String json = getJsonStr(url, params, httpType);
			// A null string from getJsonStr is passed to the parser as it is; a null parser gives
			// a null list without any parsing.
			temp = parser == null ? null : parser.getObjectList(json);
		} catch (Exception e) {
			throw e;
		}

		return temp;
	}

	protected Object getWebObj(String url, Map<String, String> params,
			String httpType, BaseJsonParser parser) throws Exception {
		Object temp = null;
		try {
			String json = getJsonStr(url, params, httpType);

			temp = parser == null ? null : parser.getObject(json);
		} catch (Exception e) {
			throw e;
		}

		return temp;
	}

	protected String getWebString(String url, Map<String, String> params,
			String httpType) throws Exception {
		String string = null;
		try {
			string = getJsonStr(url, params, httpType);

		} catch (Exception e) {
			throw e;
		}

		return string;
	}

}
