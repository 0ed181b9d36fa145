/*
 * Runs download events on the looper of the thread that built UpdateManager: what 1 refreshes the
 * progress bar from progressPercent, and what 2 installs the APK.
 */
package com.meltavio.sdk.library.utils;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {

	final UpdateManager updater;

	UpdateHandler(UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			updater.progressBar.setProgress(updater.progressPercent);
			break;
		case 2:
			// 安装 APK 文件
			updater.installApk();
			break;
		}
	}
}
