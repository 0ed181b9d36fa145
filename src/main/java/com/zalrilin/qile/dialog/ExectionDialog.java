/*
 * Shows a blocking alert whose single button dismisses it, finishes the activity given as context
 * and kills the current process. The context must be an Activity.
 */
package com.zalrilin.qile.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;

/**
 * 异常提示框：标题、内容和一个按钮，按下按钮后关闭当前界面并退出游戏
 */
public class ExectionDialog {

	public static void showExectionDialog(final Context context, String title, String content, String btmsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(content);
		// Without this the back key could close the alert and leave the game running.
		builder.setCancelable(false);
		builder.setPositiveButton(btmsg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				((Activity) context).finish();
				Process.killProcess(Process.myPid());
			}
		});
		builder.create().show();
	}
}
