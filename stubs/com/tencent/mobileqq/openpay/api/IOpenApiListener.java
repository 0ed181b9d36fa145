// Stand-in for the QQ wallet open-pay SDK's IOpenApiListener; not the vendor's code.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/** 手Q钱包结果回调 */
public interface IOpenApiListener {
	void onOpenResponse(BaseResponse response);
}
