package com.meltavio.sdk.library.app;

/**
 * 在主线程显示登录的等待框
 */
class WxAutoLoginShowDialogRunnable implements Runnable {

	final SdkInit sdkInit;

	WxAutoLoginShowDialogRunnable(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	/**
	 * Does nothing when waitDialog is null or already showing, so repeated posts open only one
	 * dialog.
	 */
	public void run() {
		if (sdkInit.waitDialog != null && !sdkInit.waitDialog.isShowing()) {
			sdkInit.waitDialog.show();
		}
	}
}
