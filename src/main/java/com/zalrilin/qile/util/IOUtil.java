/*
 * Copies byte streams into Strings or files with 1 KB buffers. Errors are printed and logged, not
 * thrown. The readers return "" on a null stream, a missing file or a failed read, and writeFile
 * reports its outcome as a boolean. Each method closes the streams it is given through closeIO, so
 * callers must not reuse a stream after passing it in.
 */
package com.zalrilin.qile.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

	/**
	 * 从输入流获取数据，返回字符串
	 **/
	public String readInputStream(InputStream inputStream) {

		String outStr = "";
		if (inputStream != null) {

			ByteArrayOutputStream outStream = null;
			try {
				outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				// The platform default charset decodes the bytes, so text in another encoding may
				// come out garbled.
				outStr = new String(outStream.toByteArray());

			} catch (IOException e) {
				LogUtil.i("IOUtil",
						"readInputStream excetion: " + e);
				e.printStackTrace();
			} finally {
				// The caller's input stream is closed here too, not only the buffer.
				closeIO(inputStream, outStream);
			}
		}
		return outStr;
	}

	/**
	 * 从文件获取数据，返回字符串
	 **/
	public String readFile(File file) {

		String outStr = "";
		// A missing file gives "", the same result as an empty file.
		if (!file.exists()) {
			return outStr;
		}
		FileInputStream inputStream = null;
		ByteArrayOutputStream outStream = null;
		try {
			inputStream = new FileInputStream(file);
			outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = inputStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStr = new String(outStream.toByteArray());

		} catch (FileNotFoundException e) {
			LogUtil.i("IOUtil","readFile excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.i("IOUtil","readFile excetion: " + e);
			e.printStackTrace();
		} finally {
			closeIO(inputStream, outStream);
		}

		return outStr;
	}

	public boolean writeFile(InputStream zipInputStream, String unZipFilePath) {
		boolean writeResult = false;
		BufferedOutputStream out = null;
		// This early return does not close zipInputStream; only the path through the try closes
		// it.
		if (zipInputStream == null || IsEmtry.isEmtry(unZipFilePath)) {
			return writeResult;
		}
		File file = new File(unZipFilePath);
		try {
			// FileOutputStream creates or truncates the file; its parent directory must already
			// exist, or FileNotFoundException leaves the result false.
			out = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[1024];

			int len = -1;
			while ((len = zipInputStream.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}

			writeResult = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The streams are closed after success and after an exception alike.
			closeIO(zipInputStream, out);
		}
		return writeResult;
	}


	/**
	 * The output is flushed before it is closed so buffered bytes reach the file. Any IOException
	 * is printed and not rethrown.
	 */
	public static void closeIO(InputStream inputStream, OutputStream outputStream) {

		try {
			if (outputStream != null) {

				outputStream.flush();
				outputStream.close();
			}

			if (inputStream != null) {

				inputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}




}
