/*
 * Shows a startup dialog built from the twzw_background layout and dismisses it later, holding at
 * most one at a time in a static field.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.DialogUtil;

/**
 * 启动界面
 */
public class BackgroundDialog extends Dialog {

	private static BackgroundDialog backgroundDialog = null;

	private Context mContext;
	
	public BackgroundDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View v = View.inflate(context, R.layout.twzw_background, null);
		setContentView(v);
	}
	
	/**
	 * Does nothing while a dialog is held; the context must be an Activity, since it is cast for
	 * DialogUtil.setWindowDialog.
	 */
	public static void showBackgroundDialog(Context context) {
		if (backgroundDialog == null) {
			backgroundDialog = new BackgroundDialog(context, R.style.twzwDialog);
			DialogUtil.dialogNoCancel(backgroundDialog);
			DialogUtil.setWindowDialog((Activity) context, backgroundDialog, 1.0, 1.0);
			backgroundDialog.show();
		}
	}
	
	/**
	 * Clears the reference only when the dialog is showing, so a dialog closed some other way
	 * stays held and later show calls do nothing.
	 */
	public static void stopBackgroundDialog() {
		if (backgroundDialog != null && backgroundDialog.isShowing()) {
			backgroundDialog.dismiss();
			backgroundDialog = null;
		}
	}
}
