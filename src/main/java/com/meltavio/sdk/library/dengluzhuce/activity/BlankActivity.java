/*
 * Shows a titleless blank layout that cannot be dismissed by touching outside it, and every time
 * it starts it hands itself to a BlankStartRunnable on a new background thread. It also answers
 * whether the app's main process is in the foreground, resolving the ActivityManager and package
 * name through the activity stored in SdkInit rather than through itself.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.os.Bundle;
import android.view.Window;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

import java.util.List;

public class BlankActivity extends Activity {
	private final String TAG = BlankActivity.class.getSimpleName();

	/* 当前应用是否在前台 */
	public boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) SdkInit.getSdkInitActivtiy().getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String pkg = SdkInit.getSdkInitActivtiy().getApplicationContext().getPackageName();
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null, in which case the loop is skipped and the method
		// reports false.
		if (list != null)
			for (RunningAppProcessInfo process : list) {
				// Only a process whose name equals the package exactly counts, so secondary
				// processes named like "pkg:remote" never match; it must also be at
				// IMPORTANCE_FOREGROUND.
				if (process.processName.equals(pkg) && process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil2.log(TAG, "=======onCreate===========");
		// Window features must be requested before setContentView, otherwise the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setFinishOnTouchOutside(false);
		setContentView(ResourceUtils.getResourceId("hand_activity_blank", "layout", this.getPackageName(), this));
	}

	/* Activity启动生命周期 */
	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs on every return to visibility, so a fresh thread is started each time, not
		// once per creation.
		new Thread(new BlankStartRunnable(this)).start();
	}
}
