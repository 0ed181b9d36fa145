/*
 * Looks up resources in the app's own package by name and type through Resources.getIdentifier.
 * getIdentifier returns 0 when no resource of that name and type exists. In that case each method
 * logs the name and returns 0, except getResourceString, which returns "". Callers must check for
 * 0 or "" before using a result.
 */
package com.zalrilin.qile.util;

import android.content.Context;

/**
 * 从当前应用包获取资源类
 */
public class GetResource {

	/**
	 获取资源String的id
	 **/
	public static int  getResourceStringID(Context context,String name){
		int id=context.getResources().getIdentifier(name, "string", context.getPackageName());
		// Only the miss branch does anything: it logs the name, and the 0 id goes back to the
		// caller.
		if (id>0) {
		}else {
			LogUtil.i("GetResource","getResourceStringID找不到资源id : 资源名 = "+name);
		}
		return id;
	}

	/**
	 获取资源String
	 **/
	public static String  getResourceString(Context context,String name){
		// Stays "" when the name is not found, so a missing string and an empty string look the
		// same to callers.
		String idString="";
		int id=context.getResources().getIdentifier(name, "string", context.getPackageName());
		if (id>0) {
			idString=context.getResources().getString(id);
		}else {
			LogUtil.i("GetResource","getResourceString找不到资源id : 资源名 = "+name);
		}
		return idString;
	}

	/**
	获取资源Drawable的id
	 **/
	public static int  getResourceDrawableID(Context context,String name){
		int id=context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		if (id>0) {
		}else {
			LogUtil.i("GetResource","getResourceDrawableID找不到资源id : 资源名 = "+name);
		}
		return id;
	}
	/**
	获取资源Style的ID
	 **/
	public static int  getResourceStyleID(Context context,String name){
		int id=context.getResources().getIdentifier(name, "style", context.getPackageName());
		if (id>0) {
		}else {
			LogUtil.i("GetResource","getResourceStyleID找不到资源id : 资源名 = "+name);
		}
		return id;
	}

	/**
	 获取资源Layout的ID
	 **/
	public static int getResourceLayoutID(Context context,String name){
		int id=context.getResources().getIdentifier(name, "layout", context.getPackageName());
		if (id>0) {
		}else {
			LogUtil.i("GetResource","getResourceLayoutID找不到资源id : 资源名 = "+name);
		}
		return id;
	}

	/**
	获取资源ID
	 **/
	public static int getResourceID(Context context,String name){
		// The "id" type means ids declared with @+id in layouts or in id resources.
		int id=context.getResources().getIdentifier(name, "id", context.getPackageName());
		if (id>0) {
		}else {
			LogUtil.i("GetResource","getResourceID找不到资源id : 资源名 = "+name);
		}
		return id;
	}
}
