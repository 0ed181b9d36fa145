/*
 * Holds one entry of the incremental update list: version number, file count, package download URL
 * and local save path, with accessors and a toString for logging.
 */
package com.zalrilin.qile.bean;

/**
 * 增量更新列表中的一个版本
 */
public class VersionUpdatebean {
	private int versionCode;		// 版本号
	private int filesCount;			// 文件个数
	private String downloadURL;		// 更新包下载地址
	private String downloadFilePath;	// 更新包本地保存路径

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	/**
	 * 下载地址最后一个 "/" 之后的部分
	 */
	public String getDownloadFileName() {
		// For a URL ending in "/pkg/v2.zip" this gives "v2.zip"; with no slash lastIndexOf is -1,
		// so the whole URL is returned, and a null URL throws NullPointerException.
		return downloadURL.substring(downloadURL.lastIndexOf("/") + 1);
	}

	public String getDownloadFilePath() {
		return downloadFilePath;
	}

	public void setDownloadFilePath(String downloadFilePath) {
		this.downloadFilePath = downloadFilePath;
	}

	@Override
	public String toString() {
		return "VersionUpdatebean : versionCode = " + versionCode + " ,filesCount = " + filesCount
				+ " ,downloadURL = " + downloadURL + " ,downloadFilePath = " + downloadFilePath;
	}
}
