/*
 * Defers showing the tourist change-account PopupWindow to run(). TouristChangeAccountPopThread
 * then times this popup and dismisses it.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

/**
 * 在界面顶部居中显示切换账号的弹窗
 */
class ShowTouristChangeAccountPopRunnable implements Runnable {

	final SdkInit sdkInit;
	private final PopupWindow pop;
	private final Activity activity;

	ShowTouristChangeAccountPopRunnable(SdkInit sdkInit, PopupWindow pop, Activity activity) {
		this.sdkInit = sdkInit;
		this.pop = pop;
		this.activity = activity;
	}

	public void run() {
		// The decor view only supplies the window token. Offsets 0,0 keep the popup flush with the
		// top centre.
		pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
