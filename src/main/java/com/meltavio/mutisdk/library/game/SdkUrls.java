/*
 * Holds the server base address and the relative request paths, each of which starts with "/".
 */
package com.meltavio.mutisdk.library.game;

/**
 * sdk内请求的url
 */

public class SdkUrls {

	/**
	 * Not final, so it can be reassigned at run time, which moves every joined path.
	 */
	public static String BASE_URL = "https://api.gamesdk.example";

	/**
	 * 验证user_token接口
	 */
	public static final String VERIFYUSER_URL = "/api/check/user";

	/**
	 * 充值生成订单号接口
	 */
	public static final String PAYORDER_URL = "/api/pay/order";

	/**
	 * 激活
	 */
	public static final String ACTIVE_URL = "/api/active";

	/**
	 * 进入游戏
	 */
	public static final String INGAME_URL = "/api/ingame";

	public static final String YSDKNOTIFY_URL = "/api/v1/ysdkClientNotify";

}
