package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.utils.LogUtil2;

import java.util.Map;

/**
 * 页面 alipay(...) 启动的线程：用支付宝客户端支付订单，把结果交给 PayWebActivity 的 PayResultHandler。
 */
class PayWebActivity$JsObj$AlipayRunnable implements Runnable {
	final PayWebActivity$JsObj jsObj;
	private final String orderInfo;

	PayWebActivity$JsObj$AlipayRunnable(PayWebActivity$JsObj jsObj, String orderInfo) {
		this.jsObj = jsObj;
		this.orderInfo = orderInfo;
	}

	public void run() {
		PayTask alipay = new PayTask(this.jsObj.activity);
		Map<String, String> result = alipay.payV2(this.orderInfo, true);
		LogUtil2.log("PayWebActivity", "======alipay result: " + result);
		Message msg = new Message();
		msg.what = 1; // SDK_PAY_FLAG
		msg.obj = result;
		this.jsObj.activity.mHandler.sendMessage(msg);
	}
}
