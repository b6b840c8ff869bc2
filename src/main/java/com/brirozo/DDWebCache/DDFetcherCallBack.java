/*
 * Common contract for fetchers: look up the value for a key and deliver it through the callback.
 */
package com.brirozo.DDWebCache;

public interface DDFetcherCallBack<T> {
	
	public void fetch(String key,DDRequestConfig config,Class<T> classOfT, DDWebCacheCallback<T> webCacheCallback);
		
}
