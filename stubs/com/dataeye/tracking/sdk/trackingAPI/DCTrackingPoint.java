// Stand-in for the DataEye tracking SDK's DCTrackingPoint; not the vendor's code.
package com.dataeye.tracking.sdk.trackingAPI;

import android.util.Log;

/**
 * 统计事件点的替身：每个事件用 Log 打印出来，不上报。
 */
public class DCTrackingPoint {

	public static void createAccount(String accountId) {
		Log.i(DCTrackingAgent.TAG, "createAccount accountId = " + accountId);
	}

	public static void login(String accountId) {
		Log.i(DCTrackingAgent.TAG, "login accountId = " + accountId);
	}
}
