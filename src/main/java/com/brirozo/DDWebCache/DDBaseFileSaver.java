/*
 * Persists a result by serializing it under the given key, the write side of the file cache.
 */
package com.brirozo.DDWebCache;

import com.brirozo.utils.FileUtils;

public class DDBaseFileSaver implements DDSaverCallback {

	@Override
	public void save(String key, Object result, DDRequestConfig config) {
		
		FileUtils.serializeObject(key, result);
		
	}

}
