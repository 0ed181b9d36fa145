package com.meltavio.sdk.library.app;

import android.os.Handler;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * SDK 的 http 请求：POST 到 url，结果作为消息交给 handler（what 1 时 obj 为返回内容，0/-1 为失败）。
 * 登录请求的 handler 记下发出的参数，用来保存自动登录的账号和密码。
 */
class HttpHelper {

	private static final String TAG = "HttpHelper";

	static void request(String url, RequestParams params, Handler handler) {
		LogUtil2.log(TAG, "request: " + url);
		// This must be set before the post so getSentParam can read the sent fields when the reply
		// arrives.
		if (handler instanceof LoginResponseHandler) {
			((LoginResponseHandler) handler).requestParams = params;
		}
		// Handlers that are not login handlers only receive the reply message.
		ResourceUtils.doHttpClientPost(url, params, handler);
	}
}
