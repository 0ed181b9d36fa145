// Stand-in for the Qiyu customer-service SDK's UICustomization; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 客服界面配置 */
public class UICustomization {
	/** 客服界面的屏幕方向（ActivityInfo.SCREEN_ORIENTATION_*） */
	public int screenOrientation;
}
