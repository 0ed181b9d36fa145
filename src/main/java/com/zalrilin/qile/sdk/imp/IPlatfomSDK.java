/*
 * Declares the operations a platform SDK adapter offers to the game: setup, login and account
 * switching, recharge and its result callbacks, sharing, progress reporting such as level and
 * nickname, and exit handling. It also mirrors the Android activity lifecycle as plain methods, so
 * the hosting activity can forward each of its own callbacks to the adapter. Login credentials are
 * stored through one method and read back through three getters.
 */
package com.zalrilin.qile.sdk.imp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface IPlatfomSDK {

	/**
	 *sdk初始化
	 **/
	void init();

	/**
	 *SDK用户中心
	 **/
	boolean userCenter();

	/**
	 *是否调用sdk的用户登录
	 **/
	boolean userSDK();


	/**
	 * 显示平台退出
	 **/
	boolean showPlatformExit();

	void exitGame();

	void clearPlatformLoginInfo();

	void login(boolean autoLogin);

	void loginServer(String info);

	/**
	 * Overloaded with the next method; a call picks between them by argument types, boolean plus
	 * String here and int, String, int there.
	 */
	void rechargeResult(boolean successful, String info); // 充值回调接口

	void rechargeResult(int paytype,String loginname,int result); //充值回调结口

	void recharge(String info);    //充值

	void roleRegister();  //用户起名

	void uploadGameData(int type);

	void showPlatformExitView();

	/**
	 *更新等级
	 **/
	void updateLevel(int level);

	/**
	 *重新加载配置文件
	 **/
	void reloadConfig();

	/**
	 *修改用户昵称
	 **/
	void updateNickName(int pid, String nickname);

	/**
	 *返回登录
	 **/
	void returnLogin();

	void shareGame(String shareName, String shareDescription, String webUrl,String imageUrl, String shareContent);

	/**
	 *分享成功后的回调
	 */
	void shareGameCallback();


	public void changeAccount();

	public void onStart();



	public void onRestart();

	public void onPause();

	public void onDestroy();

	public void onResume();

	public void onStop();

	public void onBackPressed();




	public void onSaveInstanceState(Bundle outState);

	public void onNewIntent(Intent intent);

	public void onConfigurationChanged(Configuration newConfig);

	public void onRestoreInstanceState(Bundle savedInstanceState);

	public void onWindowFocusChanged(boolean hasFocus);


	/**
	 * Spelled onCreat as it stands, so an implementation must use this exact name and not
	 * Activity's onCreate.
	 */
	public void onCreat();

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	/**
	 * The values stored here are the ones that getOpenid, getToken and getTimeStamp return.
	 */
	void saveLoginInfo(String openid, String token, String timestamp);

	String getOpenid();

	String getToken();

	String getTimeStamp();


	void paySuccess();

}
