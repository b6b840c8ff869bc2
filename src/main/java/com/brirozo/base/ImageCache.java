package com.brirozo.base;

import java.io.File;

/** Files for pictures the app makes itself (an avatar, a comment picture) in the picture cache. */
public class ImageCache {

	private static ImageCache instance;

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/** The cache file named by the key as given (not hashed) and the extension. */
	public File getFileForKeyWithoutMd5(String key, String extension) {
		return new File(FileCache.getAppImageCacheDirectory(), key + extension);
	}
}
