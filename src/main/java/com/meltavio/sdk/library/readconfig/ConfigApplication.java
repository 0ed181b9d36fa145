/*
 * Application subclass whose startup only logs a marker line, which appears only while LogUtil2
 * logging is enabled.
 */
package com.meltavio.sdk.library.readconfig;

import android.app.Application;

import com.meltavio.sdk.library.utils.LogUtil2;

public class ConfigApplication extends Application {

	private static final String logTag = ConfigApplication.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil2.log(logTag, "=====onCreate=======");
	}

}
