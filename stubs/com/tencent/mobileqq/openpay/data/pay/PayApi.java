// Stand-in for the QQ wallet (手Q钱包) open-pay SDK's PayApi; not the vendor's code.
package com.tencent.mobileqq.openpay.data.pay;

/** 一笔手Q钱包支付的请求 */
public class PayApi {
	public String appId;
	/** 请求流水号 */
	public String serialNumber;
	/** 支付完成后回到应用所用的 scheme，应用的回调页面在 manifest 里登记它 */
	public String callbackScheme;
	public String tokenId;
	public String bargainorId;
	public long timeStamp;

	@Override
	public String toString() {
		return "PayApi{appId=" + appId + ", serialNumber=" + serialNumber + ", callbackScheme=" + callbackScheme
				+ ", tokenId=" + tokenId + ", bargainorId=" + bargainorId + ", timeStamp=" + timeStamp + "}";
	}
}
