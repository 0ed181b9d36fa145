/*
 * Loads the sdk.txt asset and copies the fields of its "info" object into the SDKTxtBean
 * singleton, which PushContent reads to build its push URL. Read or parse failures are logged and
 * leave the bean unchanged or only partly filled.
 */
package com.zalrilin.qile.model;

import android.content.Context;

import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.util.IOUtil;
import com.zalrilin.qile.util.IsEmtry;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：ReadFileSDKTxt<br>
 * 内容摘要：读取sdk.txt<br>
 */
public class ReadFileSDKTxt {

	/**
	 * readSDKTxt(读取assets目录下的sdk.txt文件)<br>
	 */
	public static void readSDKTxt(Context context) {

		InputStream is = null;
		//读取assest目录中的文件
		try {
			is = context.getResources().getAssets().open("sdk.txt");
			String result = new IOUtil().readInputStream(is);

			// An empty file is skipped without parsing.
			if (!IsEmtry.isEmtry(result)) {

				// 将请求信息解析成json
				parseJSON(result);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * parseJSON(解析JSON)<br>
	 * 
	 * @param result
	 */
	public static void parseJSON(String result) {
		JSONObject jo;
		try {
			jo = new JSONObject(result);

			// "info" is read as a string and then parsed as a second JSON object.
			JSONObject info = new JSONObject(jo.getString("info"));

			SDKTxtBean sdkTxtBean = SDKTxtBean.getInstance();

			// Keys are case-sensitive as written. The first missing key or wrong type throws, so
			// the setters before it stay applied and those after it are never called.
			sdkTxtBean.setUserType(info.getInt("UserType"));
			sdkTxtBean.setVersion(info.getInt("version"));
			sdkTxtBean.setFilesCount(info.getInt("filesCount"));
			sdkTxtBean.setVersionStr(info.getString("versionStr"));
			sdkTxtBean.setChannel(info.getString("Channel"));
			sdkTxtBean.setActivityURL(info.getString("ActivityURL"));
			sdkTxtBean.setInstructorInfoURL((info
					.getString("InstructorInfoURL")));

			sdkTxtBean.setSurplusPack(info.getString("surplusPack"));
			sdkTxtBean.setInstructorURL((info.getString("InstructorURL")));
			sdkTxtBean.setPushUrl(info.getString("pushUrl"));
			sdkTxtBean.setAnnouncementsURL((info
					.getString("AnnouncementsURL")));
			sdkTxtBean.setAnniversaryCelebrationURL((info
					.getString("AnniversaryCelebrationURL")));
			sdkTxtBean.setActivityVersionURL(info
					.getString("ActivityVersionURL"));

			sdkTxtBean.setServerListURL(info.getString("ServerListURL"));
			sdkTxtBean.setVersionCheckURL((info.getString("versionCheckURL")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
