/*
 * Dismisses the SdkInit wait dialog reached through the phone-login response handler, but only
 * when that dialog exists and is currently showing.
 */
package com.meltavio.sdk.library.app;

class DismissWaitDialogRunnable implements Runnable {
	final PhoneLoginResponseHandler responseHandler;

	DismissWaitDialogRunnable(PhoneLoginResponseHandler responseHandler) {
		this.responseHandler = responseHandler;
	}

	public void run() {
		if (this.responseHandler.sdkInit.waitDialog != null && this.responseHandler.sdkInit.waitDialog.isShowing()) {
			this.responseHandler.sdkInit.waitDialog.dismiss();
		}
	}
}
