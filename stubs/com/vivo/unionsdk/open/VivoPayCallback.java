// Stand-in for the vivo union SDK's VivoPayCallback; not the vendor's code.
package com.vivo.unionsdk.open;

/** 支付结果回调：resultCode 为 "0" 成功，"-1" 取消，"-2" 出错，"-3" 参数错误，"-4" 超时，"-6" 未初始化 */
public interface VivoPayCallback {
	void onVivoPayResult(String transNo, boolean success, String resultCode);
}
