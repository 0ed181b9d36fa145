/*
 * Sets the stored flag that FlowViewServiceHandler reads through
 * ResourceUtils.isPermissionDialogIgnored, so later overlay requests without permission return
 * silently instead of showing the prompt.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.DialogInterface;

import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 悬浮窗权限提示的“不再显示”：记下以后不再弹出这个提示
 */
class IgnorePermissionClickListener implements DialogInterface.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	IgnorePermissionClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResourceUtils.setPermissionDialogIgnored(context, true);
		dialog.dismiss();
	}
}
