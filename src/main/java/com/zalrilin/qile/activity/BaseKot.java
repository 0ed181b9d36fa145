/*
 * Acts as the Cocos2d-x activity that the native engine calls into through IJniCppToJava, and
 * shares the SDK object with subclasses. onCreate publishes the instance in the static fields
 * iJniCppToJava and baseKot, and loads the platform SDK by reflection into platfomSDK. Engine
 * requests that touch views (web view, video, browser, dialogs, update) are posted with
 * runOnUiThread. A finished video is reported back to the engine on the GL thread. The fields
 * loadWebView, m_viewGroup and m_videoView carry view state between these callbacks, so onCreate
 * must run before any of them, and playVideo relies on m_viewGroup having been set there.
 */
package com.zalrilin.qile.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.cocos2dx.IJniCppToJava;
import com.zalrilin.qile.dialog.ExectionDialog;
import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.model.UpdateManger;
import com.zalrilin.qile.sdk.imp.IPlatfomSDK;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.NetworkState;
import com.zalrilin.qile.util.PrintProcessMemory;
import com.zalrilin.qile.util.ThreadPoolUtil;
import com.zalrilin.qile.view.LoadVideoView;
import com.zalrilin.qile.view.LoadWebView;

import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * @Title: BaseKot.java
 * @Package com.zalrilin.qile.activity
 * @Description: 主Activity基类
 */
public abstract class BaseKot extends Cocos2dxActivity implements IJniCppToJava, VideoViewListener {

    /**
     * Null until onCreate runs; each new instance overwrites it, so it always refers to the most
     * recently created activity.
     */
    public static IJniCppToJava iJniCppToJava = null;

    /**
     * Callbacks below use this static as their Context and listener instead of this, so they
     * depend on onCreate having assigned it.
     */
    public static BaseKot baseKot = null;

    /**
     * Assigned by reflection in onCreate and shared with subclasses; stays null if loading or
     * instantiating the class throws one of the caught exceptions.
     */
    public static IPlatfomSDK platfomSDK = null;

    /**
     * Created on first use by openWebView and cleared by removeWebView; while it is non-null,
     * onKeyDown sends every key event to it.
     */
    public LoadWebView loadWebView;
    /**
     * Window decor view captured in onCreate; playVideo adds the video view into it and
     * onVideoFinish removes it again.
     */
    public ViewGroup m_viewGroup;
    /**
     * Non-null only from playVideo until onVideoFinish; onPause and onResume forward to it, and
     * onVideoFinish uses the non-null check so the engine callback fires once per video.
     */
    public LoadVideoView m_videoView;

    /**
     * <p>Title: onCreate</p>
     * <p>Description: </p>
     *
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The statics are assigned only after super.onCreate returns, so anything the superclass
        // does during its own setup still sees their previous values, which are null on a first
        // launch.
        super.onCreate(savedInstanceState);

        iJniCppToJava = this;
        baseKot = this;

        // The SDK implementation is chosen by class name at runtime, so a build can ship its own
        // com.zalrilin.qile.sdk.PlatformSDK without changes here. If any of the three caught
        // exceptions is thrown, platfomSDK stays null and the decor view and keep-screen-on steps
        // are also skipped, because they share this try block.
        try {
            // 给SDK接口赋值实现类对象
            Class<?> classPlatformSDK = Class.forName("com.zalrilin.qile.sdk.PlatformSDK");
            // Class.newInstance needs an accessible no-argument constructor; if the loaded class
            // does not implement IPlatfomSDK, the cast throws ClassCastException, which none of
            // the catch blocks below handle.
            platfomSDK = (IPlatfomSDK) classPlatformSDK.newInstance();
            LogUtil.i("BaseKot", "反射构建实例 platfomSDK = " + platfomSDK);

            // 获取播放动画的View
            m_viewGroup = (ViewGroup) getWindow().getDecorView();

            // 屏幕常亮
            getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /*
     * 创建 OpenGL 视图，设置 Red，Green，Blue，Alpha，Depth，Stencil 参数
     */
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.i("BaseKot", "执行了onCreateView方法");

