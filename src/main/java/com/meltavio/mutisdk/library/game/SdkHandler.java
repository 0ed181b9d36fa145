/*
 * Acts as the game-facing entry point: a lazily created singleton whose public methods each log
 * their own name under TAG and then pass their arguments unchanged to MultiSdkHandler's singleton,
 * returning whatever it returns. gameInit is the one method that does work of its own first,
 * handing the activity and credentials to MultiSdkInterfaceUtil before forwarding. The nested
 * Handler subclasses react to message codes 1 and 0. The nested Runnable classes capture a call's
 * arguments and, when run, invoke the matching method on the MultiSdkInterface obtained through
 * getSdkapi().
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.voice.SdkVoiceHandler;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * sdk入口，所有游戏相关方法的调用，调用该类
 *
 */

public class SdkHandler implements IMultiSdkHandler {

    /**
     * Resolves to "SdkHandler" and tags the log line written at the start of each public method.
     */
    private static final String TAG = SdkHandler.class.getSimpleName();

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object rather than a partly initialised one.
     */
    private static volatile SdkHandler instance = null;
    /**
     * Never assigned in this class, so it stays null unless set elsewhere; ActivationHandler
     * passes whatever it holds.
     */
    private Activity activity;

    /**
     * The interface the nested Runnables call into. It is read through getSdkapi() at run time
     * rather than captured when a Runnable is built.
     */
    private MultiSdkInterface sdkapi;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SdkHandler(){

    }

    public static SdkHandler getInstance() {
        // The first check skips the lock once the instance exists, so later calls cost only a
        // volatile read.
        if (instance == null) {
            synchronized (SdkHandler.class) {
                // The second check is needed because two threads can both see null above; the one
                // that enters the lock second must not create a second instance.
                if (instance == null) {
                    instance = new SdkHandler();
                }
            }
        }
        return instance;
    }

    // 供同包中的回调类访问
    Activity getActivity() {
        return activity;
    }

    // 供同包中的回调类访问
    MultiSdkInterface getSdkapi() {
        return sdkapi;
    }

