/*
 * Click handler for the tourist prompt's confirm button. It closes the dialog, then starts the
 * tourist login through SdkInit.doOtherSdkTouristLoginIsShowAlert with the same context and
 * callback, so the login result reaches the original caller.
 */
package com.meltavio.sdk.library.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 游客登录提示的“确定”：关闭提示，以游客登录
 */
class TouristAlertConfirmListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;
	private final SdkResultCallBack callBack;
	private final Dialog dialog;

	TouristAlertConfirmListener(SdkInit sdkInit, Context context, SdkResultCallBack callBack, Dialog dialog) {
		this.sdkInit = sdkInit;
		this.context = context;
		this.callBack = callBack;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		sdkInit.doOtherSdkTouristLoginIsShowAlert(context, callBack);
	}
}
