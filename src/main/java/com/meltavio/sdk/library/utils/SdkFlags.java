/*
 * Two process-wide static flags, both false until a caller sets them.
 */
package com.meltavio.sdk.library.utils;

public class SdkFlags {

	public static boolean isDebug;
	public static boolean isTestMode;
}
