/*
 * Reuses one static Toast, created with the first caller's context. Later calls only swap its
 * text, so a new message replaces the current one rather than queueing behind it.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	private static boolean disabled;

	public static Toast toast;

	public static void showToast(Context context, String msg) {
		if (disabled)
			return;

		if (toast == null)
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		else
			toast.setText(msg);
		toast.show();
	}
}
