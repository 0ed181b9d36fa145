package com.zalrilin.qile.cocos2dx;

/**
 * Methods the cocos C++ side calls into Java, plus rechargeResultCallback, which reports a web
 * payment result back to cocos.
 */
public interface IJniCppToJava{
	/**
	 * 平台登录后初始化数据   cocos->java
	 */
	public void PlatformLogin(boolean autoLogin);
	
	/**
	 * 按方法名调用其他功能   cocos->java
	 */
	public String cppCallOther(String methodName, String methodData);
	
	/**
	 * 获取版本更新路径   cocos->java
	 */
	public String getDiffResourcePath();
	
	/**
	 * callback java web pay result -> cocos  
	 */
	public void rechargeResultCallback(int pointWay,String orderNum,int result);
	
	/**
	 * cocos pay money -> java
	 */
	public void rechargeFixedGem(String jsonStr);
	
	public void PlatformRechargeResult(boolean isSuccess, String message);// 平台充值结果  cocos->java
	
	/**
	 * 获取wifi是否可用  cocos->java
	 */
	public boolean isWifiAvailable();
	
	/**
	 * 是否有网络 cocos->java
	 */
	public boolean isNetworkAvailablei();
	
	/**
	 * cocos通知服务器版本更新 cocos->java
	 */
	public void updateVersion(String url);
	
	/**
	 * 显示退出游戏按钮 cocos->java
	 */
	public boolean showExitGameAlert();
	
	/**
	 * 获取当前版本号 cocos->java
	 */
	public int getCurrentVersionCode();
	
	/**
	 * 返回apk名称
	 */
	public String getApplicationName();
	
	/**
	 * 尝试打印错误信息 cocos->java
	 * 
	 * @param error
	 */
	public void KOTCrash(String error);
	
	/**
	 * 移除网页视图  cocos->java
	 */
	public void removeWebView();
	
	/**
	 * 切换帐号  cocos->java
	 */
	public void changeAccount();
	
	/**
	 * gc  cocos->java
	 */
	public void gameGC();
	/**
	 * cocos通知打开网页  cocos->java
	 */
	public void openURL(String url);
	
	/**
	 * openWebView
	 */
	public void openWebView(String url, int x, int y, int width, int height);
	
	/**
	 * 平台等级提升  cocos->java
	 */
	public void PlatformLevelUp(int new_level);
	
	/**
	 * 玩家修改昵称时通知平台  cocos->java
	 */
	public void PlatformUpdateNickName(int pid, String roleNickname);
	
	/**
	 * 平台退出游戏  cocos->java
	 */
	public void PlatformExitGame();
	
	/**
	 * 平台登陆游戏服  cocos->java
	 */
	public void PlatformLoginServer(String serverInfo);
	
	/**
	 * 获取平台versionCode  cocos->java
	 */
	public int getPlatformVersionCode();
	
	/**
	 * 获取平台versionName  cocos->java
	 */
	public String getPlatformVersionName();
	
	/**
	 * 获取openId  cocos->java
	 */
	public String getOpenID();
	
	/**
	 * 获取token  cocos->java
	 */
	public String getToken();
	
	/**
	 * 获取时间戳  cocos->java
	 */
	public String getTimeStamp();
	
	/**
	 * 获取mac地址  cocos->java
	 */
	public String GetDeviceMac();
	
	/**
	 * 下载剩余包  cocos->java
	 */
	public void DownloadSurplusPack();
	
	/**
	 * 是否使用SDK  cocos->java
	 */
	public boolean userSDK();
	
	/**
	 * 平台分享游戏  cocos->java
	 */
	public void shareGame(String gift_code, String title, String content,String url, String imageUrl);
	
	/**
	 * 播放视频  cocos->java
	 */
	public void playVideo(String videoName);
	
	/**
	 * 清除平台的登录信息  cocos->java
	 */
	public void clearPlatformLoginInfo();
	
}
