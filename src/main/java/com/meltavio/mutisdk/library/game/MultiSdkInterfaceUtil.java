/*
 * Chooses and installs the channel implementation that MultiSdkHandler.gameInit later reads from
 * MultiSdkInterfaceImpl. The given app id and key replace the stored ones only when either stored
 * value is empty. The bundled config/multiproperty.properties is then parsed into an InitBean, and
 * its usesdk value is saved as the game's channel code. Code 0 installs MeltaVioSdk and code 5
 * installs VivoSdk; any other code installs nothing.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.VivoSdk;
import com.meltavio.mutisdk.library.bean.InitBean;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

public class MultiSdkInterfaceUtil {

    private static final String TAG = MultiSdkInterfaceUtil.class.getSimpleName();
    public static void setMultiSdkInterface(Activity activity,String appid,String appkey){

        if(TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppid(activity)) || TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppKey(activity))){
            AppUtil_OuterAccess.setHmAppid(activity,appid);
            AppUtil_OuterAccess.setHmAppKey(activity,appkey);
        }
        // 解析渠道配置（usesdk等），保存游戏使用的渠道
        InitBean initBean = InitBean.inflactBean(activity, AppUtil_OuterAccess.readPropertites(activity, MultiSdkConfig.SDK_MELTAVIO_CONFIG), AppUtil_OuterAccess.getHmAppid(activity), AppUtil_OuterAccess.getHmAppKey(activity));
        // If the bean is null, any previously saved channel code stays in place and decides the
        // branch below.
        if (initBean != null) AppUtil_OuterAccess.setGameUseSdk(activity, initBean.getUsesdk());

        int useSdk = AppUtil_OuterAccess.getGameUseSdk(activity);
        LogUtil.i(TAG,"useSdk："+useSdk);
        if(useSdk == MultiSdkConfig.SDK_MELTAVIO){
            MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(new MeltaVioSdk(activity));
        }else if(useSdk == MultiSdkConfig.SDK_VIVO){
            MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(new VivoSdk(activity));
        }
    }
}
