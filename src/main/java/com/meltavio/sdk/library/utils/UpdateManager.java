/*
 * Drives the in-app update flow. checkUpdate compares a server version code with the installed
 * one. For a newer version it records the APK name and URL, then either shows an optional prompt
 * or goes straight to the download dialog. That dialog starts ProgressDownloadThread, download
 * threads report through handler, and installApk opens the saved file with the package installer.
 * The package-private fields are state shared by the listeners, the handler and the download
 * threads.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.File;
import java.util.HashMap;

public class UpdateManager {

	Context context;

	private boolean downloading = false;

	private int updateMode;
	private String apkFileName;
	private String updateDesc;

	/**
	 * Dialogs are built on this context, so it must be one that can host windows, such as an
	 * Activity.
	 */
	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * 显示可选更新dialog
	 */
	private void showOptionalUpdateDialog() {

		Dialog noticeDialog = new Dialog(context, ResourceUtils.getResourceId("hand_WaitProgressDialog", "style",
				context.getPackageName(), context));

		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId("hand_layout_update_noforce",
				"layout", context.getPackageName(), context), null);

		Button cancel = (Button) view.findViewById(ResourceUtils.getResourceId("id_layout_update_noforce_false", "id",
				context.getPackageName(), context));
		cancel.setOnClickListener(new DismissClickListener(this, noticeDialog));
		Button confirm = (Button) view.findViewById(ResourceUtils.getResourceId("id_layout_update_noforce_true", "id",
				context.getPackageName(), context));
		confirm.setOnClickListener(new DownloadClickListener(this, noticeDialog));

		noticeDialog.setCanceledOnTouchOutside(false);// 不可以点击外部或用“返回键”取消
		noticeDialog.setCancelable(false);

		noticeDialog.setContentView(view);
		noticeDialog.show();
	}

	/**
	 * 带进度条的下载提示框
	 */
	Dialog progressDialog;
	ProgressBar progressBar;
	/**
	 * Written by download threads and applied to progressBar when the handler receives message 1.
	 */
	int progressPercent;

	/**
	 * 强制更新
	 */
	private void startProgressDownload() {
		showDownloadProgressDialog();
	}

	HashMap<String, String> downloadInfo;
	// 下载文件保存目录
	String saveDir;
	
	final void showDownloadProgressDialog() {

		progressDialog = new Dialog(context, ResourceUtils.getResourceId("hand_WaitProgressDialog", "style",
				context.getPackageName(), context));
		View view = LayoutInflater.from(context).inflate(
				ResourceUtils.getResourceId("hand_layout_update_download_progress", "layout", context.getPackageName(),
						context), null);
		progressBar = (ProgressBar) view.findViewById(ResourceUtils.getResourceId(
				"id_layout_update_download_progress_pb", "id", context.getPackageName(), context));

		// Clears ProgressBar's private mOnlyIndeterminate field through reflection so that
		// setIndeterminate(false) can take effect; if the field is absent, setFieldValue throws
		// IllegalArgumentException.
		ReflectUtil.setFieldValue(progressBar, "mOnlyIndeterminate", new Boolean(false));
		progressBar.setIndeterminate(false);

		// A green fill clipped from the left, so the visible width follows the progress level.
		Drawable d = new ColorDrawable(Color.parseColor("#1FC000"));
		ClipDrawable cd = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(cd);

		Drawable ida = context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal);
		progressBar.setIndeterminateDrawable(ida);

		progressDialog.setCanceledOnTouchOutside(false);// 不可以点击外部或用“返回键”取消
		progressDialog.setCancelable(false);

		progressDialog.setContentView(view);
		progressDialog.show();

		startDownloadThread();

	}

	private void startDownloadThread() {
		new ProgressDownloadThread(this).start();
	}

	/**
	 * Created together with the manager, so it binds to the constructing thread's looper.
	 */
	Handler handler = new UpdateHandler(this);

	final void installApk() {
		// Returns quietly if the APK named in downloadInfo is not in saveDir.
		File apkfile = new File(saveDir, downloadInfo.get("name"));
		if (!apkfile.exists()) {
			return;
		}

		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);

		// In forced mode (updateMode 1) the hosting Activity is finished after the installer is
		// launched.
		if (updateMode == 1 && context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 检查更新
	 */
	public void checkUpdate(int serverVersionCode, int isCompel, String downloadUrl, String updateDesc) {

		LogUtil2.log("UpdateManager", "checkUpdate: " + serverVersionCode + isCompel + downloadUrl + updateDesc);
		this.updateDesc = updateDesc;

		int localVersionCode = ResourceUtils.getVersionCode(context); // 本地版本号

		// 0 means the server sent no version and an equal version means up to date; a lower server
		// version also falls through with no action.
		if (serverVersionCode == 0) {
			return;
		}

		if (serverVersionCode == localVersionCode) {
			return;
		}

		if (serverVersionCode > localVersionCode) {

			// The APK name is the last path segment, so .../game.apk gives game.apk. split drops
			// trailing empty strings, so a URL ending in / yields the segment before the slash.
			String[] tmp = downloadUrl.split("/");
			apkFileName = tmp[tmp.length - 1];

			LogUtil2.log("UpdateManager", "checkUpdate: " + apkFileName);
			downloadInfo = new HashMap<String, String>();
			downloadInfo.put("name", apkFileName);
			downloadInfo.put("url", downloadUrl);
			this.updateMode = isCompel;

			// isCompel 0 shows the optional prompt and 1 downloads at once; any other value is
			// stored in updateMode, but nothing is shown.
			if (isCompel == 0)
				showOptionalUpdateDialog();
			else if (isCompel == 1)
				startProgressDownload();
		}
	}

}
