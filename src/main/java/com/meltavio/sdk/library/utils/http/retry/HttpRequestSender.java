/*
 * Sends a form POST through ResourceUtils.doHttpClientPost and, whenever the reply is not HTTP
 * 200, sends it again with one attempt fewer, until a 200 arrives or the count reaches zero.
 * Replies are handled on the main looper, and the caller receives no result or callback either
 * way.
 */
package com.meltavio.sdk.library.utils.http.retry;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 失败时重发的POST请求
 */
public class HttpRequestSender {

	private static final String TAG = "HttpRequestSender";

	private static volatile HttpRequestSender instance = null;

	private HttpRequestSender() {
	}

	public static HttpRequestSender getInstance() {
		if (instance == null) {
			synchronized (HttpRequestSender.class) {
				if (instance == null) {
					instance = new HttpRequestSender();
				}
			}
		}
		return instance;
	}

	/**
	 * 发送请求，没有成功(HTTP 200)时重发，最多发 sendCount 次
	 */
	public void send(final String url, final RequestParams params, final int sendCount) {
		if (sendCount <= 0) {
			return;
		}
		ResourceUtils.doHttpClientPost(url, params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Both what = 0 (a non-200 reply) and what = -1 (an IO error) trigger an immediate
				// resend; e.g. sendCount 3 gives at most three POSTs.
				if (msg.what != 1) {
					LogUtil2.log(TAG, "send: " + url + " 失败，剩余次数 " + (sendCount - 1));
					send(url, params, sendCount - 1);
				}
			}
		});
	}
}
