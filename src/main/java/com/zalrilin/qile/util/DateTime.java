/*
 * Static time helpers: the current epoch milliseconds, and the current local time as text in the
 * default locale.
 */
package com.zalrilin.qile.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class DateTime {

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 当前时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return format.format(new Date());
	}
}
