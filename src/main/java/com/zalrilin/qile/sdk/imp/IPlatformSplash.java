/*
 * Declares the splash-stage contract: an animation, an optional SDK start page with a signal for
 * when it finishes, and activity lifecycle methods the host forwards.
 */
package com.zalrilin.qile.sdk.imp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IPlatformSplash {
	void showAnimation();

	void init();

	boolean isUseSDKStartPage();

	void SDKStartPageFinish();

	void onStart();

	void onRestart();

	void onPause();

	void onDestroy();

	void onResume();

	void onStop();

	void onBackPressed();

	void onSaveInstanceState(Bundle outState);

	void onNewIntent(Intent intent);

	void onConfigurationChanged(Configuration newConfig);

	void onCreat();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	int style();
}
