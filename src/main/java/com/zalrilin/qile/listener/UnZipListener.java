package com.zalrilin.qile.listener;

/**
 * 解压缩监听
 */
public interface UnZipListener {

	/**
	 * 已解压 index 个文件，共 totalCount 个，showMessage 为刚解压的文件
	 */
	public void finishUnzipNumber(int index, int totalCount, String showMessage);

	/**
	 * 解压完成
	 */
	public void unzipFinish(String showMessage);

	/**
	 * 解压失败，msg 为原因，filePath 为出错的文件
	 */
	public void unZipError(String msg, String filePath);

	/**
	 * 压缩文件中含有此名字的条目去掉第一层目录后再解压
	 */
	public String modifyZipFilesPath();
}
