/*
 * Logs through Android's Log at five levels and, per level, can also append each message to a text
 * file in the app's files directory. Logcat output depends only on the enabled flag, while file
 * output also needs that level's flag, set as a group by setLevel, and a path, set by init. All
 * five file flags start false, so nothing reaches the file until setLevel(2) or setLevel(3) is
 * called and init has received a non-null context. File lines read as "timestamp level/tag:
 * message", appended under a class-wide lock.
 */
package com.brirozo.mylib.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志工具类，兼容日志写入文件
 *
 */
@SuppressWarnings({"unused"})
public class LogUtil {
    /**
     * 是否启用LogUtil
     */
    private static boolean enabled = true;

    /**
     * 是否将debug消息写入文件
     */
    private static boolean debugEnabled;

    /**
     * 是否将verbose消息写入文件
     */
    private static boolean verboseEnabled;

    /**
     * 是否将info消息写入文件
     */
    private static boolean infoEnabled;

    /**
     * 是否将warn消息写入文件
     */
    private static boolean warnEnabled;

    /**
     * 是否将error消息写入文件
     */
    private static boolean errorEnabled;

    /**
     * app上下文
     */
    private static Context appContext;

    /**
     * 日志文件路径 (绝对路径)
     */
    private static String logFilePath;

    /**
     * 日期格式
     */
    private static DateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");

    /**
     * 获取日志文件的绝对路径
     */
    public static String getLogFilePath() {
        return logFilePath;
    }

    /**
     * Throwable 对象转换为字符串
     */
    public static String stackTraceToString(Throwable exception) {
        // A null throwable gives an empty string instead of throwing.
        if (exception == null) {
            return "";
        }

        StringBuilder txt = new StringBuilder();
        txt.append(exception.toString());
        txt.append("\n");
        StackTraceElement[] elements = exception.getStackTrace();
        // Each frame goes on its own line, indented by three tabs under the throwable's own
        // toString line.
        for (StackTraceElement element : elements) {
            txt.append("\t\t\t");
            txt.append(element.toString());
            txt.append("\n");
        }
        return txt.toString();
    }

    /**
     * 设置日志等级
     *
     * @param level 1-关闭所有；2-打开错误和警告；3-全部打开
     */
    public static void setLevel(int level) {
        // Any level other than 1, 2 or 3 leaves all five flags unchanged.
        switch (level) {
            case 1:
                debugEnabled = false;
                verboseEnabled = false;
                infoEnabled = false;
                warnEnabled = false;
                errorEnabled = false;
                break;
            case 2:
                debugEnabled = false;
                verboseEnabled = false;
                infoEnabled = false;
                warnEnabled = true;
                errorEnabled = true;
                break;
            case 3:
                debugEnabled = true;
                verboseEnabled = true;
                infoEnabled = true;
                warnEnabled = true;
                errorEnabled = true;
                break;
        }
    }

    /**
     * <p>
     * 获取当前时间戳，时间格式：MM-dd HH:mm:ss.xxx，其中xxx表示毫秒值
     *
     * @return 字符串的时间
     */
    private static String getTimestamp() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        // The millisecond part is the epoch time modulo 1000, zero-padded to three digits, so 7 ms
        // past a second becomes ".007".
        return dateFormat.format(d) + String.format(Locale.getDefault(), ".%03d", time % 1000);
    }

    /**
     * <p>
     * 记录Debug日志
     */
    public static void debug(String tag, String message) {
        // The message reaches Logcat whenever enabled is set; the "D/" prefix marks the level only
        // in the file copy.
        if (enabled) {
            Log.d(tag, message);
            if (debugEnabled) {
                writeToFile("D/" + tag, message, null);
            }
        }
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        appContext = context;
        // A null context clears appContext but keeps any previously set path.
        if (context != null) {
            logFilePath = (context.getFilesDir().getAbsolutePath() + "/log_20210101.txt");
        }
    }

    /**
     * 记录Verbose日志
     */
    public static void verbose(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
            if (verboseEnabled) {
                writeToFile("V/" + tag, message, null);
            }
        }
    }

    /**
     * 记录Info日志
     */
    public static void info(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
            if (infoEnabled) {
                writeToFile("I/" + tag, message, null);
            }
        }
    }

    /**
     * 记录Warn日志
     */
    public static void warn(String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
            if (warnEnabled) {
                writeToFile("W/" + tag, message, null);
            }
        }
    }

    /**
     * 记录Error日志
     */
    public static void error(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
            if (errorEnabled) {
                writeToFile("E/" + tag, message, null);
            }
        }
    }

    /**
     * 记录日志到文件
     */
    private synchronized static void writeToFile(String level, String message, Throwable exception) {
        // Without a path from init, file logging is silently skipped.
        if (logFilePath == null) {
            return;
        }
        String logText = getTimestamp() + " " + level;
        RandomAccessFile logFile = null;
        try {
            // Mode "rw" creates the file if it is missing, and seeking to its length makes each
            // write an append.
            logFile = new RandomAccessFile(logFilePath, "rw");
            logFile.seek(logFile.length());
            logFile.write(logText.getBytes());
            logFile.write(": ".getBytes());
            logFile.write(message.getBytes());
            logFile.write("\n".getBytes());
            if (exception != null) {
                logFile.write(stackTraceToString(exception).getBytes());
                logFile.write("\n".getBytes());
            }
            logFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block makes sure the file is closed when a write throws before the close
            // inside the try.
            if (logFile != null) {
                try {
                    logFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
