/*
 * LoginResponseHandler for tourist auto-login with account type "1". It runs on the looper the
 * caller supplies, whereas TouristAlertLoginResponseHandler always uses the main looper.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

/**
 * 游客(自动)登录的结果，账号保存为 "用户名&1"，自动登录用的密码是服务器返回的 password
 */
class TouristLoginResponseHandler extends LoginResponseHandler {

	TouristLoginResponseHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, looper, context, callBack, "1");
	}
}
