/*
 * Info logging gated by the static isDebug flag, which stays false until something sets it.
 */
package com.meltavio.mutisdk.library.utils;

import android.util.Log;

/**
 * 多渠道sdk的日志，InitBean按配置isdebug打开或关闭
 */
public class LogUtil {

	public static boolean isDebug;

	public static void i(String tag, String msg) {
		if (isDebug)
			Log.i(tag, msg);
	}

}
