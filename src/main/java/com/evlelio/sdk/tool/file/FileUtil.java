/*
 * Reads, writes, creates, copies, lists and deletes files, reporting failure as null or false and
 * logging exceptions instead of throwing them. The path-and-name overloads first get a File from
 * getExistsFile or getNewFile, both of which create the directory and the file. They then delegate
 * to the File overloads, which act only on an existing regular file. copyFile reuses those File
 * overloads for small files and streams larger ones.
 */
package com.evlelio.sdk.tool.file;

import android.text.TextUtils;

import com.evlelio.sdk.tool.StreamTransferListener;
import com.evlelio.sdk.tool.StreamUtil;
import com.evlelio.sdk.tool.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件的工具方法，方便读写文件等操作<br>
 * FileReader/FileWriter —— 文字、编码方式是系统默认<br>
 * InputStreamReader(还包括一些带有Buffer的类)/OutputStreamWriter —— 指定编码读写
 */
public class FileUtil {
	
	private static final String tag = FileUtil.class.getSimpleName();

	public static final byte[] getDataFromFile(final File file,
			final boolean setLast) {

		// Stays null when the file is null, is not a regular file, cannot be opened or fails while
		// being read.
		byte[] content = null;

		if (file != null) {
			boolean isFile = false;

			// A SecurityException leaves isFile false, so the file is treated as unreadable and
			// the error is not propagated.
			try {
				isFile = file.isFile();
			} catch (final SecurityException ex) {
			}

			if (isFile) {
				FileInputStream fis = null;

				// With setLast, the modification time is set to now before reading so that it
				// records the last access. A failure here is only logged and the read still goes
				// ahead.
				if (setLast) {
					try {
						// 更新最后访问日期
						file.setLastModified(System.currentTimeMillis());
					} catch (final IllegalArgumentException ex) {
						LogHelper.w(tag, ex);
					} catch (final SecurityException ex) {
						LogHelper.w(tag, ex);
					}
				}

				try {
					fis = new FileInputStream(file);
				} catch (final FileNotFoundException ex) {
					LogHelper.w(tag, ex);
				}

				if (fis != null) {
					try {
						content = StreamUtil.getContentsFromInputStream(fis);
					} catch (final IOException ex) {
						ex.printStackTrace();
					} finally {
						// Closed in finally, so the stream is released whether the read succeeded
						// or threw.
						StreamUtil.close(fis);
					}
				}
			}
		}

		return content;
	}

	public static final byte[] getDataFromFile(final String pathName,
			final String fileName, final boolean setLast) {

		byte[] data = null;

		if (!TextUtils.isEmpty(pathName)
				&& !TextUtils.isEmpty(fileName)) {
			// 获取已存在的
			final File file = getExistsFile(pathName, fileName);
			if (file != null) {
				data = getDataFromFile(file, setLast);
			}
		}

		return data;
	}

	public static final boolean saveDataToFile(final byte[] data,
			final File file) {

		boolean ret = false;

		if (file != null) {
			boolean isFile = false;

			try {
				isFile = file.isFile();
			} catch (final SecurityException ex) {
			}

			// Only an already existing regular file is written; the path-based overload makes sure
			// of this by creating the file first through getNewFile.
			if (isFile) {
				FileOutputStream fos = null;

				try {
					// 更新最后访问日期
					file.setLastModified(System.currentTimeMillis());
				} catch (final IllegalArgumentException ex) {
					LogHelper.w(tag, ex);
				} catch (final SecurityException ex) {
					LogHelper.w(tag, ex);
				}

				try {
					// Opening without append truncates the file, so the data replaces any previous
					// content.
					fos = new FileOutputStream(file);
				} catch (final FileNotFoundException ex) {
					LogHelper.w(tag, ex);
				}

				if (fos != null) {
					try {
						fos.write(data);
						fos.flush();

						// Set only after both write and flush succeed, so a failed write reports
						// false.
						ret = true;
					} catch (final IOException ex) {
						LogHelper.w(tag, ex);
					} finally {
						StreamUtil.close(fos);
					}
				}
			}
		}

		return ret;
	}

