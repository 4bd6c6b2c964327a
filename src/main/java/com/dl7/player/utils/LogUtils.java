package com.dl7.player.utils;

import android.util.Log;

/**
 * 通过enableDefaultLog配置Log的开关(默认为false)
 */
public class LogUtils {

	/**
	 * 是否显示Log  默认为false
	 */
	private static boolean enableDefaultLog = false;  

	/**
	 * Returned in place of the android.util.Log result when logging is off. Nothing in this class
	 * assigns enableDefaultLog, so it stays false.
	 */
	private static final int RETURN_NOLOG = 99;

	public static int e(String tag, String msg, Throwable tr) {
		// android.util.Log throws on a null message, so null becomes "" before the call.
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.e(tag, msg, tr) : RETURN_NOLOG;
	}

	public static int e(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.e(tag, msg) : RETURN_NOLOG;
	}

	/**
	 * Sends an INFO log message with an exception.
	 * @param tag Used to identify the source of a log message.
	 * @param msg The message you would like logged.
	 * @param tr An exception to log
	 */
	public static int i(String tag, String msg, Throwable tr) {
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.i(tag, msg, tr) : RETURN_NOLOG;
	}

	/**
	 * Sends an INFO log message.
	 * @param tag Used to identify the source of a log message.
	 * @param msg The message you would like logged.
	 */
	public static int i(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.i(tag, msg) : RETURN_NOLOG;
	}

	/**
	 * Checks whether a log for the tag is loggable at the level; always false while logging is off.
	 *
	 * @param tag The tag to check.
	 * @param level The level to check.
	 * @return Whether or not that this is allowed to be logged.
	 */
	public static boolean isLoggable(String tag, int level) {
		return enableDefaultLog ? Log.isLoggable(tag,level) : false;
	}

	/**
	 * Low-level logging call.
	 * @param priority The priority/type of this log message
	 * @param tag Used to identify the source of a log message.
	 * @param msg The message you would like logged.
	 */
	public static int println(int priority, String tag, String msg) {
		// Unlike e, i and d, this method and v and w pass a null msg straight to android.util.Log.
		return enableDefaultLog ? Log.println(priority,tag,msg) : RETURN_NOLOG;
	}

	/**
	 * Sends a DEBUG log message with an exception.
	 */
	public static int d(String tag, String msg, Throwable tr) {
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.d(tag,msg,tr) : RETURN_NOLOG;
	}

	/**
	 * Sends a DEBUG log message.
	 */
	public static int d(String tag, String msg) {
		if (msg == null) {
			msg = "";
		}
		return enableDefaultLog ? Log.d(tag,msg) : RETURN_NOLOG;
	}

	/**
	 * Sends a VERBOSE log message with an exception.
	 */
	public static int v(String tag, String msg, Throwable tr) {
		return enableDefaultLog ? Log.v(tag,msg,tr) : RETURN_NOLOG;
	}

	/**
	 * Sends a VERBOSE log message.
	 */
	public static int v(String tag, String msg) {
		return enableDefaultLog ? Log.v(tag,msg) : RETURN_NOLOG;
	}

	/**
	 * Sends a WARN log message.
	 */
	public static int w(String tag, String msg) {
		return enableDefaultLog ? Log.w(tag,msg) : RETURN_NOLOG;
	}

	/**
	 * Sends a WARN log message with only an exception.
	 */
	public static int w(String tag, Throwable tr) {
		return enableDefaultLog ? Log.w(tag,tr) : RETURN_NOLOG;
	}

	/**
	 * Sends a WARN log message with an exception.
	 */
	public static int w(String tag, String msg, Throwable tr) {
		return enableDefaultLog ? Log.w(tag,msg,tr) : RETURN_NOLOG;
	}
}
