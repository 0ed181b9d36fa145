package com.meltavio.sdk.library.dengluzhuce.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * SDK 自带的演示界面：打开时初始化 SDK，每个按钮调用 SdkHandler 的一个接口，结果由 HomeActivity$N 弹出提示。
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
		SdkHandler.getInstance().gameInit(this, APP_ID, APP_KEY, new HomeActivity$1(this));
	}

	/* 登录 */
	public void login(View v) {
		SdkHandler.getInstance().gameLogin(this, 0, new HomeActivity$2(this));
	}

	/* 支付 */
	public void pay(View v) {
		SdkHandler.getInstance().gamePay(this, "100钻石", 0.01, "test", "1", "测试服", 0, new HomeActivity$3(this));
	}

	/* 退出 */
	public void exit(View v) {
		SdkHandler.getInstance().showExitDialog(this, new HomeActivity$4(this));
	}

	/* 切换账号 */
	public void changeAccount(View v) {
		SdkHandler.getInstance().changeAcount(this, new HomeActivity$5(this));
	}
}
