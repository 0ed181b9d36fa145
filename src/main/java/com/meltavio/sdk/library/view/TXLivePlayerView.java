/*
 * A lazily created singleton whose initData only logs the type and URL and then reports failure
 * through callBack, so nothing is ever played. getInstance uses double-checked locking on a
 * volatile field so concurrent first calls share one instance.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * 直播播放。直播服务器和播放器在这里没有，只通过回调告诉调用方不能播放。
 */
public class TXLivePlayerView {

	private static final String TAG = "TXLivePlayerView";

	private static volatile TXLivePlayerView instance = null;

	private TXLivePlayerView() {
	}

	public static TXLivePlayerView getInstance() {
		if (instance == null) {
			synchronized (TXLivePlayerView.class) {
				if (instance == null) {
					instance = new TXLivePlayerView();
				}
			}
		}
		return instance;
	}

	public void initData(Activity activity, int type, String url, SdkResultCallBack callBack) {
		LogUtil2.log(TAG, "initData: type=" + type + " url=" + url);
		callBack.onFailture(0, "无法播放直播：没有直播服务器");
	}
}
