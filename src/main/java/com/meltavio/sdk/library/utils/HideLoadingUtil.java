/*
 * Keeps a single static loading dialog. showloading builds and shows it unless one is already
 * visible, and hideLoading dismisses it and drops the reference.
 */
package com.meltavio.sdk.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 网页加载时的等待框
 */
public class HideLoadingUtil {

	private static Dialog loadingDialog;

	/**
	 * 显示等待框；已经在显示时不再新建
	 */
	public static void showloading(Context context, String msg, boolean cancelable, boolean canceledOnTouchOutside) {
		// Only a dialog that is still showing blocks a new one: the text of a visible dialog is
		// not updated, and a hidden one is replaced.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			return;
		}
		loadingDialog = new Dialog(context, ResourceUtils.getResourceId("hand_WaitProgressDialog", "style",
				context.getPackageName(), context));
		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId("hand_progress_wait", "layout",
				context.getPackageName(), context), null);
		TextView loadingTv = (TextView) view.findViewById(ResourceUtils.getResourceId("loadingTv", "id",
				context.getPackageName(), context));
		loadingTv.setText(msg);
		loadingDialog.setContentView(view);
		loadingDialog.setCancelable(cancelable);
		loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		loadingDialog.show();
	}

	public static void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next showloading always builds a
		// fresh dialog.
		loadingDialog = null;
	}
}
