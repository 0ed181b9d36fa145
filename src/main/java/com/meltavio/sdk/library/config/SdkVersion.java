/*
 * Static helpers that return the fixed SDK version string and the display width in pixels.
 */
package com.meltavio.sdk.library.config;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * SDK的版本号和屏幕宽度
 */
public class SdkVersion {

	private static final String SDK_VERSION = "1.0.0";

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	/**
	 * 与 getSdkVersion 相同，拼在页面地址的 sversion 里
	 */
	public static String getVersion() {
		return SDK_VERSION;
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// widthPixels follows the current orientation, so the value changes when the screen
		// rotates.
		return dm.widthPixels;
	}
}
