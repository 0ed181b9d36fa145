/*
 * Static helpers for a dialog that has already been created: one stops the back key and outside
 * taps from closing it, the other sizes its window as fractions of the screen.
 */
package com.zalrilin.qile.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 对话框设置
 */
public class DialogUtil {

	/**
	 * 对话框不能被返回键和点击外部取消
	 */
	public static void dialogNoCancel(Dialog dialog) {
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 按屏幕宽高的比例设置对话框窗口大小，1.0 为全屏
	 */
	public static void setWindowDialog(Activity activity, Dialog dialog, double widthScale, double heightScale) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// The cast truncates toward zero, so a 1080-pixel-wide screen with scale 0.8 gives 864.
		lp.width = (int) (dm.widthPixels * widthScale);
		lp.height = (int) (dm.heightPixels * heightScale);
		dialog.getWindow().setAttributes(lp);
	}
}