	/**
	 * 有则覆盖，无则新建，不需要提前删除
	 */
	public static final boolean saveDataToFile(final byte[] data,
			final String pathName, final String fileName) {

		boolean ret = false;
		// Null or zero-length data is rejected up front, so getNewFile is never reached and an
		// existing file is not emptied by an empty save.
		if (data != null && data.length != 0 && !TextUtils.isEmpty(pathName)
				&& !TextUtils.isEmpty(fileName)) {

			// 获取全新的
			final File file = getNewFile(pathName, fileName);

			if (file != null) {
				ret = saveDataToFile(data, file);
			}
		}

		return ret;
	}

	public static final File getExistsFile(final String pathName, final String fileName) {

		File file = null;

		if (!TextUtils.isEmpty(pathName)
				&& !TextUtils.isEmpty(fileName)) {

			// 创建文件目录
			createPath(pathName);

			// Joins the parts with a single separator: "a/b" and "a/b/" combined with "c" both
			// give "a/b/c".
			final boolean needAddSeparator = pathName.endsWith(File.separator) ? false
					: true;

			file = new File(needAddSeparator ? pathName + File.separator
					+ fileName : pathName + fileName);
			// Creation failures are only logged and the File is still returned, so callers must
			// not assume it exists.
			try {
				if (!file.exists()) {
					file.createNewFile();
				}
			} catch (final Exception ex) {
				LogHelper.w(tag, ex);
			}
		}

		return file;
	}

	/**
	 * 已有的文件删除并重新创建，无则新建
	 */
	public static final File getNewFile(final String pathName, final String fileName) {

		File file = null;

		if (!TextUtils.isEmpty(pathName)
				&& !TextUtils.isEmpty(fileName)) {

			// 创建文件目录
			createPath(pathName);

			final boolean needAddSeparator = pathName.endsWith(File.separator) ? false
					: true;

			file = new File(needAddSeparator ? pathName + File.separator
					+ fileName : pathName + fileName);
			try {
				// Deleting and then recreating leaves an empty file whether or not one was there.
				// This is what lets the path-based save overwrite without a prior delete.
				if (file.exists()) {
					try {
						file.delete();
						file.createNewFile();
					} catch (final Exception ex) {
						LogHelper.d(tag, ex);
					}
				} else {
					try {
						file.createNewFile();
					} catch (final Exception ex) {
						LogHelper.d(tag, ex);
					}
				}
			} catch (final Exception ex) {
				LogHelper.w(tag, ex);
			}
		}

		return file;
	}

	public static final boolean copyFile(final File fromFile, final File toFile,
			final StreamTransferListener listener) {

		boolean ret = false;

		if (fromFile != null && toFile != null) {
			boolean canUse = false;

			// Both files must already exist, because toFile is not created here. A
			// SecurityException leaves canUse false.
			try {
				canUse = fromFile.exists() && toFile.exists() ? true : false;
			} catch (final SecurityException ex) {
				ex.printStackTrace();
			}

			if (!canUse) {
				return ret;
			}

			// Files under 102400 bytes (100 KiB) are read fully into memory and written through
			// saveDataToFile. The listener is passed only to the streaming branch below.
			if (fromFile.length() < 102400L) {
				// 直接转到内存再写文件
				final byte[] data = getDataFromFile(fromFile, false);

				ret = data != null && saveDataToFile(data, toFile);
			} else {
				FileInputStream fis = null;
				FileOutputStream fos = null;

				try {
					fis = new FileInputStream(fromFile);
					fos = new FileOutputStream(toFile);
					ret = StreamUtil.transferDataFromInputToOutput(fis, fos,
							listener);
				} catch (final FileNotFoundException ex) {
					ex.printStackTrace();
				} catch (final IOException ex) {
					ex.printStackTrace();
				} finally {
					// Both streams are closed in finally; either may still be null if opening it
					// failed.
					StreamUtil.close(fis);
					StreamUtil.close(fos);
				}
			}
		}

		return ret;
	}

	public static final File[] listFile(final String pathName) {
		final File path = new File(pathName);

		// Returns null for a missing path; File.listFiles also returns null when the path is not a
		// directory.
		return !path.exists() ? null : path.listFiles();
	}

	public static final boolean deleteFile(final File file) {
		return file == null ? false : file.delete();
	}

	/**
	 * Creates the directory and any missing parents. A failure is only logged, and the file
	 * creation that follows then fails and is logged in turn.
	 */
	private static final void createPath(final String pathName) {
		final File path = new File(pathName);

		if (!path.exists()) {
			try {
				path.mkdirs();
			} catch (final Exception ex) {
				LogHelper.d(tag, ex);
			}
		}
	}
}
