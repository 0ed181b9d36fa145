/*
 * Extracts a zip archive into a target directory entry by entry and reports through UnZipListener.
 * It first checks that the path exists and contains ".zip". Every entry path is resolved
 * canonically and skipped if it lands outside the target. Files are written with IOUtil.writeFile.
 * The listener receives one error per failed entry, a running count per written file, and
 * unzipFinish once the loop completes.
 */
package com.zalrilin.qile.util;

import android.content.Context;

import com.zalrilin.qile.listener.UnZipListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {

	/**
	 * listener must be non-null, since it receives every error, each written file and the final
	 * completion.
	 */
	public void unZipFile(Context context, String zipFilePath, String unZipFilePath, UnZipListener listener) {
		LogUtil.i(Tags.ZipUtil, "打开解压zipFilePath = "+zipFilePath+" ,unZipFilePath = "+unZipFilePath);
		if (!isExist(zipFilePath)){
			listener.unZipError(GetResource.getResourceString(context, "unzip_error_not_exist_zipfile"), zipFilePath);
			return;
		}
		if (!isZipFile(zipFilePath)){
			listener.unZipError(GetResource.getResourceString(context, "unzip_error_not_equal_zip"), zipFilePath);
			return;
		}

		try (ZipFile zipFile = new ZipFile(zipFilePath)) {
			// zipFile.size() counts directory entries too, so with one directory and three files
			// progress reads 1/4, 2/4, 3/4 and never 4/4.
			int fileSize = zipFile.size();
			int finishNumber = 0;
			// When an entry name contains this marker, everything before its first "/" is dropped;
			// a name with no "/" is kept as it is.
			String modifyName = listener.modifyZipFilesPath();
			for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
				ZipEntry entry = entries.nextElement();

				String inFile = entry.getName();
				if (entry.isDirectory()) {
					File f = new File(unZipFilePath + File.separator + inFile);
					if (!isInsideDir(unZipFilePath, f)) {
						LogUtil.i(Tags.ZipUtil, "skip entry outside target dir : "+inFile);
						continue;
					}
					if (!f.exists())
						f.mkdirs();
					continue;
				}
				if (!IsEmtry.isEmtry(modifyName) && inFile.contains(modifyName) && inFile.contains("/")) {
					// For example, with marker "game", "game/res/a.png" becomes "/res/a.png". The
					// kept leading slash yields a doubled separator in outFile, which File
					// resolves as one.
					inFile = inFile.substring(inFile.indexOf("/"), inFile.length());
				}
				LogUtil.i(Tags.ZipUtil, "inFile = "+inFile);
				String outFile = unZipFilePath + File.separator + inFile;
				// An entry such as "../x" resolves outside the target; it is reported and skipped,
				// and extraction goes on with the next entry.
				if (!isInsideDir(unZipFilePath, new File(outFile))) {
					listener.unZipError(GetResource.getResourceString(context, "unzip_error_unzipfile_fail"), inFile);
					continue;
				}
				// Parent directories are created here because file entries may appear before, or
				// without, their directory entries.
				new File(outFile).getParentFile().mkdirs();
				InputStream zipInputStream = new BufferedInputStream(zipFile.getInputStream(entry));

				IOUtil io = new IOUtil();
				// writeFile closes zipInputStream whether or not the write succeeds.
				boolean writeResult = io.writeFile(zipInputStream, outFile);
				if (writeResult) {
					finishNumber++;
					listener.finishUnzipNumber(finishNumber, fileSize, inFile);
				}else {
					listener.unZipError(GetResource.getResourceString(context, "unzip_error_unzipfile_fail"), inFile);
				}
			}

			// Not reached when an exception occurs; the ZipFile is then closed on leaving the try.
			zipFile.close();
			// Called even when some entries failed; per-entry errors have already gone to
			// unZipError.
			listener.unzipFinish(zipFilePath);

		} catch (IOException e) {
			e.printStackTrace();
			listener.unZipError(GetResource.getResourceString(context, "unzip_error_unzipfile_exection"), zipFilePath);
		}

	}

	private boolean isInsideDir(String baseDir, File target) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The trailing separator added below
		// keeps "/data/out" from matching "/data/outside/x".
		String base = new File(baseDir + File.separator).getCanonicalPath();
		String path = target.getCanonicalPath();
		if (path.equals(base)) {
			return true;
		}
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return path.startsWith(base);
	}

	public boolean isZipFile(String zipFilePath){
		// Matches ".zip" anywhere in the path, e.g. "a.zip.bak". A file that is not really a zip
		// then fails in the ZipFile constructor with an IOException and is reported as
		// unzip_error_unzipfile_exection.
		return zipFilePath.contains(".zip");
	}
	public boolean isExist(String zipFilePath){
		File file=new File(zipFilePath);
		return file.exists();
	}
}
