package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred registration of the switch-account listener, run later against the sdk interface.
 */
class SdkHandler$4 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final SdkResultCallBack sdkResultCallBack;

    SdkHandler$4(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // Throws NullPointerException if the sdk interface is still unset when this runs.
        this.sdkHandler.getSdkapi().setSwitchAccountListener(this.activity, this.sdkResultCallBack);
    }
}
