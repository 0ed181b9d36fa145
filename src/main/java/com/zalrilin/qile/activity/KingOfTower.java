/*
 * Serves as the concrete game activity, passing Android lifecycle events and engine requests on to
 * the platform SDK object that BaseKot.onCreate loaded into platfomSDK. Each lifecycle override
 * calls super first and then forwards the same event and arguments to the SDK. Login, recharge,
 * level, nickname, share, account and exit requests are posted to the UI thread and return before
 * the SDK acts. The getters (userSDK, getOpenID, getToken, getTimeStamp) query the SDK directly on
 * the caller's thread. onVideoFinish extends the base behaviour by asking the SDK to register the
 * role once the video has ended.
 */
package com.zalrilin.qile.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zalrilin.qile.util.LogUtil;

/**
 * @ClassName: KingOfTower
 * @Description: 游戏主Activity，将生命周期和 C++ 调用转发给 SDK
 */
public class KingOfTower extends BaseKot {

    /**
     * <p>Title: onCreate</p>
     * <p>Description: </p>
     *
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it fills platfomSDK by reflection, and the next
        // two lines dereference it.
        super.onCreate(savedInstanceState);
        LogUtil.i("KingOfTower", "执行了onCreate");
        // The SDK receives onCreat before init, mirroring the activity's own creation order.
        platfomSDK.onCreat();
        platfomSDK.init();
    }

    /**
     * <p>Title: onStart</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        // As in every lifecycle override here, the SDK is notified only after the framework and
        // BaseKot have handled the event.
        super.onStart();
        LogUtil.i("KingOfTower", "执行了onStart");
        platfomSDK.onStart();
    }

    /**
     * <p>Title: onResume</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        // super.onResume also resumes a showing video in BaseKot before the SDK hears about the
        // resume.
        super.onResume();
        LogUtil.i("KingOfTower", "执行了onResume");
        platfomSDK.onResume();
    }

    /**
     * <p>Title: onPause</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // super.onPause pauses any showing video in BaseKot before the SDK is told.
        super.onPause();
        LogUtil.i("KingOfTower", "执行了onPause");
        platfomSDK.onPause();
    }

    /**
     * <p>Title: onStop</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("KingOfTower", "执行了onStop");
        platfomSDK.onStop();
    }

    /**
     * <p>Title: onRestart</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("KingOfTower", "执行了onRestart");
        platfomSDK.onRestart();
    }

    /**
     * <p>Title: onDestroy</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // The SDK is told after the activity's own teardown in super.onDestroy has finished.
        super.onDestroy();
        LogUtil.i("KingOfTower", "执行了onDestroy");
        platfomSDK.onDestroy();
    }

    /**
     * <p>Title: onActivityResult</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("KingOfTower", "执行了onActivityResult");
        // The request code, result code and intent are passed through untouched, so results meant
        // for the SDK's own screens reach it here.
        platfomSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * <p>Title: onBackPressed</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // The framework's back handling in super runs before the SDK is notified of the press.
        super.onBackPressed();
        LogUtil.i("KingOfTower", "执行了onBackPressed");
        platfomSDK.onBackPressed();
    }

    /**
     * <p>Title: onConfigurationChanged</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("KingOfTower", "执行了onConfigurationChanged");
        // This is reached only for changes the activity declares it handles itself; the SDK gets
        // the same Configuration object.
        platfomSDK.onConfigurationChanged(newConfig);
    }

    /**
     * <p>Title: onNewIntent</p>
     * <p>Description: </p>
     *
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("KingOfTower", "执行了onNewIntent");
        // The SDK receives the same intent that the activity received.
        platfomSDK.onNewIntent(intent);
    }

    /**
     * <p>Title: onSaveInstanceState</p>
     * <p>Description: </p>
     *
     * @param outState
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("KingOfTower", "执行了onSaveInstanceState");
        // The SDK can add its own entries to outState after the framework has written its own.
        platfomSDK.onSaveInstanceState(outState);
    }

    /**
     * <p>Title: onRestoreInstanceState</p>
     * <p>Description: </p>
     *
     * @param savedInstanceState
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.i("KingOfTower", "执行了onRestoreInstanceState");
        // Called only when the system is restoring saved state; the SDK reads the same bundle the
        // framework received.
        platfomSDK.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * <p>Title: onWindowFocusChanged</p>
     * <p>Description: </p>
     *
     * @param hasFocus
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        LogUtil.i("KingOfTower", "执行了onWindowFocusChanged");
        platfomSDK.onWindowFocusChanged(hasFocus);
    }

    /************************************ Sdk接口实现类方法 *****************************************/

