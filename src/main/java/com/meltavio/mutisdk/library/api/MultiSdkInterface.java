/*
 * Defines what one channel SDK must provide to the multi-channel layer: initialization, login and
 * account switching, payment, exit confirmation, role reporting, sharing, forwarding of Activity
 * lifecycle events, and access to customer-service and voice handlers. Operations with an outcome
 * report it through a SdkResultCallBack, while the lifecycle methods return nothing and take only
 * the Activity plus any Intent data.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * 渠道sdk接口：每个渠道（MeltaVioSdk、VivoSdk）实现一份，由MultiSdkHandler调用
 */
public interface MultiSdkInterface {

    /**
     * Takes no Activity, app id or key, unlike IMultiSdkHandler.gameInit; the outcome arrives only
     * through the callback.
     */
    void gameInit(SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack loginListener);

    void changeAccount(Activity activity, SdkResultCallBack changeAccountListener);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount);

    void gamePay(Activity activity, String goodsId, String goodName, double money, String object, String serverId, String sname, int payType, int noLogin, SdkResultCallBack payListener);

    void showExitDialog(Activity activity, SdkResultCallBack logoutListener);

    void submitRoleInfo(HashMap hashMap);

    void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName);

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    SdkKefuHandler getSdkKefuInstance();

    SdkVoiceHandler getSdkVoiceInstance();
}
