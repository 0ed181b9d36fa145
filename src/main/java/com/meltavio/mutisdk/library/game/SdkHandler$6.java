package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred payment: holds every pay argument in final fields so the call made later uses the
 * values passed at construction.
 */
class SdkHandler$6 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final double money;
    private final String object;
    private final int payType;
    private final int noLogin;
    private final String sname;
    private final String goodId;
    private final String goodName;
    private final String sid;
    private final SdkResultCallBack sdkResultCallBack;

    /**
     * Constructor order matches gamePay: goodId, goodName, money, object, sid, sname, payType,
     * noLogin, callback; swapping the two ints or adjacent strings would not be caught by the
     * compiler.
     */
    SdkHandler$6(SdkHandler sdkHandler, Activity activity, String goodId, String goodName,
                 double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.activity = activity;
        this.goodId = goodId;
        this.goodName = goodName;
        this.money = money;
        this.object = object;
        this.sid = sid;
        this.sname = sname;
        this.payType = payType;
        this.noLogin = noLogin;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // Forwards the fields in the same order as the constructor; the sdk interface is looked up
        // only when run.
        this.sdkHandler.getSdkapi().gamePay(this.activity, this.goodId, this.goodName,
                this.money, this.object, this.sid, this.sname,this.payType, this.noLogin, this.sdkResultCallBack);
    }
}
