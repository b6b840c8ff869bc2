package app.core;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

import android.util.Log;

/**
 * 负责文件下载过程中日志输出和记录，防止日志崩溃
 */
@SuppressWarnings("WeakerAccess")
public class FileDownloadLog {

    /**
     * 是否输出低于WARN级别的日志
     **/
    public static boolean enabled = true;

    /**
     * 构建LogTag，格式为 FileDownloader.类名
     *
     * @param obj 打印对象
     * @return 日志标识内容
     */

    public static String makeTag(Object obj) {
        // A Class argument names itself; any other object names its runtime class. So Foo.class
        // and new Foo() both give "FileDownloader.Foo". A null argument throws
        // NullPointerException.
        Class<?> clazz;
        if (obj instanceof Class) {
            clazz = (Class<?>) obj;
        } else {
            clazz = obj.getClass();
        }
        return "FileDownloader." + clazz.getSimpleName();
    }

    /**
     * 日志输出
     *
     * @param level       日志等级
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void log(int level, Object loggerName, String stringRes, Object... loggerParam) {
        // No throwable is attached on this path.
        printLog(level, loggerName, null, stringRes, loggerParam);
    }

    /**
     * 真正输出日志的地方
     *
     * @param level       日志等级
     * @param loggerName  当前使用类名
     * @param throwable   输出的异常
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void printLog(int level, Object loggerName, Throwable throwable, String stringRes, Object... loggerParam) {

        /**WARN及以上级别总是输出，其余级别仅在开启时输出*/
        if (level >= Log.WARN || enabled) {
            // Formatting happens only after the level check passes, so suppressed levels cost no
            // formatting.
            String logStr = FileDownloadUtils.formatString(stringRes, loggerParam);
            // Log.println takes the level directly, so the entry keeps the caller's priority under
            // the built tag.
            Log.println(level, makeTag(loggerName), logStr);
            if (throwable != null) {
                // The stack trace is written through printStackTrace, not under the FileDownloader
                // tag.
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 打印调试日志
     *
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void debug(Object loggerName, String stringRes, Object... loggerParam) {
        log(Log.DEBUG, loggerName, stringRes, loggerParam);
    }

    /**
     * 记录错误信息
     *
     * @param loggerName  当前使用类名
     * @param throwable   输出的异常
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void errorWithThrowable(Object loggerName, Throwable throwable, String stringRes, Object... loggerParam) {
        printLog(Log.ERROR, loggerName, throwable, stringRes, loggerParam);
    }

    /**
     * 记录错误信息
     *
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void error(Object loggerName, String stringRes, Object... loggerParam) {
        log(Log.ERROR, loggerName, stringRes, loggerParam);
    }

    /**
     * 记录信息
     *
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void info(Object loggerName, String stringRes, Object... loggerParam) {
        log(Log.INFO, loggerName, stringRes, loggerParam);
    }

    /**
     * 记录追述的细节信息
     *
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void verbose(Object loggerName, String stringRes, Object... loggerParam) {
        log(Log.VERBOSE, loggerName, stringRes, loggerParam);
    }

    /**
     * 记录警告信息
     *
     * @param loggerName  当前使用类名
     * @param stringRes   日志内容
     * @param loggerParam 日志参数
     */
    public static void warn(Object loggerName, String stringRes, Object... loggerParam) {
        log(Log.WARN, loggerName, stringRes, loggerParam);
    }

}
