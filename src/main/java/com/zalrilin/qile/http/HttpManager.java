/*
 * Wraps HttpURLConnection for blocking requests. GET and POST return the response body as a
 * string, totalLength probes a resource's size, and downloadFile streams a resource to disk while
 * reporting progress to a DownloadFileListener. GET, POST and download share the 30-second connect
 * and read timeout, and they read the body only when the status is 200. Failures are logged and
 * swallowed: GET and POST return an empty string and totalLength returns 0 rather than throwing,
 * while downloadFile reports failures through the listener. getParams builds the URL-encoded body
 * that callers pass to httpPost.
 */
package com.zalrilin.qile.http;

import android.content.Context;
import android.util.Log;

import com.zalrilin.qile.listener.DownloadFileListener;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 文件名称：HttpManager<br>
 * 内容摘要：网络请求<br>
 */
public class HttpManager {

	/**
	 * Static, so every new HttpManager replaces the context for all instances; no method in this
	 * class reads it.
	 */
	public static Context mContext;
	/**
	 * Milliseconds, so 30 seconds both for connecting and for each read.
	 */
	public static final int TIMEOUT = 30000;

	public HttpManager(Context context) {

		mContext = context;

	}

	/**
	 * Returns the body of a 200 response, or "" for any other status or an exception, so callers
	 * cannot tell an empty body from a failure.
	 */
	public String httpGET(String link) {
		LogUtil.i("HttpManager", "get请求,请求url = " + link);
		InputStream is = null;
		String result = "";
		URL url;
		try {
			url = new URL(link);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");

			conn.connect();
			// Only exactly 200 counts; a 204 or 206 also leaves the result empty.
			if (conn != null && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
			if (is != null) {
				result = new IOUtil().readInputStream(is);
			}
		} catch (MalformedURLException e) {
			Log.i("HttpManager", "httpGET excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("HttpManager", "httpGET excetion: " + e);
			e.printStackTrace();
		}
		LogUtil.i("HttpManager", "get请求,请求url = " + link + " ,响应结果 = " + result);
		return result;
	}

	/**
	 * params is sent as UTF-8 bytes. A requestType of "json" adds a JSON content type, and any
	 * other value, such as the "" the crash reporter passes, keeps the connection's default. A
	 * null requestType throws NullPointerException, which no catch here handles.
	 */
	public String httpPost(String link, String params, String requestType) {
		LogUtil.i("HttpManager", "post请求,请求url = " + link + " ,请求内容 = " + params
				+ " ,请求类型 = " + requestType);
		InputStream is = null;
		String result = "";
		OutputStream out = null;
		URL url;

		try {
			url = new URL(link);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");

			if (requestType.equals("json")) {
				conn.setRequestProperty("Content-Type", "application/json");
			}
			// Output must be enabled before getOutputStream is called.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			out = conn.getOutputStream();
			out.write(params.getBytes("utf-8"));

			// getResponseCode sends the body already written and waits for the status line.
			if (conn != null && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			}
			if (is != null) {
				result = new IOUtil().readInputStream(is);
			}
		} catch (MalformedURLException e) {
			Log.i("HttpManager", "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (ProtocolException e) {
			Log.i("HttpManager", "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			Log.i("HttpManager", "httpPost excetion: " + e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.i("HttpManager", "httpPost excetion: " + e);
			e.printStackTrace();
		} finally {
			// Runs on success and failure alike; either stream may still be null here.
			IOUtil.closeIO(is, out);
		}
		LogUtil.i("HttpManager", "post请求,请求url = " + link + " ,响应结果 = " + result);
		return result;
	}

	/**
	 * Sets no timeouts and reads no status, so it returns the Content-Length header as reported,
	 * -1 when the server gives none, and 0 when the URL is malformed or the connection fails.
	 */
	public int totalLength(String downloadLink) {
		int totalLength = 0;

		URL url;
		try {
			url = new URL(downloadLink);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.connect();
			totalLength = conn.getContentLength();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return totalLength;
	}

	/**
	 * On success the listener gets totalLength, then downloadLength repeatedly, then a final
	 * downloadLength and downloadFinish. On an empty path, a bad URL, a non-200 status or an I/O
	 * error it gets downloadExection instead, with null for the empty path.
	 */
	public void downloadFile(String downloadFilePath, String downloadLink,
			DownloadFileListener listener) {
		if (IsEmtry.isEmtry(downloadFilePath)) {
			listener.downloadExection(null);
			return;
		}

		InputStream is = null;
		FileOutputStream out = null;
		URL url;
		try {
			url = new URL(downloadLink);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.connect();
			// Reported before the status check, so the listener may get a length even for a
			// request that then fails; -1 means the size is unknown.
			int totalLength = conn.getContentLength();
			listener.totalLength(totalLength);
			if (conn != null && conn.getResponseCode() == 200) {
				is = conn.getInputStream();
			} else {
				// Turning a bad status into an IOException routes it to the same listener failure
				// callback as network errors.
				throw new IOException("download response code " + conn.getResponseCode());
			}
			int downloadLength = 0;
			if (is != null) {
				out = new FileOutputStream(downloadFilePath);
				byte[] buffer = new byte[1024];
				int len = -1;

				while ((len = is.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downloadLength = downloadLength + len;
					// Progress is reported only while within the declared size. With totalLength
					// 3000 and reads of 1024, 1024 and 952 bytes, the calls are 1024, 2048 and
					// 3000. With an unknown length of -1, the loop reports no progress.
					if (downloadLength <= totalLength) {
						listener.downloadLength(downloadLength, totalLength);
					}
				}
			}
			// After the loop, completion is reported as total/total even when the total was -1.
			listener.downloadLength(totalLength, totalLength);
			listener.downloadFinish();

		} catch (MalformedURLException e) {
			listener.downloadExection(e);
			e.printStackTrace();
		} catch (IOException e) {
			listener.downloadExection(e);
			e.printStackTrace();
		} finally {
			IOUtil.closeIO(is, out);
		}

	}

	
	/**
	 * getParams(.获得参数字符串)<br>
	 * 拼接url请求的参数<br>
	 * @param map 参数map
	 * @return 请求参数的字符串格式
	 */
	public static String getParams(Map<String, String> map) {
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			try {
				value = URLEncoder.encode(String.valueOf(value), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			builder.append(key).append("=").append(value).append("&");
		}
		// Drops the trailing "&", and Math.max keeps an empty map at "" instead of a negative end
		// index. Values are encoded but keys are not, so {a: "1", b: "x y"} gives "a=1&b=x+y" in
		// the map's iteration order, and a null value is sent as "null".
		String params = builder.substring(0, Math.max(0, builder.length() - 1));
		return params;
	}

}
