/*
 * Holds the per-request settings that DDWebCache and the fetchers read. These are the URL, the
 * HTTP method, the POST parameters and an optional JSON parser. Two flags decide whether the file
 * cache is read and written, and whether the Assert fetcher is tried when the file lookup finds
 * nothing.
 */
package com.brirozo.DDWebCache;

import com.brirozo.manager.parser.json.BaseJsonParser;

import java.util.Map;

public class DDRequestConfig {
	public static final boolean DEFAULT_NEED_FILE_CACHE = true;
	public static final boolean DEFAULT_NEED_ASSERT_CACHE = false;
	public static final String GET = "GET";
	public static final String POST = "POST";
	/**
	 * Defaults are file cache on, Assert fallback off and method GET; url, params, jsonParser and
	 * assertPath start null.
	 */
	public DDRequestConfig(){
		needCache = DEFAULT_NEED_FILE_CACHE;
		needAssertCache = DEFAULT_NEED_ASSERT_CACHE;
		httpType = GET;
	}
	
	/**
	 * When null, the web fetcher falls back to Gson with the requested class.
	 */
	private BaseJsonParser jsonParser;
	/**
	 * Read by DDWebCache to try the file first, and by the web fetcher to save the fresh result.
	 */
	private boolean needCache;
	/**
	 * Consulted only when the file lookup finishes with null.
	 */
	private boolean needAssertCache;	
	private String url;
	/**
	 * Sent only when httpType is POST.
	 */
	private Map<String,String> params;
	/**
	 * The web fetcher compares this against GET and POST; any other value sends no request.
	 */
	private String httpType;
	
	 
	
	public String getHttpType() {
		return httpType;
	}
	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}
	public BaseJsonParser getJsonParser() {
		return jsonParser;
	}
	public void setJsonParser(BaseJsonParser jsonParser) {
		this.jsonParser = jsonParser;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setParams(Map<String,String> params){
		this.params = params;
	}
	
	public Map<String,String> getParams(){
		return params;
	}
	
	public boolean isNeedCache() {
		return needCache;
	}
	public void setNeedCache(boolean needCache) {
		this.needCache = needCache;
	}
	public boolean isNeedAssertCache() {
		return needAssertCache;
	}
	public void setNeedAssertCache(boolean needAssertCache) {
		this.needAssertCache = needAssertCache;
	}
	
	
	private String assertPath;

	public String getAssertPath() {
		return assertPath;
	}
	public void setAssertPath(String assertPath) {
		this.assertPath = assertPath;
	}

}
