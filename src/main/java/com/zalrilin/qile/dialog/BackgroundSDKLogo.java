/*
 * Shows a logo dialog from the twzw_background_sdk_logo layout, with a background drawable found
 * by name, and dismisses it later, holding at most one at a time in a static field.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.DialogUtil;
import com.zalrilin.qile.util.GetResource;

/**
 * sdk logo界面
 */
public class BackgroundSDKLogo extends Dialog {

	private static BackgroundSDKLogo backgroundSDKLogo = null;

	private Context mContext;
	
	public BackgroundSDKLogo(Context context, int theme) {
		super(context, theme);
		mContext = context;
		View v = View.inflate(context, R.layout.twzw_background_sdk_logo, null);
		// The drawable id is resolved at run time from the name sdk_logo through GetResource, not
		// through R.
		v.setBackgroundResource(GetResource.getResourceDrawableID(mContext, "sdk_logo"));
		setContentView(v);
	}
	
	/**
	 * Does nothing while a dialog is held; the context must be an Activity, since it is cast for
	 * DialogUtil.setWindowDialog.
	 */
	public static void showBackgroundSDKLogo(Context context) {
		if (backgroundSDKLogo == null) {
			backgroundSDKLogo = new BackgroundSDKLogo(context, R.style.twzwDialog);
			DialogUtil.dialogNoCancel(backgroundSDKLogo);
			DialogUtil.setWindowDialog((Activity) context, backgroundSDKLogo, 1.0, 1.0);
			backgroundSDKLogo.show();
		}
	}
	
	/**
	 * Clears the reference only when the dialog is showing, so a dialog closed some other way
	 * stays held and blocks later show calls.
	 */
	public static void stopBackgroundSDKLogo() {
		if (backgroundSDKLogo != null && backgroundSDKLogo.isShowing()) {
			backgroundSDKLogo.dismiss();
			backgroundSDKLogo = null;
		}
	}
}
