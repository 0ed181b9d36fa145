package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred account change, calling changeAccount on the sdk interface when run.
 */
class SdkHandler$5 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final SdkResultCallBack sdkResultCallBack;

    SdkHandler$5(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // The interface method is changeAccount, spelled differently from the changeAcount entry
        // point.
        this.sdkHandler.getSdkapi().changeAccount(this.activity, this.sdkResultCallBack);
    }
}
