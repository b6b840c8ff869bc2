/*
 * Resolves a key from up to three sources, using the fetchers held in DDWebCacheConfig. When the
 * config enables caching, the file fetcher runs first. If it finishes with null and the Assert
 * flag is set, the Assert fetcher answers in its place. The web fetcher is then always started, so
 * one callback can receive a cached value and later a fresh WEB value.
 */
package com.brirozo.DDWebCache;

public class DDWebCache<T> {

	public DDWebCache(){
		
	}
	
	public void getData(String key, DDRequestConfig config,Class<T> classOfT,final DDWebCacheCallback callback) {
					
		if(config.isNeedCache()){
			getFileData(key, config,classOfT,callback);
		}
		// With the default file fetcher the cached value reaches the callback synchronously,
		// before this web request is even started.
		getWebData(key, config,classOfT,callback);		
	}

	private void getAssertData(String key,DDRequestConfig config,Class<T> classOfT,DDWebCacheCallback<T> callback){
			DDWebCacheConfig.getAssertFetcher().fetch(key, config, classOfT,callback);		
	}
	
	private void getFileData(final String key,final DDRequestConfig config,final Class<T> classOfT,final DDWebCacheCallback<T> callback){
		// The wrapping callback passes onStart and onLoading straight through and intercepts only
		// onFinish, to decide on the Assert fallback.
		DDWebCacheConfig.getFileFetcher().fetch(key, config, classOfT,new DDWebCacheCallback<T>(){
			
			@Override
			public void onStart(T data,DDWebCacheCallback.Source source) {
				callback.onStart(data,source);
			}

			@Override
			public void onLoading(T data,DDWebCacheCallback.Source source) {
				callback.onLoading(data,source);
			}

			@Override
			public void onFinish(T data,DDWebCacheCallback.Source source) {
				// A null file result with the Assert flag off is still passed on, so the caller
				// sees a FILE null before the web result arrives.
				if(data == null && config.isNeedAssertCache()){
					getAssertData(key, config,classOfT,callback);
				}else{
					callback.onFinish(data,source);
				}		
			}});
	}
	
	private void getWebData(String key,DDRequestConfig config,Class<T> classOfT,DDWebCacheCallback<T> callback){		
		DDWebCacheConfig.getWebFetcher().fetch(key, config, classOfT,callback);		
	}	


}