    /**
     * <p>Description:判断是否是二次登陆,不需要二次登陆就不用SDK做帐号，只有在需要二次登陆时，SDK才做帐号管理 </p>
     *
     * @return true 需要二次登陆
     * false 不需要二次登陆
     */
    @Override
    public boolean userSDK() {
        LogUtil.i("KingOfTower", "执行了userSDK");
        // Runs synchronously on the caller's thread, unlike the posted calls below, because the
        // engine needs the value as the return result.
        return platfomSDK.userSDK();
    }

    /**
     * <p>Description: 获取二次登陆的 OpenID，二次登陆校验时需要用到 </p>
     *
     * @return openid
     */
    @Override
    public String getOpenID() {
        LogUtil.i("KingOfTower", "执行了getOpenID");
        // Forwards to the SDK method spelled getOpenid; only the case differs from this method's
        // name.
        return platfomSDK.getOpenid();
    }

    /**
     * <p>Description: 获取二次登陆的 token，二次登陆校验时需要用到 </p>
     *
     * @return token
     */
    @Override
    public String getToken() {
        LogUtil.i("KingOfTower", "执行了getToken");
        // Like getOpenID, the token is read from the SDK on the caller's thread with no caching
        // here.
        return platfomSDK.getToken();
    }

    /**
     * <p>Description: 获取二次登陆的 timeStamp，二次登陆校验时需要用到 </p>
     *
     * @return timeStamp
     */
    @Override
    public String getTimeStamp() {
        LogUtil.i("KingOfTower", "执行了getTimeStamp");
        // The value is passed through as a String, so any formatting is decided by the SDK.
        return platfomSDK.getTimeStamp();
    }

