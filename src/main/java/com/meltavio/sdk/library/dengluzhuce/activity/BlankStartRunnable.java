/*
 * Runnable whose run() records the blank-page flag only when the app is in the foreground, then
 * always finishes the BlankActivity.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * BlankActivity.onStart 启动的线程：应用在前台时记下已跳转过空白页，然后关闭空白页回到用户中心。
 * 记下的标志让 SettingActivity 再次 onStart 时不会又打开空白页。
 */
class BlankStartRunnable implements Runnable {
	final BlankActivity activity;

	BlankStartRunnable(BlankActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// In the background the flag stays unset, so a later SettingActivity onStart may open the
		// blank page again.
		if (this.activity.isAppOnForeground()) {
			ResourceUtils.setJumpedToBlankActivity(this.activity, true);
		}
		LogUtil2.log("BlankActivity", "=======finish===========");
		// finish runs in both cases, so the blank page never stays open after run().
		this.activity.finish();
	}
}
