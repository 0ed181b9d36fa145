package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.meltavio.sdk.library.pay.qwalletutils.QWalletPay;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ToastUtil;

class PayWebActivity$JsObj {
    final PayWebActivity activity;

    PayWebActivity$JsObj(PayWebActivity payactivity) {
        this.activity = payactivity;
    }

    @JavascriptInterface
    public void dialogClose() {
        PayWebActivity.gamePayInfoCallBack.onFailture(0, "退出支付");
        this.activity.finish();
    }

    @JavascriptInterface
    public void okSetting() {
        this.activity.finish();
    }

    @JavascriptInterface
    public void balence(int result) {
        this.activity.finish();
        ToastUtil.showToast(this.activity, result == 0 ? "支付失败" : "支付成功");
        if (result == 0) {
            PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
        } else if (1 == result) {
            Bundle userPayResult = new Bundle();
            userPayResult.putString("userPayResult", "支付成功");
            PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
        }
    }

    @JavascriptInterface
    public void checkWx(int payResult, String orderId, String payTime, String allSdkOrderId) {
        LogUtil2.log("PayWebActivity", "payResult: " + payResult + "-" + orderId + "-" + payTime + "-" + allSdkOrderId);
        if (payResult == 0) {
            PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
        } else if (1 == payResult) {
            Bundle userPayResult = new Bundle();
            userPayResult.putString("userPayResult", "支付成功");
            PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
        }
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.finish();
    }

    @JavascriptInterface
    public void alipayWap(String msg) {
        LogUtil2.log("PayWebActivity", msg);
        Message m = new Message();
        m.what = 1;
        m.obj = msg;
        this.activity.urlHandler.sendMessage(m);
    }

    @JavascriptInterface
    public void alipay(String schemePay) {
        final String str = schemePay;
        new Thread(new PayWebActivity$JsObj$AlipayRunnable(this, str)).start();
    }

    @JavascriptInterface
    public void wxpay(String sdkOrderId) {
        LogUtil2.log("PayWebActivity", "==========wxpay: " + sdkOrderId);
    }

    @JavascriptInterface
    public void ipaynow(String url) {
        LogUtil2.log("PayWebActivity", "=========ipaynow: " + url);
        if (PayWebActivity.isWeixinAvilible(this.activity)) {
            LogUtil2.log("PayWebActivity", "=========ipaynow: " + url);
            this.activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(url)), 1000);
            return;
        }
        ToastUtil.showToast(this.activity, "没有安装微信");
    }

    @JavascriptInterface
    public void qqPay(String appid, String bargainor_id, String token_id, String pay_id, String timestmp) {
        QWalletPay.getInstance().pay(this.activity, appid, bargainor_id, token_id, pay_id, timestmp);
    }
}
