/*
 * Maps integer publish-channel codes to short channel labels.
 */
package com.meltavio.sdk.library.utils;

public class ChannelNames {

	/**
	 * Codes 0, 2 to 8, 13 and 14 have names. Any other value, such as 1, 9 or -1, gives an empty
	 * string; for example, 13 returns BAIDU.
	 */
	public static String getChannelName(int gamePublishChannel) {

		if (gamePublishChannel == 0) {
			return "meltavio";
		} else if (gamePublishChannel == 2) {
			return "UC";
		} else if (gamePublishChannel == 3) {
			return "YYB";
		} else if (gamePublishChannel == 4) {
			return "OPPO";
		} else if (gamePublishChannel == 5) {
			return "VIVO";
		} else if (gamePublishChannel == 6) {
			return "HUAWEI";
		} else if (gamePublishChannel == 7) {
			return "MEIZU";
		} else if (gamePublishChannel == 8) {
			return "360";
		} else if (gamePublishChannel == 13) {
			return "BAIDU";
		}
		else if (gamePublishChannel == 14) {
			return "XIAOMI";
		}
		return "";
	}

}
