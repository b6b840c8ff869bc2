package com.brirozo.utils;

import com.brirozo.manager.controlstatistics.utils.Statistics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formats of the lists, comments, feedback, live rooms and the audio player. */
public class TimeUtils {

	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** A time given in seconds (below 10^12) is taken to milliseconds. */
	private static long toMillis(long time) {
		return time < 1000000000000L ? time * 1000L : time;
	}

	private static String format(long ms, String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/** "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or a seconds/millis number. */
	private static long parse(String time) {
		if (CheckUtils.isEmptyStr(time)) {
			return -1;
		}
		String t = time.trim();
		if (t.matches("\\d+")) {
			return toMillis(Long.parseLong(t));
		}
		String[] patterns = {DATE_TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(t).getTime();
			} catch (ParseException e) {
			}
		}
		return -1;
	}

	/** Comment time: just now, minutes or hours ago today, else month-day or full date. */
	public static String formatCommentTime(long time) {
		long ms = toMillis(time);
		long diff = System.currentTimeMillis() - ms;
		if (diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000L) {
			return diff / (60 * 1000L) + "分钟前";
		}
		if (diff < 24 * 60 * 60 * 1000L) {
			return diff / (60 * 60 * 1000L) + "小时前";
		}
		if (format(ms, "yyyy").equals(format(System.currentTimeMillis(), "yyyy"))) {
			return format(ms, "MM-dd HH:mm");
		}
		return format(ms, "yyyy-MM-dd HH:mm");
	}

	/** News list time (milliseconds): like a comment time. */
	public static String formaNormalNewsTime(long ms) {
		return formatCommentTime(ms);
	}

	public static String formatFeedbackTime(String time) {
		long ms = parse(time);
		return ms < 0 ? "" : format(ms, "yyyy-MM-dd HH:mm");
	}

	/** Re-formats a date-time string with the pattern; the input itself when it doesn't parse. */
	public static String getDateFormat(String time, String pattern) {
		long ms = parse(time);
		return ms < 0 ? time : format(ms, pattern);
	}

	/** Seconds since 1970 to "yyyy-MM-dd HH:mm:ss". */
	public static String getFormatNumTime(long seconds) {
		return Statistics.getFormatNumTime(seconds);
	}

	/** Start time of a live room (seconds): "MM月dd日 HH:mm". */
	public static String getFormatNumTimeForLive(long seconds) {
		return format(toMillis(seconds), "MM月dd日 HH:mm");
	}

	public static String getFormatTime(String time) {
		long ms = parse(time);
		return ms < 0 ? "" : format(ms, "MM-dd HH:mm");
	}

	/** A length in seconds ("125") to "02:05". */
	public static String getUITime2(String seconds) {
		if (CheckUtils.isEmptyStr(seconds)) {
			return "00:00";
		}
		try {
			return toTime((int) (Double.parseDouble(seconds.trim()) * 1000));
		} catch (NumberFormatException e) {
			return seconds;
		}
	}

	/** Milliseconds to "mm:ss" ("h:mm:ss" past an hour). */
	public static String toTime(int ms) {
		int total = Math.max(ms, 0) / 1000;
		int h = total / 3600;
		int m = total % 3600 / 60;
		int s = total % 60;
		if (h > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}
}
