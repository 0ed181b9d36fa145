/*
 * LoginResponseHandler for WeChat auto-login with account type "2". It overrides only which value
 * is saved as the password.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.meltavio.sdk.library.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 微信自动登录(refresh token)的结果，账号保存为 "用户名&2"，保存的密码和微信 refresh token 为服务器返回的 refToken
 */
class WxAutoLoginResponseHandler extends LoginResponseHandler {

	WxAutoLoginResponseHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, looper, context, callBack, "2");
	}

	@Override
	String getSavePassword(JSONObject data) {
		// optString yields an empty string when refToken is absent. The same value is stored as
		// the WeChat refresh token and returned for saving.
		String refToken = data.optString("refToken");
		ResourceUtils.setWxRefreshToken(context, refToken);
		return refToken;
	}
}
