// Stand-in for the DataEye tracking SDK's DCTrackingAgent; not the vendor's code.
package com.dataeye.tracking.sdk.trackingAPI;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * 统计的替身：每个事件用 Log 打印出来，不上报。
 * UID 是本设备上第一次取时生成并保存的标识。
 */
public class DCTrackingAgent {
	static final String TAG = "DataEye";

	private static final String PREFS = "dataeye_tracking";
	private static final String KEY_UID = "uid";

	public static void initWithAppIdAndChannelId(Context context, String appId, String channelId) {
		Log.i(TAG, "init appId = " + appId + " ,channelId = " + channelId + " ,uid = " + getUID(context));
	}

	public static String getUID(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String uid = prefs.getString(KEY_UID, null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_UID, uid).commit();
		}
		return uid;
	}

	public static void pause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void resume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}
}
