/*
 * Logs at info level only while the static enabled flag, false by default, is set.
 */
package com.meltavio.sdk.library.utils;

import android.util.Log;

public class LogUtil2 {

	public static boolean enabled;

	public static void log(String tag, String s) {
		if (enabled)
			Log.i(tag, s);
	}

}
