/*
 * Main-looper handler for the in-game report reply. A failed request is only logged, with no
 * toast. State 1 runs an update check when data is present and then asks FlowViewServiceHandler to
 * show the icon. Any other state toasts the server's msg.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.UpdateManager;

import org.json.JSONObject;

/**
 * 进入游戏上报的结果：服务器返回 state 1 时按返回的版本信息检查更新，并显示悬浮窗；否则把提示交给 toastHandler
 */
class InGameCallback extends Handler {

	private static final String TAG = "SdkInit";

	final SdkInit sdkInit;

	InGameCallback(SdkInit sdkInit) {
		super(Looper.getMainLooper());
		this.sdkInit = sdkInit;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			LogUtil2.log(TAG, "ingame 失败: " + msg.obj);
			return;
		}
		try {
			LogUtil2.log(TAG, "ingame: " + msg.obj);
			JSONObject jobj = new JSONObject(msg.obj.toString());
			if (jobj.getInt("state") == 1) {
				JSONObject data = jobj.optJSONObject("data");
				// Missing data skips the update check but still shows the floating icon; absent
				// numeric fields read as 0 through optInt.
				if (data != null) {
					// 服务器版本号比本地新时 checkUpdate 弹出更新(isCompel 0 可选，1 强制)
					new UpdateManager(SdkInit.context).checkUpdate(data.optInt("versionCode"), data.optInt("isCompel"),
							data.optString("downloadUrl"), data.optString("updateDesc"));
				}
				sdkInit.flowViewServiceHandler.sendEmptyMessage(FlowViewServiceHandler.SHOW_FLOW_VIEW);
			} else {
				sdkInit.toastHandler.obtainMessage(0, jobj.optString("msg")).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
