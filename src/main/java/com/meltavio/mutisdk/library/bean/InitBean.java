/*
 * Builds an InitBean from SDK configuration Properties and, along the way, writes the resolved
 * values into shared settings through AppUtil_OuterAccess and starts DCTrackingAgent. inflactBean
 * is the entry point. Given properties, it reads each key, falls back to defaults or to the
 * hmAppid/hmAppKey arguments, and stores the results. Given null properties, it stores only the
 * arguments and the channel id and returns null. The rest of the class is getters and setters over
 * mostly public fields, so callers can read values either directly or through the accessors.
 */
package com.meltavio.mutisdk.library.bean;

import android.content.Context;
import android.text.TextUtils;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import java.util.Properties;

public class InitBean {

	public int usesdk = 0;
	public String appid = "";
	public String appkey = "";
	public String hmAppid = "";
	public String hmAdKey = "";
	public String hmAppKey = "";
	/**
	 * Kept as a string, unlike the int flags; inflactBean sets it to "1" when the key is absent,
	 * but a bean made with the plain constructor leaves it null.
	 */
	private String isUseWxSdk;
	public int debug;
	public int ucDebug;
	public int gameId;
	public int cpId;
	public int serverId;
	public int yybDebug;
	private static final String TAG = "InitBean";
	/**
	 * inflactBean fills this from the raw "appid" property, not from the value passed through
	 * getZipString2Json that goes into appid.
	 */
	private String vivoId;
	
	public InitBean() {
	}

	/**
	 * 解析sdkInit
	 */
	public static InitBean inflactBean(Context mContext, Properties properties,String hmAppid,String hmAppKey) {
		// Stays null when properties is null, so callers must check the returned bean before
		// reading its fields.
		InitBean initBean = null;
		if (properties != null) {
			initBean = new InitBean();
			// A missing or empty usesdk gives 0. A non-numeric value makes Integer.parseInt throw
			// NumberFormatException before any setting has been stored.
			if (TextUtils.isEmpty(properties.getProperty("usesdk"))) {
				initBean.setUsesdk(0);
			} else {
				initBean.setUsesdk(Integer.parseInt(properties.getProperty("usesdk")));
			}
			if (!TextUtils.isEmpty(properties.getProperty("appid"))) {
				// The appid, appkey, hmappid and hmappkey values are all passed through
				// getZipString2Json. A missing appid or appkey becomes "", while a missing hm key
				// falls back to the matching method argument.
				initBean.setAppid(AppUtil_OuterAccess.getZipString2Json(properties.getProperty("appid")));
			} else {
				initBean.setAppid("");
			}

			if (!TextUtils.isEmpty(properties.getProperty("appkey"))) {
				initBean.setAppkey(AppUtil_OuterAccess.getZipString2Json(properties.getProperty("appkey")));
			} else {
				initBean.setAppkey("");
			}

			if (!TextUtils.isEmpty(properties.getProperty("hmappid"))) {
				initBean.setHmAppid(AppUtil_OuterAccess.getZipString2Json(properties.getProperty("hmappid")));
			} else {
				initBean.setHmAppid(hmAppid);
			}

			if (!TextUtils.isEmpty(properties.getProperty("hmappkey"))) {
				initBean.setHmAppKey(AppUtil_OuterAccess.getZipString2Json(properties.getProperty("hmappkey")));
			} else {
				initBean.setHmAppKey(hmAppKey);
			}
			// hmAdKey is never read from properties; it is the channel id read from the context,
			// which setChannelId below writes back.
			initBean.setHmAdKey(AppUtil_OuterAccess.readChannelId(mContext));
			
			LogUtil.i(TAG,"inflactBean: "+AppUtil_OuterAccess.readChannelId(mContext));
			
			// These three writes run before isdebug and hasali are parsed, so they are already
			// stored if either parse later throws.
			AppUtil_OuterAccess.setHmAppid(mContext, initBean.getHmAppid());
			AppUtil_OuterAccess.setHmAppKey(mContext, initBean.getHmAppKey());
			AppUtil_OuterAccess.setChannelId(mContext, initBean.getHmAdKey());

			// Only the exact value 1 turns debug on; 0, 2 or any other integer turns both LogUtil
			// output and the stored flag off.
			initBean.setDebug(Integer.parseInt(TextUtils.isEmpty(properties.getProperty("isdebug")) ? "0"
					: properties.getProperty("isdebug")));
			if(initBean.getDebug() == 1) {
				LogUtil.isDebug=true;
				AppUtil_OuterAccess.setIsDebug(mContext, true);
			} else {
				LogUtil.isDebug=false;
				AppUtil_OuterAccess.setIsDebug(mContext, false);
			}

			// When dataeyeid or dataeyead is missing, the key name itself becomes the literal id
			// or channel given to DCTrackingAgent.
			String dataeyeId = "dataeyeid";
			if (!TextUtils.isEmpty(properties.getProperty("dataeyeid"))) {
				dataeyeId = properties.getProperty("dataeyeid");
			}

			String dataeyeAd = "dataeyead";
			if (!TextUtils.isEmpty(properties.getProperty("dataeyead"))) {
				dataeyeAd = properties.getProperty("dataeyead");
			}
			LogUtil.i(TAG, dataeyeId+"===============" + dataeyeAd);
			DCTrackingAgent.initWithAppIdAndChannelId(mContext, dataeyeId, dataeyeAd);
			// Only the id is stored in settings; dataeyeAd goes to DCTrackingAgent alone.
			AppUtil_OuterAccess.setDataeyeId(mContext, dataeyeId);
			// wxid and wxkey default to "" and are written even when empty, replacing any earlier
			// stored values.
			String wxid = "";
			if (!TextUtils.isEmpty(properties.getProperty("wxid"))) {
				wxid = properties.getProperty("wxid");
			}
			String wxkey = "";
			if (!TextUtils.isEmpty(properties.getProperty("wxkey"))) {
				wxkey = properties.getProperty("wxkey");
			}
			AppUtil_OuterAccess.setWxid(mContext, wxid);
			AppUtil_OuterAccess.setWxKey(mContext, wxkey);
			
			//是否使用微信分享
			String isUseWxSdk = "1";
			// Any non-empty isusewsdk value is stored as given, with no check that it is "0" or
			// "1".
			if (!TextUtils.isEmpty(properties.getProperty("isusewsdk"))) {
				isUseWxSdk = properties.getProperty("isusewsdk");
			}
			initBean.setIsUseWxSdk(isUseWxSdk);
			AppUtil_OuterAccess.setIsUseWxSdk(mContext, initBean.getIsUseWxSdk());
			
			// 是否有支付宝
			String hasAlipay = "1";
			// hasali defaults to "1" and is parsed as an int, so a non-numeric value throws after
			// every earlier setting has been written.
			if (!TextUtils.isEmpty(properties.getProperty("hasali"))) {
				hasAlipay = properties.getProperty("hasali");
			}
			AppUtil_OuterAccess.setHasAlipay(mContext, Integer.parseInt(hasAlipay));
			
			
			//vivo
			String vivoId = "";
			if (!TextUtils.isEmpty(properties.getProperty("appid"))) {
				vivoId = properties.getProperty("appid");
			}
			initBean.setVivoId(vivoId);
			
			
		} else {
			// With no properties, no bean is built. The argument hm values and the current channel
			// id are stored, DCTrackingAgent starts with an empty app id, and the method returns
			// null.
			AppUtil_OuterAccess.setHmAppid(mContext, hmAppid);
			AppUtil_OuterAccess.setHmAppKey(mContext, hmAppKey);
			AppUtil_OuterAccess.setChannelId(mContext, AppUtil_OuterAccess.readChannelId(mContext));
			DCTrackingAgent.initWithAppIdAndChannelId(mContext, "", "DeteEye");
		}
		return initBean;
	}

