/*
 * Drives the SDK's game-facing calls: initialization, login routing, account switching, payment,
 * sharing, the exit and permission dialogs, live streaming and activity lifecycle hooks. The
 * four-argument constructor stores the app credentials through ResourceUtils, resets session
 * flags, starts activation and the in-game report, reports init success, and creates the wait
 * dialog only at the end. Each login route follows one pattern: it brings up a wait UI, starts a
 * timeout thread, then sends an HTTP request through HttpHelper. The timeout thread and the
 * response handler both get this instance and the caller's callback. The static context field is
 * shared by all instances and replaced by each constructor, and the lifecycle hooks read it.
 */
package com.meltavio.sdk.library.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavio.sdk.library.asynchttp.RequestParams;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.AdKeyUtils;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.view.SharePop;
import com.meltavio.sdk.library.view.TXLivePlayerView;
import com.meltavio.sdk.library.view.TXLivePusherView;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkInit {
    private static final String TAG = "SdkInit";

    private String init_appid;
    private String init_appkey;
    private String ad_key;
    private LoginSelectActivity loginSelectActivity;
    private boolean isWxAutoLogin;
    private SdkResultCallBack initSdkResultCallBack;
    /**
     * Static, so every instance shares it. Assigning it in either constructor replaces it for all
     * instances. doActive, doInGame, onResume, onStop and getSdkInitActivtiy all read this one
     * value.
     */
    static Context context;
    private SharePop sharePop;
    private boolean isAutoLoginFlag;
    /**
     * Created only at the end of the four-argument constructor, so with the one-argument
     * constructor it stays null. The null checks in the other-SDK tourist methods cover that case.
     * It is package-visible so DismissWaitDialogRunnable can dismiss it.
     */
    ProgressDialog waitDialog;

    /**
     * Holds the dialog from the most recent showExitDialog call so onPause can dismiss it; each
     * call replaces the reference.
     */
    Dialog exitDialog;
    /**
     * Reset to false by doIsAutoLogin before its timeout thread and request start. It is
     * package-visible, so helpers built with this instance can reach it.
     */
    boolean isAutoLoginFinish;
    //自动登录时是否不弹出切换账号popwindow
    boolean isNotShowChangeAccountPopWhenAutoLogin;
    //当仅仅游客登陆时 是否点击了切换账号
    boolean isUserClickChangeAccountWhenOnlyTouristPopShow;

    /**
     * Only replaces the shared static context. App id, key, callback and wait dialog stay unset
     * and none of the init steps run, so serviceStart would report nothing.
     */
    public SdkInit(Context context) {
        this.context = context;
    }

    /**
     * Field initializers run before either constructor body, even though these lines sit after the
     * first constructor, so both handlers exist before the constructor's own steps run.
     */
    Handler toastHandler = new ToastHandler(this);
    Handler flowViewServiceHandler = new FlowViewServiceHandler(this);

    public SdkInit(Context context, String appid, String appkey, SdkResultCallBack sdkResultCallBack) {
        // Logging follows the app's debug mode at construction time; setDebug can change it later.
        if (ResourceUtils.isDebugMode(context)) {
            LogUtil2.enabled = true;
        } else {
            LogUtil2.enabled = false;
        }
        LogUtil2.log(TAG, "SdkInit: ");
        // Assigned before doActive and doInGame, because both read the static context rather than
        // the parameter.
        this.context = context;
        this.init_appid = appid;
        this.init_appkey = appkey;
        this.initSdkResultCallBack = sdkResultCallBack;
        // Stored before doInGame, which reads the app id back from ResourceUtils for its request.
        ResourceUtils.setAppId(context, init_appid);
        ResourceUtils.setAppKey(context, init_appkey);
        // Resets the pause flag to 0 and the register and login flags to false on every
        // four-argument construction.
        ResourceUtils.setPauseFlag(context, 0);
        ResourceUtils.setRegisterFlag(context, false);
        ResourceUtils.setLoginFlag(context, false);
        doActive();
        doInGame();
        // serviceStart reports success synchronously, inside this constructor, so the init
        // callback runs while waitDialog is still null.
        serviceStart(context);
        int dialogFromWeb = ResourceUtils.getDialogFromWeb(context);
        // A stored value of 0 triggers initDialogFromWeb; any other value leaves the stored
        // setting as it is.
        if (dialogFromWeb == 0) {
            ResourceUtils.initDialogFromWeb(context);
        }
        waitDialog = new ProgressDialog(context, 0, false, 0);
    }

    /***
     * 设置调试日志开关
     */
    public void setDebug(boolean b) {
        LogUtil2.enabled = b;
    }

    /***
     * 初始化接口
     */
    public void serviceStart(Context context) {
        LogUtil2.log(TAG, "serviceStart: ");
        // Success is reported only when both the app id and the key are non-empty; otherwise
        // neither onSuccess nor onFailture is called. With both set, a null init callback would
        // throw NullPointerException here.
        if (!TextUtils.isEmpty(init_appid) && !TextUtils.isEmpty(init_appkey)) {
            Bundle bundle = new Bundle();
            bundle.putString("gameInit", "初始化完成");
            initSdkResultCallBack.onSuccess(bundle);
        }
    }

    public void setSwitchAccountListener(SdkResultCallBack sdkResultCallBack) {

    }

    /***
     * 登录接口
     */
    @SuppressLint("InflateParams")
    public void gameLogin(Context context, int gametype, SdkResultCallBack sdkResultCallBack) {
        // Game type 13 takes the other-SDK tourist path; every other value first tries an
        // automatic login from the saved accounts.
        if (gametype == 13) {
            // 其他SDK登陆游戏的情况并且点击游客登录的情况游戏是否点击确定登录或者现在注册
            doOtherSdkNeedTouristLogin(context, sdkResultCallBack);
        } else {
            Set<String> stringSet = ResourceUtils.getSavedAccounts(context);
            // Automatic login needs a non-empty login token and at least one saved account.
            // changeAcount clears the token, so after it this branch is skipped and the selection
            // screen opens.
            if (!TextUtils.isEmpty(ResourceUtils.getLoginToken(context)) && stringSet != null && !stringSet.isEmpty()) {
                String currentAccount = null;
                // If no entry starts with "0", currentAccount stays null, and login falls through to
                // the login selection screen below.
                for (String temp : stringSet) {
                    // Each entry is read as a one-character flag, a separator, then the account.
                    // For "0#alice&3", temps[0] is "0" and savedAccount is "alice&3". An entry
                    // shorter than two characters makes substring throw
                    // StringIndexOutOfBoundsException.
                    String[] temps = temp.split("#");
                    String savedAccount = temp.substring(2, temp.length());
                    if (temps[0].equals("0")) {
                        currentAccount=savedAccount;
                        break;
                    }
                }
                // With a current account and the pop allowed, the pop shows the account without
                // its last two characters, the "&N" type suffix ("alice&3" becomes "alice"), and
                // the method returns. The pop thread receives gametype and the callback, and no
                // login request is sent from here.
                if (currentAccount != null && !isNotShowChangeAccountPopWhenAutoLogin) {
                    showChangeAccountPopWhenAutoLogin(context, gametype, currentAccount.substring(0, currentAccount.length() - 2), sdkResultCallBack);
                    return;
                }
                // The suffix picks the route: &0 doPhoneLoginByPsw, &1 doTouristLogin, &2
                // doIsWXAutoLogin, &3 doIsAutoLogin. In each case an empty saved password means
                // returning with no request, no callback and no selection screen. Any other suffix
                // falls through to the selection screen.
                if (!TextUtils.isEmpty(currentAccount)) {
                    if (currentAccount.endsWith("&0")) {
                        // The password lookup uses the full account string, suffix included.
                        String tempPsw = ResourceUtils.getSavedPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(tempPsw)) {
                            // Keeps the part before the first "&", so "alice&0" gives "alice",
                            // which is sent as the mobile field.
                            String temp_yiwanUsername = currentAccount.split("&")[0];
                            // loginType "1" sends the saved password in the request's code field.
                            doPhoneLoginByPsw(context, temp_yiwanUsername, tempPsw, "1", sdkResultCallBack);
                        }
                        return;
                    } else if (currentAccount.endsWith("&1")) {
                        String tempPsw = ResourceUtils.getSavedPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(tempPsw)) {
                            // For the tourist and WeChat routes, the saved password only gates the
                            // call; neither request includes it.
                            doTouristLogin(context, sdkResultCallBack);
                        }
                        return;
                    } else if (currentAccount.endsWith("&2")) {
                        String tempPsw = ResourceUtils.getSavedPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(tempPsw)) {
                            doIsWXAutoLogin(context, sdkResultCallBack);
                        }
                        return;
                    } else if (currentAccount.endsWith("&3")) {
                        String tempPsw = ResourceUtils.getSavedPassword(context, currentAccount);
                        if (!TextUtils.isEmpty(tempPsw)) {
                            String temp_yiwanUsername = currentAccount.split("&")[0];
                            doIsAutoLogin(context, temp_yiwanUsername, tempPsw, sdkResultCallBack);
                        }
                        return;
                    }
                }
            }
            // This is reached when there is no token, no saved accounts, no current one, or an
            // unknown suffix, and it falls back to the login selection screen. The context and
            // callback are handed over through static setters before the start.
            LoginSelectActivity.setCurrentLoginContext(context);
            Intent intent = new Intent(context, LoginSelectActivity.class);
            LoginSelectActivity.setSdkResultCallBack(sdkResultCallBack);
            context.startActivity(intent);
        }
    }

    @SuppressLint("InflateParams")
    public void doOtherSdkNeedTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        // When the tourist alert is off, the request goes out at once; otherwise the dialog's two
        // buttons decide. Neither path returns a result from this method, and touches outside the
        // dialog do not close it.
        if (!ResourceUtils.isShowTouristAlert(context)) {
            doOtherSdkTouristLogin(context, sdkResultCallBack);
        } else {
            // The style, layout and view ids are looked up by name at runtime through
            // ResourceUtils, so these names must resolve in the context's package.
            Dialog alertDialog = new Dialog(context, ResourceUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
            View alertView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId("hand_layout_touristalert", "layout", context.getPackageName(), context), null);
            Button btn_touristalert_false = (Button) alertView.findViewById(ResourceUtils.getResourceId("id_layout_touristalert_quick_false", "id", context.getPackageName(), context));
            btn_touristalert_false.setOnClickListener(new TouristAlertCancelListener(this, alertDialog, sdkResultCallBack));
            Button btn_touristalert_true = (Button) alertView.findViewById(ResourceUtils.getResourceId("id_layout_touristalert_quick_true", "id", context.getPackageName(), context));
            btn_touristalert_true.setOnClickListener(new TouristAlertConfirmListener(this, context, sdkResultCallBack, alertDialog));
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setContentView(alertView);
            alertDialog.show();
        }
    }

    private void doOtherSdkTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        // Concatenating with "" turns each value into its string form before it goes into the
        // params.
        params.put("appId", ResourceUtils.getAppId(context) + "");
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion() + "");
        params.put("integrateWx", ResourceUtils.getIntegrateWx(context));
        // The timeout thread starts before the request is handed to HttpHelper. Nothing is
        // reported from this method; the outcome comes from the timeout thread or the response
        // handler.
        Thread thread = new OtherSdkTouristLoginTimeoutThread(this, context, sdkResultCallBack);
        thread.start();
        HttpHelper.request("https://sdk-api.example/api/v1/touristLogin", params, new OtherSdkTouristLoginResponseHandler(this, sdkResultCallBack, context));
    }

    /**
     * Sends the same parameters to the same endpoint as doOtherSdkTouristLogin. Only the timeout
     * thread, which gets no context, and the response handler class differ.
     */
    final void doOtherSdkTouristLoginIsShowAlert(final Context context, final SdkResultCallBack sdkResultCallBack) {
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        RequestParams params = new RequestParams();
        params.put("appId", ResourceUtils.getAppId(context) + "");
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion() + "");
        params.put("integrateWx", ResourceUtils.getIntegrateWx(context));
        Thread thread = new TouristAlertLoginTimeoutThread(this, sdkResultCallBack);
        thread.start();
        HttpHelper.request("https://sdk-api.example/api/v1/touristLogin", params, new TouristAlertLoginResponseHandler(this, sdkResultCallBack, context));
    }

    public void doIsAutoLogin(Context context, String username, String psw, SdkResultCallBack sdkResultCallBack) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        // runOnUiThread lets the wait runnable reach the UI from whichever thread calls this
        // method.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new AutoLoginShowDialogRunnable(this));
        // Reset before the timeout thread and request start, so the flag reads false when both
        // begin.
        isAutoLoginFinish = false;
        RequestParams params = new RequestParams();
        params.put("appid", ResourceUtils.getAppId(context));
        params.put("username", username);
        params.put("password", psw);
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion());
        params.put("integrateWx", ResourceUtils.getIntegrateWx(context));
        Thread t = new AutoLoginTimeoutThread(this, activity, sdkResultCallBack, context);
        t.start();
        // The response handler is built on the activity's main looper and also gets the activity.
        HttpHelper.request("https://sdk-api.example/api/login", params, new AutoLoginResponseHandler(this, activity.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * Uses the same Activity cast as doIsAutoLogin. The request carries the WeChat app id, the
     * secret and the stored refresh token from ResourceUtils, and no password.
     */
    private void doIsWXAutoLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new WxAutoLoginShowDialogRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appid", ResourceUtils.getAppId(context) + "");
        params.put("wxAppId", ResourceUtils.getWxAppId(context));
        params.put("wxAppSecret", ResourceUtils.getWxAppSecret(context));
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion() + "");
        params.put("code", "");
        params.put("refToken", ResourceUtils.getWxRefreshToken(context));
        Thread t = new WxAutoLoginTimeoutThread(this, activity, sdkResultCallBack, context);
        t.start();
        LogUtil2.log(TAG, "handleIntent: ========微信自动登录=======start");
        HttpHelper.request("https://sdk-api.example/api/wxlogin", params, new WxAutoLoginResponseHandler(this, activity.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * Sends the same fields as the other tourist requests, but with a UI-thread wait runnable and
     * a handler on the activity's main looper.
     */
    private void doTouristLogin(Context context, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new TouristLoginShowDialogRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appId", ResourceUtils.getAppId(context) + "");
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion() + "");
        params.put("integrateWx", ResourceUtils.getIntegrateWx(context));
        Thread t = new TouristLoginTimeoutThread(this, activity, sdkResultCallBack, context);
        t.start();
        HttpHelper.request("https://sdk-api.example/api/v1/touristLogin", params, new TouristLoginResponseHandler(this, activity.getMainLooper(), activity, sdkResultCallBack, context));
    }

    /**
     * gameLogin passes the saved password as code with loginType "1". Code and loginType are added
     * only for "0" or "1"; any other value sends just the base fields and the mobile. A null
     * loginType throws NullPointerException at equals.
     */
    public void doPhoneLoginByPsw(Context context, String mobile, String code, String loginType, SdkResultCallBack sdkResultCallBack) {
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new PhoneLoginShowDialogRunnable(this));
        RequestParams params = new RequestParams();
        params.put("appId", ResourceUtils.getAppId(context) + "");
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("sversion", SdkVersion.getSdkVersion() + "");
        params.put("integrateWx", ResourceUtils.getIntegrateWx(context));
        params.put("mobile", mobile);
        if (loginType.equals("0")) {
            params.put("code", code);
            params.put("loginType", loginType);
        } else if (loginType.equals("1")) {
            params.put("code", code);
            params.put("loginType", loginType);
        }
        Thread t = new PhoneLoginTimeoutThread(this, activity, sdkResultCallBack, context);
        t.start();
        HttpHelper.request("https://sdk-api.example/api/v1/mobileLogin/login", params, new PhoneLoginResponseHandler(this, activity.getMainLooper(), activity, sdkResultCallBack, context));
    }

    @SuppressLint("InflateParams")
    public void changeAcount(Context context, SdkResultCallBack sdkResultCallBack) {
        // Clearing the token makes the next gameLogin skip automatic login and open
        // LoginSelectActivity, and makes gamePay set nologin to 1. Success is reported at once
        // with an empty Bundle, and no request is sent.
        ResourceUtils.setLoginToken(context, "");
        LoginSelectActivity.isDoNotShowChangeAccountPopWhenManualLogin = false;
        ResourceUtils.setChangeAccountFlag(context,true);
        sdkResultCallBack.onSuccess(new Bundle());
    }

    /***
     * 当仅仅是游客登录自动登录时 弹出式切换账号
     */
    @SuppressLint("InflateParams")
    public void showChangeAccountPopWhenOnlyTouristLogin(Context context, String tipContentName, final Bundle bundle, SdkResultCallBack sdkResultCallBack) {
        // Casts the context to Activity like the login methods. The pop's width is the screen
        // width minus a third, in integer pixels: 1080 gives 1080 - 360 = 720, and 1000 gives 1000
        // - 333 = 667.
        final Activity activity = (Activity) context;
        View contentView = activity.getLayoutInflater().inflate(ResourceUtils.getResourceId("hand_layout_changeaccount_pop", "layout", activity.getPackageName(), activity), null);
        final PopupWindow pop = new PopupWindow(contentView, SdkVersion.getScreenWidth(activity) - SdkVersion.getScreenWidth(activity) / 3, LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        pop.setAnimationStyle(ResourceUtils.getResourceId("hand_changeaccount_pop_anim", "style", activity.getPackageName(), activity));
        TextView tv_username = (TextView) contentView.findViewById(ResourceUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id", activity.getPackageName(), activity));
        tv_username.setText(tipContentName);
        TextView btn_tv = (TextView) contentView.findViewById(ResourceUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", activity.getPackageName(), activity));
        btn_tv.setFocusable(true);
        btn_tv.setClickable(true);
        btn_tv.setOnClickListener(new TouristChangeAccountClickListener(this));
        // The pop is shown from the UI thread, while a separate thread given the pop, activity,
        // callback and bundle starts alongside it.
        activity.runOnUiThread(new ShowTouristChangeAccountPopRunnable(this, pop, activity));
        Thread popThread = new TouristChangeAccountPopThread(this, pop, activity, context, sdkResultCallBack, bundle);
        popThread.start();
    }

    /**
     * 自动登录时弹出切换账号的popupWindow
     */
    @SuppressLint("InflateParams")
    public void showChangeAccountPopWhenAutoLogin(Context context, int type, String acountUsername, SdkResultCallBack sdkResultCallBack) {
        // Builds the same pop with the same width rule as
        // showChangeAccountPopWhenOnlyTouristLogin. It differs in three ways: it resolves
        // resources through the context, gives the click listener the context, and passes the game
        // type to the pop thread.
        final Activity activity = (Activity) context;
        View contentView = activity.getLayoutInflater().inflate(ResourceUtils.getResourceId("hand_layout_changeaccount_pop", "layout", context.getPackageName(), context), null);
        final PopupWindow pop = new PopupWindow(contentView, SdkVersion.getScreenWidth(context) - SdkVersion.getScreenWidth(context) / 3, LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        pop.setAnimationStyle(ResourceUtils.getResourceId("hand_changeaccount_pop_anim", "style", context.getPackageName(), context));
        TextView tv_username = (TextView) contentView.findViewById(ResourceUtils.getResourceId("id_layout_changeaccount_pop_tv_username", "id", context.getPackageName(), context));
        tv_username.setText(acountUsername);
        TextView btn_tv = (TextView) contentView.findViewById(ResourceUtils.getResourceId("id_layout_changeaccount_pop_tv", "id", context.getPackageName(), context));
        btn_tv.setOnClickListener(new ChangeAccountClickListener(this, context));
        activity.runOnUiThread(new ShowChangeAccountPopRunnable(this, pop, activity));
        Thread popThread = new ChangeAccountPopThread(this, pop, activity, context, type, sdkResultCallBack);
        popThread.start();
    }

    @SuppressLint("InflateParams")
    public void showExitDialog(Context context, SdkResultCallBack sdkResultCallBack) {
        // A new dialog replaces any earlier exitDialog reference, so onPause only ever dismisses
        // the latest one.
        exitDialog = new Dialog(context, ResourceUtils.getResourceId("hand_WaitProgressDialog", "style", context.getPackageName(), context));
        View alertView = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId("hand_layout_gameexit", "layout", context.getPackageName(), context), null);
        Button btn_exit_cancel = (Button) alertView.findViewById(ResourceUtils.getResourceId("id_layout_gameexit_cancel", "id", context.getPackageName(), context));
        btn_exit_cancel.setOnClickListener(new ExitCancelClickListener(this, sdkResultCallBack));
        Button btn_exit_true = (Button) alertView.findViewById(ResourceUtils.getResourceId("id_layout_gameexit_true", "id", context.getPackageName(), context));
        btn_exit_true.setOnClickListener(new ExitConfirmClickListener(this, sdkResultCallBack));
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(alertView);
        exitDialog.show();

    }

    /**
     * Opens the installed APK named by sourceDir as a zip and takes the first entry whose name
     * contains "META-INF/ad_". That text is removed and the rest goes to AdKeyUtils.parse, so
     * "META-INF/ad_xyz" yields parse("xyz"). With no matching entry, or on an IOException, "101"
     * is returned.
     */
    public static String getMiAd(Context context) {
        ZipFile zipFile = null;
        String ad = "101";
        try {
            zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<?> enumeration = zipFile.entries();
            ZipEntry zipEntry = null;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                String fileName = zipEntry.getName();
                if (fileName.contains("META-INF/ad_")) {
                    // replace removes every occurrence of the prefix text, not just a leading one.
                    ad = fileName.replace("META-INF/ad_", "");
                    ad = AdKeyUtils.parse(ad);
                    break;
                }
            }
        } catch (IOException err) {

        } finally {
            // The zip is closed on every path, and a failure to close it is ignored.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException err) {
                }
            }
        }
        return ad;
    }

    public void doActive() {
        // The active flag is set to false on every call, before the check. Activation runs only
        // when ResourceUtils reports the app as not yet activated, and ActiveCallback handles the
        // reply.
        ResourceUtils.setActiveFlag(context, false);
        if (!ResourceUtils.isActivated(context)) {
            ActivationHelper.activate(context, new ActiveCallback(this));
        }
    }

    public void doInGame() {
        // Runs once per four-argument construction, and the response goes to InGameCallback with
        // this instance.
        RequestParams params = new RequestParams();
        LogUtil2.log(TAG, "doInGame: ");
        params.put("appid", ResourceUtils.getAppId(context));
        params.put("deviceId", ResourceUtils.getDeviceId(context));
        params.put("channelId", ResourceUtils.getChannelId(context));
        params.put("sversion", SdkVersion.getSdkVersion());
        params.put("pver", ResourceUtils.getPver(context) + "");
        LogUtil2.log(TAG, ResourceUtils.getAppId(context) + "doInGame: " + ResourceUtils.getPver(context) + "==" + ResourceUtils.getChannelId(context));
        HttpHelper.request("https://sdk-api.example/api/ingame", params,
                new InGameCallback(this));

    }

    public void doReadProperties(Context context) {

    }

    public void doReadDat(Context context) {

    }

    /**
     * This reads the stream to its end in 1 KB chunks and closes it, also when an IOException is
     * thrown. Debug logging prints the whole buffer after every chunk.
     */
    public static byte[] read(InputStream inputStream) throws IOException {
        LogUtil2.log(TAG, "read: " + inputStream.toString());
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];

        int count = 0;
        try {
            // read returns -1 at the end of the stream. A read can return fewer than 1024 bytes,
            // so only count bytes are copied each time.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
                LogUtil2.log(TAG, "read: " + outputStream.toString());
            }
        } finally {
            inputStream.close();
        }
        return outputStream.toByteArray();
    }

    /***
     * 支付的接口
     */
    public void gamePay(Context context,
                        String goodName, double money, String userPayInfo, String sid,
                        String sname, int noLogin, SdkResultCallBack sdkResultCallBack) {
        // nologin depends only on the stored token: empty gives 1, anything else gives 0. It is
        // then written into CPPayData.
        int nologin;
        if (TextUtils.isEmpty(ResourceUtils.getLoginToken(context))) {
            nologin = 1;
        } else {
            nologin = 0;
        }
        if (nologin == 0) {// 已登录
            if (TextUtils.isEmpty(ResourceUtils.getLoginToken(context))) {
                sdkResultCallBack.onFailture(0, "您还没登录哦");
                return;
            }
        }
        Intent i = new Intent(context, PayWebActivity.class);
        // Order details go into the shared CPPayData singleton before the start thread is
        // launched, so a second gamePay call overwrites the first call's values.
        CPPayData cpPayData = CPPayData.getInstance();
        cpPayData.setGoodName(goodName);
        cpPayData.setMoney(money);
        cpPayData.setUserPayInfo(userPayInfo);
        cpPayData.setSid(sid);
        cpPayData.setSname(sname);
        cpPayData.setNoLogin(nologin);
        PayWebActivity.setGamePayInfoCallBack(sdkResultCallBack);

        // The intent is handed to StartPayRunnable on a new thread, and this method returns
        // without waiting for it.
        new Thread(new StartPayRunnable(this, context, i)).start();

    }

    /***
     * 分享接口 showType为1时直接弹出分享窗口
     */
    public void gameShare(int showType, int platform, int shareType, Activity activity, String title, String description,
                          String webUrl, String imageUrl, String extraInfo, SdkResultCallBack sdkResultCallBack) {
        // showType 1 builds the pop without a platform, registers it with itself, and shows it
        // centered on getMainID. The field keeps the pop so onStop can dismiss it.
        if (showType == 1) {
            sharePop = new SharePop(shareType, activity, title, description, webUrl, imageUrl, extraInfo, sdkResultCallBack);
            sharePop.setSharePop(sharePop);
            // With showType 0, the pop-up is built but not shown here. Other showType values do
            // nothing.
            sharePop.showAtLocation(sharePop.getMainID(), Gravity.CENTER, 0, 0);
        } else if (showType == 0) {
            sharePop = new SharePop(platform, shareType, activity, title, description, webUrl, imageUrl, extraInfo, sdkResultCallBack);
        }
    }

    public void setLoginSelectActivity(LoginSelectActivity loginSelectActivity) {
        this.loginSelectActivity = loginSelectActivity;
    }

    public void showAnim(Context context) {
        // Only an Activity context opens LoginActivity, with the slide-in-left and slide-out-right
        // transition; any other context does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(context, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /***
     * 微信登录的接口
     */
    public void gameWeixinLogin() {
    }

    public void showDoPermissionDialog(final Context context) {

        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("应用悬浮窗权限，\n如未开启，建议开启");
        // Neither back presses nor outside touches close this dialog. The two buttons each get
        // this instance and the context.
        builder.setCancelable(false);
        builder.setPositiveButton("去开启", new OpenPermissionClickListener(this, context));
        builder.setNegativeButton("不再显示", new IgnorePermissionClickListener(this, context));
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
        // SystemClock.currentThreadTimeMillis gives the calling thread's running time, not
        // wall-clock time.
        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onResume");
        // The foreground flag is written through the shared static context, not through the
        // activity argument.
        ResourceUtils.setForegroundFlag(SdkInit.getSdkInitActivtiy(), true);
        final int pauseOrStopFlag = ResourceUtils.getPauseOrStopFlag(context);
        LogUtil2.log(TAG, "onResume: ====" + pauseOrStopFlag);
        // A flag of 1 starts StopFinishedRunnable and a flag of 2 starts StopUnfinishedRunnable,
        // each on its own thread; any other value starts nothing.
        if (pauseOrStopFlag == 1) {
            new Thread(new StopFinishedRunnable(this)).start();
        } else if (pauseOrStopFlag == 2) {
            new Thread(new StopUnfinishedRunnable(this)).start();

        }
        // Pause, stop and resume flags are reset to 0 after any runnable thread is launched,
        // whatever the flag value was.
        ResourceUtils.setPauseFlag(context, 0);
        ResourceUtils.setStopFlag(context, 0);
        ResourceUtils.setResumeFlag(context, 0);

        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onResume");
    }

    public void onPause(Activity activity) {
        LogUtil2.log(TAG, "onPause: ========");
        // Dismisses only a showing exit dialog; one that is hidden or was never built is left
        // alone.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onStop(Activity activity) {

        LogUtil2.log(TAG, "onStop: ==========");
        ResourceUtils.setStopFlag(context, 1);
        // An open share pop is dismissed only when the screen is off; when stopping with the
        // screen on, it stays open.
        if (sharePop != null && sharePop.isShowing()) {
            PowerManager pm = (PowerManager) SdkInit.getSdkInitActivtiy().getSystemService(Context.POWER_SERVICE);
            if (pm != null && !pm.isScreenOn()) {
                sharePop.dismiss();
            }
        }
    }

    public void onStart(Activity activity) {
        LogUtil2.log("time", SystemClock.currentThreadTimeMillis() + "onStart");
    }

    public void onDestroy(Activity activity) {
        LogUtil2.log(TAG, "onDestroy: ==========");

    }

    public void setBackToGameLoginListener(SdkResultCallBack sdkResultCallBack) {
        // Stored through SettingActivity's static setter rather than on this instance.
        SettingActivity.setBackToGameLoginCallBack(sdkResultCallBack);
    }

    public boolean onBackPressed(Activity activity) {

        return true;
    }

    /**
     * Returns the static context from the last constructor call, whatever Context type was passed,
     * or null if no instance has been built.
     */
    public static Context getSdkInitActivtiy() {
        return context;
    }

    public void gameLivePlayer(Activity activity, int type, String url, SdkResultCallBack callBack) {
        // Type 1 creates a new pusher view on each call, type 2 uses the player singleton, and any
        // other type does nothing.
        if (type == 1) {
            TXLivePusherView txLivePusherView = new TXLivePusherView();
            txLivePusherView.startPublishRtmp(activity, type, url, callBack);
        } else if (type == 2) {
            TXLivePlayerView.getInstance().initData(activity, type, url, callBack);
        }

    }

    public int getPushOrPlayerType(int type) {
        return 0;
    }
}
