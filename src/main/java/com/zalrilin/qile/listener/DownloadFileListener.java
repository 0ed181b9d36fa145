package com.zalrilin.qile.listener;

/**
 * 文件下载监听
 */
public interface DownloadFileListener {

	/**
	 * 开始下载，得到文件总长度
	 */
	public void totalLength(int totalLength);

	/**
	 * 下载进度
	 */
	public void downloadLength(int downloadLength, int totalLength);

	/**
	 * 下载完成
	 */
	public void downloadFinish();

	/**
	 * 下载异常
	 */
	public void downloadExection(Exception e);
}
