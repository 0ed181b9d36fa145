/*
 * Background timer paired with the tourist popup. It polls the SdkInit flag that
 * TouristChangeAccountClickListener sets, then moves to the UI thread to close the popup and
 * either open login selection or deliver the tourist result.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;

/**
 * 游客登录弹窗的计时：弹窗显示 popMillis，期间点了“切换账号”就提前结束。
 * 结束时关闭弹窗；点了切换账号时打开登录选择界面，否则把游客登录的结果(bundle)交给回调。
 */
class TouristChangeAccountPopThread extends Thread {

	/** 弹窗显示的时间(毫秒) */
	static long popMillis = 3000;

	final SdkInit sdkInit;
	private final PopupWindow pop;
	private final Activity activity;
	private final Context context;
	private final SdkResultCallBack callBack;
	private final Bundle bundle;

	TouristChangeAccountPopThread(SdkInit sdkInit, PopupWindow pop, Activity activity, Context context, SdkResultCallBack callBack, Bundle bundle) {
		this.sdkInit = sdkInit;
		this.pop = pop;
		this.activity = activity;
		this.context = context;
		this.callBack = callBack;
		this.bundle = bundle;
		// Cleared here, before start(), so a click left over from an earlier popup cannot end this
		// one early.
		sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = false;
	}

	@Override
	public void run() {
		long waited = 0;
		try {
			// Polls every 100 ms. With popMillis 3000 that is at most 30 sleeps, and a click is
			// noticed within about 100 ms.
			while (waited < popMillis && !sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
				Thread.sleep(100);
				waited += 100;
			}
		} catch (InterruptedException e) {
			// On interrupt the thread returns at once, leaving the popup and the callback
			// untouched.
			return;
		}
		// Dismissing the popup and calling startActivity need the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow) {
					// Hands the same game callback to LoginSelectActivity, so the new login
					// reports where the tourist result would have gone. The tourist bundle is not
					// delivered.
					LoginSelectActivity.setCurrentLoginContext(context);
					LoginSelectActivity.setSdkResultCallBack(callBack);
					context.startActivity(new Intent(context, LoginSelectActivity.class));
				} else {
					callBack.onSuccess(bundle);
				}
			}
		});
	}
}
