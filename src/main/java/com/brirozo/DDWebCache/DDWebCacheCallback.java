/*
 * Callback that the fetchers report through; Source tags each delivery with where its data came
 * from.
 */
package com.brirozo.DDWebCache;

public interface DDWebCacheCallback<T> {
	public static enum Source{
		Assert("Assert"),FILE("File"),WEB("Web");
		private String tag;
		private Source(String s){
			tag = s;
		}
		public String getTag(){
			return tag;
		}		
	}
	
	public void onStart(T data,Source source);
	public void onLoading(T data,Source source);
	/**
	 * The only method the fetchers shown here call; data is null when a lookup or request fails.
	 */
	public void onFinish(T data,Source source);
	
}
