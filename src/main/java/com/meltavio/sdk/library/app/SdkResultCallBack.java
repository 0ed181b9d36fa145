/*
 * Result contract the SDK reports through: onSuccess receives a result Bundle, and onFailture
 * receives an error code with a message.
 */
package com.meltavio.sdk.library.app;

import android.os.Bundle;

/**
 * SDK 各接口的结果回调：成功时带回结果 Bundle，失败时带回错误码和提示文字。
 */
public interface SdkResultCallBack {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
