/*
 * Single process-wide entry point that keeps one SdkInit and forwards game calls to it. gameInit
 * must come first, because every forwarding method dereferences sdkInit, which is null until then.
 * goToMarket, getSdkKefuInstance and getSdkVoiceInstance work without it. gameLogin also records
 * its arguments so HandSDKAgent.login can repeat the last login from SDK pages.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.kefu.qiyu.QiyuKefuHandler;
import com.meltavio.sdk.library.market.MarketLauncher;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

/**
 * sdk入口：游戏（经 mutisdk）调用的各接口都由这里转给 SdkInit。
 */
public class SdkHandler {

	private static final String TAG = SdkHandler.class.getSimpleName();

	private static volatile SdkHandler instance = null;

	/** gameInit 时创建，之后的接口都转给它 */
	SdkInit sdkInit;

	/** 语音：初始化时只记录日志 */
	private final SdkVoiceHandler sdkVoiceHandler = new SdkVoiceHandler() {
		@Override
		public void init(Activity activity) {
			LogUtil2.log(TAG, "语音初始化: " + activity.getClass().getSimpleName());
		}
	};

	/** 最近一次登录的参数，HandSDKAgent.login 用它们重新登录 */
	Activity loginActivity;
	int loginType;
	SdkResultCallBack loginCallBack;

	private SdkHandler() {
	}

	/**
	 * Double-checked locking on a volatile field, so the lock is taken only while no instance
	 * exists yet.
	 */
	public static SdkHandler getInstance() {
		if (instance == null) {
			synchronized (SdkHandler.class) {
				if (instance == null) {
					instance = new SdkHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "gameInit");
		// Each call builds a fresh SdkInit and drops the earlier one; the activity, app id, key
		// and callback all go to its constructor.
		sdkInit = new SdkInit(activity, appid, appkey, sdkResultCallBack);
	}

	/**
	 * gameInit 创建的 SdkInit（登录界面用它发登录请求，等待对话框随之显示）
	 */
	public SdkInit getSdkInit() {
		return sdkInit;
	}

	/**
	 * 登录
	 */
	public void gameLogin(Activity activity, int gametype, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "gameLogin");
		// Recorded before the forward, so HandSDKAgent.login can replay them even if this login
		// fails.
		loginActivity = activity;
		loginType = gametype;
		loginCallBack = sdkResultCallBack;
		sdkInit.gameLogin(activity, gametype, sdkResultCallBack);
	}

	/**
	 * 切换账号
	 */
	public void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "changeAcount");
		sdkInit.changeAcount(activity, sdkResultCallBack);
	}

	/**
	 * 充值
	 */
	public void gamePay(Activity activity, String goodName, double money, String userPayInfo, String sid, String sname, int noLogin,
			SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "gamePay");
		// Passes the name, money, payment info, server id and name, noLogin and callback through
		// unchanged.
		sdkInit.gamePay(activity, goodName, money, userPayInfo, sid, sname, noLogin, sdkResultCallBack);
	}

	/**
	 * 直播：type 1 推流，type 2 播放
	 */
	public void gameLivePlayer(Activity activity, int type, String url, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "gameLivePlayer");
		sdkInit.gameLivePlayer(activity, type, url, sdkResultCallBack);
	}

	/**
	 * 退出游戏对话框
	 */
	public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "showExitDialog");
		sdkInit.showExitDialog(activity, sdkResultCallBack);
	}

	/**
	 * 返回游戏登录界面监听
	 */
	public void setBackToGameLoginListener(SdkResultCallBack sdkResultCallBack) {
		// Only the callback is passed; no Activity is needed, unlike the IMultiSdkHandler method
		// of the same name.
		sdkInit.setBackToGameLoginListener(sdkResultCallBack);
	}

	/**
	 * 切换账号监听
	 */
	public void setSwitchAccountListener(SdkResultCallBack sdkResultCallBack) {
		sdkInit.setSwitchAccountListener(sdkResultCallBack);
	}

	/**
	 * 跳转应用市场里 packageName 的详情页
	 */
	public void goToMarket(Activity activity, String packageName, SdkResultCallBack sdkResultCallBack) {
		LogUtil2.log(TAG, "goToMarket: " + packageName);
		// Goes straight to the MarketLauncher singleton and needs no prior gameInit.
		MarketLauncher.getInstance().openInMarket(activity, packageName, sdkResultCallBack);
	}

	/**
	 * 客服
	 */
	public SdkKefuHandler getSdkKefuInstance() {
		// Returns another class's shared instance rather than one owned by this handler.
		return QiyuKefuHandler.getInstance();
	}

	/**
	 * 语音
	 */
	public SdkVoiceHandler getSdkVoiceInstance() {
		// Always the same anonymous instance, created along with this handler.
		return sdkVoiceHandler;
	}

	/**
	 * From here on, lifecycle and result callbacks are plain forwards; the game's Activity is
	 * expected to call each one from its matching callback after gameInit.
	 */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sdkInit.onActivityResult(activity, requestCode, resultCode, data);
	}

	public void onDestroy(Activity activity) {
		sdkInit.onDestroy(activity);
	}

	public void onNewIntent(Activity activity, Intent intent) {
		sdkInit.onNewIntent(activity, intent);
	}

	public void onPause(Activity activity) {
		sdkInit.onPause(activity);
	}

	public void onRestart(Activity activity) {
		sdkInit.onRestart(activity);
	}

	public void onResume(Activity activity) {
		sdkInit.onResume(activity);
	}

	public void onStart(Activity activity) {
		sdkInit.onStart(activity);
	}

	public void onStop(Activity activity) {
		sdkInit.onStop(activity);
	}
}
