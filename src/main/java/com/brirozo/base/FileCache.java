package com.brirozo.base;

import android.os.Environment;

import java.io.File;

/** Folders for pictures: the share logo, the app's picture cache and the camera folder. */
public class FileCache {

	private static File dir(File parent, String name) {
		File dir = new File(parent, name);
		dir.mkdirs();
		return dir;
	}

	/** The folder holding the share logo "brirozo_logo.png". */
	public static String getDefaultLogoPath() {
		return dir(App.getContext().getFilesDir(), "logo").getAbsolutePath();
	}

	public static File getAppImageCacheDirectory() {
		return dir(App.getContext().getCacheDir(), "images");
	}

	public static File getSystemCameraDirectory() {
		return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
	}
}
