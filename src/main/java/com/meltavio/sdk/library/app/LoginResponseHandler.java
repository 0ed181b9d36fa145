/*
 * Base handler shared by all login kinds. HttpHelper.request stores the sent parameters in
 * requestParams, and handleMessage turns the reply into either saved login state plus onSuccess or
 * a single onFailture. Subclasses only choose the type tag, which user and password to save, and
 * how the wait dialog closes. It races LoginTimeoutThread through sdkInit.isAutoLoginFinish, so
 * only the first of response and timeout reports.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

/**
 * 各种登录请求的结果。服务器返回 {"state":1,"data":{userid, username, nickname, token, loginToken, ...}} 时：
 * 保存账号(保存的账号 "标记#用户名&登录类型"，当前账号标记为 "0"，其余为 "1")、它自动登录用的密码、登录令牌、token、用户名和昵称，
 * 关闭等待框，把 token、userid、userName 交给回调；state 0 时把服务器的 msg 交给失败回调，不保存任何账号信息。
 */
abstract class LoginResponseHandler extends Handler {

	private static final String TAG = "SdkInit";

	final SdkInit sdkInit;
	final Context context;
	final SdkResultCallBack callBack;
	/** 保存账号用的登录类型：0 手机，1 游客，2 微信，3 账号 */
	private final String loginType;
	/** 这次登录发出的参数，HttpHelper 发请求时记下 */
	RequestParams requestParams;

	LoginResponseHandler(SdkInit sdkInit, Looper looper, Context context, SdkResultCallBack callBack, String loginType) {
		super(looper);
		this.sdkInit = sdkInit;
		this.context = context;
		this.callBack = callBack;
		this.loginType = loginType;
	}

	void dismissWaitDialog() {
		if (sdkInit.waitDialog != null && sdkInit.waitDialog.isShowing()) {
			sdkInit.waitDialog.dismiss();
		}
	}

	/** 保存的账号名：默认是服务器返回的 username */
	String getSaveUser(JSONObject data) {
		return data.optString("username");
	}

	/** 自动登录时用的密码：默认是服务器返回的 password */
	String getSavePassword(JSONObject data) {
		return data.optString("password");
	}

	/** 这次登录发出的参数 key 的值 */
	String getSentParam(String key) {
		try {
			// Reads requestParams.toString() as key=value pairs joined by &, URL-decoding both
			// sides; for mobile=123&code=9876, the key code gives 9876. Pairs without = or with an
			// empty key are skipped, and an absent key gives an empty string. requestParams must
			// already be set by HttpHelper.request.
			for (String pair : requestParams.toString().split("&")) {
				int i = pair.indexOf('=');
				if (i > 0 && URLDecoder.decode(pair.substring(0, i), "UTF-8").equals(key)) {
					return URLDecoder.decode(pair.substring(i + 1), "UTF-8");
				}
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return "";
	}

	@Override
	public void handleMessage(Message msg) {
		// 超时线程已经报告过这次登录时不再处理
		if (sdkInit.isAutoLoginFinish) {
			return;
		}
		// Claimed before any callback runs, so a timeout that fires later finds the flag set and
		// stays silent.
		sdkInit.isAutoLoginFinish = true;
		dismissWaitDialog();
		if (msg.what != 1) {
			LogUtil2.log(TAG, "登录请求失败: " + msg.obj);
			callBack.onFailture(0, "网络连接失败，请检查网络");
			return;
		}
		try {
			LogUtil2.log(TAG, "登录返回: " + msg.obj);
			JSONObject jobj = new JSONObject(msg.obj.toString());
			if (jobj.getInt("state") != 1) {
				callBack.onFailture(0, jobj.optString("msg"));
				return;
			}
			JSONObject data = jobj.getJSONObject("data");
			String userid = data.getString("userid");
			String userName = data.getString("username");
			String token = data.getString("token");
			saveAccount(getSaveUser(data) + "&" + loginType, getSavePassword(data));
			// Falls back to token when the reply has no loginToken.
			ResourceUtils.setLoginToken(context, data.optString("loginToken", token));
			ResourceUtils.setToken(context, token);
			ResourceUtils.setUserName(context, userName);
			ResourceUtils.setNickName(context, data.optString("nickname"));
			ResourceUtils.setLoginFlag(context, true);
			Bundle bundle = new Bundle();
			bundle.putString("token", token);
			bundle.putString("userid", userid);
			bundle.putString("userName", userName);
			callBack.onSuccess(bundle);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.onFailture(0, "登录失败，请稍后再试");
		}
	}

	/**
	 * account 为 "用户名&登录类型"：它成为当前账号("0#")，其他保存的账号标为 "1#"
	 */
	private void saveAccount(String account, String password) {
		Set<String> accounts = new HashSet<String>();
		for (String temp : ResourceUtils.getSavedAccounts(context)) {
			// Drops the two-character flag prefix, such as 0#, to compare the bare account.
			String savedAccount = temp.substring(2, temp.length());
			// Skipping the equal entry and re-adding it below keeps a single copy: saved 0#u1&3
			// and 1#u2&0 with account u2&0 become 1#u1&3 and 0#u2&0.
			if (!savedAccount.equals(account)) {
				accounts.add("1#" + savedAccount);
			}
		}
		accounts.add("0#" + account);
		ResourceUtils.setSavedAccounts(context, accounts);
		ResourceUtils.setSavedPassword(context, account, password);
	}
}
