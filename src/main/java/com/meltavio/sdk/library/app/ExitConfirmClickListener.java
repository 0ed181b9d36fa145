/*
 * Dismisses before reporting, then signals exit through onSuccess with an empty Bundle, the
 * counterpart of ExitCancelClickListener's onFailture.
 */
package com.meltavio.sdk.library.app;

import android.os.Bundle;
import android.view.View;

/**
 * 退出对话框的“退出游戏”：关闭对话框，告诉游戏退出
 */
class ExitConfirmClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;

	ExitConfirmClickListener(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		sdkInit.exitDialog.dismiss();
		callBack.onSuccess(new Bundle());
	}
}
