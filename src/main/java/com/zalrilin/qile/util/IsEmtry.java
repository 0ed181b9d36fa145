/*
 * Null-safe blank test; "  " counts as empty because trim removes it.
 */
package com.zalrilin.qile.util;

/**
 * 字符串判空
 */
public class IsEmtry {

	/**
	 * null、空串或只含空白字符时返回 true
	 */
	public static boolean isEmtry(String str) {
		return str == null || str.trim().length() == 0;
	}
}
