/*
 * Static account actions for SDK pages, all working from shared state. That state is the context
 * held by SdkInit, the login values stored through ResourceUtils, the back-to-login callback on
 * SettingActivity, and the last login arguments recorded by SdkHandler.gameLogin.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;

import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * SDK 页面（帮助页等）用的账号操作：取 appid、注销当前账号、重新登录。
 */
public class HandSDKAgent {

	private static final String TAG = HandSDKAgent.class.getSimpleName();

	public static String getAppId() {
		return ResourceUtils.getAppId(SdkInit.getSdkInitActivtiy());
	}

	/**
	 * 注销：清掉登录令牌和登录状态，下次登录走登录选择界面；游戏设了返回登录的监听时通知它
	 */
	public static void logout() {
		LogUtil2.log(TAG, "logout");
		Context context = SdkInit.getSdkInitActivtiy();
		ResourceUtils.setLoginToken(context, "");
		ResourceUtils.setLoginFlag(context, false);
		if (SettingActivity.backToGameLoginCallBack != null) {
			SettingActivity.backToGameLoginCallBack.onSuccess(new Bundle());
		}
	}

	/**
	 * 用游戏最近一次登录的界面、类型和回调重新登录，结果交给游戏的登录回调
	 */
	public static void login() {
		LogUtil2.log(TAG, "login");
		final SdkHandler sdkHandler = SdkHandler.getInstance();
		// Nothing happens until the game has called SdkHandler.gameLogin at least once.
		if (sdkHandler.loginActivity == null) {
			return;
		}
		// Posted to the UI thread so gameLogin runs there whatever thread calls login; it goes
		// back through SdkHandler.gameLogin, which records the same arguments again.
		sdkHandler.loginActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				sdkHandler.gameLogin(sdkHandler.loginActivity, sdkHandler.loginType, sdkHandler.loginCallBack);
			}
		});
	}
}
