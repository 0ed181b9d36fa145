/*
 * Adds nothing to LoginTimeoutThread; it only forwards sdkInit and the callback.
 */
package com.meltavio.sdk.library.app;

/**
 * 游客登录提示点“确定”后的游客登录超时：到时还没有结果时报告系统繁忙
 */
class TouristAlertLoginTimeoutThread extends LoginTimeoutThread {

	TouristAlertLoginTimeoutThread(SdkInit sdkInit, SdkResultCallBack callBack) {
		super(sdkInit, callBack);
	}
}
