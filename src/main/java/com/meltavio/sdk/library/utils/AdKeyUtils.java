/*
 * parse returns its argument unchanged, null included.
 */
package com.meltavio.sdk.library.utils;

public class AdKeyUtils {

	/**
	 * 包里 META-INF/ad_ 文件名带的渠道号原样返回(不做解码)
	 */
	public static String parse(String adKey) {
		return adKey;
	}
}
