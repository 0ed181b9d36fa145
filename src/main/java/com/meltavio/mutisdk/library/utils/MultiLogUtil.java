package com.meltavio.mutisdk.library.utils;

/**
 * 多渠道sdk的日志，与LogUtil共用同一个开关
 */
public class MultiLogUtil {

	public static void i(String tag, String msg) {
		LogUtil.i(tag, msg);
	}

}
