/*
 * Starts the given Intent from the given Context, and the start itself always happens on the main
 * looper.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程打开支付页(PayWebActivity)
 */
class StartPayRunnable implements Runnable {

	final SdkInit sdkInit;
	private final Context context;
	private final Intent intent;

	StartPayRunnable(SdkInit sdkInit, Context context, Intent intent) {
		this.sdkInit = sdkInit;
		this.context = context;
		this.intent = intent;
	}

	public void run() {
		// Android refuses startActivity from a non-Activity context unless NEW_TASK is set. The
		// flag is added to the caller's Intent before posting.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// Posting to the main looper lets run() be called from any thread. The activity starts
		// later, after run() has returned.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
			}
		});
	}
}
