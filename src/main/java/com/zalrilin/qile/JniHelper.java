/*
 * Bridges the native game code and Java. Each static Java method forwards its arguments unchanged
 * to BaseKot.iJniCppToJava and returns that object's result, while the methods declared native run
 * in native code for Java to call. Every forwarder dereferences iJniCppToJava, so it must be
 * assigned before any of them is called, or a NullPointerException follows. The string constants
 * and the two static_ fields are plain public statics with no logic attached.
 */
package com.zalrilin.qile;

import com.zalrilin.qile.activity.BaseKot;

public class JniHelper {
    /**
     * These keys are public and not final, so any code can reassign them at run time.
     */
    public static String PARAMS_KEY_GAME = "allParams";

    public static String PARAMS_KEY_CHANNEL = "CHANNEL";
    public static String PARAMS_KEY_OPENT_ID = "OPENT_ID";
    public static String PARAMS_KEY_ROLE_ID = "PLAYER_ID";
    public static String PARAMS_KEY_ROLE_NAME = "ROLE_NAME";
    public static String PARAMS_KEY_ROLE_LEVEL = "PLAYER_LV";
    public static String PARAMS_KEY_ROLE_VIP = "VIP_LV";

    public static String PARAMS_KEY_SERVER_ID = "SERVER_ID";
    public static String PARAMS_KEY_SERVER_NAME = "SERVER_NAME";
    public static String PARAMS_KEY_STORE_ID = "STORE_PRICE";
    public static String PARAMS_KEY_STORE_NAME = "STORE_NAME";
    public static String PARAMS_KEY_STORE_PRICE = "STORE_PRICE";
    public static String PARAMS_KEY_ARMY_GROUP_NAME = "ARMY_GROUP_NAME";
    public static String PARAMS_KEY_OWN_GEM = "OWN_GEM";
    public static String PARAMS_KEY_OWN_MONEY = "OWN_MONEY";
    public static String PARAMS_KEY_CHARGE_GEM = "CHARGE_GEM";
    public static String PARAMS_KEY_ADDITIONAL_GEM = "ADDITIONAL_GEM";

    /**
     * Starts at 0, and the path starts empty; nothing in this class updates either one.
     */
    public static int static_runningVersion = 0;
    public static String static_downloadResourcePath = "";
    /**
     * Forwarders do no thread switching: each runs on whichever thread calls it, native or Java.
     */
    public static void DownloadSurplusPack(){
        BaseKot.iJniCppToJava.DownloadSurplusPack();}


    /**
     * The boolean comes straight from the delegate; this wrapper adds no default.
     */
    public static boolean showExitGameAlert(){
        return BaseKot.iJniCppToJava.showExitGameAlert();
    }


    public static void shareGame(String Title,String Text,String imagePath,String imageUrl,String url){
        BaseKot.iJniCppToJava.shareGame(Title, Text, imagePath, imageUrl, url);}

    public static void PlatformLoginServer( String Params ){
        BaseKot.iJniCppToJava.PlatformLoginServer(Params);}

    public static void PlatformUpdateNickName( int user_id, String nickname ) {
        BaseKot.iJniCppToJava.PlatformUpdateNickName(user_id, nickname);}

    public static void PlatformRechargeResult( boolean ResultIsSuccess, String message ) {
        BaseKot.iJniCppToJava.PlatformRechargeResult( ResultIsSuccess, message );}

    /**
     * Price, product name and count pass through unconverted, so units are whatever the caller and
     * the delegate agree on.
     */
    public static void rechargeResultCallback( int price, String productName, int rechargeCount ) {
        BaseKot.iJniCppToJava.rechargeResultCallback(price,productName,rechargeCount);
    }

    public static boolean userSDK() {
        return BaseKot.iJniCppToJava.userSDK();
    }