    /**
     * Thin wrapper that passes the activity, appid and appkey to
     * MultiSdkInterfaceUtil.setMultiSdkInterface; gameInit is its only caller.
     */
    private void init(Activity activity, String appid, String appkey) {

        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid,appkey);

    }

    /**
     * 初始化
     * @param activity
     */
    @Override
    public void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"gameInit");
        // Runs before the forward, so MultiSdkInterfaceUtil has received the same activity and
        // credentials before MultiSdkHandler.gameInit is called.
        init(activity, appid,appkey);
        MultiSdkHandler.getInstance().gameInit(activity, appid,appkey, sdkResultCallBack);
    }

    /**
     * 登录
     * @param selectType
     * @param sdkResultCallBack
     */
    @Override
    public void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"gameLogin");


        // Forwarded on the caller's thread with selectType unchanged; this class attaches no
        // meaning to its value.
        MultiSdkHandler.getInstance().gameLogin(activity,selectType,sdkResultCallBack);


    }

    /**
     * 切换账号
     * @param activity
     * @param sdkResultCallBack
     */
    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"setSwitchAccountListener");
        MultiSdkHandler.getInstance().setSwitchAccountListener(activity,sdkResultCallBack);
    }

    /**
     * Forwards to MultiSdkHandler.changeAcount with the same spelling, while ChangeAccountRunnable
     * calls changeAccount on the MultiSdkInterface instead.
     */
    @Override
    public void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"changeAcount");
        MultiSdkHandler.getInstance().changeAcount(activity,sdkResultCallBack);
    }

    /**
     * 充值
     * @param goodId 商品编号
     * @param goodName 商品名称
     * @param money 金额
     * @param object 游戏角色参数
     * @param sdkResultCallBack
     */
    @Override
	public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"gamePay");

        // All ten arguments go through in the same order and nothing is checked here, so a null
        // goodId or a zero or negative money value reaches MultiSdkHandler unchanged.
        MultiSdkHandler.getInstance().gamePay(activity,goodId,goodName,money,object, sid, sname,payType,noLogin,sdkResultCallBack);

    }

    /**
     * 返回游戏登录界面监听
     * @param activity
     * @param sdkResultCallBack
     */
    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"setBackToGameLoginListener");
        MultiSdkHandler.getInstance().setBackToGameLoginListener(activity,sdkResultCallBack);
    }

    /**
     * 退出游戏
     * @param activity 界面
     */
    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"showExitDialog");
        MultiSdkHandler.getInstance().showExitDialog(activity,sdkResultCallBack);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onStart(Activity activity) {
        // The lifecycle methods record nothing in this class, so MultiSdkHandler receives each
        // callback in whatever order the caller delivers it.
        LogUtil.i(TAG,"onStart");
        MultiSdkHandler.getInstance().onStart(activity);
    }


    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onRestart(Activity activity) {
        LogUtil.i(TAG,"onRestart");
        MultiSdkHandler.getInstance().onRestart(activity);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onResume(Activity activity) {
        LogUtil.i(TAG,"onResume");
        MultiSdkHandler.getInstance().onResume(activity);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onPause(Activity activity) {
        LogUtil.i(TAG,"onPause");
        MultiSdkHandler.getInstance().onPause(activity);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onStop(Activity activity) {
        LogUtil.i(TAG,"onStop");
        MultiSdkHandler.getInstance().onStop(activity);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onDestroy(Activity activity) {
        LogUtil.i(TAG,"onDestroy");
        MultiSdkHandler.getInstance().onDestroy(activity);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG,"onActivityResult");
        // requestCode, resultCode and data are passed through untouched; any matching of request
        // codes happens downstream.
        MultiSdkHandler.getInstance().onActivityResult(activity,requestCode,resultCode,data);
    }

    /**
     * 生命周期
     * @param activity
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.i(TAG,"onNewIntent");
        MultiSdkHandler.getInstance().onNewIntent(activity,intent);
    }


    /**
     * 上报数据
     */
    @Override
    public void submitRoleInfo(HashMap hashMap) {
        // Raw HashMap overload: the map is forwarded without checking its keys. The six-argument
        // overload below takes the role data as separate typed values.
        LogUtil.i(TAG,"submitRoleInfo");
        MultiSdkHandler.getInstance().submitRoleInfo(hashMap);
    }

    /**
     * 上报数据
     * @param roleId 角色id
     * @param roleName 角色名称
     * @param roleLevel 角色等级
     * @param roleCTime 角色创建时间
     * @param zoneId 区服id
     * @param zoneName 区服名称
     */
    @Override
    public void submitRoleInfo(String roleId,String roleName,long roleLevel,long roleCTime,String zoneId,String zoneName) {
        LogUtil.i(TAG,"submitRoleInfo");
        MultiSdkHandler.getInstance().submitRoleInfo(roleId,roleName,roleLevel,roleCTime,zoneId,zoneName);
    }


    /**
     * 分享
     * @param isShareBySdk 是否调用自带分享
     * @param shareScene 分享场景
     * @param shareType 分享类型
     * @param activity
     * @param title
     * @param description
     * @param webPageUrl
     * @param shareIconName
     * @param shareIconPath
     * @param sdkResultCallBack
     */
    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"gameShare");
        // Unlike the other methods, the three int flags come before activity; the same order is
        // kept when forwarding and in ShareRunnable.
        MultiSdkHandler.getInstance().gameShare(isShareBySdk, shareScene, shareType,activity,title,description,webPageUrl,shareIconName,shareIconPath,sdkResultCallBack);
    }


    /**
     * 语音sdk
     * @return
     */
    @Override
    public SdkVoiceHandler getSdkVoiceInstance() {LogUtil.i(TAG,"getSdkVoiceInstance");
        // Not cached here, so each call asks MultiSdkHandler again.
        return MultiSdkHandler.getInstance().getSdkVoiceInstance();
    }

    /**
     * 客服sdk
     * @return
     */
    @Override
    public SdkKefuHandler getSdkKefuInstance() {
        LogUtil.i(TAG,"getSdkKefuInstance");
        return MultiSdkHandler.getInstance().getSdkKefuInstance();
    }

    /**
     * 获取游戏发布渠道名称
     * @param activity
     * @return
     */
    @Override
    public String getGamePublishChannel(Activity activity) {
        LogUtil.i(TAG,"getGamePublishChannel");
        return MultiSdkHandler.getInstance().getGamePublishChannel(activity);
    }

    /**
     * 跳转应用市场
     * @param activity
     * @param packageName 包名
     * @param sdkResultCallBack
     */
    @Override
    public void goToMarket(Activity activity,String packageName,SdkResultCallBack sdkResultCallBack) {
        LogUtil.i(TAG,"goToMarket");
        // packageName is not checked here before it is passed on.
        MultiSdkHandler.getInstance().goToMarket(activity,packageName, sdkResultCallBack);
    }

    /**
     * Reacts to the reply of an activation request. It is built with Handler's no-argument
     * constructor, so it delivers messages on the looper of the thread that creates it.
     */
    static class ActivationHandler extends Handler {
        final SdkHandler sdkHandler;

        ActivationHandler(SdkHandler sdkHandler) {
            this.sdkHandler = sdkHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes other than 1 are ignored.
            if (msg.what == 1) {
                try {
                    LogUtil.i("appinit", "handleMessage: " + msg.obj.toString());
                    // msg.obj is turned into text and parsed as JSON. A null obj, text that is not
                    // JSON, or a missing "state" key each throw and land in the catch below.
                    JSONObject obj = new JSONObject(msg.obj.toString());
                    LogUtil.i("appinit", obj.toString());
                    // For example, {"state":1} marks the SdkHandler's activity as active, while
                    // {"state":0} leaves the flag as it was.
                    if (obj.getInt("state") == 1) {
                        AppUtil_OuterAccess.setIsActive(sdkHandler.getActivity(), true);
                    }
                } catch (Exception e) {
                    // Failures are only printed, so the active flag keeps its previous value and
                    // the caller is not told.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only logs the outcome of an in-game report: code 1 logs success, code 0 logs failure, and
     * any other code produces no output.
     */
    static class IngameReportHandler extends Handler {
        final SdkHandler sdkHandler;

        IngameReportHandler(SdkHandler sdkHandler) {
            this.sdkHandler = sdkHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtil.i("SdkHandler", "handleMessage: 采集成功");
            } else if (msg.what == 0) {
                LogUtil.i("SdkHandler", "handleMessage: 采集失败");
            }
        }
    }

    /**
     * Captures the login arguments so that the call can run later on whatever thread executes this
     * Runnable.
     */
    static class LoginRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final int selectType;
        private final SdkResultCallBack sdkResultCallBack;

        LoginRunnable(SdkHandler sdkHandler, Activity activity, int selectType, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.selectType = selectType;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            // The interface is fetched at this moment, so the call uses whatever getSdkapi()
            // returns when run() executes.
            this.sdkHandler.getSdkapi().gameLogin(this.activity, this.selectType, this.sdkResultCallBack);
        }
    }

    /**
     * Defers setSwitchAccountListener on the MultiSdkInterface, keeping the activity and callback
     * given at construction.
     */
    static class SwitchAccountListenerRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final SdkResultCallBack sdkResultCallBack;

        SwitchAccountListenerRunnable(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            this.sdkHandler.getSdkapi().setSwitchAccountListener(this.activity, this.sdkResultCallBack);
        }
    }

    /**
     * Defers an account change. It calls changeAccount on the MultiSdkInterface rather than the
     * changeAcount spelling used by the public method.
     */
    static class ChangeAccountRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final SdkResultCallBack sdkResultCallBack;

        ChangeAccountRunnable(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            this.sdkHandler.getSdkapi().changeAccount(this.activity, this.sdkResultCallBack);
        }
    }

    /**
     * Holds the ten payment arguments for a deferred gamePay. The fields are declared in a
     * different order from the constructor, but run() passes them in gamePay's parameter order.
     */
    static class PayRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final double money;
        private final String object;
        private final int payType;
        private final int noLogin;
        private final String sname;
        private final String goodId;
        private final String goodName;
        private final String sid;
        private final SdkResultCallBack sdkResultCallBack;

        PayRunnable(SdkHandler sdkHandler, Activity activity, String goodId, String goodName,
                     double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.goodId = goodId;
            this.goodName = goodName;
            this.money = money;
            this.object = object;
            this.sid = sid;
            this.sname = sname;
            this.payType = payType;
            this.noLogin = noLogin;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            // The order here must match the gamePay signature, because goodId, goodName, object,
            // sid and sname are all Strings and a swap would still compile.
            this.sdkHandler.getSdkapi().gamePay(this.activity, this.goodId, this.goodName,
                    this.money, this.object, this.sid, this.sname,this.payType, this.noLogin, this.sdkResultCallBack);
        }
    }

    /**
     * Defers registration of the back-to-login listener on the MultiSdkInterface.
     */
    static class BackToGameLoginListenerRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final SdkResultCallBack sdkResultCallBack;

        BackToGameLoginListenerRunnable(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            this.sdkHandler.getSdkapi().setBackToGameLoginListener(this.activity, this.sdkResultCallBack);
        }
    }

    /**
     * Defers showExitDialog on the MultiSdkInterface with the captured activity and callback.
     */
    static class ExitDialogRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final SdkResultCallBack sdkResultCallBack;

        ExitDialogRunnable(SdkHandler sdkHandler, Activity activity, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.activity = activity;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            this.sdkHandler.getSdkapi().showExitDialog(this.activity, this.sdkResultCallBack);
        }
    }

    /**
     * Holds the ten share arguments, keeping the int flags first as in gameShare.
     */
    static class ShareRunnable implements Runnable {
        final SdkHandler sdkHandler;
        private final Activity activity;
        private final String description;
        private final int isShareBySdk;
        private final String shareIconName;
        private final String shareIconPath;
        private final int shareScene;
        private final int shareType;
        private final SdkResultCallBack sdkResultCallBack;
        private final String title;
        private final String webPageUrl;

        ShareRunnable(SdkHandler sdkHandler, int isShareBySdk, int shareScene, int shareType,
                     Activity activity, String title, String description, String webPageUrl,
                     String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
            this.sdkHandler = sdkHandler;
            this.isShareBySdk = isShareBySdk;
            this.shareScene = shareScene;
            this.shareType = shareType;
            this.activity = activity;
            this.title = title;
            this.description = description;
            this.webPageUrl = webPageUrl;
            this.shareIconName = shareIconName;
            this.shareIconPath = shareIconPath;
            this.sdkResultCallBack = sdkResultCallBack;
        }

        @Override
        public void run() {
            // Six of these arguments are Strings, so their order must match the gameShare
            // signature; a swap would compile unnoticed.
            this.sdkHandler.getSdkapi().gameShare(this.isShareBySdk, this.shareScene, this.shareType,
                    this.activity, this.title, this.description,
                    this.webPageUrl, this.shareIconName, this.shareIconPath, this.sdkResultCallBack);
        }
    }
}
