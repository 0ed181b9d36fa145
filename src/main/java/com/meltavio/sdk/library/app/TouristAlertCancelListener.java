/*
 * Click handler for the tourist prompt's cancel button. It closes the dialog and reports
 * onFailture with code 0, so the caller learns that no login took place.
 */
package com.meltavio.sdk.library.app;

import android.app.Dialog;
import android.view.View;

/**
 * 游客登录提示的“取消”：关闭提示，告诉游戏登录没有进行
 */
class TouristAlertCancelListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Dialog dialog;
	private final SdkResultCallBack callBack;

	TouristAlertCancelListener(SdkInit sdkInit, Dialog dialog, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.dialog = dialog;
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before the callback runs, so it is gone when the game reacts.
		dialog.dismiss();
		callBack.onFailture(0, "取消游客登录");
	}
}
