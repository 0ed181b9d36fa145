/*
 * Runs on the main looper and turns the activation reply into one of three outcomes. State 1
 * stores the active flag, any other state toasts the server's msg, and a request message whose
 * what is not 1 toasts a network failure.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * 激活请求的结果：服务器返回 state 1 时记为已激活，否则把提示交给 toastHandler
 */
class ActiveCallback extends Handler {

	private static final String TAG = "SdkInit";

	final SdkInit sdkInit;

	ActiveCallback(SdkInit sdkInit) {
		super(Looper.getMainLooper());
		this.sdkInit = sdkInit;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			LogUtil2.log(TAG, "激活失败: " + msg.obj);
			sdkInit.toastHandler.obtainMessage(0, "网络连接失败，请检查网络").sendToTarget();
			return;
		}
		try {
			LogUtil2.log(TAG, "激活: " + msg.obj);
			JSONObject jobj = new JSONObject(msg.obj.toString());
			if (jobj.getInt("state") == 1) {
				ResourceUtils.setActiveFlag(SdkInit.context, true);
			} else {
				sdkInit.toastHandler.obtainMessage(0, jobj.optString("msg")).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
