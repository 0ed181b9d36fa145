/*
 * Logs, then opens the Unicorn service activity. The consult source's title is the opening
 * activity's simple class name, so the source records which screen opened it.
 */
package com.meltavio.sdk.library.kefu.qiyu;

import android.app.Activity;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 在UI线程打开客服页面，kefuServiceName 为页面标题
 */
class KefuOpenRunnable implements Runnable {

	final QiyuKefuHandler handler;
	private final String kefuServiceName;
	private final Activity activity;

	KefuOpenRunnable(QiyuKefuHandler handler, String kefuServiceName, Activity activity) {
		this.handler = handler;
		this.kefuServiceName = kefuServiceName;
		this.activity = activity;
	}

	@Override
	public void run() {
		LogUtil2.log("QiyuKefuHandler", "打开客服: " + kefuServiceName);
		// The URI and custom fields of the source are left null.
		ConsultSource source = new ConsultSource(null, activity.getClass().getSimpleName(), null);
		Unicorn.openServiceActivity(activity, kefuServiceName, source);
	}
}
