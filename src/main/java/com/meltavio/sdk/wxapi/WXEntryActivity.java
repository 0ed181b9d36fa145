/*
 * An activity that finishes as soon as it is created, so launching it shows nothing.
 */
package com.meltavio.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调的页面：没有要处理的内容，打开后直接关闭
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
