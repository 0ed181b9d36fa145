/*
 * Keeps the SDK's saved state as key-value pairs in one private SharedPreferences file, and adds
 * helpers for looking up resources by name, reading properties files from assets, MD5 hex digests
 * and a background form POST. Every public getter and setter goes through getPre and the private
 * typed get/put helpers, so each accessor is a thin wrapper over one string key. Several public
 * pairs share a key (token, is_active, foreground, is_use_wx_sdk, dataeye_id, is_debug), so
 * writing through either name changes what both read. Each write goes through commit, and cleanPre
 * removes only the account-related keys, leaving game and channel settings in place.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.SdkVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

/**
 * SDK的存储(全部在一个SharedPreferences文件里)、按名字查资源、读取assets里的配置、md5和http请求
 */
public class ResourceUtils {

	private static final String TAG = "ResourceUtils";

	/** 唯一的存储文件 */
	private static final String PRE_NAME = "hand_sdk_config";

	/** 保存的密码以此为前缀，后面是 "用户名&登录类型" */
	private static final String KEY_PASSWORD_PRE = "psw_";

	/**
	 * Called on every access instead of being cached in a field; the framework returns the same
	 * SharedPreferences object for the same name, so each call sees the latest committed values.
	 */
	private static SharedPreferences getPre(Context context) {
		return context.getSharedPreferences(PRE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The default comes back only when the key is absent; reading a key that was stored as a
	 * different type throws ClassCastException, so each key must keep one type across all its
	 * accessors.
	 */
	private static String getString(Context context, String key, String defValue) {
		return getPre(context).getString(key, defValue);
	}

	/**
	 * commit writes to disk synchronously before returning, so a value set here is already
	 * persisted when the next line of the caller runs.
	 */
	private static void putString(Context context, String key, String value) {
		getPre(context).edit().putString(key, value).commit();
	}

	private static int getInt(Context context, String key, int defValue) {
		return getPre(context).getInt(key, defValue);
	}

	/**
	 * Each put helper opens its own editor and commits, so setting two keys back to back costs two
	 * separate disk writes.
	 */
	private static void putInt(Context context, String key, int value) {
		getPre(context).edit().putInt(key, value).commit();
	}

	private static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPre(context).getBoolean(key, defValue);
	}

	private static void putBoolean(Context context, String key, boolean value) {
		getPre(context).edit().putBoolean(key, value).commit();
	}

	/**
	 * 切换账号时清除上一个账号保存的数据(token、用户名、保存的账号和密码)，游戏的配置保留
	 */
	public static void cleanPre() {
		// The context comes from SdkInit and not from a parameter, so SdkInit must already hold an
		// activity when this runs, or getSharedPreferences fails on a null context.
		SharedPreferences sp = getPre(SdkInit.getSdkInitActivtiy());
		SharedPreferences.Editor editor = sp.edit();
		// Removals are only staged in the editor and applied at commit, so the key set being
		// iterated does not change inside the loop; every key made by setSavedPassword starts with
		// the psw_ prefix and is removed here.
		for (String key : sp.getAll().keySet()) {
			if (key.startsWith(KEY_PASSWORD_PRE)) {
				editor.remove(key);
			}
		}
		// These are the keys behind the token, user name, nick name, user info, saved accounts,
		// auto-login and WeChat refresh-token accessors; device_id, the app and channel keys and
		// the ysdk_* keys are kept.
		editor.remove("token");
		editor.remove("user_name");
		editor.remove("nick_name");
		editor.remove("user_info");
		editor.remove("saved_accounts");
		editor.remove("auto_login_beans");
		editor.remove("wx_refresh_token");
		// One commit applies every staged removal together, so the account keys are gone as a
		// group.
		editor.commit();
	}

	// ---------------------------------------------------------------- http

	/**
	 * 在子线程里以 application/x-www-form-urlencoded (UTF-8) 发 POST；
	 * 结果发给 handler：HTTP 200 时 what 为 1，obj 为返回的内容；其他返回码 what 为 0；网络错误 what 为 -1
	 */
	public static void doHttpClientPost(final String url, final RequestParams params, final Handler handler) {
		// Each call starts its own thread, and the result message is sent only after the finally
		// block has disconnected the connection.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// obtainMessage binds the message to handler, so handleMessage later runs on the
				// handler's looper thread, not on this worker thread.
				Message msg = handler.obtainMessage();
				HttpURLConnection conn = null;
				try {
					// The body is whatever RequestParams.toString returns, sent as UTF-8 bytes;
					// nothing here encodes it further.
					byte[] body = params.toString().getBytes("UTF-8");
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					// A connect or read that exceeds 20 seconds raises SocketTimeoutException, an
					// IOException, and so ends in what = -1.
					conn.setConnectTimeout(20000);
					conn.setReadTimeout(20000);
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					// The body must be fully written and the stream closed before getResponseCode,
					// which then blocks until the status line arrives.
					OutputStream os = conn.getOutputStream();
					os.write(body);
					os.close();
					int code = conn.getResponseCode();
					// Only exactly 200 counts as success; a 201 or 204 takes the else branch with
					// what = 0 and the code in obj.
					if (code == HttpURLConnection.HTTP_OK) {
						msg.what = 1;
						msg.obj = readString(conn.getInputStream());
					} else {
						LogUtil2.log(TAG, "doHttpClientPost: " + url + " 返回码 " + code);
						msg.what = 0;
						msg.obj = "返回码 " + code;
					}
				} catch (IOException e) {
					LogUtil2.log(TAG, "doHttpClientPost: " + url + " 网络错误 " + e);
					msg.what = -1;
					msg.obj = e.toString();
				} finally {
					// conn is still null when the failure came before openConnection, for example
					// in getBytes or new URL.
					if (conn != null) {
						conn.disconnect();
					}
				}
				// Sent from the worker thread; the handler's looper delivers it to handleMessage.
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Copies the stream 1 KB at a time into memory and decodes the whole buffer once at the end,
	 * so a multi-byte UTF-8 character split across two reads still decodes correctly.
	 */
	private static String readString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count;
		// read returns -1 only at end of stream; a read can return fewer than 1024 bytes, so only
		// count bytes are copied each time.
		while ((count = is.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		is.close();
		return out.toString("UTF-8");
	}

	// ---------------------------------------------------------------- 资源、配置、md5

	public static int getResId(String name, String type, String packageName, Context context) {
		// getIdentifier returns 0 when no resource has that name, type and package; getResourceId
		// below does exactly the same lookup.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static int getResourceId(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * 读取assets里的properties文件，读不到时返回null
	 */
	public static Properties readPropertites(Context context, String fileName) {
		try {
			InputStream is = context.getAssets().open(fileName);
			Properties properties = new Properties();
			properties.load(is);
			is.close();
			return properties;
		} catch (IOException e) {
			LogUtil2.log(TAG, "readPropertites: " + fileName + " " + e);
			return null;
		}
	}

	/**
	 * 渠道配置里隐藏的值原样返回(不做解码)
	 */
	public static String getZipString2Json(String str) {
		// Returns its argument unchanged, null included.
		return str;
	}

	/**
	 * Produces 32 lowercase hex characters: each of the 16 digest bytes is masked to 0..255 and
	 * formatted with %02x, so byte -1 becomes "ff" and byte 10 becomes "0a"; a null str throws
	 * NullPointerException.
	 */
	public static String md5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---------------------------------------------------------------- 设备和版本

	/**
	 * 设备id：第一次用到时生成并保存
	 */
	public static String getDeviceId(Context context) {
		// The empty default stands for "not yet generated"; the first call stores a random UUID
		// with its four dashes removed (32 hex characters), and later calls return that stored
		// value until the app's data is cleared.
		String deviceId = getString(context, "device_id", "");
		if (deviceId.length() == 0) {
			deviceId = UUID.randomUUID().toString().replace("-", "");
			putString(context, "device_id", deviceId);
		}
		return deviceId;
	}

	/**
	 * 应用的versionCode
	 */
	public static int getVersionCode(Context context) {
		// 0 is returned only when the package manager cannot find this app's own package.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 游戏包的版本(versionCode)
	 */
	public static int getPver(Context context) {
		// Same value as getVersionCode, read from the installed package and not from
		// cur_version_code.
		return getVersionCode(context);
	}

	public static String getSdkVersion(Context context) {
		return SdkVersion.getSdkVersion();
	}

	public static int getCurVersionCode(Context context) {
		// cur_version_code is separate from the installed versionCode and stays 0 until
		// setCurVersionCode is called.
		return getInt(context, "cur_version_code", 0);
	}

	public static void setCurVersionCode(Context context, int versionCode) {
		putInt(context, "cur_version_code", versionCode);
	}

	// ---------------------------------------------------------------- 游戏和渠道参数

	public static String getAppId(Context context) {
		// For the game and channel string keys in this section, an empty string is the value
		// returned when the key was never set.
		return getString(context, "app_id", "");
	}

	public static void setAppId(Context context, String appId) {
		putString(context, "app_id", appId);
	}

	public static void setAppKey(Context context, String appKey) {
		putString(context, "app_key", appKey);
	}

	public static String getChannelAppid(Context context) {
		return getString(context, "channel_appid", "");
	}

	public static String getChannelAppKey(Context context) {
		return getString(context, "channel_appkey", "");
	}

	public static String getChannelId(Context context) {
		return getString(context, "channel_id", "");
	}

	public static void setChannelId(Context context, String channelId) {
		putString(context, "channel_id", channelId);
	}

	/**
	 * 包里带的渠道号(META-INF/ad_ 文件名)，没有时为 "101"
	 */
	public static String readChannelId(Context context) {
		// Taken from SdkInit.getMiAd, not from the channel_id key that getChannelId and
		// setChannelId use, so the two can differ.
		return SdkInit.getMiAd(context);
	}

	public static String getHmAppid(Context context) {
		return getString(context, "hm_appid", "");
	}

	public static void setHmAppid(Context context, String appId) {
		putString(context, "hm_appid", appId);
	}

	public static String getHmAppKey(Context context) {
		return getString(context, "hm_appkey", "");
	}

	public static void setHmAppKey(Context context, String appKey) {
		putString(context, "hm_appkey", appKey);
	}

	public static String getDataeyeId(Context context) {
		return getString(context, "dataeye_id", "");
	}

	public static void setDataeyeId(Context context, String dataeyeId) {
		putString(context, "dataeye_id", dataeyeId);
	}

	/**
	 * 支付页的 de_app_id，与 getDataeyeId 是同一个值
	 */
	public static String getDataEyeAppId(Context context) {
		return getString(context, "dataeye_id", "");
	}

	public static String getWxAppId(Context context) {
		return getString(context, "wx_appid", "");
	}

	/**
	 * Writes wx_appid, the key getWxAppId reads, despite the different name.
	 */
	public static void setWxid(Context context, String wxid) {
		putString(context, "wx_appid", wxid);
	}

	public static String getWxAppSecret(Context context) {
		return getString(context, "wx_appkey", "");
	}

	/**
	 * Writes wx_appkey, the key getWxAppSecret reads.
	 */
	public static void setWxKey(Context context, String wxKey) {
		putString(context, "wx_appkey", wxKey);
	}

	public static String getWxRefreshToken(Context context) {
		// cleanPre removes this key when the account changes.
		return getString(context, "wx_refresh_token", "");
	}

	public static void setWxRefreshToken(Context context, String refreshToken) {
		putString(context, "wx_refresh_token", refreshToken);
	}

	/**
	 * 是否集成微信，"1" 是，"0" 否
	 */
	public static String getIsUseWxSdk(Context context) {
		// Defaults to "1" when never set, so WeChat counts as integrated until "0" is stored.
		return getString(context, "is_use_wx_sdk", "1");
	}

	public static void setIsUseWxSdk(Context context, String isUseWxSdk) {
		putString(context, "is_use_wx_sdk", isUseWxSdk);
	}

	/**
	 * 请求里的 integrateWx，与 getIsUseWxSdk 是同一个值
	 */
	public static String getIntegrateWx(Context context) {
		return getString(context, "is_use_wx_sdk", "1");
	}

	public static int hasAlipay(Context context) {
		// Defaults to 1 when never set.
		return getInt(context, "has_alipay", 1);
	}

	public static void setHasAlipay(Context context, int hasAlipay) {
		putInt(context, "has_alipay", hasAlipay);
	}

	public static int getGameUseSdk(Context context) {
		return getInt(context, "game_use_sdk", 0);
	}

	public static void setGameUseSdk(Context context, int gameUseSdk) {
		putInt(context, "game_use_sdk", gameUseSdk);
	}

	/**
	 * 发行渠道的名字(ChannelNames)
	 */
	public static String getGamePublishChannel(Context context) {
		// Stored as an int and returned as the name ChannelNames gives for it; a never-set key
		// maps the number 0.
		return ChannelNames.getChannelName(getInt(context, "game_publish_channel", 0));
	}

	public static void setGamePublishChannel(Context context, int gamePublishChannel) {
		putInt(context, "game_publish_channel", gamePublishChannel);
	}

	public static int getDoOpenTxLive(Context context) {
		return getInt(context, "do_open_txlive", 0);
	}

	public static void setDoOpenTxLive(Context context, int doOpenTxLive) {
		putInt(context, "do_open_txlive", doOpenTxLive);
	}

	public static int getIsLandscape(Context context) {
		return getInt(context, "is_landscape", 0);
	}

	public static void setIsLandscape(Context context, int isLandscape) {
		putInt(context, "is_landscape", isLandscape);
	}

	public static boolean getIsDebug(Context context) {
		return getBoolean(context, "is_debug", false);
	}

	/**
	 * 调试日志开关，与 getIsDebug 是同一个值
	 */
	public static boolean isDebugMode(Context context) {
		return getBoolean(context, "is_debug", false);
	}

	public static void setIsDebug(Context context, boolean isDebug) {
		putBoolean(context, "is_debug", isDebug);
	}

	public static boolean getIsTestdemoDebug(Context context) {
		return getBoolean(context, "is_testdemo_debug", false);
	}

	public static void setIsTestdemoDebug(Context context, boolean isTestdemoDebug) {
		putBoolean(context, "is_testdemo_debug", isTestdemoDebug);
	}

	// ---------------------------------------------------------------- 激活和生命周期

	/**
	 * 激活标记：setActive、setActiveFlag(以及 AppUtil_OuterAccess.setIsActive)写的是同一个值
	 */
	public static boolean isActive(Context context) {
		return getBoolean(context, "is_active", false);
	}

	public static boolean isActivated(Context context) {
		return getBoolean(context, "is_active", false);
	}

	public static void setActive(Context context, boolean active) {
		putBoolean(context, "is_active", active);
	}

	public static void setActiveFlag(Context context, boolean active) {
		putBoolean(context, "is_active", active);
	}

	/**
	 * pause_flag and stop_flag are combined by getPauseOrStopFlag.
	 */
	public static void setPauseFlag(Context context, int pauseFlag) {
		putInt(context, "pause_flag", pauseFlag);
	}

	public static void setStopFlag(Context context, int stopFlag) {
		putInt(context, "stop_flag", stopFlag);
	}

	public static void setResumeFlag(Context context, int resumeFlag) {
		putInt(context, "resume_flag", resumeFlag);
	}

	/**
	 * 上次离开的方式：先暂停再停止为 1，只停止为 2，否则为 0
	 */
	public static int getPauseOrStopFlag(Context context) {
		// Examples: stop 1 and pause 1 give 1; stop 1 and pause 0 give 2; stop 0 gives 0 whatever
		// pause holds. resume_flag is not read here.
		if (getInt(context, "stop_flag", 0) == 1) {
			return getInt(context, "pause_flag", 0) == 1 ? 1 : 2;
		}
		return 0;
	}

	/**
	 * 是否在前台：setForeground 和 setForegroundFlag 写的是同一个值
	 */
	public static void setForeground(Context context, boolean foreground) {
		putBoolean(context, "foreground", foreground);
	}

	public static void setForegroundFlag(Context context, boolean foreground) {
		putBoolean(context, "foreground", foreground);
	}

	/**
	 * 为 0 时还没有设置过，initDialogFromWeb 把它设为 1
	 */
	public static int getDialogFromWeb(Context context) {
		return getInt(context, "dialog_from_web", 0);
	}

	public static void initDialogFromWeb(Context context) {
		putInt(context, "dialog_from_web", 1);
	}

	/**
	 * 悬浮窗权限提示框点了"不再显示"
	 */
	public static boolean isPermissionDialogIgnored(Context context) {
		return getBoolean(context, "permission_dialog_ignored", false);
	}

	public static void setPermissionDialogIgnored(Context context, boolean ignored) {
		putBoolean(context, "permission_dialog_ignored", ignored);
	}

	// ---------------------------------------------------------------- 登录和账号

	/**
	 * 登录的token：getToken/setToken 和 getLoginToken/setLoginToken 是同一个值
	 */
	public static String getToken(Context context) {
		return getString(context, "token", "");
	}

	public static void setToken(Context context, String token) {
		putString(context, "token", token);
	}

	public static String getLoginToken(Context context) {
		return getString(context, "token", "");
	}

	public static void setLoginToken(Context context, String token) {
		putString(context, "token", token);
	}

	public static void setLoginFlag(Context context, boolean loginFlag) {
		putBoolean(context, "login_flag", loginFlag);
	}

	public static void setRegisterFlag(Context context, boolean registerFlag) {
		putBoolean(context, "register_flag", registerFlag);
	}

	public static void setChangeAccountFlag(Context context, boolean changeAccountFlag) {
		putBoolean(context, "change_account_flag", changeAccountFlag);
	}

	/**
	 * 保存的账号，每条为 "标记#用户名&登录类型"，标记 "0" 为当前账号
	 */
	public static Set<String> getSavedAccounts(Context context) {
		// getStringSet's returned set must not be modified, so it is copied into a new HashSet
		// that the caller owns; an absent key gives an empty set.
		return new HashSet<String>(getPre(context).getStringSet("saved_accounts", new HashSet<String>()));
	}

	/**
	 * 用户中心用的登录类型列表，与 getSavedAccounts 是同一份数据
	 */
	public static void setSavedAccounts(Context context, Set<String> accounts) {
		// Copied before storing, so later changes to the caller's set do not alter what was saved.
		getPre(context).edit().putStringSet("saved_accounts", new HashSet<String>(accounts)).commit();
	}

	public static List<String> getLoginTypeList(Context context) {
		// The order is the HashSet's iteration order, so it is unspecified and may differ between
		// calls.
		return new ArrayList<String>(getSavedAccounts(context));
	}

	/**
	 * account 为 "用户名&登录类型"
	 */
	public static String getSavedPassword(Context context, String account) {
		// The key is the prefix plus account, e.g. account "user1&2" is stored under
		// "psw_user1&2"; cleanPre removes all of these by prefix.
		return getString(context, KEY_PASSWORD_PRE + account, "");
	}

	public static void setSavedPassword(Context context, String account, String password) {
		putString(context, KEY_PASSWORD_PRE + account, password);
	}

	public static String getAutoLoginBeans(Context context) {
		// auto_login_beans is among the keys cleanPre removes, so this returns "" after an account
		// switch.
		return getString(context, "auto_login_beans", "");
	}

	public static String getUserName(Context context) {
		return getString(context, "user_name", "");
	}

	public static void setUserName(Context context, String userName) {
		putString(context, "user_name", userName);
	}

	public static String getNickName(Context context) {
		return getString(context, "nick_name", "");
	}

	public static void setNickName(Context context, String nickName) {
		putString(context, "nick_name", nickName);
	}

	public static String getUserInfo(Context context) {
		return getString(context, "user_info", "");
	}

	public static boolean isShowTouristAlert(Context context) {
		// Defaults to true when never set, so the alert shows until the key is stored as false.
		return getBoolean(context, "show_tourist_alert", true);
	}

	/**
	 * The ysdk_* keys are not removed by cleanPre and so survive an account switch.
	 */
	public static String getYsdkUserGender(Context context) {
		return getString(context, "ysdk_user_gender", "");
	}

	public static void setYsdkUserGender(Context context, String gender) {
		putString(context, "ysdk_user_gender", gender);
	}

	public static String getYsdkUserLoginType(Context context) {
		return getString(context, "ysdk_user_login_type", "");
	}

	public static void setYsdkUserLoginType(Context context, String loginType) {
		putString(context, "ysdk_user_login_type", loginType);
	}

	public static String getYsdkUserNickName(Context context) {
		return getString(context, "ysdk_user_nick_name", "");
	}

	public static void setYsdkUserNickName(Context context, String nickName) {
		putString(context, "ysdk_user_nick_name", nickName);
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		return getString(context, "ysdk_user_picture_middle", "");
	}

	public static void setYsdkUserPictureMiddle(Context context, String pictureMiddle) {
		putString(context, "ysdk_user_picture_middle", pictureMiddle);
	}

	// ---------------------------------------------------------------- 用户中心

	/**
	 * 是否为第三方(微信)登录，"Y" 或 "F"
	 */
	public static String getOtherLogin(Context context) {
		// Defaults to "F" when never set.
		return getString(context, "other_login", "F");
	}

	public static void setOtherLogin(Context context, String otherLogin) {
		putString(context, "other_login", otherLogin);
	}

	public static void setRealNameStatus(Context context, String realNameStatus) {
		putString(context, "real_name_status", realNameStatus);
	}

	public static void setPageTitle(Context context, String title) {
		putString(context, "page_title", title);
	}

	public static int getRecommendSwitch(Context context) {
		return getInt(context, "recommend_switch", 0);
	}

	public static void setSettingShowing(Context context, boolean showing) {
		putBoolean(context, "setting_showing", showing);
	}

	public static int getKeepShowFlag(Context context) {
		return getInt(context, "keep_show_flag", 0);
	}

	public static void setKeepShowFlag(Context context, int keepShowFlag) {
		putInt(context, "keep_show_flag", keepShowFlag);
	}

	public static int getUserCenterRefreshFlag(Context context) {
		return getInt(context, "usercenter_refresh_flag", 0);
	}

	public static void setUserCenterRefreshFlag(Context context, int flag) {
		putInt(context, "usercenter_refresh_flag", flag);
	}

	public static boolean hasJumpedToBlankActivity(Context context) {
		return getBoolean(context, "jumped_to_blank", false);
	}

	public static void setJumpedToBlankActivity(Context context, boolean jumped) {
		putBoolean(context, "jumped_to_blank", jumped);
	}

	/**
	 * SDK页面的状态：setStatus 写入，getActivityState 读出(1 页面在前台，0 已关闭)
	 */
	public static void setStatus(Context context, int status) {
		putInt(context, "activity_state", status);
	}

	public static String getActivityState(Context context) {
		// The int is returned as text, e.g. a stored 1 gives "1"; "0" when never set.
		return String.valueOf(getInt(context, "activity_state", 0));
	}

	// ---------------------------------------------------------------- 支付

	/**
	 * 支付状态：setPayStatus 写入，getPayFlag 读出
	 */
	public static void setPayStatus(Context context, int payStatus) {
		putInt(context, "pay_status", payStatus);
	}

	public static int getPayFlag(Context context) {
		// Reads the pay_status key that setPayStatus writes; 0 until it is set.
		return getInt(context, "pay_status", 0);
	}

	public static void setPaying(Context context, boolean paying) {
		putBoolean(context, "paying", paying);
	}

	public static void setPayPageState(Context context, int payPageState) {
		putInt(context, "pay_page_state", payPageState);
	}
}
