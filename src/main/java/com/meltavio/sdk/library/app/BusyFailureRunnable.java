/*
 * When run, logs a system-busy message under the SdkInit tag and reports it to the callback as a
 * failure with code 0. A null callback makes it do nothing.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.LogUtil2;

class BusyFailureRunnable implements Runnable {
	final OtherSdkTouristLoginTimeoutThread timeoutThread;
	private final SdkResultCallBack callBack;

	BusyFailureRunnable(OtherSdkTouristLoginTimeoutThread timeoutThread, SdkResultCallBack callBack) {
		this.timeoutThread = timeoutThread;
		this.callBack = callBack;
	}

	public void run() {
		if (this.callBack != null) {
			LogUtil2.log("SdkInit", "系统繁忙，请稍后再试");
			this.callBack.onFailture(0, "系统繁忙，请稍后再试");
		}

	}
}
