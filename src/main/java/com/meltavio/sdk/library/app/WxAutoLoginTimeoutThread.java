/*
 * Only sdkInit and the callback are forwarded, so all timeout behaviour comes from
 * LoginTimeoutThread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 微信自动登录超时：到时还没有结果时报告系统繁忙
 */
class WxAutoLoginTimeoutThread extends LoginTimeoutThread {

	WxAutoLoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, callBack);
	}
}
