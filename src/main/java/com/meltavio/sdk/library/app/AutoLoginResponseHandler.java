/*
 * Reads the password back from the parameters that HttpHelper.request recorded, so it works only
 * as the handler passed to that request; the user name and all other saving follow
 * LoginResponseHandler.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

/**
 * 账号密码(自动)登录的结果，账号保存为 "用户名&3"，自动登录用的密码是这次发出的 password
 */
class AutoLoginResponseHandler extends LoginResponseHandler {

	AutoLoginResponseHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, looper, context, callBack, "3");
	}

	@Override
	String getSavePassword(JSONObject data) {
		return getSentParam("password");
	}
}
