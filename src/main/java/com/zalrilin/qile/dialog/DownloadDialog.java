/*
 * Shows a non-cancelable progress dialog for an install-package download, which the caller then
 * updates or switches into a failure state. showDownloadDialog must run first, since it creates
 * the dialog and views that setUpdateView and downloadFail use; calling either earlier throws
 * NullPointerException. The dialog's only button stays hidden until downloadFail and then kills
 * the app process. All texts come from GetResource by name.
 */
package com.zalrilin.qile.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;

/**
 * 安装包下载对话框：显示文件大小、下载进度，下载失败时显示提示和退出按钮
 */
public class DownloadDialog {

	private Context mContext;
	private AlertDialog dialog;
	private ProgressBar progressBar;
	private TextView percentView;
	private TextView sizeView;
	private TextView tipsView;

	public void showDownloadDialog(Context context) {
		mContext = context;
		View view = View.inflate(context, R.layout.twzw_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progress);
		percentView = (TextView) view.findViewById(R.id.percent);
		sizeView = (TextView) view.findViewById(R.id.size);
		tipsView = (TextView) view.findViewById(R.id.tips);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(GetResource.getResourceString(context, "update_package_title"));
		builder.setView(view);
		// Back key and outside touch cannot close it, so it ends only through the button or
		// stopDownloadDialog.
		builder.setCancelable(false);
		builder.setPositiveButton(GetResource.getResourceString(context, "update_package_bt"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 下载失败后退出游戏
				dialog.dismiss();
				Process.killProcess(Process.myPid());
			}
		});
		dialog = builder.create();
		// AlertDialog creates its buttons only in show, so the button can be hidden only after
		// this call.
		dialog.show();
		// 下载失败前不显示按钮
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
	}

	/**
	 * 更新进度
	 * @param progress 进度 0-100
	 * @param percent 进度百分比文字，为空时不更新
	 * @param length 文件大小文字，为空时不更新
	 */
	public void setUpdateView(int progress, String percent, String length) {
		progressBar.setProgress(progress);
		if (!IsEmtry.isEmtry(percent)) {
			percentView.setText(GetResource.getResourceString(mContext, "update_show_percent") + percent);
		}
		if (!IsEmtry.isEmtry(length)) {
			sizeView.setText(GetResource.getResourceString(mContext, "update_show_size") + length);
		}
	}

	/**
	 * 下载失败
	 */
	public void downloadFail() {
		tipsView.setText(GetResource.getResourceString(mContext, "update_show_fail_tips"));
		// Shows the exit button that was hidden when the dialog was created.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
	}

	public void stopDownloadDialog() {
		// The null and isShowing checks let this be called before showDownloadDialog or more than
		// once.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
