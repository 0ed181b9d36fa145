/*
 * Defines the integer codes that name each channel SDK a game can use, and the asset paths of
 * their properties files. Each channel path is built as "config/SDK" + code + ".properties", so
 * code 5 gives config/SDK5.properties. Code 0 uses config/multiproperty.properties instead.
 */
package com.meltavio.mutisdk.library.game;

public class MultiSdkConfig {

	// SDK
	public static final int SDK_MELTAVIO = 0;
	public static final int SDK_UC = 2;//UC
	public static final int SDK_VIVO = 5;//VIVO
	public static final int SDK_HUAWEI = 6;//华为
	public static final int SDK_XIAOMI = 14;
	public static final int SDK_OPPO = 4;//OPPO
	public static final int SDK_MEIZU = 7;//魅族
	public static final int SDK__360 = 8;//360
	public static final int SDK_BAIDU = 13;//百度
	public static final int SDK_SAMSUNG = 15;
	public static final int SDK_YSDK = 3;
	/**
	 * MultiSdkInterfaceUtil reads this file into an InitBean, and that bean's usesdk value picks
	 * the channel code.
	 */
	public static final String SDK_MELTAVIO_CONFIG = "config/multiproperty.properties";
	public static final String SDK_CONFIG_PRE = "config/";
	/**
	 * These strings are joined once, when the class is first loaded. The codes are neither
	 * contiguous nor ordered, so take paths from these constants rather than by looping over a
	 * numeric range.
	 */
	public static final String SDK_UC_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_UC + ".properties";
	public static final String SDK_VIVO_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_VIVO + ".properties";
	public static final String SDK_HUAWEI_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_HUAWEI + ".properties";
	public static final String SDK_OPPO_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_OPPO + ".properties";
	public static final String SDK_MEIZU_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_MEIZU + ".properties";
	public static final String SDK__360_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK__360 + ".properties";
	public static final String SDK_BAIDU_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_BAIDU + ".properties";
	public static final String SDK_XIAOMI_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_XIAOMI + ".properties";
	public static final String SDK_SAMSUNG_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_SAMSUNG + ".properties";
	public static final String SDK_YSDK_CONFIG = SDK_CONFIG_PRE + "SDK" + SDK_YSDK + ".properties";
}
