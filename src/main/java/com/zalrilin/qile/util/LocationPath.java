/*
 * Builds paths under the app's data directory or the external storage root, and deletes files.
 * Both create methods first make the directory with any missing parents, then return its absolute
 * path, adding the file name only when it is not blank; the file itself is not created. Each path
 * built or deleted is logged.
 */
package com.zalrilin.qile.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 本地文件路径
 * 根路径是应用的数据目录（/data/data/包名），安装器把 so 库放在其下的 lib 目录
 */
public class LocationPath {

	/**
	 * 程序根路径
	 */
	public static String getRootPath(Context context) {
		return context.getApplicationInfo().dataDir;
	}

	/**
	 * 在根路径下建立目录 dirName，返回该目录路径；fileName 不为空时返回目录下该文件的路径
	 */
	public static String creatRootFile(Context context, String dirName, String fileName) {
		File dir = new File(getRootPath(context) + File.separator + dirName);
		return creatFile(dir, fileName);
	}

	/**
	 * 在SD卡根目录下建立目录 dirName，返回目录下文件 fileName 的路径
	 */
	public static String creatSDCardFile(String dirName, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + dirName);
		return creatFile(dir, fileName);
	}

	private static String creatFile(File dir, String fileName) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = dir.getAbsolutePath();
		if (!IsEmtry.isEmtry(fileName)) {
			path = path + File.separator + fileName;
		}
		LogUtil.i(Tags.LocationPath, "路径 : " + path);
		return path;
	}

	/**
	 * 删除文件，是目录时连同其中内容一起删除
	 */
	public static void deleteFile(String path) {
		File file = new File(path);
		deleteFile(file);
		LogUtil.i(Tags.LocationPath, "删除文件 : " + path);
	}

	/**
	 * Children are removed first because File.delete cannot remove a non-empty directory;
	 * listFiles returns null when the directory cannot be read, so that case is skipped.
	 */
	private static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		file.delete();
	}
}
