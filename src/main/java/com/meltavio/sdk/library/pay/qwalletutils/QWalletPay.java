/*
 * Lazily created singleton that turns the payment page's order fields into a PayApi request and
 * hands it to the QQ wallet open API. Before launching, it stores PayWebActivity's game callback
 * in PayResultHolder, so the result screen can report back later.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;

import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ToastUtil;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * 手Q钱包支付：把支付页给出的订单交给手Q钱包，结果由手Q打开 MqqwalletCallbakActivity 带回
 */
public class QWalletPay {

	private static final String TAG = "QWalletPay";

	private static volatile QWalletPay instance = null;

	private QWalletPay() {
	}

	public static QWalletPay getInstance() {
		if (instance == null) {
			synchronized (QWalletPay.class) {
				if (instance == null) {
					instance = new QWalletPay();
				}
			}
		}
		return instance;
	}

	public void pay(Activity activity, String appId, String bargainorId, String tokenId, String payId, String timeStamp) {
		LogUtil2.log(TAG, "pay: " + appId + " " + bargainorId + " " + tokenId + " " + payId + " " + timeStamp);
		// Stored before execApi, so the holder keeps this callback even when the launch fails.
		PayResultHolder.callback = PayWebActivity.gamePayInfoCallBack;
		IOpenApi openApi = OpenApiFactory.getInstance(activity, appId);
		PayApi api = new PayApi();
		api.appId = appId;
		api.serialNumber = payId;
		// The scheme is "qwallet" followed by appId; for example, appId 123 gives "qwallet123".
		// The result comes back on this scheme.
		api.callbackScheme = "qwallet" + appId;
		api.tokenId = tokenId;
		api.bargainorId = bargainorId;
		// Long.parseLong throws NumberFormatException for a non-numeric timeStamp, which ends pay
		// before the wallet is opened.
		api.timeStamp = Long.parseLong(timeStamp);
		if (!openApi.execApi(api)) {
			// A failed launch only shows a toast; the game callback is not called here.
			ToastUtil.showToast(activity, "调起手Q钱包失败");
		}
	}
}
