// Stand-in for Tencent Bugly's CrashReport (crash reporting service); not the vendor's code.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃上报的替身：记下初始化时的 appId、渠道和之后设置的用户 ID，并用 Log 打印出来。
 * 不上报任何东西。
 */
public class CrashReport {
	private static final String TAG = "Bugly";

	private static String appId;
	private static String appChannel;
	private static String userId;

	/**
	 * Bugly installs crash capture and uploads reports; this only stores and logs.
	 */
	public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
		CrashReport.appId = appId;
		CrashReport.appChannel = strategy == null ? null : strategy.appChannel;
		Log.i(TAG, "initCrashReport appId = " + appId + " ,channel = " + appChannel + " ,debug = " + isDebug);
	}

	public static void setUserId(String userId) {
		CrashReport.userId = userId;
		Log.i(TAG, "setUserId userId = " + userId + " (appId = " + appId + ")");
	}

	/** 初始化参数 */
	public static class UserStrategy {
		private String appChannel;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String appChannel) {
			this.appChannel = appChannel;
		}
	}
}
