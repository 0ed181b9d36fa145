/*
 * LoginResponseHandler fixed to the main looper with account type "1". All response handling is
 * inherited unchanged.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Looper;

/**
 * 游客登录提示点“确定”后游客登录的结果，账号保存为 "用户名&1"，自动登录用的密码是服务器返回的 password
 */
class TouristAlertLoginResponseHandler extends LoginResponseHandler {

	TouristAlertLoginResponseHandler(SdkInit sdkInit, SdkResultCallBack callBack, Context context) {
		super(sdkInit, Looper.getMainLooper(), context, callBack, "1");
	}
}
