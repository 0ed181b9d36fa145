/*
 * Demo Activity driving SdkHandler's singleton. onCreate initialises the SDK, and each layout
 * button calls one SDK entry point with a small callback that turns the outcome into a toast. The
 * callbacks keep the activity only to show toasts.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.utils.ToastUtil;

/**
 * SDK 自带的演示界面：打开时初始化 SDK，每个按钮调用 SdkHandler 的一个接口，结果由下面的回调类弹出提示。
 * 按钮在布局 hand_activity_home 里用 android:onClick 绑定到下面的方法。
 */
public class HomeActivity extends Activity {

	/* 演示用的 appid 和 appkey，原样交给 gameInit */
	private static final String APP_ID = "YOUR_APP_ID";
	private static final String APP_KEY = "YOUR_APP_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId("hand_activity_home", "layout", this.getPackageName(), this));
		// Init starts as soon as the layout is set. InitCallback only shows a toast and does not
		// enable or disable the buttons.
		SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new InitCallback(this));
	}

	/* 登录 */
	public void login(View v) {
		// The click methods must stay public, take a single View and keep these names, or the
		// layout's android:onClick lookup fails when a button is tapped.
		SdkHandler.getInstance().gameLogin(this, 0, new LoginCallback(this));
	}

	/* 支付 */
	public void pay(View v) {
		SdkHandler.getInstance().gamePay(this, "100钻石", 0.01, "test", "1", "测试服", 0, new PayCallback(this));
	}

	/* 退出 */
	public void exit(View v) {
		SdkHandler.getInstance().showExitDialog(this, new ExitCallback(this));
	}

	/* 切换账号 */
	public void changeAccount(View v) {
		SdkHandler.getInstance().changeAcount(this, new ChangeAccountCallback(this));
	}

	/**
	 * Any init failure shows the same fixed text, and the code and message are not shown.
	 */
	static class InitCallback implements SdkResultCallBack {
		final HomeActivity activity;

		InitCallback(HomeActivity activity) {
			this.activity = activity;
		}

		public void onFailture(int code, String message) {
			ToastUtil.showToast(activity, "初始化失败");
		}

		public void onSuccess(Bundle bundle) {
			ToastUtil.showToast(activity, "初始化成功");
		}
	}

	/**
	 * Failure shows the SDK's message as is; success shows the result bundle's toString().
	 */
	static class LoginCallback implements SdkResultCallBack {
		final HomeActivity activity;

		LoginCallback(HomeActivity activity) {
			this.activity = activity;
		}

		public void onFailture(int code, String message) {
			ToastUtil.showToast(activity, message);
		}

		public void onSuccess(Bundle bundle) {
			ToastUtil.showToast(activity, bundle.toString());
		}
	}

	/**
	 * Failure text is the code and the message joined by a space.
	 */
	static class PayCallback implements SdkResultCallBack {
		final HomeActivity activity;

		PayCallback(HomeActivity activity) {
			this.activity = activity;
		}

		public void onFailture(int code, String message) {
			ToastUtil.showToast(activity, code + " " + message);
		}

		public void onSuccess(Bundle bundle) {
			ToastUtil.showToast(activity, "成功发起充值请求(充值结果以服务端为准)");
		}
	}

	/**
	 * For the exit dialog, onFailture is the continue-playing branch, not an error.
	 */
	static class ExitCallback implements SdkResultCallBack {
		final HomeActivity activity;

		ExitCallback(HomeActivity activity) {
			this.activity = activity;
		}

		public void onFailture(int code, String message) {
			ToastUtil.showToast(activity, "继续游戏");
		}

		public void onSuccess(Bundle bundle) {
			ToastUtil.showToast(activity, "成功退出");
		}
	}

	/**
	 * Mirrors LoginCallback: failure shows the message, and success shows the new account's
	 * bundle.
	 */
	static class ChangeAccountCallback implements SdkResultCallBack {
		final HomeActivity activity;

		ChangeAccountCallback(HomeActivity activity) {
			this.activity = activity;
		}

		public void onFailture(int code, String message) {
			ToastUtil.showToast(activity, message);
		}

		public void onSuccess(Bundle bundle) {
			ToastUtil.showToast(activity, bundle.toString());
		}
	}
}
