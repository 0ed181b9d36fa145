/*
 * startPublishRtmp logs its type and URL and then always reports failure through callBack, so
 * callers get a failure on every call.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * 直播推流。摄像头和直播服务器在这里没有，只通过回调告诉调用方不能推流。
 */
public class TXLivePusherView {

	private static final String TAG = "TXLivePusherView";

	public void startPublishRtmp(Activity activity, int type, String url, SdkResultCallBack callBack) {
		LogUtil2.log(TAG, "startPublishRtmp: type=" + type + " url=" + url);
		callBack.onFailture(0, "无法推流：没有摄像头和直播服务器");
	}
}
