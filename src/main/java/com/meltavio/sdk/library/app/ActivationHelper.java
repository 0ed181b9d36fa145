/*
 * Sends an activation request. It gathers the app id, device id, channel id, SDK version, device
 * brand and model, OS and system version, screen values and a timestamp into request parameters,
 * posts them through HttpHelper, and lets ActiveCallback take the reply.
 */
package com.meltavio.sdk.library.app;

import android.content.Context;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 激活：把设备信息发给服务器，结果交给 ActiveCallback
 */
class ActivationHelper {

	static void activate(Context context, ActiveCallback callback) {
		RequestParams params = new RequestParams();
		params.put("appid", ResourceUtils.getAppId(context));
		params.put("deviceId", ResourceUtils.getDeviceId(context));
		params.put("channelId", ResourceUtils.getChannelId(context));
		// Numeric values become strings by concatenation before they are put.
		params.put("sversion", SdkVersion.getSdkVersion() + "");
		params.put("brand", AppUtil_OuterAccess.getBrand());
		params.put("model", AppUtil_OuterAccess.getModel());
		params.put("os", AppUtil_OuterAccess.getOs() + "");
		params.put("wpi", AppUtil_OuterAccess.getWpi(context) + "");
		params.put("hpi", AppUtil_OuterAccess.getHpi(context) + "");
		params.put("sysversion", AppUtil_OuterAccess.getSysversion() + "");
		params.put("time", AppUtil_OuterAccess.getTimestamp());
		HttpHelper.request("https://sdk-api.example/api/active", params, callback);
	}
}
