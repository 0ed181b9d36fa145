/*
 * Replaces the base report with a BusyFailureRunnable posted to the main looper, so the failure
 * arrives in a later message, after the wait dialog is dismissed.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 其他SDK登录游戏时的游客登录超时：到时还没有结果时关闭等待框，并在主线程报告系统繁忙(BusyFailureRunnable)
 */
class OtherSdkTouristLoginTimeoutThread extends LoginTimeoutThread {

	OtherSdkTouristLoginTimeoutThread(SdkInit sdkInit, Context context, SdkResultCallBack callBack) {
		super(sdkInit, callBack);
	}

	@Override
	void reportBusy() {
		new Handler(Looper.getMainLooper()).post(new BusyFailureRunnable(this, callBack));
	}
}
