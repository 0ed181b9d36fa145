/*
 * Server endpoints built on BASE_URL. UPLOAD_USER_DATE is a String.format template whose five %s
 * slots take the channel key, IMEI, device id, MAC and link, in that order.
 */
package com.zalrilin.qile.http;

/**
 * 文件名称：HttpURL<br>
 * 内容摘要：请求URL<br>
 */
public class HttpURL {

	public static final String BASE_URL = "http://center.example";
	// 报bug的URL
	public static final String REPORT_BUG_URL = BASE_URL
			+ "/app/server/downLog.php";

	// 上传用户设备信息
	public static final String UPLOAD_USER_DATE = BASE_URL
			+ "/app/server/userDev.php?key=YOUR_API_KEY&channel_key=%s&imei=%s&devid=%s&mac=%s&link=%s";

	// 上传用户服务器信息
	public static final String UPLOAD_USER_SERVER = BASE_URL
			+ "/app/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1";

}
