/*
 * Null-tolerant file existence checks: a null path, file or directory gives false rather than an
 * exception.
 */
package com.sdk.ad.base.util;

import java.io.File;

public class FileUtils {

	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExists(String filePath) {
		return isFileExists(getFileByPath(filePath));
	}

	public static boolean isFileExists(File file) {
		return file != null && file.exists();
	}

	public static boolean isFileExists(String parentDir, String fileName) {
		// Joins the two parts with File(parent, child) before checking.
		return parentDir != null && fileName != null && new File(parentDir, fileName).exists();
	}

	public static File getFileByPath(String filePath) {
		return filePath != null ? new File(filePath) : null;
	}
}
