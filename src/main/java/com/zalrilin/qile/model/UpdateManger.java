/*
 * Downloads an APK on a pool thread through HttpManager.downloadFile, shows progress in a
 * DownloadDialog, and on success opens the system installer and kills its own process. The
 * listener runs on the download thread and only forwards values as Messages to mHandler, which
 * updates the dialog on the thread that built this object. updatePackage must be called first,
 * since it sets the link, file path and dialog that the later steps use.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.zalrilin.qile.dialog.DownloadDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.LocationPath;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;

/**
 * 文件名称：UpdateManger<br>
 * 内容摘要：安装包更新<br>
 */

public class UpdateManger {

	private static final int DOWNLOAD_START = 1;
	private static final int DOWNLOAD_PROGRESS = 2;
	private static final int DOWNLOAD_FINISH = 3;
	private static final int DOWNLOAD_FAIL = 4;

	private String downloadFilePath;
	private String downloadLink;
	/**
	 * Static, so a new UpdateManger replaces the context used by all instances.
	 */
	private static Context mContext;
	private DownloadDialog downloadDialog;// 下载对话框

	public UpdateManger(Context context) {
		mContext = context;
	}

	/**
	 * 
	 * updatePackage(下载并安装apk)<br>
	 * 
	 * @param link
	 */
	public void updatePackage(String link) {
		this.downloadLink = link;
		// Each update asks LocationPath for the same "twzw.apk" in "download".
		downloadFilePath = LocationPath.creatSDCardFile("download", "twzw.apk");
		// 下载对话框
		downloadDialog = new DownloadDialog();
		downloadDialog.showDownloadDialog(mContext);
		// 开始更新
		updateProgress();
	}

	/**
	 * 
	 * updateProgress(执行更新)<br>
	 */
	public void updateProgress() {
		ExecutorService  cachedThreadPool =ThreadPoolUtil.threadCachedPool();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// 下载
				downloadFile();
			}

		};
		cachedThreadPool.execute(runnable);
	}

	/**
	 * 
	 * downloadFile(下载文件)<br>
	 * 
	 */
	public void downloadFile() {
		new HttpManager(mContext).downloadFile(downloadFilePath, downloadLink,
				listener);

	}

	/*
	 * 文件监听器
	 */
	public DownloadFileListener listener = new DownloadFileListener() {
		/**
		 * totalLength(下载进度总长度)<br>
		 * 
		 * @param totalLength
		 */
		public void totalLength(int totalLength) {

			// A zero or unknown (-1) length sends nothing, so the handler never divides by zero
			// and the dialog gets no total.
			if (totalLength > 0) {
				Message msg = new Message();
				msg.what = DOWNLOAD_START;
				msg.arg1 = totalLength;

				mHandler.sendMessage(msg);
			}
		}

		public void downloadLength(int downloadLength, int totalLength) {
			if (totalLength > 0) {
				Message msg = new Message();
				msg.what = DOWNLOAD_PROGRESS;
				msg.arg1 = downloadLength;
				msg.arg2 = totalLength;

				mHandler.sendMessage(msg);
			}
		}

		/**
		 * 下载之后得操作
		 */
		public void downloadFinish() {

			mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
		}

		public void downloadExection(Exception e) {

			mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
		}

	};

	/*
	 * Handler: 用于更新进度条
	 */
	private Handler mHandler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that runs this field
		// initialiser, so this object must be built on a thread that has a Looper.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_START: {
				DecimalFormat df = new DecimalFormat("#.00");
				// Converts bytes to megabytes with two decimals: 5242880 gives "5.00M", and below
				// 1 MB the "#" drops the leading zero, so 524288 gives ".50M".
				String totalLength = df.format(msg.arg1 / 1024f / 1024f) + "M";
				updateDialogView(0, "", totalLength);

				break;
			}

			case DOWNLOAD_PROGRESS: {
				int downloadLength = msg.arg1;
				int totalLength = msg.arg2;

				// The float cast keeps the fraction: 1536 of 3072 gives 0.5, then 50, where
				// integer division would give 0.
				int downloadProgress = (int) (((float) downloadLength / totalLength) * 100);
				String downloadProgressStr = downloadProgress + "%";// 进度百分比

				updateDialogView(downloadProgress, downloadProgressStr, "");// 更新页面

				break;
			}

			case DOWNLOAD_FINISH:
				// 关闭下载对话框
				downloadDialog.stopDownloadDialog();

				installApk();
				break;
			case DOWNLOAD_FAIL:
				downloadDialog.downloadFail();
				break;

			default:
				break;
			}
		};

	};

	public void updateDialogView(int progress, String precent, String length) {
		// 更新页面
		downloadDialog.setUpdateView(progress, precent, length);
	}

	/**
	 * installApk(安装APk)<br>
	 */
	private void installApk() {
		File apkfile = new File(downloadFilePath);
		// A missing file returns silently, after the dialog has already closed.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);

		// The new-task flag lets an activity start from a context that may not be an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		mContext.startActivity(i);
		// The app's own process is killed right after the installer is launched.
		Process.killProcess(Process.myPid());
	}

}
