/*
 * Click handler linked to ChangeAccountPopThread only through the shared sdkInit.isAutoLoginFinish
 * flag.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;

/**
 * 自动登录弹窗的“切换账号”：不再自动登录(ChangeAccountPopThread 看到后关闭弹窗)，打开登录选择界面
 */
class ChangeAccountClickListener implements View.OnClickListener {

	final SdkInit sdkInit;
	private final Context context;

	ChangeAccountClickListener(SdkInit sdkInit, Context context) {
		this.sdkInit = sdkInit;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// Does nothing when the flag is already true, so a second click cannot open another login
		// screen.
		if (sdkInit.isAutoLoginFinish) {
			return;
		}
		sdkInit.isAutoLoginFinish = true;
		// Set before startActivity so the login screen has the context when it starts.
		LoginSelectActivity.setCurrentLoginContext(context);
		context.startActivity(new Intent(context, LoginSelectActivity.class));
	}
}
