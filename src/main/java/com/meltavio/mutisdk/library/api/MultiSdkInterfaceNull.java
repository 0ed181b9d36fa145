/*
 * Provides a do-nothing MultiSdkInterface: every void method has an empty body, and both handler
 * getters return null. Because no method touches its SdkResultCallBack, no success or failure is
 * ever reported to the caller. Lifecycle forwarding, role submission and sharing calls are all
 * accepted and discarded, so code written against the interface can call it in any order without
 * effects.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

/**
 * Each method here can be called with null arguments, because none of them reads its parameters.
 */
public class MultiSdkInterfaceNull implements MultiSdkInterface {
    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack changeAccount) {

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {

    }

    /**
     * Neither onSuccess nor onFailture is invoked on payListener, so a caller must not depend on a
     * pay result from this implementation.
     */
    @Override
    public void gamePay(Activity activity, String goodsId, String goodName, double money, String object, String serverId, String sname,int payType, int noLogin, SdkResultCallBack payListener) {

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack changeAccountListener) {

    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack logoutListener) {

    }

    /**
     * gameInit reports nothing, so flows that wait for an init callback before logging in get no
     * signal from this class.
     */
    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void gameLogin(Activity activity, int selectType, SdkResultCallBack loginListener) {

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {

    }

    @Override
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public SdkKefuHandler getSdkKefuInstance() {
        // Callers must null-check this result before using it as an SdkKefuHandler.
        return null;
    }

    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {
        // The same null contract holds for the voice handler.
        return null;
    }
}
