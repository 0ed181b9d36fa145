/*
 * Sleeps once for timeoutMillis on its own thread, then decides on the main thread whether to
 * report a timeout; subclasses can change only how the busy failure is reported.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * 登录超时：等待 timeoutMillis 后，登录还没有结果时关闭等待框并报告“系统繁忙，请稍后再试”。
 * 登录是否已有结果记在 sdkInit.isAutoLoginFinish：请求发出前(本线程创建时)置为 false，响应或超时先到的一方置为 true。
 */
abstract class LoginTimeoutThread extends Thread {

	/** 登录超时时间(毫秒) */
	static long timeoutMillis = 15000;

	final SdkInit sdkInit;
	final SdkResultCallBack callBack;

	LoginTimeoutThread(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
		sdkInit.isAutoLoginFinish = false;
	}

	void reportBusy() {
		LogUtil2.log("SdkInit", "系统繁忙，请稍后再试");
		callBack.onFailture(0, "系统繁忙，请稍后再试");
	}

	@Override
	public void run() {
		try {
			Thread.sleep(timeoutMillis);
		} catch (InterruptedException e) {
			// Interrupting the sleep cancels the timeout without reporting anything.
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Checked and set on the main thread, so it is ordered against login handlers that
				// run on the main looper.
				if (sdkInit.isAutoLoginFinish) {
					return;
				}
				sdkInit.isAutoLoginFinish = true;
				if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
					sdkInit.waitDialog.dismiss();
				}
				reportBusy();
			}
		});
	}
}
