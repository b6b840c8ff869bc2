/*
 * Gathers text helpers used across screens: reading asset files as UTF-8, copying to the
 * clipboard, shortening comment counts, checking email and phone input, and pointing article
 * pictures at their cached copies. replaceImg finds each cached picture by the MD5 of its address
 * in the image cache directory.
 */
package com.brirozo.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brirozo.base.FileCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Text helpers: assets, clipboard, counts, input checks and article HTML. */
public class StringUtils {

	/**
	 * Group 1 is the tag up to the opening quote, group 2 the http address and group 3 the closing
	 * quote, so a replacement can swap the address alone.
	 */
	private static final Pattern IMG_SRC = Pattern.compile("(<img[^>]*?src=[\"'])(http[^\"']+)([\"'])", Pattern.CASE_INSENSITIVE);

	public static String readFromAssets(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			// read returns -1 at the end of the stream, which ends the loop; the bytes are decoded
			// only once, so a multi-byte character split across buffers stays whole.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			MLog.printStackTrace(e);
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static String getTxtFromAssets(Context context, String fileName) {
		return readFromAssets(context, fileName);
	}

	public static void copyText(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static void copyCommentText(Context context, String text) {
		copyText(context, text);
		ToastUtils.show("已复制");
	}

	public static boolean contains(String[] array, String value) {
		if (array == null || value == null) {
			return false;
		}
		for (String s : array) {
			if (value.equals(s)) {
				return true;
			}
		}
		return false;
	}

	/** "12345" -> "1.2万"; empty or not a number -> "0". */
	public static String formatCommentCount(String count) {
		if (CheckUtils.isEmptyStr(count)) {
			return "0";
		}
		try {
			long n = Long.parseLong(count.trim());
			if (n >= 10000) {
				// For 12345, 12345 / 10000f is 1.2345, printed with one decimal as "1.2万"; the US
				// locale keeps the decimal point a dot.
				return String.format(java.util.Locale.US, "%.1f万", n / 10000f);
			}
			return String.valueOf(n);
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	public static boolean isEmailRight(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	public static boolean isPhoneRight(String phone) {
		// Eleven digits starting with 1, such as 13800000000; spaces or a plus sign fail.
		return phone != null && phone.matches("^1\\d{10}$");
	}

	/** The text of an ask field without surrounding blanks. */
	public static String replaceAskContent(String content) {
		return content == null ? "" : content.trim();
	}

	/**
	 * Points each picture of the article HTML at its saved copy in the image cache, where one
	 * exists (useLocal); other pictures keep their web address.
	 */
	public static String replaceImg(String html, boolean useLocal) {
		if (html == null || !useLocal) {
			return html;
		}
		Matcher m = IMG_SRC.matcher(html);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String url = m.group(2);
			File local = new File(FileCache.getAppImageCacheDirectory(), MD5Util.MD5(url));
			String src = local.exists() ? "file://" + local.getAbsolutePath() : url;
			// quoteReplacement keeps a "$" or backslash in the path or address from being read as
			// a group reference.
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + src + m.group(3)));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
