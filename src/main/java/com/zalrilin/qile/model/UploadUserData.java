/*
 * Reports device activation, login and server entry to a stats server over HTTP on pooled
 * background threads. Each report uses device identifiers and a channel that are read once, when
 * the singleton is built. getInstance must be called first: it stores the context and, on first
 * creation, runs init to fill the static fields that every upload reads. Activation and
 * server-entry uploads are deduplicated through SharedPreferences flags, which are set only after
 * a non-empty response. The login upload is sent on each call.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.HashMap;
import java.util.Map;

public class UploadUserData {

	/**
	 * Singleton holder, created lazily in getInstance under a lock on the class.
	 */
	private static UploadUserData uploadUserData;
	public static Context mContext;
	private static String imei;
	private static String device_id;
	private static String mac;
	private static String channel;

	private UploadUserData() {
	}

	/**
	 * The context is replaced on every call, but init runs only on the first one, so the
	 * identifiers and channel stay the ones read at first creation.
	 */
	public static UploadUserData getInstance(Context context) {
		mContext = context;
		if (uploadUserData == null) {
			synchronized (UploadUserData.class) {
				if (uploadUserData == null) {
					uploadUserData = new UploadUserData();
					init();
				}
			}
		}
		return uploadUserData;
	}

	/**
	 * Fills the static fields from a DeviceBean built on the current mContext and takes the
	 * channel from SDKTxtBean; mContext must already be set, as getInstance does before calling
	 * this.
	 */
	public static void init() {
		DeviceBean deviceBean = new DeviceBean(mContext);
		imei = deviceBean.getImei();
		device_id = deviceBean.getDevice_id();
		mac = deviceBean.getMac();
		channel = SDKTxtBean.getInstance().getChannel();
		LogUtil.i("UploadUserData", "上传用户数据"
				+ "imei = "+ imei 
				+ " ,device_id = " + device_id
				+ " ,mac = " + mac
				+ " ,channel = " + channel);
	}
	
	/**
	 * 第一次运行游戏
	 */
	public void firstEnter(){
		//判断是否第一次运行游戏
		boolean isFirstEnter = getFirstEnterPreferences();
		// The stored flag is false until an activation upload gets an answer, so every start repeats
		// the upload until one succeeds.
		if(!isFirstEnter){
			uploadFirstEnter();
		}
	}
	/**
	 * 打开游戏
	 */
	public void openGame(){
		
	}
	
	/**
	 * 登录成功
	 */
	public void loginSuccess(final String openid){
		// Returns without uploading when IsEmtry.isEmtry reports the openid empty; otherwise the
		// login is sent on every call, with no stored flag.
		if(IsEmtry.isEmtry(openid)){
			return;
		}
		uploadLoginSuccess(openid);
	}
	
	/**
	 * 创建角色
	 */
	public void createRole(final String pid ,final String serverID){
		
	}
	
	/**
	 * 进入服务器
	 */
	public void enterServer(final String pid ,final String serverID){
		if(IsEmtry.isEmtry(pid) || IsEmtry.isEmtry(serverID)){
			LogUtil.i("UploadUserData", "上传设备角色服务器为空 ");
			return;
		}
		// Dedup is per pid and serverID pair, so each role on each server is sent at most once
		// after a successful upload.
		boolean isUpload = getEnterServerPreferences(pid,serverID);
		if(isUpload){
			LogUtil.i("UploadUserData", "已经上传设备角色服务器，不用重复上传 ");
		}else{
			// The post runs on a pooled thread, so network I/O does not block the caller's thread.
			ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					Map<String,String> map = new HashMap<>();
					map.put("pid", pid);
					map.put("server_id", serverID);
					// The device id sent here is the imei field, not device_id.
					map.put("deviceid", imei);
					String params = HttpManager.getParams(map);
					LogUtil.i("UploadUserData", "上传params = " + params);
					HttpManager httpManager = new HttpManager(mContext);
					String url = "http://stats.example/qile/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1";
					String result = httpManager.httpPost(url, params, "");
					LogUtil.i("UploadUserData", "enterServer上传pid = " + pid + " ,server_id = " + serverID + " ,deviceid = " + imei + " ,上传结果 = " + result);
					// The flag is written only when the post got an answer, so a failed post is retried.
					if (!IsEmtry.isEmtry(result)) {
						setEnterServerPreferences(pid, serverID);
					}
				}
			});
		}
		
		
	}
	/**
	 * 打开充值界面
	 */
	public void openPay(){
		
	}
	/**
	 * 充值成功
	 */
	public void paySuccess(){
		
	}
	/**
	 * 额外的事件
	 */
	public void extra(){
		
	}
	
	/**
	 * Sends the activation as a GET whose query carries channel and the three device ids with an
	 * empty link; a non-empty response sets the firstEnter flag that firstEnter checks.
	 */
	public void uploadFirstEnter(){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				String queryURL = String.format("http://stats.example/qile/server/userDev.php?key=%s&channel_key=%s&imei=%s&devid=%s&mac=%s&link=%s",
						"YOUR_DEVICE_KEY",channel,imei,device_id,mac,"");
				HttpManager http = new HttpManager(mContext);
				String result = http.httpGET(queryURL);
				LogUtil.i("UploadUserData", "上传激活结果 : " + result);
				if (!IsEmtry.isEmtry(result)) {
					setFirstEnterPreferences();
				}
			}
		});
	}

	public void uploadLoginSuccess(final String openid){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				
				// Same query as the activation upload, except that link carries the openid; the
				// result is only logged and no flag is stored.
				String queryURL = String.format("http://stats.example/qile/server/userDev.php?key=%s&channel_key=%s&imei=%s&devid=%s&mac=%s&link=%s",
						"YOUR_DEVICE_KEY",channel,imei,device_id,mac,openid);
				HttpManager http = new HttpManager(mContext);
				String result = http.httpGET(queryURL);
				LogUtil.i("UploadUserData", "上传登录结果 : " + result);
			}
		});
	}
	
	/**
	 * 设置第一次运行游戏
	 */
	public void setFirstEnterPreferences(){
		// The flag lives in its own preferences file named firstEnter; commit writes synchronously
		// and is reached from the upload's worker thread.
		SharedPreferences preferences = mContext.getSharedPreferences("firstEnter",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("firstEnter", true);
		edit.commit();
	}
	/**
	 * 获取第一次运行游戏
	 */
	public boolean getFirstEnterPreferences(){
		SharedPreferences preferences = mContext.getSharedPreferences("firstEnter",
				Context.MODE_APPEND);
		boolean isFirstEnter = preferences.getBoolean("firstEnter", false);
		return isFirstEnter;
	}
	
	/**
	 * 是否上传进入服务器
	 */
	public void setEnterServerPreferences(String pid ,String serverID){
		// Each pid and serverID pair gets its own preferences file, named by joining the two
		// strings; for example, pid 12 and server 3 give the file 123.
		SharedPreferences preferences = mContext.getSharedPreferences(pid + serverID,
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putBoolean("isUpload", true);
		edit.commit();
	}
	/**
	 * 是否上传进入服务器
	 */
	public boolean getEnterServerPreferences(String pid ,String serverID){
		SharedPreferences preferences = mContext.getSharedPreferences(pid + serverID,
				Context.MODE_APPEND);
		// Defaults to false, so a pair that was never written reads as not yet uploaded.
		boolean isUpload = preferences.getBoolean("isUpload", false);
		return isUpload;
	}
}
