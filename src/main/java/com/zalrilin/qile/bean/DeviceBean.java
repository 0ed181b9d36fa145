/*
 * Gathers hardware, system and telephony identifiers of the phone through the Context it is given.
 * The constructor stores that context, the TelephonyManager and the WifiInfo in static fields, so
 * all instances share them and the last instance built wins. Each getter queries the system again
 * on every call and stores the result in its field, so toString shows only values fetched so far
 * and null for the rest. getOnly_build joins getImei, getMac and getDevice_id into one string and
 * passes it to MD5.getMD5.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zalrilin.qile.util.MD5;

import java.io.Serializable;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * 手机硬件配置信息
 */
public class DeviceBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Static, so building any DeviceBean replaces the context that every instance uses.
	 */
	private static Context mContext;
	private String device_id;//设备id
	private String imei;//设备识别码
	private String mac;//MAC地址
	private String only_build;//组合唯一识别码
	private String device;//设备名
	private String device_version;//设备版本号
	private String sdk_version;//设备系统版本
	private String phone_model;//设备型号
	private String tel;//电话号码
	private String imsi;//唯一的用户ID：
	private String cpu;
	private String phone_prodect;
	private String display;//手机屏幕信息
	
	public static TelephonyManager tm;
	public static WifiInfo wi;
	
	/**
	 * Must run before any getter, since getTelephonyManager and getDevice_id read the mContext set
	 * here.
	 */
	public DeviceBean(Context context) {
		mContext = context;
		tm = getTelephonyManager();
		wi = getWifiInfo();
	}

	public String getDevice_id() {
		device_id = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		return device_id;
	}

	public String getImei() {
		// When tm is null the field is left as it was, so the value from an earlier call, or null,
		// is returned.
		if(tm != null){
			imei = tm.getDeviceId();
		}
		
		return imei;
	}

	/**
	 * Tries interface eth1, then wlan0; if neither exists, it has no hardware address, or the
	 * lookup throws SocketException, the fixed fallback string is returned and mac is not updated.
	 */
	public String getMac() {
		StringBuffer buf = new StringBuffer();
		try {
			NetworkInterface network = NetworkInterface.getByName("eth1");
			if (network == null) {
				network = NetworkInterface.getByName("wlan0");
			}
			if (network == null)
				return "02:00:00:00:00:02";
			byte[] addr = network.getHardwareAddress();
			if (addr == null)
				return "02:00:00:00:00:02";
			for (byte b : addr) {
				// Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and 0xFF
				// give "0A:FF:".
				buf.append(String.format("%02X:", b));
			}
			// Drops the trailing colon, turning "0A:FF:" into "0A:FF"; an empty address leaves buf
			// empty, so mac becomes the empty string.
			if (buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			mac = buf.toString();
		} catch (SocketException e) {
			e.printStackTrace();
			return ("02:00:00:00:00:02");
		}
		return mac;
	}
	
	public String getOnly_build(){
		only_build = createOnlyBuild();
		return only_build;
	}

	public String getDevice() {
		device = Build.DEVICE;
		return device;
	}
	
	public String getDevice_version(){
		device_version = Build.VERSION.RELEASE;
		return device_version;
	}
	
	public String getSdk_version(){
		sdk_version = String.valueOf(Build.VERSION.SDK_INT);
		return sdk_version;
	}
	
	public String getPhone_model() {
		phone_model = Build.MODEL;
		return phone_model;
	}

	public String getTel() {
		if(tm != null){
			tel = tm.getLine1Number();
		}
		return tel;
	}

	public String getImsi() {
		if(tm != null){
			imsi = tm.getSubscriberId();
		}
		return imsi;
	}

	public String getCpu() {
		cpu = Build.CPU_ABI;
		return cpu;
	}

	public String getPhone_prodect() {
		phone_prodect = Build.PRODUCT;
		return phone_prodect;
	}

	public String getDisplay() {
		display = Build.DISPLAY;
		return display;
	}


	/**
	 * Static, yet it reads mContext, so calling it before any constructor has run throws
	 * NullPointerException.
	 */
	public static TelephonyManager getTelephonyManager() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm;
	}
	
	public WifiInfo getWifiInfo() {
		WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wi = wm.getConnectionInfo();
		return wi;
	}
	
	public String createOnlyBuild(){
		// A null IMEI is joined as the text "null"; the call also refreshes the imei and device_id
		// fields, and mac unless getMac falls back.
		String only_build = MD5.getMD5(getImei()+getMac()+getDevice_id());
		return only_build;
	}

	@Override
	public String toString() {
		// Reads the cached fields directly and calls no getter, so any field never fetched prints
		// as null.
		return "DeviceBean : device_id = " + device_id + " ,imei = " + imei + " ,mac = " + mac + " ,only_build = " + only_build
				+ " ,device = " + device + " ,device_version = " + device_version + " ,sdk_version = " + sdk_version + " ,phone_model = " + phone_model + " ,tel = " + tel
				+ " ,imsi = " + imsi + " ,cpu = " + cpu + " ,phone_prodect = " + phone_prodect + " ,display = " + display;
	}
	
	
	
}
