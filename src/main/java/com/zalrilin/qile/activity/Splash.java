/*
 * Runs as the launch activity, loading the SDK's splash handler by reflection into the static
 * platfromSplash and then choosing how the start page is shown. onCreate picks a theme from
 * CrashApplication.logo_style and calls the SDK's onCreat. If the SDK does not supply its own
 * start page, the activity fades in a logo for 2 seconds, waits 1 second and opens
 * VersionController; otherwise it calls the SDK's init and opens nothing itself. Every lifecycle
 * override calls super and then forwards the event to platfromSplash, and onNewIntent additionally
 * starts KingOfTower using the static splash reference.
 */
package com.zalrilin.qile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zalrilin.qile.CrashApplication;
import com.zalrilin.qile.R;
import com.zalrilin.qile.sdk.imp.IPlatformSplash;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

/**
 * @ClassName: Splash
 * @Description: 启动页
 */
public class Splash extends Activity {

    /**
     * Set in onCreate; onNewIntent uses it as the Context for starting KingOfTower.
     */
    public static Splash splash = null;

    // SDK 加载启动页的接口
    private static IPlatformSplash platfromSplash = null;

    /**
     * <p>Title: onCreate</p>
     * <p>Description: </p>
     *
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("Splash", "执行了onCreate");

        splash = this;

        try {
            // 给SDK接口赋值实现类对象
            Class<?> classPlatfromSplash = Class.forName("com.zalrilin.qile.sdk.PlatfromSplash");
            // Class.newInstance needs an accessible no-argument constructor; the cast throws
            // ClassCastException, which is not caught here, if the class does not implement
            // IPlatformSplash.
            platfromSplash = (IPlatformSplash) classPlatfromSplash.newInstance();

            LogUtil.i("Splash", "反射构建实例 platfromSplash = " + platfromSplash);
            // 进行主题切换
            if (IsEmtry.isEmtry(CrashApplication.logo_style)){
                setTheme(R.style.twzwBlackTheme);
            }else if(CrashApplication.logo_style.equals(String.valueOf(1))){
                setTheme(R.style.twzwBlackTheme);
            }else if (CrashApplication.logo_style.equals(String.valueOf(2))){
                setTheme(R.style.twzwLightTheme);
            }else{
                setTheme(R.style.twzwBlackTheme);
            }

            // The SDK's onCreat runs after the theme is chosen and before the start-page decision.
            platfromSplash.onCreat();

            // false plays this activity's fade-in, which later opens VersionController; true calls
            // the SDK's init instead, and the next screen is then not started from this class.
            if (!platfromSplash.isUseSDKStartPage()) {
                // 如果不是使用 SDK 的 Activity 启动，进行 Android 动画
                animation();
            }else {
                platfromSplash.init();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Title: onStart</p>
     * <p>Description: </p>
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.i("Splash", "执行了onStart");
        // Each lifecycle override calls super first and then passes the event to the SDK object
        // created in onCreate.
        platfromSplash.onStart();
    }

    /**
     * <p>Title: onResume</p>
     * <p>Description: </p>
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("Splash", "执行了onResume");
        platfromSplash.onResume();
    }

    /**
     * <p>Title: onPause</p>
     * <p>Description: </p>
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("Splash", "执行了onPause");
        platfromSplash.onPause();
    }

    /**
     * <p>Title: onStop</p>
     * <p>Description: </p>
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.i("Splash", "执行了onStop");
        platfromSplash.onStop();
    }

    /**
     * <p>Title: onRestart</p>
     * <p>Description: </p>
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i("Splash", "执行了onRestart");
        platfromSplash.onRestart();
    }

    /**
     * <p>Title: onDestroy</p>
     * <p>Description: </p>
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.i("Splash", "执行了onDestroy");
        platfromSplash.onDestroy();
    }

    /**
     * <p>Title: onActivityResult</p>
     * <p>Description: </p>
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("Splash", "执行了onActivityResult");
        // The request code, result code and intent go to the SDK unchanged, so results from
        // screens the SDK started reach it.
        platfromSplash.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * <p>Title: onBackPressed</p>
     * <p>Description: </p>
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LogUtil.i("Splash", "执行了onBackPressed");
        // The framework's back handling runs before the SDK is notified.
        platfromSplash.onBackPressed();
    }

    /**
     * <p>Title: onConfigurationChanged</p>
     * <p>Description: </p>
     * @param newConfig
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.i("Splash", "执行了onConfigurationChanged");
        platfromSplash.onConfigurationChanged(newConfig);
    }

    /**
     * <p>Title: onNewIntent</p>
     * <p>Description: </p>
     * @param intent
     * @see android.app.Activity#onNewIntent(android.content.Intent)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("Splash", "执行了onNewIntent");
        platfromSplash.onNewIntent(intent);
        // After the SDK has seen the intent, every new intent delivered here also starts
        // KingOfTower.
        Intent intent2 = new Intent(splash, KingOfTower.class);
        startActivity(intent2);
    }

    /**
     * <p>Title: onSaveInstanceState</p>
     * <p>Description: </p>
     * @param outState
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.i("Splash", "执行了onSaveInstanceState");
        // The SDK writes its state after the framework has written its own into outState.
        platfromSplash.onSaveInstanceState(outState);
    }

    /**
     * Shows the splash layout with a drawable found by the name "logo", fades it from fully
     * transparent to opaque over 2000 ms, and moves on when the animation ends.
     */
    public void animation(){
        setContentView(R.layout.twzw_splash);

        // The background drawable is resolved by name at runtime, so a build can swap the logo by
        // supplying a different resource with that name.
        findViewById(R.id.splash).setBackgroundResource(GetResource.getResourceDrawableID(this, "logo"));
        // 定义一个 RelativeLayout 布局，设置透明度
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.splash);
        // AlphaAnimation 对象用于指定 RelativeLayout 布局的透明度变化
        // 2 秒之内将布局的透明度由 0 改为 1
        AlphaAnimation animation = new AlphaAnimation(0.0f,1.0f);
        // 设置动画时长
        animation.setDuration(2000);
        // 设置动画效果
        relativeLayout.startAnimation(animation);

        // 监听动画开始，结束和重复动作
        animation.setAnimationListener(new Animation.AnimationListener() {

            /**
             * @see android.view.animation.Animation.AnimationListener#onAnimationStart
             */
            @Override
            public void onAnimationStart(Animation animation) {
            }

            /**
             * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat
             */
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            /**
             * @see android.view.animation.Animation.AnimationListener#onAnimationEnd
             */
            @Override
            public void onAnimationEnd(Animation animation) {
                // 停留 1 秒后跳转到版本检查界面
                try {
                    // Animation callbacks arrive on the UI thread, so this 1000 ms sleep holds
                    // that thread; the next screen starts about 2000 + 1000 = 3000 ms after the
                    // fade began.
                    Thread.sleep(1000);
                    intentActivity();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, intentActivity is skipped and no next screen is
                    // started.
                    e.printStackTrace();
                }
            }
        });
    }

    public void intentActivity(){
        // finish() is not called, so this activity stays in the back stack beneath
        // VersionController.
        Intent intent = new Intent(this, VersionController.class);
        startActivity(intent);
    }
}
