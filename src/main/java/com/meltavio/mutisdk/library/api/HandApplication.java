/*
 * At application start, reads the properties file named by MultiSdkConfig.SDK_VIVO_CONFIG. If its
 * appid entry is non-empty, it initialises VivoUnionSDK with a value derived from that id and
 * stores the raw id on VivoSdk; if the entry is empty, it shows a short toast.
 */
package com.meltavio.mutisdk.library.api;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.sdk.VivoSdk;
import com.meltavio.mutisdk.library.game.MultiSdkConfig;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Properties;

public class HandApplication extends GameApplication {

    private static final String TAG = "HandApplication";

    @Override
    public void onCreate() {
        // The base GameApplication start-up finishes before the vivo properties are read.
        super.onCreate();

        Properties properties = null;
        try {
            properties = AppUtil_OuterAccess.readPropertites(this, MultiSdkConfig.SDK_VIVO_CONFIG);
        } catch (Exception e) {
            // A read failure is only logged, so properties stays null and the whole vivo block is
            // skipped without a toast.
            Log.e(TAG, e.getMessage());
        }

        if (properties != null) {

            //--------------------vivo必填参数----------------
            String vivoId = properties.getProperty("appid", "");
            // An appid that is absent and an appid that is empty both default to the empty string,
            // so both take the toast branch and initSdk is never reached.
            if (!TextUtils.isEmpty(vivoId)) {
                // The SDK receives the value that AppUtil_OuterAccess.getZipString2Json derives
                // from the id, while VivoSdk keeps the unconverted appid string.
                VivoUnionSDK.initSdk(this, AppUtil_OuterAccess.getZipString2Json(vivoId), false);// 初始化SDK
                VivoSdk.setVivoId(vivoId);
            } else {
                Toast.makeText(this, "缺少vivo必须参数", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
