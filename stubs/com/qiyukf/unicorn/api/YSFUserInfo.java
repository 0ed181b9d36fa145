// Stand-in for the Qiyu customer-service SDK's YSFUserInfo; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 客服里的用户信息 */
public class YSFUserInfo {
	public String userId;
	public String data;
}
