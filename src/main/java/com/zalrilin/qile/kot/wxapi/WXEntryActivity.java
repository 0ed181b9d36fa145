package com.zalrilin.qile.kot.wxapi;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信回调
 */

public class WXEntryActivity extends com.meltavio.sdk.wxapi.WXEntryActivity {
}
