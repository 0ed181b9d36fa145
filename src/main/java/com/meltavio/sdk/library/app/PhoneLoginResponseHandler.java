/*
 * Relies on the mobile and code parameters recorded by HttpHelper.request, so it must be the
 * handler given to that request.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.json.JSONObject;

/**
 * 手机号登录的结果，账号保存为 "手机号&0"(这次发出的 mobile)，自动登录用的密码是这次发出的 code
 */
class PhoneLoginResponseHandler extends LoginResponseHandler {

	PhoneLoginResponseHandler(SdkInit sdkInit, Looper looper, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, looper, context, callBack, "0");
	}

	@Override
	String getSaveUser(JSONObject data) {
		return getSentParam("mobile");
	}

	@Override
	String getSavePassword(JSONObject data) {
		return getSentParam("code");
	}

	/**
	 * Queued on this handler's looper instead of dismissed at once, so the dialog closes after the
	 * current message is handled.
	 */
	@Override
	void dismissWaitDialog() {
		post(new DismissWaitDialogRunnable(this));
	}
}
