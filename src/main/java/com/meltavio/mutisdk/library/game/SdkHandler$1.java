package com.meltavio.mutisdk.library.game;

import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import org.json.JSONObject;

/**
 * Handler for the activation reply: message 1 carries a JSON string, and state 1 marks the app
 * active.
 */
class SdkHandler$1 extends Handler {
    final SdkHandler sdkHandler;

    SdkHandler$1(SdkHandler sdkHandler) {
        this.sdkHandler = sdkHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 is handled; other codes are ignored.
        super.handleMessage(msg);
        if (msg.what == 1) {
            try {
                // A null obj throws here and lands in the catch below, so nothing is marked
                // active.
                LogUtil.i("appinit", "handleMessage: " + msg.obj.toString());
                JSONObject obj = new JSONObject(msg.obj.toString());
                LogUtil.i("appinit", obj.toString());
                // getInt throws when state is missing or not numeric; that is also caught and only
                // printed.
                if (obj.getInt("state") == 1) {
                    // Uses the activity held by SdkHandler, which may be null if it was never set.
                    AppUtil_OuterAccess.setIsActive(sdkHandler.getActivity(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
