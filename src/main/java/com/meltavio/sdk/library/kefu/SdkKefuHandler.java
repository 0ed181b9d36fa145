/*
 * Customer-service contract: initialise with a context, open the service page, and set or clear
 * the user info attached to it.
 */
package com.meltavio.sdk.library.kefu;

import android.app.Activity;
import android.content.Context;

/**
 * 客服功能
 */
public interface SdkKefuHandler {

	void init(Context context);

	void qiyuClearUserInfo();

	void qiyuOpenKefu(Activity activity, String kefuServiceName);

	void qiyuSetUserInfo(String userId, String data);
}
