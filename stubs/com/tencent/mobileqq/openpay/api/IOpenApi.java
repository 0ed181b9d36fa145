// Stand-in for the QQ wallet (手Q钱包) open-pay SDK's IOpenApi; not the vendor's code.
package com.tencent.mobileqq.openpay.api;

import android.content.Intent;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/** 手Q钱包接口 */
public interface IOpenApi {
	/** 把支付请求交给手Q钱包；调起成功返回 true，结果之后由回调页面的 handleIntent 带回 */
	boolean execApi(PayApi api);

	/** 处理手Q钱包打开回调页面时带来的 Intent，把结果交给 listener；不是手Q钱包的结果时返回 false */
	boolean handleIntent(Intent intent, IOpenApiListener listener);
}
