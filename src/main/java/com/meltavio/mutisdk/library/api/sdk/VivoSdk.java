/*
 * Connects the game-side MultiSdkInterface to VivoUnionSDK. gameInit registers a single account
 * listener. gameLogin stores the activity and callback that this listener later reads. Each
 * channel login is then checked against the backend in doLoginSuccess, which saves the returned
 * token, records tracking events and reports role info. gamePay first places an order with the
 * backend, and the payType in the server reply decides whether payment goes through
 * VivoUnionSDK.pay or through SdkInit. The Vivo pay branch needs setVivoId to have stored a
 * non-empty appid, and it needs a completed channel login to supply the openId.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingPoint;
import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.view.SharePop;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoSdk implements MultiSdkInterface {
	private static final String TAG = VivoSdk.class.getSimpleName();

	/**
	 * Activity from the latest gameLogin call. The account listener passes it to doLoginSuccess
	 * and ignores logins while it is null.
	 */
	private Activity vivoLoginActivity;

	/**
	 * Callback from the latest gameLogin call, and each new call replaces it. It receives login
	 * success, cancel and logout results from the listener registered in gameInit.
	 */
	private SdkResultCallBack vivoLoginSdkResultCallBack;
	/**
	 * Written only by setVivoId. gamePay only checks that it is non-empty. The id actually passed
	 * to the pay SDK comes from the server response.
	 */
	public static String appid;

	/**
	 * openId from the last accepted channel login, passed into VivoPayInfo. It stays null until
	 * onVivoAccountLogin runs while both login fields are set.
	 */
	private String vivoLoginopenId;

	private Activity exitActivity;

	/**
	 * Activity given at construction; gameInit uses it only to register the account listener.
	 */
	private Activity initActivity;

	public VivoSdk(Activity context) {
		LogUtil.i(TAG, "-------VivoSdk---------");
		this.initActivity = context;
	}

	@Override
	public void gameInit(final SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------gameInit---------");

		// Every later login, cancel and logout from the channel SDK arrives in this listener. It
		// reads the fields written by gameLogin, not the callback passed to gameInit.
		VivoUnionSDK.registerAccountCallback(initActivity, new VivoAccountCallback() {
			@Override
			public void onVivoAccountLogin(String userName, String openId, String authToken) {
				LogUtil.i(TAG, userName + "==onVivoAccountLogin===" + openId);
				// A login that arrives before gameLogin has stored both fields is dropped, and
				// vivoLoginopenId stays unset.
				if (vivoLoginActivity != null && vivoLoginSdkResultCallBack != null) {
					vivoLoginopenId = openId;
					doLoginSuccess(vivoLoginActivity, userName, authToken, vivoLoginSdkResultCallBack);
				}
				return;
			}

			@Override
			public void onVivoAccountLoginCancel() {
				LogUtil.i(TAG, "登录取消操作");
				if (vivoLoginSdkResultCallBack != null) {
					vivoLoginSdkResultCallBack.onFailture(0, "登录取消");
				}
				return;
			}

			@Override
			public void onVivoAccountLogout(int code) {
				LogUtil.i(TAG, "注销登录操作");
				// A logout reaches the login callback as a failure with code 0, the same code as a
				// cancel, so only the message tells them apart.
				if (vivoLoginSdkResultCallBack != null) {
					vivoLoginSdkResultCallBack.onFailture(0, "注销登录");
				}
				return;
			}
		});

		// Success is reported straight after registration; nothing here waits on the channel SDK.
		sdkResultCallBack.onSuccess(new Bundle());

	}

	@Override
	public void setSwitchAccountListener(Activity context, SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------setSwitchAccountListener---------");

	}

	@Override
	public void gameLogin(Activity context, final int selectType, final SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------gameLogin---------");

		// Both fields are stored before login starts, because the result arrives later in the
		// listener registered by gameInit.
		vivoLoginActivity = context;
		vivoLoginSdkResultCallBack = sdkResultCallBack;
		VivoUnionSDK.login(context);
	}

	@Override
	public void gamePay(final Activity context, final String goodsId, final String goodsName, final double money, final String object, final String sid, final String sname, final int payType,
			final int noLogin, final SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------gamePay---------" + money);
		// For example, goodsName "Gold" gives "Gold×1". The same text goes to the server as desc
		// and to VivoPayInfo as the description.
		final String productDes = goodsName + "×1";

		// 向服务端下单
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(context));
		// Locale.US keeps a dot as the decimal separator. For example, money 6 becomes "6.00" and
		// 12.5 becomes "12.50".
		String formattedMoney = String.format(Locale.US, "%.2f", money);
		params.put("money", formattedMoney);
		params.put("token", AppUtil_OuterAccess.getToken(context));
		params.put("object", object);
		params.put("sid", sid);
		// sign is the MD5 of the app key and the token joined by "_". The token read here is the
		// one doLoginSuccess stores with setToken.
		params.put("sign", AppUtil_OuterAccess.Md5(AppUtil_OuterAccess.getHmAppKey(context) + "_" + AppUtil_OuterAccess.getToken(context)));
		params.put("desc", productDes);
		params.put("title", goodsName);
		params.put("sversion", AppUtil_OuterAccess.getSdkVersion(context));
		params.put("nologin", noLogin + "");
		params.put("channelid", AppUtil_OuterAccess.getChannelId(context));

		// Tracking identifiers are serialised into customStr. If a put fails, the partly filled
		// object is still sent.
		JSONObject dataeyeParams = new JSONObject();
		try {
			dataeyeParams.put("de_app_id", AppUtil_OuterAccess.getDataeyeId(context));
			dataeyeParams.put("device_type", 0);
			dataeyeParams.put("de_uid", DCTrackingAgent.getUID(context));
		} catch (Exception e) {
			LogUtil.i(TAG, "Dataeye参数拼接错误");
		}
		params.put("customStr", dataeyeParams.toString());

		// aversion is left out when the package lookup fails, and the order request is still sent.
		try {
			int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			params.put("aversion", versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		params.put("ptype", payType + "");

		// In the reply, msg.what -1 means a network error and 1 means msg.obj carries the response
		// body. Any other value is reported as a failed pre-order.
		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.PAYORDER_URL, params, new Handler() {

			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);
				if (msg.what == -1) {
					LogUtil.i(TAG, "dispatchMessage: 网络错误，请稍后重试");
					sdkResultCallBack.onFailture(0, "网络错误, 请稍后重试");
				} else if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
						int state = jsonObj.getInt("state");// 获取状态码是否为1，1是正常
						// Only state 1 continues to payment. State 0 reports a pre-order failure,
						// and any other state leaves the callback uncalled.
						if (state == 1) {
							final JSONObject data = jsonObj.getJSONObject("data");
							// The server's payType picks the route, not the caller's payType
							// argument: 0 pays through VivoUnionSDK, anything else through
							// SdkInit. A non-numeric value throws and lands in the catch below.
							int payType = Integer.parseInt(data.getString("payType"));
							if (payType == 0) {
								LogUtil.i(TAG, "gamePay: 调用vivo支付" + payType);
								String productPrice = data.getString("money"); // 商品价格
								String vivoSignature = data.getString("accessKey"); // SDK签名串
								// The static appid only gates this branch; VivoPayInfo receives
								// the server's appId instead.
								if (TextUtils.isEmpty(appid)) {
									sdkResultCallBack.onFailture(0, "Appid参数有误");
									return;
								}
								String cpAppid = data.getString("appId"); // 分配给应用的id
								String transNo = data.getString("transNo"); // 订单流水号

								LogUtil.i(TAG, "goodName:" + goodsName + "productDes:" + productDes + "productPrice:" + productPrice + "cpAppid:" + cpAppid + "transNo:" + transNo);

								// Price and signature come from the server response, not from
								// money. vivoLoginopenId is null if no channel login has been
								// accepted yet.
								VivoPayInfo vivoPayInfo = new VivoPayInfo(goodsName, productDes, productPrice, vivoSignature, cpAppid, transNo, vivoLoginopenId);

								VivoUnionSDK.pay(context, vivoPayInfo, new VivoPayCallback() {
									@Override
									public void onVivoPayResult(String transNo, boolean success, String resultCode) {
										// This callback runs after the surrounding try has
										// finished, so a non-numeric resultCode throws outside it.
										// Success needs both the flag and code 0. For example,
										// success true with code -1 still reaches the cancel
										// branch.
										int code = Integer.parseInt(resultCode);
										if (success && code == 0) {
											LogUtil.i(TAG, "支付成功");
											sdkResultCallBack.onSuccess(new Bundle());
											try {
												data.getInt("changeId");
											} catch (JSONException e) {
											}
										} else if (code == -1) {
											LogUtil.i(TAG, "支付取消");
											sdkResultCallBack.onFailture(0, "支付取消");
										} else if (code == -2) {
											LogUtil.i(TAG, "支付出错");
											sdkResultCallBack.onFailture(0, "支付出错");
										} else if (code == -3) {
											LogUtil.i(TAG, "参数错误");
											sdkResultCallBack.onFailture(0, "参数错误");
										} else if (code == -4) {
											LogUtil.i(TAG, "支付结果请求超时");
											sdkResultCallBack.onFailture(0, "支付结果请求超时");
										} else if (code == -6) {
											LogUtil.i(TAG, "初始化失败");
											sdkResultCallBack.onFailture(0, "初始化失败");
										} else {
											sdkResultCallBack.onFailture(0, "支付失败");
										}
									}
								});
							} else {
								LogUtil.i(TAG, "gamePay: 调用handmobisdk支付" + payType);
								// This branch writes the stored token and appid back with their
								// own current values, then delegates to SdkInit.gamePay with a
								// fixed payType of 0. Its results are forwarded to the game
								// callback unchanged.
								SdkInit sdkInit = new SdkInit(context);
								AppUtil_OuterAccess.setToken(context, AppUtil_OuterAccess.getToken(context));
								AppUtil_OuterAccess.setHmAppid(context, AppUtil_OuterAccess.getHmAppid(context));
								sdkInit.gamePay(context, goodsName, money, object, sid, sname, 0, new com.meltavio.sdk.library.app.SdkResultCallBack() {

									@Override
									public void onFailture(int code, String message) {

										LogUtil.i(TAG, "gamePay: 调用handmobisdk失败");
										if (sdkResultCallBack != null) {
											sdkResultCallBack.onFailture(0, message);
										}
									}

									@Override
									public void onSuccess(Bundle bundle) {
										LogUtil.i(TAG, "gamePay: 调用handmobisdk支付成功");

										if (sdkResultCallBack != null) {
											sdkResultCallBack.onSuccess(bundle);
										}

									}

								});
							}

						} else if (state == 0) {
							LogUtil.i(TAG, "handleMessage: state == 0");
							if (sdkResultCallBack != null) {
								sdkResultCallBack.onFailture(0, "预支付失败");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.i(TAG, e.toString() + "============");
						LogUtil.i(TAG, "handleMessage: 预支付失败   e");
						if (sdkResultCallBack != null) {
							sdkResultCallBack.onFailture(0, "预支付失败");
						}
					}
				} else {
					LogUtil.i(TAG, "handleMessage: 预支付失败  msg.what不为0和1");
					if (sdkResultCallBack != null) {
						sdkResultCallBack.onFailture(0, "预支付失败");
					}
				}

			}
		});
	}

	public void gameBuyGoods(String zoneId, int totalPrice, double totalMoney, String goodsId, String goodsName, int goodsNumber, String object, SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------gameBuyGoods---------");

	}

	@Override
	public void changeAccount(Activity context, SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------changeAccount---------");
		// Reports success at once without asking the channel SDK to switch accounts.
		sdkResultCallBack.onSuccess(new Bundle());
	}

	@Override
	public void setBackToGameLoginListener(Activity context, SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------setBackToGameLoginListener---------");

	}

	@Override
	public void showExitDialog(Activity context, final SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------showExitDialog---------");

		// Only a confirmed exit reaches the callback. A cancelled exit calls nothing.
		VivoUnionSDK.exit(context, new VivoExitCallback() {
			@Override
			public void onExitConfirm() {
				sdkResultCallBack.onSuccess(new Bundle());
			}

			@Override
			public void onExitCancel() {
			}
		});

	}

	@Override
	public void onStart(Activity context) {
		LogUtil.i(TAG, "-------onStart---------");

	}

	@Override
	public void onRestart(Activity context) {
		LogUtil.i(TAG, "-------onRestart---------");

	}

	@Override
	public void onResume(Activity context) {

		LogUtil.i(TAG, "-------onResume---------");
	}

	@Override
	public void onPause(Activity context) {
		LogUtil.i(TAG, "-------onPause---------");
	}

	@Override
	public void onStop(Activity context) {
		LogUtil.i(TAG, "-------onStop---------");
	}

	@Override
	public void onDestroy(Activity context) {
		LogUtil.i(TAG, "-------onDestroy---------");
	}

	@Override
	public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "-------onActivityResult---------");
	}

	@Override
	public void onNewIntent(Activity context, Intent intent) {
		LogUtil.i(TAG, "-------onNewIntent---------");
	}

	@Override
	public void submitRoleInfo(HashMap hashMap) {
		LogUtil.i(TAG, "-------submitRoleInfo hashMap---------" + hashMap.get("roleName"));
		// Each value is cast to String, so a non-String entry throws ClassCastException.
		String roleId = (String) hashMap.get("roleId");
		// 游戏中角色的名称
		String roleName = (String) hashMap.get("roleName");

		String rLevel = (String) hashMap.get("roleLevel");

		// zoneId and zoneName take priority, with sid and sname as the fallback. doLoginSuccess
		// supplies only the fallback keys.
		String sid = (String) (hashMap.containsKey("zoneId") ? hashMap.get("zoneId") : hashMap.get("sid"));

		String sname = (String) (hashMap.containsKey("zoneName") ? hashMap.get("zoneName") : hashMap.get("sname"));

		VivoRoleInfo roleInfo = new VivoRoleInfo(roleId, rLevel, roleName, sid, sname);

		VivoUnionSDK.reportRoleInfo(roleInfo);
	}

	@Override
	public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {
		LogUtil.i(TAG, "-------submitRoleInfo String---------");

	}

	@Override
	public void gameShare(final int isShareBySdk, final int shareScene, final int shareType, final Activity activity, final String title, final String description, final String webPageUrl, final String shareIconName, final String shareIconPath, final SdkResultCallBack sdkResultCallBack) {
		LogUtil.i(TAG, "-------gameShare---------");
		// Runs on the UI thread. isShareBySdk 1 builds and shows a share popup, 0 builds one with
		// the given shareScene, and any other value does nothing.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isShareBySdk == 1) {
					SharePop share_pop = new SharePop(shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {
						@Override
						public void onSuccess(Bundle bundle) {
							sdkResultCallBack.onSuccess(bundle);
						}

						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}
					});
					// The popup receives a reference to itself before it is shown centred.
					share_pop.setSharePop(share_pop);
					share_pop.showAtLocation(share_pop.getMainID(), Gravity.CENTER, 0, 0);
				} else if (isShareBySdk == 0) {
					SharePop sharePop = new SharePop(shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {

						@Override
						public void onFailture(int code, String msg) {
							sdkResultCallBack.onFailture(code, msg);
						}

						@Override
						public void onSuccess(Bundle bundle) {
							sdkResultCallBack.onSuccess(bundle);
						}
					});
				}

			}
		});
	}

	/**
	 * Exchanges the channel authToken for the backend's token, userid and appid. It is called only
	 * from onVivoAccountLogin, with the callback stored by gameLogin.
	 */
	private void doLoginSuccess(final Activity context, final String userName, final String authToken, final SdkResultCallBack sdkResultCallBack) {
		RequestParams params = new RequestParams();
		params.put("appid", AppUtil_OuterAccess.getHmAppid(context));
		params.put("channelid", AppUtil_OuterAccess.getChannelId(context));
		params.put("deviceid", AppUtil_OuterAccess.getDeviceId(context));
		params.put("authtoken", authToken);

		AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + SdkUrls.VERIFYUSER_URL, params, new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == -1) {
					LogUtil.i(TAG, "交互登录失败");
					sdkResultCallBack.onFailture(0, "交互登录失败");
				} else if (msg.what == 1) {
					try {
						JSONObject jsonObj = new JSONObject(msg.obj.toString());
						LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
						int state = jsonObj.getInt("state");// 获取状态码是否为1，1是正常
						if (state == 1) {
							LogUtil.i(TAG, "交互登录成功");
							JSONObject data = jsonObj.getJSONObject("data");
							final String token = data.getString("token");
							// The token is saved before onSuccess runs, so later pay requests read
							// it through getToken and use it in the sign.
							AppUtil_OuterAccess.setToken(context, token);
							final String uid = data.getString("userid");
							final String appid = data.getString("appid");

							Bundle bundle = new Bundle();
							bundle.putString("token", token);
							bundle.putString("userid", uid);
							bundle.putString("appid", appid);

							LogUtil.i(TAG, "登录成功的结果" + uid);

							// Success is reported before tracking and role reporting run.
							sdkResultCallBack.onSuccess(bundle);

							// hasRegistered 0 records a new account and then a login; 1 records
							// only a login; any other number records neither.
							if (Integer.parseInt(data.getString("hasRegistered")) == 0) {
								DCTrackingPoint.createAccount(data.getString("userid"));
								DCTrackingPoint.login(data.getString("userid"));
							} else if (Integer.parseInt(data.getString("hasRegistered")) == 1) {
								DCTrackingPoint.login(data.getString("userid"));
							}

							HashMap<String, String> roleMap = new HashMap<String, String>();
							// 游戏中角色的id
							roleMap.put("roleId", uid);
							// 游戏中角色的名称
							roleMap.put("roleName", userName);
							// Math.random() gives a value from 0 up to but not including 1, so
							// after scaling and truncation the level is a whole number from 1 to
							// 10. For example, 0.37 becomes 4.7, which truncates to "4".
							String rLevel = (int) (Math.random() * 10 + 1) + "";

							roleMap.put("roleLevel", rLevel);

							// Fixed zone values are stored under sid and sname, which
							// submitRoleInfo reads because zoneId and zoneName are absent.
							roleMap.put("sid", "1");

							roleMap.put("sname", "S1");

							submitRoleInfo(roleMap);

						} else if (state == 0) {
							LogUtil.i(TAG, "交互登录失败");
							sdkResultCallBack.onFailture(0, "交互登录失败");
						}
					} catch (Exception e) {
						LogUtil.i(TAG, "交互登录失败");
						sdkResultCallBack.onFailture(0, "交互登录失败");
					}
				} else {
					LogUtil.i(TAG, "交互登录失败");
					sdkResultCallBack.onFailture(0, "交互登录失败");
				}
			}
		});
	}

	@Override
	public SdkKefuHandler getSdkKefuInstance() {
		// No customer-service handler is provided for this channel, so callers receive null.
		return null;
	}

	@Override
	public SdkVoiceHandler getSdkVoiceInstance() {
		return null;
	}

	// 设置vivoID
	public static void setVivoId(String id) {
		// Needed before the Vivo branch of gamePay, which fails with an appid error while this
		// value is empty.
		appid = id;
	}

}
