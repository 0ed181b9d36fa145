package com.meltavio.mutisdk.library.game;

import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.utils.LogUtil;

/**
 * Handler that only logs the result of a collection upload: 1 means success, 0 failure.
 */
class SdkHandler$2 extends Handler {
    final SdkHandler sdkHandler;

    SdkHandler$2(SdkHandler sdkHandler) {
        this.sdkHandler = sdkHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes other than 0 and 1 are ignored silently.
        if (msg.what == 1) {
            LogUtil.i("SdkHandler", "handleMessage: 采集成功");
        } else if (msg.what == 0) {
            LogUtil.i("SdkHandler", "handleMessage: 采集失败");
        }
    }
}
