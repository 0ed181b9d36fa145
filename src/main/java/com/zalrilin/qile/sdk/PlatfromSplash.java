/*
 * Splash hook that adds nothing to the base AbsPlatformSplash creation step.
 */
package com.zalrilin.qile.sdk;

import com.zalrilin.qile.sdk.imp.AbsPlatformSplash;

public class PlatfromSplash extends AbsPlatformSplash {
	private static final String TAG = "PlatfromSplash";

	@Override
	public void onCreat() {
		super.onCreat();
	}
}
