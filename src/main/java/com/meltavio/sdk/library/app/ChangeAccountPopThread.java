/*
 * Decides between auto-login and handing over to the login screen by polling a shared flag. The
 * constructor clears sdkInit.isAutoLoginFinish, and ChangeAccountClickListener sets it on click.
 * Meanwhile run waits in 100 ms steps and finishes on the UI thread.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;

/**
 * 自动登录弹窗的计时：弹窗显示 popMillis，期间点了“切换账号”(isAutoLoginFinish)就提前结束。
 * 结束时关闭弹窗；没点切换账号时以保存的账号自动登录(这次不再弹窗)。
 */
class ChangeAccountPopThread extends Thread {

	/** 弹窗显示的时间(毫秒) */
	static long popMillis = 3000;

	final SdkInit sdkInit;
	private final PopupWindow pop;
	private final Activity activity;
	private final Context context;
	private final int type;
	private final SdkResultCallBack callBack;

	ChangeAccountPopThread(SdkInit sdkInit, PopupWindow pop, Activity activity, Context context, int type, SdkResultCallBack callBack) {
		this.sdkInit = sdkInit;
		this.pop = pop;
		this.activity = activity;
		this.context = context;
		this.type = type;
		this.callBack = callBack;
		sdkInit.isAutoLoginFinish = false;
		// 点“切换账号”打开的登录选择界面把结果交给这次登录的回调
		LoginSelectActivity.setSdkResultCallBack(callBack);
	}

	@Override
	public void run() {
		long waited = 0;
		try {
			// With popMillis at 3000 the loop checks at most 30 times, so a click is seen within
			// about 100 ms.
			while (waited < popMillis && !sdkInit.isAutoLoginFinish) {
				Thread.sleep(100);
				waited += 100;
			}
		} catch (InterruptedException e) {
			// An interrupt ends the thread at once, leaving the popup shown and skipping
			// auto-login.
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (pop.isShowing()) {
					pop.dismiss();
				}
				if (sdkInit.isAutoLoginFinish) {
					return;
				}
				// Set only for the duration of this synchronous gameLogin call and cleared right
				// after it returns.
				sdkInit.isNotShowChangeAccountPopWhenAutoLogin = true;
				sdkInit.gameLogin(context, type, callBack);
				sdkInit.isNotShowChangeAccountPopWhenAutoLogin = false;
			}
		});
	}
}
