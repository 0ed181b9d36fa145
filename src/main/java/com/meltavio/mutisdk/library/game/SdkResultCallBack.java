/*
 * Outcome listener taken by the login, pay, share, exit and init calls of the multi-channel
 * interfaces.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * 游戏侧的结果回调：成功带Bundle，失败带错误码和信息
 */
public interface SdkResultCallBack {

	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
