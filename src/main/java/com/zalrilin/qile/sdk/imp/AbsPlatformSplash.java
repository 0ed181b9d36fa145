package com.zalrilin.qile.sdk.imp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalrilin.qile.activity.Splash;

/**
 * Base binding for the splash screen, shared by every platform; a platform without a start page of
 * its own keeps these defaults, so Splash runs its own fade.
 */
public abstract class AbsPlatformSplash implements IPlatformSplash {

	/**
	 * 播放游戏自己的启动动画
	 */
	@Override
	public void showAnimation() {
		// Uses the static Splash instance, so Splash.splash must be set before this is called or
		// it throws NullPointerException.
		Splash.splash.animation();
	}

	/**
	 * The hooks below do nothing, so a platform overrides only the ones it needs.
	 */
	@Override
	public void init() {

	}

	/**
	 * 默认不使用SDK启动页
	 */
	@Override
	public boolean isUseSDKStartPage() {
		// A platform that returns true here takes over the start page and must call
		// SDKStartPageFinish when it ends.
		return false;
	}

	/**
	 * SDK启动页结束后进入版本检查
	 */
	@Override
	public void SDKStartPageFinish() {
		// Needs Splash.splash set, as showAnimation does.
		Splash.splash.intentActivity();
	}

	@Override
	public void onCreat() {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * 0：不指定主题，由 Splash 按 logo_style 选择
	 */
	@Override
	public int style() {
		return 0;
	}
}
