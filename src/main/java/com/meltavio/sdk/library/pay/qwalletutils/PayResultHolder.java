/*
 * Static slot that QWalletPay.pay fills before launching the wallet; getCallback reads it
 * afterwards.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import com.meltavio.sdk.library.app.SdkResultCallBack;

/**
 * 保存手Q钱包支付的结果回调，给 MqqwalletCallbakActivity 取用
 */
class PayResultHolder {

	static SdkResultCallBack callback;

	static SdkResultCallBack getCallback() {
		return callback;
	}
}
