/*
 * Loads a cached value by deserializing whatever FileUtils stored under the key, and hands it to
 * the callback tagged as a FILE result.
 */
package com.brirozo.DDWebCache;

import com.brirozo.utils.FileUtils;

public class DDBaseFileFetcher<T> implements DDFetcherCallBack<T> {

	@Override
	public void fetch(String key, DDRequestConfig config, Class<T> classOfT, DDWebCacheCallback<T> webCacheCallback) {		
		Object object =FileUtils.unserializeObject(key);
		webCacheCallback.onFinish((T) object, DDWebCacheCallback.Source.FILE);		
	}

}
