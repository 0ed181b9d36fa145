/*
 * Catches uncaught exceptions process-wide. init records the previous default handler and installs
 * this singleton, and on a crash a pool thread shows a toast, saves the stack trace to
 * SharedPreferences and posts it with package and device details to the bug-report URL. Meanwhile
 * the crashing thread waits three seconds, finishes the Splash and BaseKot activities if they are
 * set, and exits the process. The context lives in a static field set by init, so init must run
 * before any crash, because the toast, preferences and upload all read it. getBugPreferences reads
 * back the last stored report.
 */
package com.zalrilin.qile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.bean.BugBean;
import com.zalrilin.qile.bean.DeviceBean;
import com.zalrilin.qile.bean.PackageBean;
import com.zalrilin.qile.http.HttpManager;
import com.zalrilin.qile.http.HttpURL;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.GetResource;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 文件名称：CrashHandler<br>
 * 内容摘要：异常捕捉处理<br>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Used only when the handler is called with a null throwable.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private static CrashHandler crashHandler;
	private static Context mContext;

	private CrashHandler() {
	}

	/**
	 * 获取单例对象
	 * 
	 * @return
	 */
	public static CrashHandler getInstance() {
		// Lazily creates the singleton; the second check inside the lock stops two threads that
		// both saw null from each creating one.
		if (crashHandler == null) {
			synchronized (CrashHandler.class) {
				if (crashHandler == null) {
					crashHandler = new CrashHandler();
				}
			}
		}
		return crashHandler;
	}

	public void init(Context context) {
		mContext = context;
		// The previous handler must be read before this one replaces it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * uncaughtException()<br>
	 * 这个方法是系统自动调用的<br>
	 * 
	 * @param thread
	 * @param ex
	 */
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.i("CrashHandler", "执行了uncaughtException方法");
		
		// Crashes on several threads are handled one at a time.
		synchronized (this) {
			if (ex != null) {
				handleException(ex);
			} else if (ex == null && mDefaultHandler != null) {
				mDefaultHandler.uncaughtException(thread, ex);
			} else {
				LogUtil.i("CrashHandler", "处理异常信息失败");
			}

			try {
				// These three seconds are all the time the background report gets; System.exit(0)
				// then ends the process whether or not the toast, save or upload has finished.
				Thread.sleep(3000);
				if (Splash.splash != null) {
					Splash.splash.finish();
				}

				if (BaseKot.baseKot != null) {
					BaseKot.baseKot.finish();
				}

				System.exit(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * handleException(处理异常 ).<br>
	 * 
	 * @param ex
	 */
	private void handleException(final Throwable ex) {
		LogUtil.i("CrashHandler", "执行了handleException方法,ex = "+ex.getMessage());
		ExecutorService  cachedThreadPool =ThreadPoolUtil.threadCachedPool();
		final Runnable runable = new Runnable(){

			@Override
			public void run() {
				// A Looper is needed to show a Toast from this pool thread. loop() then blocks
				// this thread until the process exits, so the report must run before it.
				Looper.prepare(); // 设置消息循环
				LogUtil.i("CrashHandler", "执行了自定义处理异常,可以选择弹出提示或者弹出对话框");
				MakeText.toast(mContext, GetResource.getResourceString(mContext,
						"crashhandler_show"));
				saveAndSendBug(ex);
				Looper.loop(); // 循环消息队列 这里会阻塞

			}
			
		};
		cachedThreadPool.execute(runable);
		

	}

	/**
	 * saveAndSendBug(保存bug信息，并上传bug信息 ).<br>
	 * 
	 * @param ex
	 */
	private void saveAndSendBug(Throwable ex) {
		LogUtil.i("CrashHandler", "执行了saveAndSendBug");

		Writer info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		// Captures the full stack trace, causes included, as text.
		ex.printStackTrace(printWriter);

		BugBean bug = new BugBean();
		bug.bugMsg = info.toString();
		bug.bugTime = DateTime.dateFormat();
		printWriter.close();

		// 保存到sharedpreferences中
		setBugPreferences(bug);

		// 上传到服务器
		sendBugServer(bug);
	}

	/**
	 * sendBugServer(发送bug到服务器 , 记录bug ，保存bug，上传bug ).<br>
	 * 
	 * @param bug
	 */
	private static void sendBugServer(BugBean bug) {
		// Sends a form-encoded body with "" as the request type, so no JSON content type is set,
		// and logs whatever httpPost returns, which is "" on failure.
		LogUtil.i("CrashHandler", "执行了sendBugServer");
		Map<String, String> map = new HashMap<String, String>();

		// 不同包名的标签
		PackageBean packageBean = PackageBean.getInstance(mContext);
		String apkName = packageBean.getApkName();
		// The package name is sent under the "channel" key.
		String channel = packageBean.getPackageName();
		String versionName = packageBean.getVersionName();
		String versionCode = String.valueOf(packageBean.getVersionCode());
		// 手机设备

		DeviceBean deviceBean = new DeviceBean(mContext);
		String device = deviceBean.getDevice();
		String deviceId = deviceBean.getDevice_id();
		String model = deviceBean.getPhone_model();
		String sdkVersion = deviceBean.getSdk_version();

		map.put("bugInfo", bug.bugMsg);
		map.put("bugTime", bug.bugTime);
		map.put("apkName", apkName);
		map.put("channel", channel);
		map.put("versionName", versionName);
		map.put("versionCode", versionCode);
		map.put("device", device);
		map.put("deviceId", deviceId);
		map.put("model", model);
		map.put("sdkVersion", sdkVersion);

		String params = HttpManager.getParams(map);

		HttpManager httpManager = new HttpManager(mContext);
		String result = httpManager.httpPost(HttpURL.REPORT_BUG_URL, params, "");
		LogUtil.i("CrashHandler", "上传bug结果 : "+ result);

	}

	/**
	 * setBugPreferences(将bug保存到Preferences中 )<br>
	 * 
	 * @param bug
	 */
	public void setBugPreferences(BugBean bug) {
		LogUtil.i("CrashHandler", "执行了setBugPreferences");
		SharedPreferences sf = mContext.getSharedPreferences("savebug",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = sf.edit();
		edit.putString("bugMsg", bug.bugMsg);
		edit.putString("bugTime", bug.bugTime);
		// commit writes synchronously, which matters because the process exits soon after. Each
		// report overwrites the same two keys, so only the latest one is kept.
		edit.commit();
	}

	public Map<String, String> getBugPreferences() {
		LogUtil.i("CrashHandler", "执行了getBugPreferences");
		SharedPreferences sf = mContext.getSharedPreferences("savebug",
				Context.MODE_APPEND);
		// "unknow" is returned for both fields when no report has been saved.
		String bugMsg = sf.getString("bugMsg", "unknow");
		String bugTime = sf.getString("bugTime", "unknow");

		Map<String, String> map = new HashMap<String, String>();
		map.put("bugMsg", bugMsg);
		map.put("bugTime", bugTime);
		return map;
	}
}
