/*
 * Runs on its own thread because it does blocking network and file work. It reads the download's
 * size, pre-sizes the target file in the app's external downloads folder, then hands the whole
 * range to a single DownloadThread.
 */
package com.meltavio.sdk.library.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取得APK的大小、准备保存的文件，再由 DownloadThread 分段(Range)下载，进度发给 UpdateManager 的 handler
 */
class ProgressDownloadThread extends Thread {

	final UpdateManager updater;

	ProgressDownloadThread(UpdateManager updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		String downloadUrl = updater.downloadInfo.get("url");
		File dir = updater.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// saveDir is written into the shared UpdateManager from this background thread.
		updater.saveDir = dir.getAbsolutePath();
		File targetFile = new File(dir, updater.downloadInfo.get("name"));

		try {
			// 先取文件大小
			HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			// getContentLength returns -1 when the server sends no length.
			int length = conn.getContentLength();
			conn.disconnect();
			LogUtil2.log("UpdateManager", "ProgressDownloadThread: " + downloadUrl + " 大小 " + length);

			RandomAccessFile file = new RandomAccessFile(targetFile, "rw");
			// Pre-sizing the file to the full length lets ranged writes land at their offsets.
			file.setLength(length);
			file.close();

			// 下载区间 0-length，进度按 已下载/length 计算
			new DownloadThread(updater, 1, 0, length, downloadUrl, targetFile).start();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
