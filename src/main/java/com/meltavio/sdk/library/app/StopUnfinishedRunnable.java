/*
 * Logs the return, then sends SHOW_FLOW_VIEW to sdkInit's FlowViewServiceHandler, so the floating
 * view is shown again.
 */
package com.meltavio.sdk.library.app;

import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * 游戏停止(没有记下暂停)后回到前台：重新显示悬浮窗(离开期间可能在系统设置里开启了悬浮窗权限)
 */
class StopUnfinishedRunnable implements Runnable {

	final SdkInit sdkInit;

	StopUnfinishedRunnable(SdkInit sdkInit) {
		this.sdkInit = sdkInit;
	}

	public void run() {
		LogUtil2.log("SdkInit", "onResume: 停止后回到游戏");
		sdkInit.flowViewServiceHandler.sendEmptyMessage(FlowViewServiceHandler.SHOW_FLOW_VIEW);
	}
}
