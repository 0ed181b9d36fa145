/*
 * Reports the app's own name, package name and version through one shared instance. getInstance
 * stores the passed context in a static field on every call, even after the instance exists, so
 * later getters use the most recent context. Each getter looks its value up again and caches it in
 * a public field that toString prints.
 */
package com.zalrilin.qile.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalrilin.qile.util.GetResource;

import java.io.Serializable;

/**
 * 手机应用信息
 */
public class PackageBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private static Context mContext;
	private static PackageBean packageBean = null;
	public String apkName;
	public String packageName;
	public String versionName;
	public int versionCode;
	
	private PackageBean() {}
	
	/**
	 * The first call creates the instance inside the class lock; the second null check stops two
	 * racing threads from each creating one.
	 */
	public static PackageBean getInstance(Context context){
		mContext = context;
		if(packageBean == null){
			synchronized (PackageBean.class) {
				if(packageBean == null){
					packageBean = new PackageBean();
				}
			}
		}
		return packageBean;
	}

	public String getApkName() {
		apkName = mContext.getString(GetResource.getResourceStringID(mContext, "app_name"));
		return apkName;
	}

	public String getPackageName() {
		
		packageName = mContext.getPackageName();
		return packageName;
	}

	/**
	 * If getPackageInfo returns null, the value from an earlier call, or null, is returned.
	 */
	public String getVersionName() {
		PackageInfo pi = getPackageInfo();
		if(pi != null){
			versionName = pi.versionName;
		}
		return versionName;
	}

	/**
	 * If getPackageInfo returns null, the value from an earlier call, or 0, is returned.
	 */
	public int getVersionCode() {
		PackageInfo pi = getPackageInfo();
		if(pi != null){
			versionCode = pi.versionCode;
		}
		return versionCode;
	}
	
	/**
	 * Looks the app up by its own package name; NameNotFoundException is only printed and null
	 * returned, and packageName is refreshed along the way.
	 */
	public PackageInfo getPackageInfo(){
		PackageInfo pi = null;
		try {
			PackageManager pm = mContext.getPackageManager();
			pi = pm.getPackageInfo(getPackageName(),PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pi;
	}

	@Override
	public String toString() {
		return "PackageBean : apkName = " + apkName + " ,packageName = " + packageName + " ,versionName = " + versionName + " ,versionCode = " + versionCode;
	}
	
	
}
