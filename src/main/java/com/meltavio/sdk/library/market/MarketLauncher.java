package com.meltavio.sdk.library.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;

public class MarketLauncher {
	private static volatile MarketLauncher instance = null;

	public static MarketLauncher getInstance() {
		// Double-checked locking: the volatile field makes the constructed instance visible to
		// other threads without locking on every call.
		if (instance == null) {
			synchronized (MarketLauncher.class) {
				if (instance == null) {
					instance = new MarketLauncher();
				}
			}
		}

		return instance;
	}

	private MarketLauncher() {

	}

	public void openInMarket(Activity act, String pkgName, SdkResultCallBack callBack) {
		try {
			Uri uri = Uri.parse("market://details?id=" + pkgName);
			act.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			// Success means an app accepted the intent, not that the page loaded; the bundle is
			// empty.
			callBack.onSuccess(new Bundle());
		} catch (Exception e) {
			// Any exception, such as no app handling the market scheme, is reported with code 0.
			callBack.onFailture(0, "跳转失败，可能没安装对应的应用市场");
			e.printStackTrace();
		}
	}
}
