// Stand-in for the Alipay SDK's PayTask (Alipay billing service); not the vendor's code.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付的替身：payV2 默认回答未支付（resultStatus "6001"，用户取消）。
 * 只有测试自己调用 setResultStatusForTest 才会改变回答；回答 "9000" 时 result 里带上
 * 订单信息 biz_content 中的 out_trade_no 和 total_amount。
 * 结果是 Map：resultStatus、result、memo。
 */
public class PayTask {
	private static final String TAG = "Alipay";

	private static final String VERSION = "stand-in-1.0";

	private static final String STATUS_SUCCESS = "9000";
	private static final String STATUS_CANCEL = "6001";

	private static String resultStatus = STATUS_CANCEL;

	private final Activity activity;

	public PayTask(Activity activity) {
		this.activity = activity;
	}

	public String getVersion() {
		return VERSION;
	}

	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		// Returns at once without contacting Alipay, answering with the preset status, whereas the
		// real PayTask runs the payment through Alipay and blocks until the user finishes.
		String status = resultStatus;
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", status);
		if (STATUS_SUCCESS.equals(status)) {
			result.put("result", buildPayResponse(orderInfo));
			result.put("memo", "");
		} else {
			result.put("result", "");
			result.put("memo", STATUS_CANCEL.equals(status) ? "用户取消" : "支付未完成");
		}
		Log.i(TAG, activity.getClass().getSimpleName() + " payV2 orderInfo = " + orderInfo + " => " + result);
		return result;
	}

	/** 只给测试用：设定之后支付回答的 resultStatus（"9000" 成功，"6001" 取消，"4000" 失败 ...） */
	public static void setResultStatusForTest(String status) {
		resultStatus = status;
	}

	/** 由订单信息的 biz_content 得出支付成功时的 result */
	private static String buildPayResponse(String orderInfo) {
		JSONObject response = new JSONObject();
		try {
			String bizContent = Uri.parse("?" + orderInfo).getQueryParameter("biz_content");
			JSONObject biz = bizContent == null ? new JSONObject() : new JSONObject(bizContent);
			response.put("out_trade_no", biz.optString("out_trade_no"));
			response.put("total_amount", biz.optString("total_amount"));
			return new JSONObject().put("alipay_trade_app_pay_response", response).toString();
		} catch (JSONException e) {
			Log.i(TAG, "订单信息的 biz_content 不是 JSON: " + orderInfo);
			return "";
		}
	}
}
