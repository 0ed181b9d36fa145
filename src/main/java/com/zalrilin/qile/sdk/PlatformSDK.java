/*
 * Connects the game to the meltavio multi-SDK. init registers the SDK's init, back-to-login and
 * account-switch callbacks, login and recharge open the SDK's login and payment screens, and the
 * lifecycle overrides forward each activity event to SdkHandler. SDK login results flow into the
 * base class's saveLoginInfo, which hands the user id and token to the native game. A successful
 * payment calls paySuccess to post the pay-success event. Of the events the base handler passes to
 * uploadGameData, only entering a server reaches the SDK, as a role report whose creation time is
 * looked up from the game server and cached.
 */
package com.zalrilin.qile.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.dialog.BackgroundDialog;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.sdk.imp.AbsPlatformSDK;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Platform binding for the meltavio multi-SDK. Each game-facing call first runs the base class
 * version, so the shared fields are parsed before the SDK call.
 */
public class PlatformSDK extends AbsPlatformSDK {
	private static String TAG = "PlatformSDK";
	/**
	 * Built once when the class is initialized, so PlatformApplication.app_server_ip must already
	 * hold the server address by then; sdkUpload appends server_id and pid to it.
	 */
	private static final String roleLink = PlatformApplication.app_server_ip + "/service/role_info";
	/**
	 * Creation time of the role last looked up, shared by all instances and reused by
	 * sdkUploadRole until the server/role pair changes.
	 */
	private static String createTime;
	private static String createTimeRole;	// server_id/pid that createTime was fetched for

