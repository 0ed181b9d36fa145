// Stand-in for the QQ wallet (手Q钱包) open-pay SDK's OpenApiFactory (QQ wallet billing service); not the vendor's code.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

/**
 * 手Q钱包的替身。getInstance 给出的 IOpenApi 收下支付请求后，按请求的 callbackScheme
 * 打开应用的回调页面，把回答带过去：默认未支付（retCode -1，用户取消）；
 * 只有测试自己调用 setPayAnswerForTest 才会改变回答。
 */
public class OpenApiFactory {

	static int payAnswer = -1;

	public static IOpenApi getInstance(Context context, String appId) {
		return new OpenApiStandIn(context, appId);
	}

	/** 只给测试用：设定之后支付回答的 retCode（0 成功，其他未支付） */
	public static void setPayAnswerForTest(int retCode) {
		payAnswer = retCode;
	}
}
