// Stand-in for the QQ wallet open-pay SDK's BaseResponse; not the vendor's code.
package com.tencent.mobileqq.openpay.data.base;

/** 手Q钱包的回答：retCode 0 为成功，其他为未支付 */
public class BaseResponse {
	public int retCode;
	public String retMsg;

	@Override
	public String toString() {
		return "BaseResponse{retCode=" + retCode + ", retMsg=" + retMsg + "}";
	}
}
