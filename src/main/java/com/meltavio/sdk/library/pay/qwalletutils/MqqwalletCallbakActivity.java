/*
 * Receives the payment result that the mobile QQ wallet sends back. Both a fresh launch and a
 * relaunch hand their intent to IOpenApi, which calls onOpenResponse. That method passes the
 * outcome to the callback stored in PayResultHolder.
 */
package com.meltavio.sdk.library.pay.qwalletutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.quavivex.gzxy.R;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;

/**
 * 手Q钱包支付回调页面
 */
public class MqqwalletCallbakActivity extends Activity implements IOpenApiListener {

    String appId = "YOUR_QWALLET_APP_ID";
    IOpenApi openApi;
    SdkResultCallBack resultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hand_activity_mqqwallet_callbak);
        resultCallback = PayResultHolder.getCallback();
        openApi = OpenApiFactory.getInstance(MqqwalletCallbakActivity.this, appId);
        openApi.handleIntent(MqqwalletCallbakActivity.this.getIntent(), MqqwalletCallbakActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The callback is fetched again because a new payment may have stored a different one
        // since onCreate.
        resultCallback = PayResultHolder.getCallback();
        setIntent(intent);
        openApi.handleIntent(intent, MqqwalletCallbakActivity.this);
    }

    @Override
    public void onOpenResponse(BaseResponse response) {
        // finish is requested before reporting, so the screen closes on both outcomes.
        finish();
        // retCode 0 counts as success; any other code goes to onFailture together with its retMsg.
        if (response.retCode == 0) {
            Bundle userPayResult = new Bundle();
            userPayResult.putString("userPayResult", "支付成功");
            resultCallback.onSuccess(userPayResult);
        } else {
            resultCallback.onFailture(response.retCode, response.retMsg);
        }
    }

}
