/*
 * Writes leveled Android log messages, and each level can be switched on or off through static
 * flags shared by every caller. Each message method checks its flag and builds the tag from the
 * current thread name and the given tag. It then turns the arguments into one string through
 * Util.string and breaks that string into lines of lineCharNum characters before passing it to
 * android.util.Log. The Throwable overloads log the exception's localized message through the
 * matching message method and then print its stack trace.
 */
package com.evlelio.sdk.tool.log;

import android.text.TextUtils;
import android.util.Log;

import com.evlelio.sdk.tool.Util;

/**
 * log工具<br>
 * <br>
 * 每行长度不可以小于100
 */
public class LogHelper {

    /**
     * When true, getTag puts the current thread's name in front of every tag.
     */
    private static boolean showThreadName = true;// 默认为true

    /**
     * Line width used by spliteMessage; setLineCharNum keeps it at 100 or more.
     */
    private static int lineCharNum = 100;// 每行显示的字符数

    private static boolean log_error = true;
    private static boolean log_warning = true;
    private static boolean log_debug = true;
    private static boolean log_info = true;
    private static boolean log_verbose = true;
    private static boolean log_method = true;

    /**
     * 设置是否打印当前线程名
     */
    public static final void setIsShowThreadName(final boolean input) {
        showThreadName = input;
    }

    public static final boolean isShowThreadName() {
        return showThreadName;
    }

    public static final void setLineCharNum(final int num) {
        // Values below 100 are ignored and the previous width is kept, which enforces the minimum
        // stated in the class comment.
        if (num >= 100) {
            lineCharNum = num;
        }
    }

    public static final int getLineCharNum() {
        return lineCharNum;
    }

    public static final void setLogErrorStatus(final boolean input) {
        log_error = input;
    }

    public static final void setLogWarningStatus(final boolean input) {
        log_warning = input;
    }

    public static final void setLogDebugStatus(final boolean input) {
        log_debug = input;
    }

    public static final void setLogInfoStatus(final boolean input) {
        log_info = input;
    }

    public static final void setLogVerboseStatus(final boolean input) {
        log_verbose = input;
    }

    public static final void setLogMethodStatus(final boolean input) {
        log_method = input;
    }

    /**
     * Method-trace messages go out at verbose priority, but they are switched by log_method rather
     * than log_verbose.
     */
    public static final void m(final String tag, final Object... args) {
        if (log_method) {
            Log.v(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    public static final void v(final String tag, final Object... args) {
        if (log_verbose) {
            Log.v(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    public static final void d(final String tag, final Object... args) {
        if (log_debug) {
            Log.d(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    public static final void i(final String tag, final Object... args) {
        if (log_info) {
            Log.i(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    public static final void w(final String tag, final Object... args) {
        if (log_warning) {
            Log.w(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    public static final void e(final String tag, final Object... args) {
        if (log_error) {
            Log.e(getTag(tag), spliteMessage(argsToString(args)));
        }
    }

    /**
     * Does nothing for a null Throwable. The stack trace is printed by printStackTrace, separately
     * from the Log call that carries the message.
     */
    public static final void v(final String tag, final Throwable tr) {
        if (log_verbose && tr != null) {
            v(tag, tr.getLocalizedMessage());
            tr.printStackTrace();
        }
    }

    public static final void d(final String tag, final Throwable tr) {
        if (log_debug && tr != null) {
            d(tag, tr.getLocalizedMessage());
            tr.printStackTrace();
        }
    }

    public static final void i(final String tag, final Throwable tr) {
        if (log_info && tr != null) {
            i(tag, tr.getLocalizedMessage());
            tr.printStackTrace();
        }
    }

    public static final void w(final String tag, final Throwable tr) {
        if (log_warning && tr != null) {
            w(tag, tr.getLocalizedMessage());
            tr.printStackTrace();
        }
    }

    public static final void e(final String tag, final Throwable tr) {
        if (log_error && tr != null) {
            e(tag, tr.getLocalizedMessage());
            tr.printStackTrace();
        }
    }

    /**
     * With the thread name shown, an empty tag becomes the thread name alone, and a non-empty tag
     * is combined with the thread name and a space through Util.string. With the thread name
     * hidden, an empty tag becomes "" and a non-empty tag is used unchanged.
     */
    private static final String getTag(String tag) {

        if (TextUtils.isEmpty(tag)) {
            tag = showThreadName ? Thread.currentThread().getName() : "";
        } else {
            tag = showThreadName ? Util.string(Thread.currentThread().getName(), " ", tag) : tag;
        }

        return tag;
    }

    private static final String argsToString(final Object... args) {

        return Util.string(args);
    }

    /**
     * Android的日志只显示一行超过的内容<br>
     * <br>
     * 多于一行的内容转换为多行内容
     */
    private static final String spliteMessage(final String msg) {
        String ret = msg;

        // Only messages longer than lineCharNum are split, so a message of exactly 100 characters
        // stays on one line.
        if (!TextUtils.isEmpty(msg) && msg.length() > lineCharNum) {
            final StringBuffer sb = new StringBuffer();
            final char[] cs = msg.toCharArray();

            for (int i = 0; i < cs.length; i++) {
                // A newline goes before every index that is a multiple of lineCharNum except 0.
                // With width 100, a 250-character message becomes lines of 100, 100 and 50
                // characters.
                if (i != 0 && i % lineCharNum == 0) {
                    sb.append('\n');
                }

                sb.append(cs[i]);
            }

            ret = sb.toString();
        }

        // A null message becomes "", so the Log calls always receive a non-null string.
        ret = ret == null ? "" : ret;

        return ret;
    }
}