	public int getUsesdk() {
		return usesdk;
	}

	public void setUsesdk(int usesdk) {
		this.usesdk = usesdk;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getAppkey() {
		return appkey;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getHmAppid() {
		return hmAppid;
	}

	public void setHmAppid(String hmAppid) {
		this.hmAppid = hmAppid;
	}

	public String getHmAdKey() {
		return hmAdKey;
	}

	public void setHmAdKey(String hmAdKey) {
		this.hmAdKey = hmAdKey;
	}

	public String getHmAppKey() {
		return hmAppKey;
	}

	public void setHmAppKey(String hmAppKey) {
		this.hmAppKey = hmAppKey;
	}

	public int getDebug() {
		return debug;
	}

	public void setDebug(int debug) {
		this.debug = debug;
	}

	public void setUcDebug(int ucDebug) {
		this.ucDebug = ucDebug;
	}

	public int getUcDebug() {
		return ucDebug;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getGameId() {
		return gameId;
	}

	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
	
	public int getYybDebug() {
		return yybDebug;
	}
	public void setYybDebug(int yybDebug) {
		this.yybDebug = yybDebug;
	}
	public void setIsUseWxSdk(String isUseWxSdk) {
		this.isUseWxSdk = isUseWxSdk;
	}
	public String getIsUseWxSdk() {
		return isUseWxSdk;
	}

	public void setVivoId(String vivoId) {
		this.vivoId = vivoId;
	}
	public String getVivoId() {
		return vivoId;
	}
}
