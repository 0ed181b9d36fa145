/*
 * Hashes the string's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two hex
 * digits.
 */
package com.zalrilin.qile.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5 {

	/**
	 * 返回 32 位小写十六进制的 MD5 值，出错时返回空串
	 */
	public static String getMD5(String str) {
		StringBuilder builder = new StringBuilder();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			for (byte b : bytes) {
				// Masking with 0xff keeps negative bytes from sign-extending; byte 0x0a gives "a",
				// which is padded below to "0a".
				String hex = Integer.toHexString(b & 0xff);
				if (hex.length() == 1) {
					builder.append("0");
				}
				builder.append(hex);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
}
