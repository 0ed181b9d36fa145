/*
 * Adapts MultiSdkInterface calls to the singleton SdkHandler. Each operation wraps the caller's
 * SdkResultCallBack in an anonymous com.meltavio.sdk.library.app.SdkResultCallBack that passes
 * onSuccess bundles and onFailture code/message pairs through unchanged. The Activity given to the
 * constructor is used only by gameInit; every other method uses the Activity passed to that call.
 * The lifecycle methods log and then call the SdkHandler method of the same name, so the host
 * activity must relay its own lifecycle events here. gameShare is the one operation that builds a
 * SharePop instead of calling SdkHandler.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.app.SdkHandler;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.view.SharePop;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import java.util.HashMap;

public class MeltaVioSdk implements MultiSdkInterface {

    private static final String TAG = "MeltaVioSdk";
    /**
     * Supplies the context from which gameInit reads the app id and key, so it must be non-null
     * before gameInit runs.
     */
    private Activity initActivity;
    private Activity exitActivity;

    public MeltaVioSdk(Activity initActivity) {
        this.initActivity = initActivity;
    }

    @Override
    public void gameInit(final SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG, "-------gameInit---------");
        // The app id and key are looked up from initActivity on every call. sdkResultCallBack is
        // dereferenced inside both wrapper methods with no null check, so callers must pass a
        // non-null listener.
        SdkHandler.getInstance().gameInit(initActivity, AppUtil_OuterAccess.getHmAppid(initActivity), AppUtil_OuterAccess.getHmAppKey(initActivity), new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                LogUtil.i(TAG, "onSuccess: 初始化成功");
                sdkResultCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                LogUtil.i(TAG, "onSuccess: 初始化fail");
                sdkResultCallBack.onFailture(code,msg);
            }
        });

    }

    @Override
    public void gameLogin(Activity activity, int selectType, final SdkResultCallBack loginListener) {
        LogUtil.i(TAG, "-------gameLogin---------");

        // A null loginListener skips the SdkHandler login request entirely. No other method here
        // guards its listener this way.
        if (loginListener != null) {
            SdkHandler.getInstance().gameLogin(activity, selectType, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    LogUtil.i(TAG, "onSuccess: 登陆成功");
                    loginListener.onSuccess(bundle);
                }

                @Override
                public void onFailture(int code, String msg) {
                    LogUtil.i(TAG, "onSuccess: 登陆失败");
                    loginListener.onFailture(code,msg);
                }
            });
        }
    }

    @Override
    public void changeAccount(Activity activity, final SdkResultCallBack changeAccountListener) {
        LogUtil.i(TAG, "-------changeAccount---------");
        // Both outcomes are relayed to changeAccountListener, so it must be non-null.
        SdkHandler.getInstance().changeAcount(activity,new com.meltavio.sdk.library.app.SdkResultCallBack(){

            @Override
            public void onSuccess(Bundle bundle) {
                changeAccountListener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                changeAccountListener.onFailture(code,msg);
            }});
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG, "-------setBackToGameLoginListener---------");
        // The activity argument is not passed on; SdkHandler receives only the wrapper callback.
        SdkHandler.getInstance().setBackToGameLoginListener(new com.meltavio.sdk.library.app.SdkResultCallBack(){

            @Override
            public void onSuccess(Bundle bundle) {
                sdkResultCallBack.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                sdkResultCallBack.onFailture(code,msg);
            }});
    }

    @Override
    public void setSwitchAccountListener(Activity activity, final SdkResultCallBack changeAccount) {
        LogUtil.i(TAG, "-------setSwitchAccountListener---------");
        // As with setBackToGameLoginListener, the activity argument is ignored and only the
        // wrapper is registered with SdkHandler.
        SdkHandler.getInstance().setSwitchAccountListener(new com.meltavio.sdk.library.app.SdkResultCallBack(){

            @Override
            public void onSuccess(Bundle bundle) {
                changeAccount.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                changeAccount.onFailture(code,msg);
            }});
    }

    @Override
    public void gamePay(Activity activity,String goodsId, String goodName, double money, String object, String serverId, String sname,int payType ,int noLogin, final SdkResultCallBack payListener) {
        LogUtil.i(TAG, "-------gamePay---------");
        // Only goodName, money, object, serverId, sname and noLogin reach SdkHandler. goodsId and
        // payType are accepted to match the interface but are not forwarded.
        SdkHandler.getInstance().gamePay(activity, goodName, money, object, serverId, sname, noLogin, new com.meltavio.sdk.library.app.SdkResultCallBack() {

            @Override
            public void onFailture(int code, String msg) {
                payListener.onFailture(code,msg);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                payListener.onSuccess(bundle);

            }});

    }

    public void gameBuyGoods(String orderId, int shopType, double price, String shopCode, String shopName, int number, String extra, SdkResultCallBack playerListener) {

    }

    @Override
    public void showExitDialog(Activity activity, final SdkResultCallBack logoutListener) {
        LogUtil.i(TAG, "-------showExitDialog---------");
        SdkHandler.getInstance().showExitDialog(activity, new com.meltavio.sdk.library.app.SdkResultCallBack() {
            @Override
            public void onSuccess(Bundle bundle) {
                logoutListener.onSuccess(bundle);
            }

            @Override
            public void onFailture(int code, String msg) {
                logoutListener.onFailture(code,msg);
            }
        });

    }

    @Override
    public void submitRoleInfo(HashMap data) {
        // The role data is logged by name only and is not passed to SdkHandler.
        LogUtil.i(TAG, "-------submitRoleInfo---------");
    }

    @Override
    public void submitRoleInfo(String roleId, String roleName, long roleLevel, long roleCTime, String zoneId, String zoneName) {

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, final SdkResultCallBack sdkResultCallBack) {
        //isShareBySdk：0  开发者图片及文字自定义分享  1:sdk提供界面分享
        if (isShareBySdk == 1) {
            // Value 1 selects the SDK-provided share screen. That popup is built from shareType
            // and ignores shareScene, and it is shown centred with zero x and y offsets over the
            // view returned by getMainID.
            SharePop pop = new SharePop(shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {

                @Override
                public void onSuccess(Bundle bundle) {
                    sdkResultCallBack.onSuccess(bundle);
                }

                @Override
                public void onFailture(int code, String msg) {
                    sdkResultCallBack.onFailture(code, msg);
                }
            });
            // The popup is given a reference to itself before it is displayed.
            pop.setSharePop(pop);
            pop.showAtLocation(pop.getMainID(), Gravity.CENTER, 0, 0);
        } else if (isShareBySdk == 0) {
           // Value 0 also passes shareScene to the constructor, but no showAtLocation call follows
           // in this branch. Any other isShareBySdk value builds nothing, and the callback never
           // fires.
           SharePop pop = new SharePop(shareScene, shareType, activity, title, description, webPageUrl, shareIconName, shareIconPath, new com.meltavio.sdk.library.app.SdkResultCallBack() {
                @Override
                public void onSuccess(Bundle bundle) {
                    sdkResultCallBack.onSuccess(bundle);
                }

                @Override
                public void onFailture(int code, String msg) {
                    sdkResultCallBack.onFailture(code, msg);
                }
            });
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i(TAG, "-------onDestroy---------");
        // Each lifecycle method passes the same activity it received, so SdkHandler sees the
        // caller's Activity rather than initActivity.
        SdkHandler.getInstance().onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG, "-------onPause---------");
        SdkHandler.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG, "-------onResume---------");
        SdkHandler.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG, "-------onStop---------");
        SdkHandler.getInstance().onStop(activity);
    }

    @Override
    public void onStart(Activity activity) {
        LogUtil.i(TAG, "-------onStart---------");
        SdkHandler.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG, "-------onRestart---------");
        SdkHandler.getInstance().onRestart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, "-------onActivityResult---------");
        // requestCode, resultCode and data are passed through unchanged.
        SdkHandler.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG, "-------onNewIntent---------");
        // The new intent is forwarded without being inspected here.
        SdkHandler.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public SdkKefuHandler getSdkKefuInstance() {

        // This class supplies no SdkKefuHandler, so callers always receive null here and must
        // check for it.
        return null;
    }

    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {
        // No SdkVoiceHandler is supplied either, and the same null check applies.
        return null;
    }
}
