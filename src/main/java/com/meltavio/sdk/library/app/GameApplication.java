/*
 * Application base whose onCreate runs the framework onCreate and then logs one line; a subclass
 * that overrides onCreate must call super to keep that line.
 */
package com.meltavio.sdk.library.app;

import android.app.Application;

import com.meltavio.sdk.library.utils.LogUtil2;

/**
 * SDK 的 Application 基类，游戏的 Application 继承它。
 */
public class GameApplication extends Application {

	private static final String TAG = GameApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil2.log(TAG, "=====onCreate=======");
	}

}
