package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred exit dialog, shown through the sdk interface when run.
 */
class SdkHandler$8 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final SdkResultCallBack sdkResultCallBack;

    SdkHandler$8(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this Runnable; the caller picks a thread that can show
        // a dialog.
        this.sdkHandler.getSdkapi().showExitDialog(this.activity, this.sdkResultCallBack);
    }
}
