/*
 * Static facade for outside callers that holds no state of its own. Most methods pass their
 * arguments unchanged to ResourceUtils, httpRepeat passes them to the HttpRequestSender singleton,
 * and the rest read device facts directly from Build, WindowManager and TelephonyManager. The
 * delegates add no checks, so null or missing values behave exactly as they do in ResourceUtils.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.utils.http.retry.HttpRequestSender;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Properties;

public class AppUtil_OuterAccess {

	/**
	 * Forwards to ResourceUtils.md5; the parameter is the text to hash, not a digest.
	 */
	public static String Md5(String md5) {
		return ResourceUtils.md5(md5);
	}

	/**
	 * Passes the path, params and Handler unchanged to ResourceUtils.doHttpClientPost.
	 */
	public static void doAppHttpClientPost(String classPath, RequestParams params, Handler handler) {
		ResourceUtils.doHttpClientPost(classPath, params, handler);
	}

	/**
	 * Manufacturer brand string from Build; needs no Context.
	 */
	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	public static String getChannelAppKey(Context context) {
		return ResourceUtils.getChannelAppKey(context);
	}

	public static String getChannelAppid(Context context) {
		return ResourceUtils.getChannelAppid(context);
	}

	public static String getChannelId(Context context) {
		return ResourceUtils.getChannelId(context);
	}

	public static int getCurVersionCode(Context context) {
		return ResourceUtils.getCurVersionCode(context);
	}

	public static String getDataeyeId(Context context) {
		return ResourceUtils.getDataeyeId(context);
	}

	/**
	 * Device id as ResourceUtils supplies it, separate from getIMEI, which asks TelephonyManager
	 * directly.
	 */
	public static String getDeviceId(Context context) {
		return ResourceUtils.getDeviceId(context);
	}

	public static int getDoOpenTxLive(Context context) {
		return ResourceUtils.getDoOpenTxLive(context);
	}

	public static String getGamePublishChannel(Context context) {
		return ResourceUtils.getGamePublishChannel(context);
	}

	public static int getGameUseSdk(Context context) {
		return ResourceUtils.getGameUseSdk(context);
	}

	public static String getHmAppKey(Context context) {
		return ResourceUtils.getHmAppKey(context);
	}

	public static String getHmAppid(Context context) {
		return ResourceUtils.getHmAppid(context);
	}

	/**
	 * Screen height in pixels of the default display, read through Display.getHeight, so the value
	 * reflects the current rotation.
	 */
	public static int getHpi(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenHeight = display.getHeight();
		return screenHeight;
	}

	/**
	 * Returns an empty string instead of null when TelephonyManager has no device id; getDeviceId
	 * is called twice, once to test and once to read. Reading it needs phone-state permission, and
	 * without it the platform throws SecurityException.
	 */
	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = "";
		if (tm.getDeviceId() != null) {
			IMEI = tm.getDeviceId();
		}
		return IMEI;
	}

	/**
	 * Same pattern as getIMEI, applied to the subscriber id: an empty string when it is
	 * unavailable.
	 */
	public static String getIMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String IMSI = "";
		if (tm.getSubscriberId() != null) {
			IMSI = tm.getSubscriberId();
		}
		return IMSI;
	}

	/**
	 * Looks up a resource by name through Resources.getIdentifier, for example name "title" with
	 * defType "string"; the result is 0 when no such resource exists.
	 */
	public static int getIdByName(String name, String defType, String defPackage, Context theContext) {
		return theContext.getResources().getIdentifier(name, defType, defPackage);
	}

	public static boolean getIsDebug(Context context) {
		return ResourceUtils.getIsDebug(context);
	}

	/**
	 * The flag comes back from ResourceUtils as an int, not a boolean.
	 */
	public static int getIsLandscape(Context context) {
		return ResourceUtils.getIsLandscape(context);
	}

	public static boolean getIsTestdemoDebug(Context context) {
		return ResourceUtils.getIsTestdemoDebug(context);
	}

	public static String getIsUseWxSdk(Context context) {
		return ResourceUtils.getIsUseWxSdk(context);
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Returns the constant platform code 1 on every call; no device lookup is made.
	 */
	public static int getOs() {
		return 1;
	}

	/**
	 * Same empty-string-for-null pattern as getIMEI, applied to the SIM serial number.
	 */
	public static String getSIM(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String SIM = "";
		if (tm.getSimSerialNumber() != null) {
			SIM = tm.getSimSerialNumber();
		}
		return SIM;
	}

	public static String getSdkVersion(Context context) {
		return ResourceUtils.getSdkVersion(context);
	}

	/**
	 * Numeric API level of the running system, from Build.VERSION.SDK_INT.
	 */
	public static int getSysversion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Current time formatted by java.sql.Timestamp.toString as yyyy-mm-dd hh:mm:ss.fffffffff in
	 * the default time zone; trailing zeros in the fraction are trimmed, but at least one digit is
	 * kept.
	 */
	public static String getTimestamp() {
		Date date = new Date();
		Timestamp timestamp = new Timestamp(date.getTime());
		return timestamp.toString();
	}

	public static String getToken(Context context) {
		return ResourceUtils.getToken(context);
	}

	public static int getVersionCode(Context context) {
		return ResourceUtils.getVersionCode(context);
	}

	/**
	 * Screen width in pixels, the counterpart of getHpi with the same rotation behaviour.
	 */
	public static int getWpi(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		return screenWidth;
	}

	public static String getYsdkUserGender(Context context) {
		return ResourceUtils.getYsdkUserGender(context);
	}

	public static String getYsdkUserLoginType(Context context) {
		return ResourceUtils.getYsdkUserLoginType(context);
	}

	public static String getYsdkUserNickName(Context context) {
		return ResourceUtils.getYsdkUserNickName(context);
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		return ResourceUtils.getYsdkUserPictureMiddle(context);
	}

	/**
	 * Forwards the text to ResourceUtils.getZipString2Json and returns its result.
	 */
	public static String getZipString2Json(String _json) {
		return ResourceUtils.getZipString2Json(_json);

	}

	/**
	 * Hands the request to the shared HttpRequestSender, with sendCount passed through unchanged.
	 */
	public static void httpRepeat(String classPath, RequestParams params, int sendCount) {
		HttpRequestSender.getInstance().send(classPath, params, sendCount);
	}

	/**
	 * Loads a Properties set named fileName through ResourceUtils, which decides where to look for
	 * it.
	 */
	public static Properties readPropertites(Context context, String fileName) {
		return ResourceUtils.readPropertites(context, fileName);
	}

	/**
	 * Separate from getChannelId; the two forward to different ResourceUtils methods.
	 */
	public static String readChannelId(Context context) {
		return ResourceUtils.readChannelId(context);
	}

	public static void setChannelId(Context context, String channelId) {
		ResourceUtils.setChannelId(context, channelId);

	}

	public static void setCurVersionCode(Context context, int versionCode) {
		ResourceUtils.setCurVersionCode(context, versionCode);
	}

	public static void setDataeyeId(Context context, String dataeyeId) {
		ResourceUtils.setDataeyeId(context, dataeyeId);
	}

	public static void setDoOpenTxLive(Context context, int doOpenTxLive) {
		ResourceUtils.setDoOpenTxLive(context, doOpenTxLive);
	}

	/**
	 * Takes the channel as an int, while getGamePublishChannel returns a String; ChannelNames maps
	 * such int codes to names.
	 */
	public static void setGamePublishChannel(Context context, int gamePublishChannel) {
		ResourceUtils.setGamePublishChannel(context, gamePublishChannel);
	}

	public static void setGameUseSdk(Context context, int gameUseSdk) {
		ResourceUtils.setGameUseSdk(context, gameUseSdk);

	}

	public static void setHasAlipay(Context context, int hasAlipay) {
		ResourceUtils.setHasAlipay(context, hasAlipay);
	}

	public static void setHmAppKey(Context context, String appKey) {
		ResourceUtils.setHmAppKey(context, appKey);
	}

	public static void setHmAppid(Context context, String appId) {
		ResourceUtils.setHmAppid(context, appId);
	}

	public static void setIsDebug(Context context, boolean isDebug) {
		ResourceUtils.setIsDebug(context, isDebug);

	}

	/**
	 * Forwards to ResourceUtils.setActive, whose name differs from this wrapper's.
	 */
	public static void setIsActive(Context context, boolean isActive) {
		ResourceUtils.setActive(context, isActive);
	}

	public static void setIsLandscape(Context context, int isLandscape) {
		ResourceUtils.setIsLandscape(context, isLandscape);
	}

	public static void setIsTestdemoDebug(Context context, boolean isTestdemoDebug) {
		ResourceUtils.setIsTestdemoDebug(context, isTestdemoDebug);
	}

	public static void setIsUseWxSdk(Context context, String isUseWxSdk) {
		ResourceUtils.setIsUseWxSdk(context, isUseWxSdk);
	}

	public static void setToken(Context context, String token) {
		ResourceUtils.setToken(context, token);

	}

	public static void setWxKey(Context context, String wxKey) {
		ResourceUtils.setWxKey(context, wxKey);
	}

	public static void setWxid(Context context, String wxid) {
		ResourceUtils.setWxid(context, wxid);
	}

	public static void setYsdkUserGender(Context context, String ysdk_userGender) {
		ResourceUtils.setYsdkUserGender(context, ysdk_userGender);
	}

	public static void setYsdkUserLoginType(Context context, String ysdk_userLoginType) {
		ResourceUtils.setYsdkUserLoginType(context, ysdk_userLoginType);
	}

	public static void setYsdkUserNickName(Context context, String ysdk_userNickName) {
		ResourceUtils.setYsdkUserNickName(context, ysdk_userNickName);
	}

	public static void setYsdkUserPictureMiddle(Context context, String ysdk_userPictureMiddle) {
		ResourceUtils.setYsdkUserPictureMiddle(context, ysdk_userPictureMiddle);
	}
}
