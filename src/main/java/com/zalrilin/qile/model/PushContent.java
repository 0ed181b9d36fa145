/*
 * Fetches a push message with a blocking GET to the SDKTxtBean push URL and takes the first object
 * of the returned JSON array. It shows a server notification, or a default one if the title or
 * content is blank. The two alarm preference helpers store and read a title and content in the
 * "alarm" preferences file.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.view.PushNotificationView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：PushContent<br>
 * 内容摘要：推送内容<br>
 */
public class PushContent {

	private static final String TAG = "PushContent";

	/**
	 * getPushContent(获得推送内容)<br>
	 * 
	 * @param context
	 */
	public static void getPushContent(Context context) {
		// 获得推送的url
		String link = getPushURL();
		// 获得推送信息
		String result = new HttpManager(context).httpGET(link);

		// 将请求信息解析成json
		JSONArray ja;
		try {
			// A failed GET returns "", which fails to parse and is caught, so nothing is shown; an
			// empty array also shows nothing.
			ja = new JSONArray(result);
			if (ja.length() > 0) {
				JSONObject jo = ja.getJSONObject(0);

				String title = jo.getString("title").trim();
				String content = jo.getString("content").trim();

				// The title is passed as both of the first two text arguments.
				if (IsEmtry.isEmtry(title) || IsEmtry.isEmtry(content)) {
					// 默认推送信息
					PushNotificationView
							.defaultPushNotification(context);

				} else {
					// 服务器推送信息
					PushNotificationView.showNotification(context, title, title, content);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * setAlarmPreferences(将推送内容保存到Preferences中)<br>
	 * 
	 * @param context
	 * @param title
	 * @param content
	 */
	private static void setAlarmPreferences(Context context, String title,
			String content) {
		SharedPreferences sf = context.getSharedPreferences("alarm",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sf.edit();
		edit.putString("title", title);
		edit.putString("content", content);
		edit.commit();
	}

	/**
	 * getAlarmPreferences(从Preferences中读取推送内容)<br>
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	private static String getAlarmPreferences(Context context, String key) {
		SharedPreferences sf = context.getSharedPreferences("alarm",
				Context.MODE_APPEND);
		// Returns "" for a key that was never stored.
		String string = sf.getString(key, "");
		return string;
	}

	
	/**
	 * 
	 * getPushURL(获得推送的链接)<br>
	 *
	 * @return
	 */
	public static String getPushURL() {
		String pushUrl = SDKTxtBean.getInstance().getPushUrl();
		int userType = SDKTxtBean.getInstance().getUserType();
		// The user type is appended as is, so a push URL ending in "type=" with user type 2
		// becomes "...type=2".
		String link = pushUrl + userType;
		LogUtil.i(TAG, "推送link = "+link);
		return link;
	}
}
