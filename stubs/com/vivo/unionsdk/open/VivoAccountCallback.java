// Stand-in for the vivo union SDK's VivoAccountCallback; not the vendor's code.
package com.vivo.unionsdk.open;

/** 账号回调：登录成功、取消登录、注销 */
public interface VivoAccountCallback {
	void onVivoAccountLogin(String userName, String openId, String authToken);

	void onVivoAccountLoginCancel();

	void onVivoAccountLogout(int code);
}
