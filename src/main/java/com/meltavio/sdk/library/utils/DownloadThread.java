/*
 * Downloads one byte range of a file into a shared target file, resumes from a saved offset, and
 * restarts itself after I/O errors. It waits for a network, then requests bytes startOffset to
 * endOffset with an HTTP Range header. Each chunk is written at its offset, and after every chunk
 * the reached offset is stored in saveDir/tempfile<threadId>.txt so a later run can continue.
 * Progress and completion go to the owning UpdateManager through its handler; message 2 installs
 * the APK.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 
 * 同时开多条线程下载文件
 * 
 */
class DownloadThread extends Thread {

	int threadId;
	/*
	 * 每条线程分到的下载起始位置偏移量
	 */
	int startOffset;

	/*
	 * 每条线程分到的下载截至位置偏移量
	 */
	int endOffset;

	String downloadUrl;
	private File targetFile;
	/*
	 * 该线程已经下载到什么位置的偏移量
	 */
	int threadDownloaded;
	/*
	 * 该线程已经下载完毕
	 */
	private boolean finished;
	/*
	 * 总共已经下载多少文件
	 */
	private int totalDownloaded;

	final UpdateManager updater;
	public int activeThreads = 1;

	public DownloadThread(UpdateManager updater, int id, int startOffset, int endOffset, String url, File targetFile) {

		this.updater = updater;
		this.threadId = id;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		// threadDownloaded holds an absolute file offset, so the saved value doubles as the next
		// start offset.
		this.threadDownloaded = startOffset;
		this.downloadUrl = url;

		this.targetFile = targetFile;

		LogUtil2.log("UpdateManager", "ReDownloadApkThread: " + this.threadId + "--" + startOffset + "--" + endOffset
				+ "--" + url);
	}

	@Override
	public void run() {

		// 首先检查网络是否可用
		ConnectivityManager cm = (ConnectivityManager) updater.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Polls every 500 ms until an active network reports itself available; an interrupt is
		// only printed, and the wait goes on.
		while (!(info != null && info.isAvailable())) {
			try {
				sleep(500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				break;
			}
		}

		System.out.println("当前启动的是" + threadId + "线程，它下载的起始位置是 start=" + startOffset + "end =" + endOffset);
		int index = downloadUrl.lastIndexOf("/");
		String targetName = downloadUrl.substring(index + 1);

		try {
			// 打开网络连接
			URL url = new URL(downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");

			// A progress file holding, for example, 40960 moves the request start to byte 40960
			// and adds that amount to totalDownloaded, so the percentage includes bytes saved
			// earlier.
			File tmpFile = new File(updater.saveDir + "/tempfile" + threadId + ".txt");
			if (tmpFile.exists()) {
				BufferedReader reader = new BufferedReader(new FileReader(tmpFile));
				String str = reader.readLine();
				reader.close();
				threadDownloaded = Integer.parseInt(str);
				LogUtil2.log("UpdateManager", "run: 发现有断点，已经下载的size =" + threadDownloaded);
				startOffset = threadDownloaded;
				LogUtil2.log("UpdateManager",
						"run: 当前启动的是" + threadId + "线程，它下载的起始位置更新是 start=" + startOffset + "end =" + endOffset);
				totalDownloaded = totalDownloaded + startOffset;
			}

			// 只下载文件的一部分内容，必须设置HTTP请求头Range参数
			conn.setRequestProperty("Range", "bytes=" + startOffset + "-" + endOffset);
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.connect();

			// 由HTTP响应码206，来判断请求是否成功
			if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {

				InputStream is = conn.getInputStream(); /* 获得网络输入流 */
				// 通过随机文件访问类（RandomAccessFile），从文件的指定位置写入数据
				RandomAccessFile outAccessFile = new RandomAccessFile(targetFile, "rw");
				// 从文件指定位置开始写入数据
				outAccessFile.seek(startOffset);

				int readSize;
				byte[] buffer = new byte[10240];
				while ((readSize = is.read(buffer, 0, buffer.length)) != -1) {
					totalDownloaded += readSize;
					outAccessFile.write(buffer, 0, readSize);
					// The float cast avoids integer division; for example, 51200 bytes received
					// with endOffset 102400 gives 50, and message 1 then pushes that value to the
					// progress bar.
					updater.progressPercent = (int) (((float) totalDownloaded / endOffset) * 100);

					updater.handler.sendEmptyMessage(1);
					threadDownloaded = threadDownloaded + readSize;
					// The file is reopened in rwd mode for each chunk and written from position 0.
					// Offsets only grow, so the new decimal text is never shorter than the old one
					// and leaves no stale digits.
					RandomAccessFile progressFile = new RandomAccessFile(
							updater.saveDir + "/tempfile" + threadId + ".txt", "rwd");
					progressFile.write((threadDownloaded + "").getBytes());
					progressFile.close();

				}
				// The loop ends only when read returns -1, so this branch runs after every
				// complete read and triggers installation.
				if (readSize <= 0) {
					updater.handler.sendEmptyMessage(2);
					finished = true;
				}
				is.close();
				outAccessFile.close();

				System.out.println(threadId + "线程下载完毕" + totalDownloaded);

				// activeThreads starts at 1 in each instance, so this decrement reaches 0 and
				// removes the progress files for ids 0 to 2.
				synchronized (DownloadThread.class) {
					activeThreads--;
					if (activeThreads == 0) {
						for (int i = 0; i < 3; i++) {
							File file = new File(updater.saveDir + "/tempfile" + i + ".txt");
							if (file.exists()) {
								file.delete();
							}
						}

					}
				}
			} else {
				// 服务器没有按Range回答(如200、404)，再试也是同样的回答
				updater.progressDialog.dismiss();
				return;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (finished) {
			updater.progressDialog.dismiss();
		}

		try {
			// After an exception, finished is still false. The saved offset is read back, and a
			// fresh thread with the same id resumes the range; nothing limits how often this
			// repeats.
			if (!finished) {

				File tmpFile = new File(updater.saveDir + "/tempfile" + threadId + ".txt");
				if (tmpFile.exists()) {
					BufferedReader reader = new BufferedReader(new FileReader(tmpFile));
					String str = reader.readLine();
					reader.close();
					threadDownloaded = Integer.parseInt(str);
					LogUtil2.log("UpdateManager", "run: 发现有断点，已经下载的size =" + threadDownloaded);
					startOffset = threadDownloaded;
					LogUtil2.log("UpdateManager",
							"run: 当前启动的是" + threadId + "线程，它下载的起始位置更新是 start=" + startOffset + "end =" + endOffset);
				}

				new DownloadThread(updater, threadId, startOffset, endOffset, downloadUrl, targetFile).start();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		super.run();
	}

}
