// Stand-in for the Qiyu customer-service SDK's YSFOptions; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 客服初始化配置 */
public class YSFOptions {
	public StatusBarNotificationConfig statusBarNotificationConfig;
	public SavePowerConfig savePowerConfig;
	public UICustomization uiCustomization;
}
