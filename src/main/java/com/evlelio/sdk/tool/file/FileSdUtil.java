/*
 * Routes file reads, writes, listing and deletion to FileUtil only when the external storage state
 * allows it, and returns null or false otherwise. Methods that take a path and a name first rebase
 * the path onto the external storage directory through addSdPathToPathName. The File overloads
 * pass the File through unchanged, so callers must build those paths themselves.
 */
package com.evlelio.sdk.tool.file;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileSdUtil {
	/**
	 * SD卡是否可读
	 */
	public static final boolean canSdRead() {
		// Counts as readable when mounted either read-write or read-only; any other state, such as
		// removed or unmounted, makes every read-gated method return null.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED_READ_ONLY) ? true : false;
	}
	/**
	 * SD卡是否可写
	 */
	public static final boolean canSdWrite() {
		// Only the read-write mounted state counts, so on a read-only card saves and deletes
		// return false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false;
	}

	public static final byte[] getDataFromFile(final File file, final boolean setLast) {

		if (canSdRead()) {
			return FileUtil.getDataFromFile(file, setLast);
		}

		return null;
	}

	public static final byte[] getDataFromFile(final String pathName,
			final String fileName, final boolean setLast) {

		if (canSdRead()) {
			return FileUtil.getDataFromFile(addSdPathToPathName(pathName),
					fileName, setLast);
		}

		return null;
	}

	public static final boolean saveDataToFile(final byte[] data,
			final File file) {

		if (canSdWrite()) {
			// 必须能写SD保存数据文件才是允许的
			return FileUtil.saveDataToFile(data, file);
		}

		return false;
	}

	public static final boolean saveDataToFile(final byte[] data,
			final String pathName, final String fileName) {

		if (canSdWrite()) {
			// 必须能写SD保存数据文件才是允许的
			return FileUtil.saveDataToFile(data,
					addSdPathToPathName(pathName), fileName);
		}

		return false;
	}

	public static final File getExistsFile(final String pathName, final String fileName) {

		if (canSdRead()) {
			return FileUtil.getExistsFile(addSdPathToPathName(pathName),
					fileName);
		}

		return null;
	}

	public static final File getNewFile(final String pathName, final String fileName) {

		if (canSdRead()) {
			return FileUtil.getNewFile(addSdPathToPathName(pathName), fileName);
		}

		return null;
	}

	public static final File[] listFile(final String pathName) {

		if (canSdRead()) {
			return FileUtil.listFile(addSdPathToPathName(pathName));
		}

		return null;
	}

	public static final boolean deleteFile(final File file) {

		if (canSdWrite()) {
			return FileUtil.deleteFile(file);
		}

		return false;
	}

	/**
	 * Prefixes the external storage directory and adds a separator only when the path lacks a
	 * leading one, so "data/x" and "/data/x" both become the storage directory followed by
	 * "/data/x". A null or empty path is returned as is, and FileUtil's name-taking methods then
	 * reject it.
	 */
	private static final String addSdPathToPathName(final String pathName) {

		String result = pathName;

		if (!TextUtils.isEmpty(result)) {
			if (result.startsWith(File.separator)) {
				result = Environment.getExternalStorageDirectory() + result;
			} else {
				result = Environment.getExternalStorageDirectory()
						+ File.separator + result;
			}
		}

		return result;
	}
}