    /**
     * Nothing is cached here; each call asks the delegate again, so values can change between
     * calls.
     */
    public static String getToken(){return BaseKot.iJniCppToJava.getToken();}
    public static String getOpenID(){return BaseKot.iJniCppToJava.getOpenID();}
    public static String getTimeStamp(){return BaseKot.iJniCppToJava.getTimeStamp();}

    public static void PlatformExitGame(){BaseKot.iJniCppToJava.PlatformExitGame();}// 功能：游戏退出

    public static void PlatformLogin(boolean autoLogin){BaseKot.iJniCppToJava.PlatformLogin(autoLogin);}

    public static void rechargeFixedGem(String Params){BaseKot.iJniCppToJava.rechargeFixedGem(Params);}

    public static void PlatformLevelUp(int level){BaseKot.iJniCppToJava.PlatformLevelUp(level);}

    public static int getCurrentVersionCode() {return BaseKot.iJniCppToJava.getCurrentVersionCode();}
    public static int getPlatformVersionCode() {return BaseKot.iJniCppToJava.getPlatformVersionCode();}
    public static String getPlatformVersionName() {return BaseKot.iJniCppToJava.getPlatformVersionName();}
    public static void updateVersion(String url) {BaseKot.iJniCppToJava.updateVersion(url);}
    public static String GetDeviceMac(){return BaseKot.iJniCppToJava.GetDeviceMac();}
    /**
     * Delegates to isNetworkAvailablei, whose name differs from this wrapper's; renaming the
     * delegate method means updating this call too.
     */
    public static boolean isNetworkAvailable() {return BaseKot.iJniCppToJava.isNetworkAvailablei(); }
    public static boolean isWifiAvailable() {return BaseKot.iJniCppToJava.isWifiAvailable();}

    /**
     * Native methods have no Java body; calling one before its native library is loaded into the
     * process throws UnsatisfiedLinkError.
     */
    public static native void reloadConfig();

    /**
     * Hands the username, password, url and login outcome to native code in one call.
     */
    public static native void saveLoginInfo(String username, String password, String url,boolean isLoginSuccess);
    public static native void returnLogin();

    public static native int getGameLibVersion();

    /**
     * Lifecycle notifications for native code when the app goes into the background and when it
     * comes back to the foreground.
     */
    public static native void applicationDidEnterBackground();
    public static native void applicationWillEnterForeground();
    public static native void shareGameCallback();

    public static native void playVideoCallback();



    public static String getDiffResourcePath(){return  BaseKot.iJniCppToJava.getDiffResourcePath();}//获取差异更新资源路径

    public static void clearPlatformLoginInfo(){BaseKot.iJniCppToJava.clearPlatformLoginInfo();}//清除平台登录信息
    public static void changeAccount(){BaseKot.iJniCppToJava.changeAccount();}//切换账号

    public static void KOTCrash(String msg){BaseKot.iJniCppToJava.KOTCrash(msg);}//游戏内的崩溃异常

    public static void gameGC() {BaseKot.iJniCppToJava.gameGC();}

    public static void playVideo(String movieName){BaseKot.iJniCppToJava.playVideo(movieName);}//播放视频

    /**
     * Position and size go through unchanged; removeWebView below takes no arguments, so which
     * view it removes is left to the delegate.
     */
    public static void openWebView(String url, int x, int y, int w, int h){BaseKot.iJniCppToJava.openWebView(url,x,y,w,h);}

    public static void removeWebView(){BaseKot.iJniCppToJava.removeWebView();}

    public static void openURL(String url){BaseKot.iJniCppToJava.openURL(url);}    //在android端使用浏览器打开

    public static String getApplicationName(){return BaseKot.iJniCppToJava.getApplicationName();}	//获取Application 类的名字

    /**
     * A general channel: native code names a function and passes its parameters as one string,
     * then gets the delegate's string reply back.
     */
    public static String cppCallOther( String in_Funcname, String in_Params){return BaseKot.iJniCppToJava.cppCallOther(in_Funcname, in_Params);}

}
