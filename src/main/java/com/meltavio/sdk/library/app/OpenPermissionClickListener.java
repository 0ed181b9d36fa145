/*
 * Opens the system settings screen where the user can allow this app to draw overlays, the
 * permission that FlowViewServiceHandler checks.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限提示的“去开启”：打开系统里本应用的悬浮窗权限设置
 */
class OpenPermissionClickListener implements DialogInterface.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	OpenPermissionClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("package:" + context.getPackageName());
		Intent intent;
		// The per-app overlay permission screen exists from API 23; earlier versions fall back to
		// the app details page.
		if (Build.VERSION.SDK_INT >= 23) {
			intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
		} else {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
		}
		// Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