        Cocos2dxGLSurfaceView mGLSurface = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bit sizes: 5+6+5 gives a 16-bit
        // RGB565 colour buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        mGLSurface.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return mGLSurface;
    }

    /**
     * <p>Title: onPause</p>
     * <p>Description: </p>
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("BaseKot", "执行了onPause");
        // The check is needed because m_videoView is null whenever no video is showing.
        if (null != m_videoView) {
            m_videoView.pause();
            LogUtil.i("BaseKot", "videoView pause");
        }
    }

    /**
     * <p>Title: onResume</p>
     * <p>Description: </p>
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.i("BaseKot", "执行了onResume");
        if (null != m_videoView) {
            m_videoView.resume();
            LogUtil.i("BaseKot", "videoView resume");
        }
    }

    /**
     * @param url
     * @Title: updateVersion
     * @Description: C++调用更新版本的方法
     * @return void
     */
    @Override
    public void updateVersion(final String url) {
        LogUtil.i("BaseKot", "执行了updateVersion,url = " + url);
        // Each call builds a fresh UpdateManger on the UI thread and passes the URL through
        // unchanged; nothing is kept between calls.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateManger updateManger = new UpdateManger(baseKot);
                updateManger.updatePackage(url);
            }
        });
    }

    /**
     * @param webUrl
     * @param x
     * @param y
     * @param width
     * @param height
     * @Title: openWebView
     * @Description: 加载webView界面
     * @return void
     */
    @Override
    public void openWebView(final String webUrl, final int x, final int y, final int width, final int height) {
        LogUtil.i("BaseKot", "执行了openWebView,webUrl = " + webUrl + " ,x = " + x + " ,y = " + y + " ,width = "
                + width + " ,height = " + height);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first call creates the view; later calls reuse it, so repeated opens
                // reload and reposition one web view instead of stacking new ones.
                if (loadWebView == null) {
                    loadWebView = new LoadWebView(baseKot);
                }
                loadWebView.loadWebView(webUrl, x, y, width, height);
            }
        });
    }

    /**
     * @Title: removeWebView
     * @Description: 先清除掉webview所有的内容，再移除掉webview
     * @return void
     */
    @Override
    public void removeWebView() {
        LogUtil.i("BaseKot", "执行了removeWebView");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadWebView.cleanWebView();
                // Clearing the field hands key handling back to the superclass in onKeyDown and
                // makes the next openWebView build a new view.
                loadWebView = null;
            }
        });
    }

    /**
     * <p>Title: onKeyDown</p>
     * <p>Description:  有 WebView 时按键交给 WebView 处理</p>
     *
     * @param keyCode
     * @param event
     * @return
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i("BaseKot", "执行了onKeyDown");
        // Every key, back included, goes to the web view while it exists, and its return value is
        // what the framework receives.
        if (null != loadWebView) {
            return loadWebView.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @param movieName
     * @Title: playVideo
     * @Description: C++调用的播放动画的方法
     * @return void
     */
    @Override
    public void playVideo(final String movieName) {
        LogUtil.i("BaseKot", "执行了playVideo,movieName = " + movieName);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 初始化自定义 VideoView
                m_videoView = new LoadVideoView(baseKot);
                try {
                    // movieName is a path inside the APK assets; openFd throws IOException when
                    // the asset is missing or stored compressed, which takes the catch branch.
                    AssetFileDescriptor afd = getAssets().openFd(movieName);
                    m_videoView.setVideoSource(afd);
                    // The video view goes into the decor view, so it is drawn above the GL
                    // surface.
                    m_viewGroup.addView(m_videoView);

                    // 监听动画播放完毕
                    m_videoView.setVideoViewListener(baseKot);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Nothing to play: the video ends at once, so the engine still gets its callback.
                    m_videoView.setVideoViewListener(baseKot);
                    m_videoView.closeVideoView();
                }
            }
        });
    }

    /******
     * 视频播放完毕时移除视频视图，并在 GL 线程通知 C++
     */
    @Override
    public void onVideoFinish() {
        LogUtil.i("BaseKot", "执行了onVideoFinish");

        // Later finish notifications for the same video find the field null and do nothing, so the
        // view is removed and the engine told only once.
        if (m_videoView != null) {
            m_viewGroup.removeView(m_videoView);
            m_videoView = null;
            // The native callback is queued with runOnGLThread, so native code handles it on the
            // engine's GL thread rather than the UI thread that removed the view.
            baseKot.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    JniHelper.playVideoCallback();
                }
            });
        }
    }

    /**
     * @return 根据包名获取当前VersionCode
     */
    @Override
    public int getPlatformVersionCode() {
        LogUtil.i("BaseKot", "执行了getPlatformVersionCode");
        PackageBean bean = PackageBean.getInstance(baseKot);
        return bean.getVersionCode();
    }

    /**
     * @return 根据包名获取当前VersionCodeName
     */
    @Override
    public String getPlatformVersionName() {
        LogUtil.i("BaseKot", "执行了getPlatformVersionName");
        PackageBean bean = PackageBean.getInstance(baseKot);
        return bean.getVersionName();
    }


    /**
     * @return 返回当前运行的版本
     */
    @Override
    public int getCurrentVersionCode() {
        LogUtil.i("BaseKot", "执行了getCurrentVersionCode");
        PackageBean bean = PackageBean.getInstance(baseKot);
        int packageVersionCode = bean.getVersionCode();

        // Returns the larger of the running version and the installed package's version code:
        // running 105 with package 100 gives 105, running 0 with package 100 gives 100.
        return (JniHelper.static_runningVersion < packageVersionCode) ? packageVersionCode
                : JniHelper.static_runningVersion;
    }

    /**
     * @return Mac地址
     */
    @Override
    public String GetDeviceMac() {
        LogUtil.i("BaseKot", "执行了GetDeviceMac");
        DeviceBean bean = new DeviceBean(baseKot);
        return bean.getMac();
    }

    /**
     * @return 是否联网
     */
    @Override
    public boolean isNetworkAvailablei() {
        LogUtil.i("BaseKot", "执行了isNetworkAvailablei");
        return NetworkState.isNetworkConnect(baseKot);
    }

    /**
     * @return 判断是否是wifi 联网
     */
    @Override
    public boolean isWifiAvailable() {
        LogUtil.i("BaseKot", "执行了isWifiAvailable");
        return NetworkState.isWifiAvailable(baseKot);
    }

    /**
     * 获取差量包下载之后的资源存取路径
     *
     * @return
     */
    @Override
    public String getDiffResourcePath() {
        LogUtil.i("BaseKot", "执行了getDiffResourcePath");
        // Returns whatever JniHelper.static_downloadResourcePath holds at call time; no method
        // here assigns it.
        return JniHelper.static_downloadResourcePath;
    }

    /**
     * C++ 调用的下载剩余资源包的方法，目前不做任何处理
     */
    @Override
    public void DownloadSurplusPack() {
        LogUtil.i("BaseKot", "执行了DownloadSurplusPack");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * @param url
     * @Title: openURL
     * @Description: 用浏览器打开链接
     * @return void
     */
    @Override
    public void openURL(final String url) {
        LogUtil.i("BaseKot", "执行了openURL,跳转到浏览器 : url = " + url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // ACTION_VIEW lets the system pick a handler for the URI; if no installed app can
                // handle it, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * 强制进行内存回收
     */
    @Override
    public void gameGC(){
        LogUtil.i("BaseKot", "gameGC");
        // Runs on a pooled thread so the caller does not wait; memory is logged before and after
        // System.gc so the two entries can be compared, and System.gc is only a request to the VM.
        ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                PrintProcessMemory.printMemoryInfo(baseKot);
                System.gc();
                PrintProcessMemory.printMemoryInfo(baseKot);
            }
        });

    }

    /**
     * @param msg 异常信息
     * @return void
     * @Title: KOTCrash
     * @Description: 引擎层捕获异常后回调函数，弹出异常弹框
     */
    @Override
    public void KOTCrash(final String msg) {
        // The dialog is built on the UI thread; its title and button text are looked up by
        // resource name, while msg comes from the engine unchanged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = GetResource.getResourceString(baseKot, "basekot_kotcrash_title");
                String btmsg = GetResource.getResourceString(baseKot, "basekot_kotcrash_bt");
                ExectionDialog.showExectionDialog(baseKot, title, msg, btmsg);
            }
        });
    }

    /**
     * 调用Java层获取应用程序的名字
     *
     * @return 应用程序的名字
     */
    @Override
    public String getApplicationName() {
        // The resource is looked up twice, once for the log line and once for the return value.
        LogUtil.i("BaseKot", "执行了getApplicationName = " + GetResource.getResourceString(this, "app_name"));
        return GetResource.getResourceString(this, "app_name");
    }

    /**
     * <p>Title: cppCallOther</p>
     * <p>Description: 只要在此添加新的 function 就可以被 C++ 调用到，注意执行耗时方法不能阻塞线程</p>
     *
     * @param funcName      C++ 传递过来的方法名，需要与 C++ 端定义的 key 保持一致
     * @param jsonParameter 参数 json 格式的字符串
     * @return C++ 所需要接收的返回值
     * @see com.zalrilin.qile.cocos2dx.IJniCppToJava#cppCallOther(java.lang.String, java.lang.String)
     */
    @Override
    public String cppCallOther(String funcName, String jsonParameter) {
        // Any funcName without a matching branch, null included because equals is called on the
        // literal, returns this empty string; "test1" returns the fixed message instead.
        String otherParam = "";

        // New engine-callable functions are added as further branches that compare funcName here.
        if ("test1".equals(funcName)) {
            LogUtil.i("BaseKot", "执行了cppCallOther中的test1方法");
            otherParam = "执行了cppCallOther中的test1方法";
        }

        LogUtil.i("BaseKot", "执行了cppCallOther = " + otherParam);

        return otherParam;
    }
}
