/*
 * Contract for storing a fetched result under a key; the config is passed along for
 * implementations that need it.
 */
package com.brirozo.DDWebCache;

public interface DDSaverCallback {
	public void save(String key,Object result,DDRequestConfig config);
}
