// Stand-in for the vivo union SDK's VivoUnionSDK (vivo sign-in and billing service); not the vendor's code.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * vivo 联运 SDK 的替身。
 * 登录：给本设备一个自己的账号（openId 由 appId 和设备 ID 算出，每次登录由 vivo 服务端（服务端替身）发一个新的 authToken），
 * 在主线程交给登记的 VivoAccountCallback。
 * 支付：默认回答未支付（取消，"-1"）；只有测试自己调用 setPayAnswerForTest 才会改变回答。
 * 退出：弹出确认/取消对话框。角色上报：记下最后一次上报的角色。
 */
public class VivoUnionSDK {
	private static final String TAG = "VivoUnionSDK";

	private static final String PREFS = "vivo_union_sdk";
	private static final String KEY_DEVICE_ID = "device_id";

	/** 支付回答的结果码：0 成功，-1 取消 */
	private static final int PAY_SUCCESS = 0;
	private static final int PAY_CANCEL = -1;
	private static final int PAY_NOT_INIT = -6;

	private static Context appContext;
	private static String appId;
	private static VivoAccountCallback accountCallback;
	private static VivoRoleInfo reportedRoleInfo;
	private static int payAnswer = PAY_CANCEL;

	public static void initSdk(Context context, String appId, boolean isDebug) {
		VivoUnionSDK.appContext = context.getApplicationContext();
		VivoUnionSDK.appId = appId;
		Log.i(TAG, "initSdk appId = " + appId + " ,debug = " + isDebug);
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
		Log.i(TAG, "registerAccountCallback " + activity.getClass().getSimpleName());
	}

	public static void login(Activity activity) {
		final VivoAccountCallback callback = accountCallback;
		if (callback == null) {
			Log.i(TAG, "login: 没有登记账号回调");
			return;
		}
		if (appContext == null) {
			Log.i(TAG, "login: SDK未初始化，登录取消");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onVivoAccountLoginCancel();
				}
			});
			return;
		}
		final String openId = md5(appId + ":" + getDeviceId());
		final String userName = "vivo_" + openId.substring(0, 8);
		final String authToken = stubs.server.ServerStandIn.channelToken(openId);
		Log.i(TAG, "login userName = " + userName + " ,openId = " + openId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onVivoAccountLogin(userName, openId, authToken);
			}
		});
	}

	public static void pay(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
		final int code = appContext == null ? PAY_NOT_INIT : payAnswer;
		Log.i(TAG, "pay " + payInfo + " => " + code);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onVivoPayResult(payInfo.transNo, code == PAY_SUCCESS, String.valueOf(code));
			}
		});
	}

	public static void exit(final Activity activity, final VivoExitCallback callback) {
		Log.i(TAG, "exit");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity)
						.setTitle("退出游戏")
						.setMessage("确定要退出游戏吗？")
						.setCancelable(false)
						.setPositiveButton("退出", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onExitConfirm();
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onExitCancel();
							}
						})
						.show();
			}
		});
	}

	public static void reportRoleInfo(VivoRoleInfo roleInfo) {
		reportedRoleInfo = roleInfo;
		Log.i(TAG, "reportRoleInfo " + roleInfo);
	}

	/** 最后一次上报的角色 */
	public static VivoRoleInfo getReportedRoleInfo() {
		return reportedRoleInfo;
	}

	/** 只给测试用：设定之后支付的结果码（0 成功，-1 取消，-2 出错，-3 参数错误，-4 超时） */
	public static void setPayAnswerForTest(int code) {
		payAnswer = code;
	}

	/** 本设备的 ID：ANDROID_ID，没有时用第一次生成并保存的 ID */
	private static String getDeviceId() {
		String deviceId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(deviceId)) {
			SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			deviceId = prefs.getString(KEY_DEVICE_ID, null);
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
				prefs.edit().putString(KEY_DEVICE_ID, deviceId).commit();
			}
		}
		return deviceId;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
