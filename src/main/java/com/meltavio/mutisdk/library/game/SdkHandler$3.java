package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred login call: captures the arguments now and calls the sdk interface when run.
 */
class SdkHandler$3 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final int selectType;
    private final SdkResultCallBack sdkResultCallBack;

    SdkHandler$3(SdkHandler sdkHandler, Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.selectType = selectType;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // getSdkapi is read at run time, not at construction, so the interface must be set by
        // then.
        this.sdkHandler.getSdkapi().gameLogin(this.activity, this.selectType, this.sdkResultCallBack);
    }
}
