// Stand-in for the QQ wallet (手Q钱包) open-pay SDK's IOpenApi implementation; not the vendor's code.
package com.tencent.mobileqq.openpay.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * execApi：检查请求，给出回答（OpenApiFactory.payAnswer），再用 callbackScheme 找到应用里登记了它的回调页面并打开，
 * 回答放在 Intent 的 extra 里。handleIntent：从 Intent 里取出回答交给 listener。
 */
class OpenApiStandIn implements IOpenApi {
	private static final String TAG = "QWallet";

	private static final String EXTRA_RET_CODE = "qwallet_retCode";
	private static final String EXTRA_RET_MSG = "qwallet_retMsg";
	private static final String EXTRA_SERIAL_NUMBER = "qwallet_serialNumber";

	private final Context context;
	private final String appId;

	OpenApiStandIn(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean execApi(PayApi api) {
		if (TextUtils.isEmpty(api.appId) || TextUtils.isEmpty(api.tokenId) || TextUtils.isEmpty(api.callbackScheme)) {
			Log.i(TAG, "execApi 参数不全: " + api);
			return false;
		}
		// The app's own callback page is opened straight away and no QQ wallet app takes part,
		// unlike the real SDK, which hands the request to the QQ wallet.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(api.callbackScheme + "://pay"));
		intent.setPackage(context.getPackageName());
		ResolveInfo callbackPage = context.getPackageManager().resolveActivity(intent, 0);
		if (callbackPage == null) {
			Log.i(TAG, "execApi 应用没有登记回调 scheme " + api.callbackScheme + ": " + api);
			return false;
		}
		int retCode = OpenApiFactory.payAnswer;
		intent.setComponent(new ComponentName(callbackPage.activityInfo.packageName, callbackPage.activityInfo.name));
		intent.putExtra(EXTRA_RET_CODE, retCode);
		intent.putExtra(EXTRA_RET_MSG, retCode == 0 ? "支付成功" : "用户取消");
		intent.putExtra(EXTRA_SERIAL_NUMBER, api.serialNumber);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		Log.i(TAG, "execApi " + api + " => retCode = " + retCode + " ,回调 " + callbackPage.activityInfo.name);
		context.startActivity(intent);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IOpenApiListener listener) {
		if (intent == null || !intent.hasExtra(EXTRA_RET_CODE)) {
			Log.i(TAG, "handleIntent 不是手Q钱包的结果: " + intent);
			return false;
		}
		BaseResponse response = new BaseResponse();
		response.retCode = intent.getIntExtra(EXTRA_RET_CODE, -1);
		response.retMsg = intent.getStringExtra(EXTRA_RET_MSG);
		Log.i(TAG, "handleIntent appId = " + appId + " ,serialNumber = " + intent.getStringExtra(EXTRA_SERIAL_NUMBER)
				+ " => " + response);
		listener.onOpenResponse(response);
		return true;
	}
}