	/**
	 * Registers the SDK callbacks against BaseKot.baseKot; the two account listeners outlive init
	 * and feed returnLogin and saveLoginInfo in the base class.
	 */
	@Override
	public void init() {
		super.init();

		SdkHandler.getInstance().gameInit(BaseKot.baseKot, PlatformApplication.app_id, PlatformApplication.app_key, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "初始化成功");
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "初始化失败");
			}
		});
		
		SdkHandler.getInstance().setBackToGameLoginListener(BaseKot.baseKot, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "注销成功");
				// Clears the stored openid, token and timestamp, and sends the native game back to
				// its login screen if a server was entered.
				returnLogin();
			}
			
			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "注销失败");
			}
		});

		SdkHandler.getInstance().setSwitchAccountListener(BaseKot.baseKot, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "成功切换账号，做切换账号后的处理");
				sdkOpenid = bundle.getString("userid");
				sdkToken = bundle.getString("token");
				// sdkTimeStamp is not refreshed by the switch, so the previous timestamp is passed
				// on; with isEnterServer set, saveLoginInfo also returns the native side to login
				// before saving the new account.
				saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp);
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "切换账号失败");
			}
		});
	}

	/**
	 * The base call records the auto flag and clears isEnterServer before any SDK call, so a later
	 * successful login saves the credentials without forcing the native side back to login.
	 */
	@Override
	public void login(boolean auto) {
		super.login(auto);
		// Closed by either gameLogin callback, and also by the base onResume.
		BackgroundDialog.showBackgroundDialog(BaseKot.baseKot);
		// A held openid means an earlier session, so an SDK account change is requested first and
		// its success clears the credentials; gameLogin below is issued either way.
		if(!IsEmtry.isEmtry(sdkOpenid)){
			SdkHandler.getInstance().changeAcount(BaseKot.baseKot, new SdkResultCallBack() {
				@Override
				public void onSuccess(Bundle bundle) {
					LogUtil.i(TAG, "切换登录成功，清空角色数据");
			    	sdkOpenid = "";
			    	sdkToken = "";
				}

				@Override
				public void onFailture(int code, String msg) {

				}
			});
		}
		SdkHandler.getInstance().gameLogin(BaseKot.baseKot, 0, new SdkResultCallBack() {

			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "登录成功");
				MakeText.toast(BaseKot.baseKot, "登录成功");
				sdkOpenid = bundle.getString("userid");
				sdkToken = bundle.getString("token");
				saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp);
				BackgroundDialog.stopBackgroundDialog();
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "登录失败");
				BackgroundDialog.stopBackgroundDialog();
			}
		});
	}

	@Override
	public void recharge(String params) {
		super.recharge(params);
		// The base class queues the show-pay event only for complete JSON with the SDK's openid.
		if (!pHandler.hasMessages(TYPE_SHOW_PAY)) {
			return;
		}
		// Order id from the parsed fields, e.g. server 3, openid u1 and channel c give 3_u1_c_
		// followed by the current milliseconds; the same text is sent as the SDK extra and kept as
		// m_order.
		m_extra = m_serverId + "_" + sdkOpenid + "_" + m_channel + "_" + System.currentTimeMillis();
		m_order = m_extra;
		String goodsId = m_storePrice;
		// Appends to the price text, so a price of 6 gives the goods name 60元宝.
		String goodsName = m_storePrice + "0元宝";
		// A price that is not a number throws NumberFormatException here, which this method does
		// not catch.
		double amount = Double.parseDouble(m_storePrice);
		String extra = m_extra;
		String zoneId = m_serverId;
		String zoneName = m_serverName;
		int payType = 0;
		int noLogin = 0;
		
		SdkHandler.getInstance().gamePay(BaseKot.baseKot, goodsId, goodsName, amount, extra, zoneId, zoneName, payType, noLogin, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "充值成功");
				// Posts TYPE_PAY_SUCCESS to the base handler; only this success callback reaches
				// it, a failure is just logged.
				paySuccess();
			}
			
			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "充值失败");
			}
		});
	}

	/**
	 * Returns true, where the base class returns false.
	 */
	@Override
	public boolean showPlatformExit() {
		return true;
	}

	@Override
	public void showPlatformExitView() {
		super.showPlatformExitView();
		// On success the dialog finishes the splash and main activities and then ends the process
		// with System.exit(0); a failure leaves the game running.
		SdkHandler.getInstance().showExitDialog(BaseKot.baseKot, new SdkResultCallBack() {
			@Override
			public void onSuccess(Bundle bundle) {
				LogUtil.i(TAG, "退出成功");
				Splash.splash.finish();
				BaseKot.baseKot.finish();
				System.exit(0);
			}

			@Override
			public void onFailture(int code, String msg) {
				LogUtil.i(TAG, "退出失败");
			}
		});
	}


	//平台需要使用的生命周期
	@Override
	public void onStart() {
		super.onStart();
		SdkHandler.getInstance().onStart(BaseKot.baseKot);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		SdkHandler.getInstance().onRestart(BaseKot.baseKot);
		
	}

	@Override
	public void onResume() {
		// The base onResume closes the background dialog before the SDK sees the resume.
		super.onResume();
		SdkHandler.getInstance().onResume(BaseKot.baseKot);
	}

	@Override
	public void onPause() {
		super.onPause();
		SdkHandler.getInstance().onPause(BaseKot.baseKot);
	}

	@Override
	public void onStop() {
		super.onStop();
		SdkHandler.getInstance().onStop(BaseKot.baseKot);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		SdkHandler.getInstance().onDestroy(BaseKot.baseKot);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkHandler.getInstance().onActivityResult(BaseKot.baseKot, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		SdkHandler.getInstance().onNewIntent(BaseKot.baseKot, intent);
		
	}

	/**
	 * 上传游戏相关数据给平台
	 */
	@Override
	public void uploadGameData(final int type) {
		super.uploadGameData(type);
		// Of the five event types the base handler dispatches, only TYPE_ENTER_SERVER triggers a
		// report here; create-role, level-up, show-pay and pay-success events do nothing.
		switch (type) {
		case TYPE_ENTER_SERVER: // 进入服务器or角色登录游戏
			sdkUpload("enterServer");
			break;
		default:
			break;
		}
	}

	/**
	 * 数据上报
	 * 
	 * @param type
	 */
	public void sdkUpload(final String type) {
		// The creation time is fetched once per server and role and then cached in a static field.
		// Later uploads for the same role reuse it without a network call.
		if (IsEmtry.isEmtry(createTime) || !(m_serverId + "/" + m_roleId).equals(createTimeRole)) {
			// The lookup runs on a pooled thread, so a fresh time is reported from that thread
			// after the response arrives, while a cached time is reported on the caller's thread.
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					// Reads m_serverId and m_roleId when the task runs, not when it was queued.
					String getRoleURL = roleLink + "?server_id=" + m_serverId + "&pid=" + m_roleId;
					String result = new HttpManager(BaseKot.baseKot).httpGET(getRoleURL);
					LogUtil.i(TAG, "获取服务器角色result = " + result);
					// If the result is empty or has no create_time, nothing is uploaded.
					// createTime is not set for this role, so the next call tries the lookup again.
					if (!IsEmtry.isEmtry(result)) {
						JSONObject resultJson;
						try {
							resultJson = new JSONObject(result);
							// getString throws JSONException when create_time is absent, so
							// createTime and createTimeRole stay unchanged and no report is sent.
							createTime = resultJson.getString("create_time");
							createTimeRole = m_serverId + "/" + m_roleId;
							sdkUploadRole(type);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
		} else {
			sdkUploadRole(type);
		}
	}

	/**
	 * Sends one role report from the fields last set by loginServer, recharge, updateLevel or
	 * updateNickName; roleCTime is whatever createTime holds at that moment.
	 */
	private void sdkUploadRole(String type) {
		LogUtil.i(TAG, "角色创建时间 : " + createTime);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("type", type);
		data.put("roleId", m_roleId);
		data.put("roleName", m_roleName);
		data.put("roleLevel", m_roleLevel);
		data.put("roleCTime", createTime);
		data.put("zoneId", m_serverId);
		data.put("zoneName", m_serverName);
		SdkHandler.getInstance().submitRoleInfo(data);
	}
}
