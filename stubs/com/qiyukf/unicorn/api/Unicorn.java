// Stand-in for the Qiyu (网易七鱼) customer-service SDK's Unicorn; not the vendor's code.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 客服的替身：init 保存 appKey、配置和图片加载器，setUserInfo 保存或清除当前用户，
 * openServiceActivity 不打开真的客服页面，只提示一下。不连接任何客服服务。
 */
public class Unicorn {
	private static final String TAG = "Qiyu";

	private static String appKey;
	private static YSFOptions options;
	private static UnicornImageLoader imageLoader;
	private static YSFUserInfo userInfo;

	/** appKey 为空时初始化失败 */
	public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
		if (TextUtils.isEmpty(appKey)) {
			Log.i(TAG, "init 失败: appKey = " + appKey);
			return false;
		}
		Unicorn.appKey = appKey;
		Unicorn.options = options;
		Unicorn.imageLoader = imageLoader;
		Log.i(TAG, "init appKey = " + appKey + " ,screenOrientation = "
				+ (options != null && options.uiCustomization != null ? options.uiCustomization.screenOrientation : "-"));
		return true;
	}

	/** 传 null 清除当前用户 */
	public static void setUserInfo(YSFUserInfo userInfo) {
		Unicorn.userInfo = userInfo;
		if (userInfo == null) {
			Log.i(TAG, "setUserInfo 清除用户");
		} else {
			Log.i(TAG, "setUserInfo userId = " + userInfo.userId + " ,data = " + userInfo.data);
		}
	}

	/** 打开客服页面：替身只记日志并弹出提示 */
	public static void openServiceActivity(Context context, String title, ConsultSource source) {
		if (appKey == null) {
			Log.i(TAG, "openServiceActivity: 未初始化");
			return;
		}
		Log.i(TAG, "openServiceActivity title = " + title + " ,source = " + (source == null ? null : source.sourceTitle)
				+ " ,userId = " + (userInfo == null ? null : userInfo.userId));
		Toast.makeText(context, "客服：" + title, Toast.LENGTH_SHORT).show();
	}
}
