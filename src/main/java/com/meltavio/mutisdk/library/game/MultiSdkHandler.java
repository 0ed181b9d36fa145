/*
 * A singleton that forwards game calls and Activity lifecycle events to whichever channel
 * implementation MultiSdkInterfaceImpl holds. gameInit must come first: it stores the Activity,
 * initialises the voice handler and copies the channel interface into sdkapi. For any channel code
 * other than 0, it also posts an activation request and an in-game report before initialising the
 * channel. UI-facing calls are posted to the Activity's UI thread and dropped while sdkapi is
 * null, while lifecycle and role calls use sdkapi directly. Kefu, voice and market calls go to the
 * core SdkHandler singleton.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import org.json.JSONObject;

import java.util.HashMap;

public class MultiSdkHandler implements IMultiSdkHandler {
	static final String TAG = MultiSdkHandler.class.getSimpleName();

	/**
	 * This stays null until gameInit assigns it.
	 */
	MultiSdkInterface sdkapi;
	/**
	 * Captured by gameInit and used later by doSdkActive, ingame and their response Handlers.
	 */
	Activity activity;
	
	private MultiSdkHandler() {
	}

	/**
	 * The field is volatile and getInstance checks it twice, so other threads see a fully built
	 * instance. The outer check skips the lock once the instance is set.
	 */
	private static volatile MultiSdkHandler instance = null;

	public static MultiSdkHandler getInstance() {
		if (instance == null) {
			synchronized (MultiSdkHandler.class) {
				if (instance == null) {
					instance = new MultiSdkHandler();
				}
			}
		}
		return instance;
	}

	@Override
	public void changeAcount(final Activity activity, final SdkResultCallBack back) {
		LogUtil.i(TAG, "------------changeAcount called.--------------");
		// Before gameInit, the call is silently dropped and back is never invoked.
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					sdkapi.changeAccount(activity, back);
				}
			});
		}
	}

	@Override
	public void gameInit(final Activity activity, String appId, String appKey, final SdkResultCallBack back) {
		LogUtil.i(TAG, "-----------gameInit--------------");
		this.activity = activity;
		com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkVoiceInstance().init(activity);
		// Reads whatever implementation was installed in MultiSdkInterfaceImpl, such as by
		// MultiSdkInterfaceUtil.setMultiSdkInterface.
		sdkapi = MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface();
		// Code 0 skips both requests. Any other code, such as 5, posts the activation and in-game
		// requests and then initialises the channel at once, without waiting for their Handler
		// callbacks.
		if (AppUtil_OuterAccess.getGameUseSdk(activity) == MultiSdkConfig.SDK_MELTAVIO) {//为0时，直接使用
			sdkapi.gameInit(back);
		} else {
			doSdkActive();
			ingame();
			sdkapi.gameInit(back);
		}
	}

	@Override
	public void gameLogin(final Activity activity, final int selectType, final SdkResultCallBack back) {
		LogUtil.i(TAG, "-----------gameLogin called.-------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					sdkapi.gameLogin(activity, selectType, back);
				}});
		}
	}

	@Override
	public void gamePay(final Activity activity, final String goodId, final String goodName, final double money,
			final String extraInfo, final String serverId, final String serverName, final int payType, final int noLogin, final SdkResultCallBack back) {
		LogUtil.i(TAG, "-----------gamePay called.------------");
		if (sdkapi != null) {
			// When called off the UI thread, the call returns before the payment starts, so the
			// outcome arrives only through back.
			activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					sdkapi.gamePay(activity, goodId, goodName, money, extraInfo, serverId, serverName, payType, noLogin, back);
				}});
		}
	}

	@Override
	public void gameShare(int isShareBySdk, int shareScene, int shareType, final Activity activity, final String title, final String description,
			final String webPageUrl, final String shareIconName, final String shareIconPath, final SdkResultCallBack back) {
		LogUtil.i(TAG, "-----------gameShare-------");
		// This needs sdkapi already set by gameInit, because the Runnable reads the field when it
		// runs.
		activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				sdkapi.gameShare(isShareBySdk, shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, back);
			}});
		
	}

	@Override
	public String getGamePublishChannel(Activity activity) {
		return AppUtil_OuterAccess.getGamePublishChannel(activity);
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		return com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkKefuInstance();
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return com.meltavio.sdk.library.app.SdkHandler.getInstance().getSdkVoiceInstance();
	}

	@Override
	public void goToMarket(final Activity activity, String packageName, final SdkResultCallBack back) {
		// Adapts the core callback to this package's SdkResultCallBack. On success the core Bundle
		// is dropped and an empty one is passed on. Every failure code becomes 0, and only the
		// message is kept.
		com.meltavio.sdk.library.app.SdkHandler.getInstance().goToMarket(activity, packageName, new com.meltavio.sdk.library.app.SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle data) {
				back.onSuccess(new Bundle());
			}

			@Override
			public void onFailture(int code, String msg) {
				back.onFailture(0, msg);
			}
		});

	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		LogUtil.i(TAG, "-------------onActivityResult called.-------------");
		sdkapi.onActivityResult(activity, requestCode, resultCode, intent);
	}

	@Override
	public void onDestroy(Activity activity) {
		LogUtil.i(TAG, "--------------onDestroy called.-----------");
		sdkapi.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		LogUtil.i(TAG, "--------------onNewIntent called.--------------");
		sdkapi.onNewIntent(activity, intent);

	}

	@Override
	public void onPause(Activity activity) {
		LogUtil.i(TAG, "------------onPause called.-----------");
		// Tracking is paused before the call is delegated, and onResume calls
		// DCTrackingAgent.resume before delegating in the same way.
		DCTrackingAgent.pause(activity);
		sdkapi.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		LogUtil.i(TAG, "onRestart called.");
		sdkapi.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		LogUtil.i(TAG, "-----------onResume called.-------------");
		DCTrackingAgent.resume(activity);
		sdkapi.onResume(activity);
	}

	@Override
	public void onStart(Activity activity) {
		LogUtil.i(TAG, "------------onStart called.------------");
		sdkapi.onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		LogUtil.i(TAG, "-----------------onStop called.---------------");
		sdkapi.onStop(activity);
	}

	@Override
	public void setBackToGameLoginListener(final Activity activity, final SdkResultCallBack back) {
		LogUtil.i(TAG, "setBackToGameLoginListener called.");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable(){
				
				@Override
				public void run() {
					sdkapi.setBackToGameLoginListener(activity, back);
				}});
		}

	}

	@Override
	public void setSwitchAccountListener(final Activity activity, final SdkResultCallBack back) {
		LogUtil.i(TAG, "------------setSwitchAccountListener called.---------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					sdkapi.setSwitchAccountListener(activity, back);
				}
			});
		}
	}

	@Override
	public void showExitDialog(final Activity activity, final SdkResultCallBack back) {
		LogUtil.i(TAG, "------------showExitDialog called.--------------");
		if (sdkapi != null) {
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					sdkapi.showExitDialog(activity, back);
				}
			});
		}
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId,
			String zoneName) {
		LogUtil.i(TAG, "------------submitRoleInfo called.-------------");
		// Runs on the calling thread rather than being posted to the UI thread, and it needs
		// sdkapi set.
		sdkapi.submitRoleInfo(roleId, roleName, roleLevel, roleCTime, zoneId, zoneName);
	}

	@Override
	public void submitRoleInfo(HashMap map) {
		LogUtil.i(TAG, "-----------submitRoleInfo called.----------------");
		sdkapi.submitRoleInfo(map);
	}

	private void doSdkActive() {
		LogUtil.i(TAG, "-----------doSdkActive-------------");
		// The flag is reset before it is tested. It becomes true again only when the server
		// replies with state 1.
		ResourceUtils.setActive(activity, false);
		if (!ResourceUtils.isActive(activity)) {

			RequestParams params = new RequestParams();
			params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
			params.put("appkey", AppUtil_OuterAccess.getHmAppKey(activity));
			params.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
			params.put("version", AppUtil_OuterAccess.getSdkVersion(activity));
			params.put("brand", AppUtil_OuterAccess.getBrand());
			params.put("model", AppUtil_OuterAccess.getModel());
			// Numeric getters are turned into text with + "" because every parameter is sent as a
			// string.
			params.put("os", AppUtil_OuterAccess.getOs() + "");
			params.put("wpi", AppUtil_OuterAccess.getWpi(activity) + "");
			params.put("hpi", AppUtil_OuterAccess.getHpi(activity) + "");
			params.put("imei", AppUtil_OuterAccess.getIMEI(activity));
			params.put("imsi", AppUtil_OuterAccess.getIMSI(activity));
			params.put("sysversion", AppUtil_OuterAccess.getSysversion() + "");
			params.put("time", AppUtil_OuterAccess.getTimestamp());

			// new Handler() binds to the calling thread's Looper, so gameInit must run on a thread
			// that has one, such as the UI thread.
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.ACTIVE_URL, params, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// A what of 1 means obj holds the reply body, and other values are ignored. A
					// body of {"state":1} marks the app active. Any other state leaves it
					// inactive, and parse errors are only printed.
					if (msg.what == 1) {
						try {
							LogUtil.i(TAG, "handleMessage: " + msg.obj.toString());
							JSONObject jobj = new JSONObject(msg.obj.toString());
							LogUtil.i(TAG, jobj.toString());
							int state = jobj.getInt("state");
							if (state == 1) {
								ResourceUtils.setActive(activity, true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Reports the game launch with app, device, channel and SDK version details. The reply is only
	 * logged, with what 1 treated as success and 0 as failure.
	 */
	private void ingame() {
		
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
		params.put("deviceId", AppUtil_OuterAccess.getDeviceId(activity));
		params.put("channelId", AppUtil_OuterAccess.getChannelId(activity));
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(activity));
		params.put("integrateWx", AppUtil_OuterAccess.getIsUseWxSdk(activity));
		
		LogUtil.i(TAG, "----------ingame------------");
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.INGAME_URL, params, new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 1) {
					LogUtil.i(TAG, "handleMessage: 采集成功");
				} else if (msg.what == 0) {
					LogUtil.i(TAG, "handleMessage: 采集失败");
				}
			}
		});
	}
}
