/*
 * Because the handler is bound to the main looper, any thread can send it a message, and the toast
 * appears on the UI thread over SdkInit.getSdkInitActivtiy().
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meltavio.sdk.library.utils.ToastUtil;

/**
 * 在主线程弹出提示：msg.obj 为提示文字
 */
class ToastHandler extends Handler {

	final SdkInit sdkInit;

	ToastHandler(SdkInit sdkInit) {
		super(Looper.getMainLooper());
		this.sdkInit = sdkInit;
	}

	@Override
	public void handleMessage(Message msg) {
		// A null obj, or one whose toString() is empty, is ignored and no toast appears.
		if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
			ToastUtil.showToast(SdkInit.getSdkInitActivtiy(), msg.obj.toString());
		}
	}
}
