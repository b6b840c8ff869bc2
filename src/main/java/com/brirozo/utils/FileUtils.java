/*
 * Every path is built under getCacheRoot, which creates the root folder on each call. The path
 * getters only pick a subfolder and a file name, and serializeObject creates the subfolder when it
 * first writes. Reads and writes log their errors and swallow them, so callers see null or no
 * effect instead of an exception. getAutoCacheSize and deleteAllCacheFile walk the same tree
 * recursively.
 */
package com.brirozo.utils;

import com.brirozo.base.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

/**
 * The app's file cache: objects are kept with Java serialization in files under the app's cache
 * folder, one folder per kind of data.
 */
public class FileUtils {

	private static final String ROOT = "newscache";

	/** The cache root; clearing the cache deletes everything below it. */
	public static File getCacheRoot() {
		File root = new File(App.getContext().getCacheDir(), ROOT);
		root.mkdirs();
		return root;
	}

	public static String getFileUrl(String dir, String key) {
		// String.valueOf turns a null dir or key into the name "null" instead of throwing.
		return new File(new File(getCacheRoot(), String.valueOf(dir)), String.valueOf(key)).getAbsolutePath();
	}

	public static String getChannelFileUrl(String key) {
		return getFileUrl("channel", key);
	}

	public static String getCollectFilePath() {
		return getFileUrl("collect", "collect");
	}

	public static String getCommentPraiseFilePath() {
		return getFileUrl("praise", "comment_praise");
	}

	public static String getPraiseFilePath() {
		return getFileUrl("praise", "news_praise");
	}

	public static String getInputHistoryFilePath() {
		return getFileUrl("search", "input_history");
	}

	public static String getLifeServiceFilePath() {
		return getFileUrl("lifeservice", "lifeservice");
	}

	public static String getMyLoveFilePath() {
		return getFileUrl("mylove", "mylove");
	}

	public static String getSubscribeFilePath() {
		return getFileUrl("subscribe", "subscribe");
	}

	public static String getLocalWeatherFilePath(String categoryId) {
		return getFileUrl("weather", categoryId);
	}

	public static String getInstitutionParentFilePath(int type) {
		return getFileUrl("institution", "parent_" + type);
	}

	public static String getInstitutionAboutFilePath(String id) {
		return getFileUrl("institution", "about_" + id);
	}

	public static String getSubjectFilePath(String id) {
		return getFileUrl("subject", id);
	}

	/** A downloaded audio or video file. */
	public static String getMediaFilePath(String name) {
		return getFileUrl("media", name);
	}

	/** The list of what was downloaded, per kind. */
	public static String getDownloadFileUrl(String dir) {
		return getFileUrl("download", dir);
	}

	/** The file an update's APK is downloaded into. */
	public static File getApkSDUrl(String name) {
		File dir = new File(getCacheRoot(), "apk");
		dir.mkdirs();
		return new File(dir, name);
	}

	public static void serializeObject(String path, Object object) {
		ObjectOutputStream out = null;
		try {
			File file = new File(path);
			// Creates the kind's folder on first write, since getFileUrl only builds the path.
			file.getParentFile().mkdirs();
			out = new ObjectOutputStream(new FileOutputStream(file));
			// The object and everything it references must be Serializable; otherwise writeObject
			// throws, the error is only logged, and the file may be left empty or partly written.
			out.writeObject(object);
		} catch (Exception e) {
			MLog.printStackTrace(e);
		} finally {
			close(out);
		}
	}

	/** The object kept at path; null when there is none or it can't be read. */
	public static Object unserializeObject(String path) {
		File file = new File(path);
		// A missing path or a folder returns null without logging.
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(file);
			in = new ObjectInputStream(fin);
			// Any failure, including a class change that breaks deserialization, is logged and
			// read as null, so callers treat an unreadable entry like a missing one.
			return in.readObject();
		} catch (Exception e) {
			MLog.printStackTrace(e);
			return null;
		} finally {
			// Closing the ObjectInputStream also closes fin; the second close is then harmless.
			close(in);
			close(fin);
		}
	}

	public static boolean delFile(String path) {
		File file = new File(path);
		// False both when the file doesn't exist and when deletion fails.
		return file.exists() && file.delete();
	}

	public static void deleteAllCacheFile() {
		// Removes the root folder itself as well; the next getCacheRoot call recreates it.
		delete(getCacheRoot());
	}

	/** The size of the cache, as "0B", "12.3KB", "4.5MB". */
	public static String getAutoCacheSize() {
		long size = size(getCacheRoot());
		// The thresholds are binary: 1536 bytes give "1.5KB" and 3145728 bytes give "3.0MB".
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Locale.US keeps the decimal separator a dot whatever the device language.
			return String.format(Locale.US, "%.1fKB", size / 1024f);
		}
		return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
	}

	private static long size(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		// listFiles returns null for a missing or unreadable folder, which then counts as 0 bytes.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += size(f);
			}
		}
		return size;
	}

	/**
	 * Children go before their folder because File.delete fails on a non-empty folder; failures
	 * are ignored.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
		file.delete();
	}

	/**
	 * Close errors are ignored so that cleanup in a finally block never throws.
	 */
	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
