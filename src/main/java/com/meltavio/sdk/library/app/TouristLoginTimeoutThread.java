/*
 * Only sdkInit and the callback reach LoginTimeoutThread, so all timing and reporting are
 * inherited.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;

/**
 * 游客(自动)登录超时：到时还没有结果时报告系统繁忙
 */
class TouristLoginTimeoutThread extends LoginTimeoutThread {

	TouristLoginTimeoutThread(SdkInit sdkInit, Activity activity, SdkResultCallBack callBack, Context context) {
		super(sdkInit, callBack);
	}
}
