/*
 * Dismisses before reporting, so the dialog is gone when the game's onFailture(0, ...) runs.
 */
package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * 退出对话框的“继续游戏”：关闭对话框，告诉游戏玩家选择继续游戏
 */
class ExitCancelClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final SdkResultCallBack callBack;

	ExitCancelClickListener(SdkInit sdkInit, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.callBack = callBack;
	}

	@Override
	public void onClick(View v) {
		sdkInit.exitDialog.dismiss();
		callBack.onFailture(0, "继续游戏");
	}
}
