package com.meltavio.sdk.library.dengluzhuce.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meltavio.sdk.library.alipay.PayResult;
import com.meltavio.sdk.library.utils.LogUtil2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PayWebActivity$PayResultHandler extends Handler {
    final PayWebActivity activity;

    PayWebActivity$PayResultHandler(PayWebActivity payactivity) {
        this.activity = payactivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            PayResult payResult = new PayResult((Map) msg.obj);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            LogUtil2.log("PayWebActivity", "handleMessage: " + resultStatus + "======" + resultInfo);
            if (TextUtils.equals(resultStatus, "9000")) {
                try {
                    JSONObject jsonrModel = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                    String outTradeNo = jsonrModel.getString("out_trade_no");
                    jsonrModel.getString("total_amount");
                    LogUtil2.log("PayWebActivity", new StringBuilder(String.valueOf(outTradeNo)).append("========alipay client===========").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil2.log("PayWebActivity", "==支付宝客户端====json出错=============");
                }
                this.activity.finish();
                Bundle userPayResult = new Bundle();
                userPayResult.putString("userPayResult", "成功发起充值请求(充值结果以服务端为准)");
                PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
            } else {
                switch (Integer.parseInt(resultStatus)) {
                    case 4000:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
                        break;
                    case 5000:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付重复请求");
                        break;
                    case 6001:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "取消支付");
                        break;
                    case 6002:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "网络连接出错");
                        break;
                    case 6004:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付可能出错，支付结果以服务器端为准");
                        break;
                    default:
                        PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付出错");
                        break;
                }
                this.activity.finish();
            }
        }
    }
}