    /**
     * <p>Description: 调用接入SDK登陆接口 </p>
     */
    @Override
    public void PlatformLogin(final boolean autoLogin) {
        LogUtil.i("KingOfTower", "执行了PlatformLogin");
        // Returns before the login starts; this method gives nothing back to the engine.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platfomSDK.login(autoLogin);
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK校验登陆信息接口 </p>
     */
    @Override
    public void PlatformLoginServer(final String gameParams) {
        LogUtil.i("KingOfTower", "执行了PlatformLoginServer");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // gameParams is passed to the SDK unchanged, with no parsing here.
                platfomSDK.loginServer(gameParams);
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK充值接口 </p>
     *
     * @param gameParams 游戏通信参数,有对应的JSON格式
     */
    @Override
    public void rechargeFixedGem(final String gameParams) {
        LogUtil.i("KingOfTower", "执行了rechargeFixedGem");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // gameParams is handed to the SDK as-is; this method does not check its JSON
                // format.
                platfomSDK.recharge(gameParams);
            }
        });
    }

    /******
     * 视频播放完毕时回调，之后通知SDK注册角色
     */
    @Override
    public void onVideoFinish() {
        // super removes the video view and queues JniHelper.playVideoCallback on the GL thread;
        // unlike that callback, the roleRegister post below is not behind BaseKot's null check, so
        // it is queued on every call.
        super.onVideoFinish();
        LogUtil.i("KingOfTower", "执行了onVideoFinish");
        // 注册角色信息
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platfomSDK.roleRegister();
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK更新等级接口 </p>
     *
     * @param level 角色等级
     */
    @Override
    public void PlatformLevelUp(final int level) {
        LogUtil.i("KingOfTower", "执行了PlatformLevelUp");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level is captured as a final int, so the SDK sees the value passed at call
                // time even though it runs later.
                platfomSDK.updateLevel(level);
            }
        });
    }

    /**
     * <p>Description: 调用SDK更新角色昵称接口 </p>
     *
     * @param pid      角色 ID
     * @param nickName 角色昵称
     */
    @Override
    public void PlatformUpdateNickName(final int pid, final String nickName) {
        LogUtil.i("KingOfTower", "执行了PlatformUpdateNickName");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // pid and nickName are captured at call time and reach the SDK together in one
                // posted call.
                platfomSDK.updateNickName(pid, nickName);
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK充值结果 </p>
     *
     * @param result 充值结果,true 成功，false 失败
     * @param msg    结果信息
     */
    @Override
    public void PlatformRechargeResult(final boolean result, final String msg) {
        LogUtil.i("KingOfTower", "执行了PlatformRechargeResult");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the rechargeResult overload that takes a success flag and a message;
                // rechargeResultCallback below uses the one that takes money, unit and gem.
                platfomSDK.rechargeResult(result, msg);
            }
        });
    }

    /**
     * <p>Description: C++调用，把充值结果传递给SDK </p>
     *
     * @param money 充值的钱
     * @param unit  单位
     * @param gem   充值的钻石
     */
    @Override
    public void rechargeResultCallback(final int money, final String unit, final int gem) {
        LogUtil.i("KingOfTower", "执行了rechargeResultCallback");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // money, unit and gem reach the SDK in the same order the engine passed them.
                platfomSDK.rechargeResult(money, unit, gem);
            }
        });
    }

    /******************************* SDK接入分享 **************************************************/
    /**
     * 分享游戏链接
     *
     * @param title       分享弹框标题
     * @param explain     分享弹框对话内容
     * @param description 分享的内容
     * @param apkUrl      下载链接
     * @param iconUrl     图标链接
     */
    @Override
    public void shareGame(final String title, final String explain, final String description, final String apkUrl, final String iconUrl) {
        LogUtil.i("KingOfTower", "执行了shareGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All five strings go to the SDK unchanged; this method does not check or build
                // any of them.
                platfomSDK.shareGame(title, explain, description, apkUrl, iconUrl);
            }
        });
    }

    /*********************************** SDK接入切换/注销/退出方法 ******************************/

    /**
     * <p>Description: 调用接入SDK切换帐号接口 </p>
     */
    @Override
    public void changeAccount() {
        LogUtil.i("KingOfTower", "执行了changeAccount");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted like the other account calls, so the engine gets no result from this
                // method.
                platfomSDK.changeAccount();
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK注销帐号接口 </p>
     */
    @Override
    public void clearPlatformLoginInfo() {
        LogUtil.i("KingOfTower", "执行了clearPlatformLoginInfo");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK's own login info is cleared on the UI thread after this method has
                // returned.
                platfomSDK.clearPlatformLoginInfo();
            }
        });
    }

    /**
     * <p>Description: 调用接入SDK退出游戏接口 </p>
     */
    @Override
    public void PlatformExitGame() {
        LogUtil.i("KingOfTower", "执行了PlatformExitGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Queued on the UI thread; the method returns to the engine before the SDK's exit
                // runs.
                platfomSDK.exitGame();
            }
        });
    }

    /**
     * <p>Description: 调用SDK显示退出游戏界面 </p>
     *
     * @return true，接入的SDK自己处理"退出游戏界面"，游戏不处理
     * false，游戏自己处理"退出游戏界面"
     */
    @Override
    public boolean showExitGameAlert() {
        LogUtil.i("KingOfTower", "执行了showExitGameAlert");

        // From the UI thread, runOnUiThread runs showPlatformExitView at once, before
        // showPlatformExit below; from any other thread the view is only queued, so the return
        // value is read first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                platfomSDK.showPlatformExitView();
            }
        });

        // true tells the engine the SDK shows its own exit screen; false leaves the exit screen to
        // the game.
        return platfomSDK.showPlatformExit();
    }
}
