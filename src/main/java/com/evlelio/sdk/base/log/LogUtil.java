/*
 * Routes tagged log calls to LogHelper, gated by per-level static switches. Method, verbose, debug
 * and info output also appears whenever Config.isDebug() is true, while warnings and errors depend
 * only on their own switches.
 */
package com.evlelio.sdk.base.log;

import com.evlelio.sdk.base.config.Config;
import com.evlelio.sdk.tool.log.LogHelper;

public class LogUtil
{
	/**
	 * Defaults: error and warning on, the rest off, so outside debug mode only those two levels
	 * are written.
	 */
	private static boolean log_error = true;
	private static boolean log_warning = true;
	private static boolean log_debug = false;
	private static boolean log_info = false;
	private static boolean log_verbose = false;
	private static boolean log_method = false;

	public static final void m(String tag, Object... msg)
	{
		if (log_method || Config.isDebug())
			LogHelper.m(tag, msg);
	}

	/** Method-level log under the name that the views call. */
	public static final void logMethod(String tag, String msg)
	{
		// Passes the single String as the varargs array, so it takes the same gate as m.
		m(tag, msg);
	}

	public static final void v(String tag, Object... msg)
	{
		if (log_verbose || Config.isDebug())
			LogHelper.v(tag, msg);
	}

	public static final void d(String tag, Object... msg)
	{
		if (log_debug || Config.isDebug())
			LogHelper.d(tag, msg);
	}

	public static final void i(String tag, Object... msg)
	{
		if (log_info || Config.isDebug())
			LogHelper.i(tag, msg);
	}

	public static final void w(String tag, Object... msg)
	{
		if (log_warning)
			LogHelper.w(tag, msg);
	}

	public static final void e(String tag, Object... msg)
	{
		if (log_error)
			LogHelper.e(tag, msg);
	}

	/**
	 * The Throwable overloads add a null check, so a null throwable logs nothing at any level.
	 */
	public static final void v(String tag, Throwable tr)
	{
		if ((log_verbose || Config.isDebug()) && tr != null)
			LogHelper.v(tag, tr);
	}

	public static final void d(String tag, Throwable tr)
	{
		if ((log_debug || Config.isDebug()) && tr != null)
			LogHelper.d(tag, tr);
	}

	public static final void i(String tag, Throwable tr)
	{
		if ((log_info || Config.isDebug()) && tr != null)
			LogHelper.i(tag, tr);
	}

	public static final void w(String tag, Throwable tr)
	{
		if (log_warning && tr != null)
			LogHelper.w(tag, tr);
	}

	public static final void e(String tag, Throwable tr)
	{
		if (log_error && tr != null)
			LogHelper.e(tag, tr);
	}
}
