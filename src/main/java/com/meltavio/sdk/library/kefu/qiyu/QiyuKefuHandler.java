/*
 * Adapts the SdkKefuHandler interface to the Unicorn customer-service SDK through one lazily
 * created shared instance. init has to run before the other calls. It registers the SDK with the
 * options from buildOptions and an image loader, then sets up the global Universal Image Loader
 * when QiyuConfigChecker asks for it. The user-info methods set or clear the SDK's visitor
 * identity, and qiyuOpenKefu hands the opening of the chat screen to the activity's UI thread.
 */
package com.meltavio.sdk.library.kefu.qiyu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

public class QiyuKefuHandler implements SdkKefuHandler {
	private static final String logTag = QiyuKefuHandler.class.getSimpleName();
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully built object to other
	 * threads.
	 */
	private static volatile QiyuKefuHandler instance = null;

	private QiyuKefuHandler() {
	}

	public static QiyuKefuHandler getInstance() {
		if (instance == null) {
			synchronized (QiyuKefuHandler.class) {
				if (instance == null) {
					instance = new QiyuKefuHandler();
				}
			}
		}
		return instance;
	}

	private YSFOptions buildOptions() {
		YSFOptions ysfOptions = new YSFOptions();

		// 状态栏通知配置
		ysfOptions.statusBarNotificationConfig = new StatusBarNotificationConfig();
		// 省电模式
		ysfOptions.savePowerConfig = new SavePowerConfig();
		// 自定义界面
		ysfOptions.uiCustomization = new UICustomization();
		ysfOptions.uiCustomization.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		return ysfOptions;
	}

	@Override
	public void init(Context context) {
		// A false result is only logged, and the steps after it still run.
		boolean registerResult = Unicorn.init(context, "YOUR_QIYU_APP_KEY", buildOptions(), new QiyuUILImageLoader());
		if (!registerResult) {
			LogUtil2.log(logTag, "init qiyu sdk error!");
		}
		if (QiyuConfigChecker.needsImageLoaderInit(context)) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
		LogUtil2.log(logTag, "七鱼客服初始化成功");
	}

	@Override
	public void qiyuClearUserInfo() {
		Unicorn.setUserInfo(null);
	}

	@Override
	public void qiyuOpenKefu(Activity activity, String kefuServiceName) {
		// The work is posted through runOnUiThread, so callers may invoke this from any thread.
		activity.runOnUiThread(new KefuOpenRunnable(this, kefuServiceName, activity));
	}

	@Override
	public void qiyuSetUserInfo(String userId, String data) {
		YSFUserInfo userInfo = new YSFUserInfo();
		userInfo.userId = userId;
		userInfo.data = data;
		Unicorn.setUserInfo(userInfo);
	}
}
