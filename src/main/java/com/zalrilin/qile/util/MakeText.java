/*
 * Shows the given text as a short toast from the given context.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司提示
 */
public class MakeText {

	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
