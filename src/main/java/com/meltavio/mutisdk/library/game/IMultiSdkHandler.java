/*
 * Game-facing SDK contract covering initialization with the game's app id and key, login, account
 * switching, payment, exit, role reporting, sharing and lifecycle forwarding, with outcomes
 * returned through SdkResultCallBack. Compared with MultiSdkInterface it adds
 * getGamePublishChannel and goToMarket. Its gameInit also carries the Activity and credentials
 * that the channel-side gameInit lacks.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 游戏调用的sdk方法，SdkHandler与MultiSdkHandler都实现它
 */
public interface IMultiSdkHandler {

	void gameInit(Activity activity, String appId, String appKey, SdkResultCallBack back);

	void gameLogin(Activity activity, int selectType, SdkResultCallBack back);

	void setSwitchAccountListener(Activity activity, SdkResultCallBack back);

	void changeAcount(Activity activity, SdkResultCallBack back);

	/**
	 * goodId, serverId and serverName arrive as strings, money as a double, and payType and
	 * noLogin as plain ints.
	 */
	void gamePay(Activity activity, String goodId, String goodName, double money, String extraInfo, String serverId, String serverName, int payType, int noLogin, SdkResultCallBack back);

	void setBackToGameLoginListener(Activity activity, SdkResultCallBack back);

	void showExitDialog(Activity activity, SdkResultCallBack back);

	void onStart(Activity activity);

	void onRestart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	void onNewIntent(Activity activity, Intent intent);

	void submitRoleInfo(HashMap map);

	void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);

	void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack back);

	SdkVoiceHandler getSdkVoiceInstance();

	SdkKefuHandler getSdkKefuInstance();

	String getGamePublishChannel(Activity activity);

	/**
	 * Takes the target package name; the outcome of opening the market arrives through back.
	 */
	void goToMarket(Activity activity, String packageName, SdkResultCallBack back);
}
