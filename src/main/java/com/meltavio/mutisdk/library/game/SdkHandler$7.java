package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred registration of the back-to-game-login listener.
 */
class SdkHandler$7 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final SdkResultCallBack sdkResultCallBack;

    SdkHandler$7(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // Needs the sdk interface to be set before run is called.
        this.sdkHandler.getSdkapi().setBackToGameLoginListener(this.activity, this.sdkResultCallBack);
    }
}
