/*
 * Click handler that only raises a flag on the shared SdkInit. Each new
 * TouristChangeAccountPopThread clears that flag, so a click counts only for the popup showing at
 * the time.
 */
package com.meltavio.sdk.library.app;

import android.view.View;

/**
 * 游客登录弹窗的“切换账号”：记下用户点了切换账号(TouristChangeAccountPopThread 看到后打开登录选择界面)
 */
class TouristChangeAccountClickListener implements View.OnClickListener {

	final SdkInit sdkInit;

	TouristChangeAccountClickListener(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	@Override
	public void onClick(View v) {
		sdkInit.isUserClickChangeAccountWhenOnlyTouristPopShow = true;
	}
}
