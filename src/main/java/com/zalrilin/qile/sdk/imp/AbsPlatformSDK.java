/*
 * Default behaviour for a platform SDK binding: it keeps the login credentials and the role,
 * server and store values the native game sends as JSON, and turns game events into messages on
 * pHandler. loginServer and recharge unwrap the game object with getGameParams, copy its keys into
 * the m_ fields and post an event, while roleRegister, updateLevel and paySuccess post theirs
 * directly. pHandler hands every event to uploadGameData, an empty hook that subclasses override
 * to report to their platform. saveLoginInfo and returnLogin store or clear the credentials and
 * pass them to the native side on the GL thread, with isEnterServer deciding whether the game is
 * first sent back to login.
 */
package com.zalrilin.qile.sdk.imp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.CrashApplication;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.dialog.BackgroundDialog;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsPlatformSDK implements IPlatfomSDK {

	/**
	 * Message codes posted to pHandler; each is passed unchanged to uploadGameData.
	 */
	public static final int TYPE_CREAT_ROLE = 1; // 创建角色
	public static final int TYPE_ENTER_SERVER = 2; // 进入服务器
	public static final int TYPE_UPDATE_LEVEL = 3; // 升级
	public static final int TYPE_SHOW_PAY = 4; // 显示充值界面
	public static final int TYPE_PAY_SUCCESS = 5; // 充值成功

	/**
	 * Credentials from the platform login; empty strings mean no logged-in account, and
	 * returnLogin resets all three to that.
	 */
	public String sdkOpenid = "";
	public String sdkToken = "";
	public String sdkTimeStamp = "";

	public String m_channel;
	public String m_openId;
	public String m_roleId;
	/**
	 * The polling task started by loginServer reads this from a pool thread, and volatile makes
	 * writes from other threads visible to that loop.
	 */
	public volatile String m_roleName;
	public String m_roleLevel;
	public String m_roleVip;
	public String m_serverId;
	public String m_serverName;
	public String m_army_group_name;//军团名称
	public String m_own_money; //拥有游戏币
	public String m_own_gem; //拥有钻石
	public String m_storeId;
	public String m_storeName;
	public String m_storePrice;
	public String m_change_gem; //兑换钻石
	public String m_additional_gem; //赠送钻石
	public String m_extra;
	public String m_order;
	public boolean m_autoLogin;
	public boolean isEnterServer;

	public static final String CREAT_ROLE = "CREAT_ROLE";
	public static final String ENTER_SERVER = "ENTER_SERVER";
	public static final String UPDATE_LEVEL = "UPDATE_LEVEL";
	public static final String SHOW_PAY = "SHOW_PAY";
	public static final String PAY_SUCCESS = "PAY_SUCCESS";
	
	/**
	 * new Handler() binds to the looper of the thread that creates this object, so handleMessage
	 * and every uploadGameData call run on that thread, whatever thread posted the message.
	 */
	public Handler pHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TYPE_CREAT_ROLE:
				LogUtil.i("AbsPlatformSDK", "执行了TYPE_CREAT_ROLE");
				uploadGameData(TYPE_CREAT_ROLE);
				break;
			case TYPE_ENTER_SERVER:
				LogUtil.i("AbsPlatformSDK", "执行了TYPE_ENTER_SERVER");
				uploadGameData(TYPE_ENTER_SERVER);
				// Enter-server is the one event also reported to UploadUserData, with the role and
				// server ids current when the message is handled.
				UploadUserData.getInstance(BaseKot.baseKot).enterServer(m_roleId, m_serverId);
				break;
			case TYPE_UPDATE_LEVEL:
				LogUtil.i("AbsPlatformSDK", "执行了TYPE_UPDATE_LEVEL");
				uploadGameData(TYPE_UPDATE_LEVEL);
				break;
			case TYPE_SHOW_PAY:
				LogUtil.i("AbsPlatformSDK", "执行了TYPE_SHOW_PAY");
				uploadGameData(TYPE_SHOW_PAY);
				break;
			case TYPE_PAY_SUCCESS:
				LogUtil.i("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS");
				uploadGameData(TYPE_PAY_SUCCESS);
				break;
			}
		}
	};

	@Override
	public void onCreat() {

	}

	@Override
	public void onStart() {

	}

	/**
	 * Closes any background dialog still showing when the activity resumes.
	 */
	@Override
	public void onResume() {
		BackgroundDialog.stopBackgroundDialog();
	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	/**
	 * true makes recharge return to login when the openid the game sends differs from the SDK's.
	 */
	@Override
	public boolean userSDK() {
		return true;
	}

	@Override
	public void init() {

	}

	@Override
	public String getOpenid() {
		return sdkOpenid;
	}

	@Override
	public String getToken() {
		return sdkToken;
	}

	@Override
	public String getTimeStamp() {
		return sdkTimeStamp;
	}

	/**
	 * Clearing isEnterServer means the next saveLoginInfo only saves the credentials and does not
	 * first send the native side back to login.
	 */
	@Override
	public void login(boolean auto) {
		m_autoLogin = auto;
		isEnterServer = false;
	}

	/**
	 * Setting isEnterServer first means any later saveLoginInfo or returnLogin sends the native
	 * game back to login until login or clearPlatformLoginInfo clears it.
	 */
	@Override
	public void loginServer(String params) {
		isEnterServer = true;
		
		// getGameParams returns an empty object for bad or empty input. The first getString below
		// then throws, and the JSONException handler catches it.
		JSONObject jsonData = getGameParams(params);
		LogUtil.i("PlatformSDK", "进入服务器游戏json : " + jsonData.toString());

		try {
			Iterator<String> keyIter = jsonData.keys();
			while (keyIter.hasNext()) {
				String str = keyIter.next();
				String value = jsonData.getString(str);
				Log.i("PlatformSDK", "进入服务器获取游戏参数 : " + str + " = " + value);
			}
			
			// Keys are read in this order; a missing one throws, so fields read before it keep
			// their new values, the rest keep old ones, and no enter-server event is posted.
			m_channel = jsonData.getString(JniHelper.PARAMS_KEY_CHANNEL);
			m_roleId = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_ID);
			m_roleName = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_NAME);
			// A level of 0 is stored as 1; any other text, such as 12, is kept.
			m_roleLevel = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL).equals("0") ? "1" : jsonData.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL);
			m_roleVip = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_VIP);
			m_serverId = jsonData.getString(JniHelper.PARAMS_KEY_SERVER_ID);
			m_serverName = jsonData.getString(JniHelper.PARAMS_KEY_SERVER_NAME);
			m_army_group_name = jsonData.getString(JniHelper.PARAMS_KEY_ARMY_GROUP_NAME);
			m_own_gem = jsonData.getString(JniHelper.PARAMS_KEY_OWN_GEM);
			
			 
			// The enter-server event waits on a pool thread that checks m_roleName once a second
			// until it is no longer empty, so a nameless role is reported only after
			// updateNickName or a later parse fills it; an interrupt is logged and the wait goes
			// on.
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				
				@Override
				public void run() {
					while(IsEmtry.isEmtry(m_roleName)){
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					pHandler.sendEmptyMessage(TYPE_ENTER_SERVER);
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i("PlatformSDK", "进入服务器获取参数异常");
		}

	}

	/**
	 * Parses like loginServer but also takes the openid and store fields; it sets no server name
	 * and does not map level 0 to 1.
	 */
	@Override
	public void recharge(String params) {
		JSONObject jsonData = getGameParams(params);
		LogUtil.i("PlatformSDK", "进入充值界面游戏json : " + jsonData.toString());
		try {
			Iterator<String> keyIter = jsonData.keys();
			while (keyIter.hasNext()) {
				String str = keyIter.next();
				String value = jsonData.getString(str);
				Log.i("PlatformSDK", "进入充值界面游戏参数 : " + str + " = " + value);
			}

			m_channel = jsonData.getString(JniHelper.PARAMS_KEY_CHANNEL);
			m_openId = jsonData.getString(JniHelper.PARAMS_KEY_OPENT_ID);
			m_roleId = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_ID);
			m_roleName = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_NAME);
			m_roleLevel = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_LEVEL);
			m_roleVip = jsonData.getString(JniHelper.PARAMS_KEY_ROLE_VIP);
			m_serverId = jsonData.getString(JniHelper.PARAMS_KEY_SERVER_ID);
			m_army_group_name = jsonData.getString(JniHelper.PARAMS_KEY_ARMY_GROUP_NAME);
			m_own_gem = jsonData.getString(JniHelper.PARAMS_KEY_OWN_GEM);
			m_storeId = jsonData.getString(JniHelper.PARAMS_KEY_STORE_ID);
			m_storeName = jsonData.getString(JniHelper.PARAMS_KEY_STORE_NAME);
			m_storePrice = jsonData.getString(JniHelper.PARAMS_KEY_STORE_PRICE);
			m_change_gem = jsonData.getString(JniHelper.PARAMS_KEY_CHARGE_GEM);
			m_additional_gem = jsonData.getString(JniHelper.PARAMS_KEY_ADDITIONAL_GEM);

			// For example, after returnLogin has emptied sdkOpenid, any non-empty openid from the
			// game fails this check, so the credentials are cleared again and no TYPE_SHOW_PAY is
			// posted.
			if (!m_openId.equals(sdkOpenid) && userSDK()) {
				returnLogin();
			} else {
				pHandler.sendEmptyMessage(TYPE_SHOW_PAY);
			}
			
			
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtil.i("PlatformSDK", "进入充值界面获取参数异常");
		}
		
	}

	/** 角色注册 */
	@Override
	public void roleRegister() {
		pHandler.sendEmptyMessage(TYPE_CREAT_ROLE);
	}

	@Override
	public void updateLevel(int level) {
		// Same rule as loginServer: level 0 becomes 1, 7 stays 7.
		m_roleLevel = String.valueOf(level).equals("0") ? "1" : String.valueOf(level);
		pHandler.sendEmptyMessage(TYPE_UPDATE_LEVEL);
	}

	@Override
	public void updateNickName(int pid, String nickName) {
		// pid is not used; String.valueOf turns a null name into the text null, so m_roleName is
		// never set to null here.
		m_roleName = String.valueOf(nickName);
	}
	
	@Override
	public void rechargeResult(boolean result, String message) {
	}
	
	@Override
	public void rechargeResult(int money, String unit, int gem) {
	}
	
	@Override
	public void shareGame(String title, String explain, String description, String apkUrl, String iconUrl) {
	}
	
	@Override
	public void changeAccount() {
		// With the default userCenter of false this always returns to login; a subclass returning
		// true makes it do nothing.
		if (!userCenter()) {
			returnLogin();
		}
	}
	
	@Override
	public boolean userCenter() {
		return false;
	}

	@Override
	public void clearPlatformLoginInfo() {
		// Only forgets that a server was entered; the credentials stay set.
		isEnterServer = false;
	}
	
	@Override
	public void exitGame() {
		// Only the splash activity is finished here; BaseKot.baseKot is not.
		Splash.splash.finish();
	}

	@Override
	public boolean showPlatformExit() {
		return false;
	}

	@Override
	public void showPlatformExitView() {

	}

	@Override
	public void uploadGameData(final int type) {

	}

	/** 保存登录成功的信息 */
	@Override
	public void saveLoginInfo(String openid, String token, String timesTamp) {
		sdkOpenid = openid;
		sdkToken = token;
		sdkTimeStamp = timesTamp;
		LogUtil.i("PlatformSDK", "SDK登录参数openId = " + openid + " ,timesTamp = " + timesTamp);

		// The runnable reads the fields when the GL thread runs it, not when it is posted, so a
		// returnLogin in between makes it pass the empty values.
		BaseKot.baseKot.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (isEnterServer) {
					JniHelper.returnLogin();
				}
				JniHelper.saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp, m_autoLogin);
			}
		});

		// The user-data login report and the Bugly user id are only set for a non-empty openid.
		if (!IsEmtry.isEmtry(sdkOpenid)) {
			UploadUserData.getInstance(BaseKot.baseKot).loginSuccess(sdkOpenid);
			if (!IsEmtry.isEmtry(CrashApplication.app_bugly_id) && !IsEmtry.isEmtry(CrashApplication.app_bugly_channel)) { // 配置了Bugly时设置用户ID
				CrashReport.setUserId(sdkOpenid);
			}
		}
	}

	/** 返回到登录界面 */
	@Override
	public void returnLogin() {
		// isEnterServer is left as it is, so the native side keeps being sent back to login on
		// each later save until login or clearPlatformLoginInfo clears it.
		sdkOpenid = "";
		sdkToken = "";
		sdkTimeStamp = "";

		BaseKot.baseKot.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (isEnterServer) {
					JniHelper.returnLogin();
				}
				JniHelper.saveLoginInfo(sdkOpenid, sdkToken, sdkTimeStamp, m_autoLogin);
			}
		});
	}

	/**
	 * 回调游戏方法
	 */
	@Override
	public void shareGameCallback() {
		// Native callbacks are posted with runOnGLThread, as in saveLoginInfo and returnLogin, so
		// JniHelper is called on the GL thread.
		BaseKot.baseKot.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.shareGameCallback();
			}
		});
	}
	
	@Override
	public void reloadConfig() {
		BaseKot.baseKot.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniHelper.reloadConfig();
			}
		});
	}

	/**
	 * 游戏传递参数，取得Json里面的game
	 */
	public JSONObject getGameParams(String params) {
		// Never returns null: invalid JSON yields the empty object, and a game value that is not
		// itself an object makes getJSONObject throw, which also leaves the empty object.
		JSONObject jsonObject = null;
		JSONObject jsonData = new JSONObject();
		try {
			jsonObject = new JSONObject(params);
			// An empty top-level object returns an empty object without looking up the game key. A
			// missing game key throws inside the try, which is caught, and an empty object is returned.
			if(jsonObject.length() > 0){
				jsonData = jsonObject.getJSONObject(JniHelper.PARAMS_KEY_GAME);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	@Override
	public void paySuccess() {
		// PlatformSDK calls this from its gamePay success callback; uploadGameData then receives
		// TYPE_PAY_SUCCESS on the handler's thread.
		pHandler.sendEmptyMessage(TYPE_PAY_SUCCESS);
		
	}
}
