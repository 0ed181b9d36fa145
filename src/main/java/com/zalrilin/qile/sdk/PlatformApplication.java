/*
 * At application start, reads the SDK text and properties configuration, installs crash handling,
 * starts the push service and alarm, optionally starts Bugly, and sends the activation upload.
 * Configuration from an asset properties file is held in listConfig as one single-entry map per
 * key, and getParam searches it, so getSDKconfig must run before any getParam call. The values
 * read are copied into static fields here and into CrashApplication's statics for other code to
 * read.
 */
package com.zalrilin.qile.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.mutisdk.library.api.HandApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.CrashApplication;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.MakeText;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class PlatformApplication extends HandApplication {

	public List<Map<String, String>> listConfig;
	private static final String TAG = "PlatformApplication";
	public static String logo_style;// 闪屏风格
	public static String app_id;// 平台appId
	public static String app_key;// 平台appKey
	public static String app_server_ip;// 服务器接口ip
	public static String app_bugly_id;
	public static String app_bugly_channel;

	@Override
	public void onCreate() {
		super.onCreate();
		// 读取txt文件
		ReadFileSDKTxt.readSDKTxt(getApplicationContext());
		// 捕获异常
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
		// 启动推送服务
		PushService.startPushService(getApplicationContext());
		// 注册定时任务
		AlarmReceiver.registAlarmReceiver(getApplicationContext());
		// SDK配置文件
		getSDKconfig(this);
		// getParam returns an empty string when the key is missing or the properties could not be
		// loaded.
		logo_style = CrashApplication.logo_style = getParam("app_logo_style");
		app_server_ip = getParam("app_server_ip");
		if (IsEmtry.isEmtry(app_server_ip)) {
			// A missing or empty server ip falls back to the default stats host.
			app_server_ip = "http://stats.example";
		}
		app_bugly_id = CrashApplication.app_bugly_id = getParam("app_bugly_id");
		app_bugly_channel = CrashApplication.app_bugly_channel = getParam("app_bugly_channel");

		// 异常捕获
		if (!IsEmtry.isEmtry(app_bugly_id)
				&& !IsEmtry.isEmtry(app_bugly_channel)) {
			LogUtil.i("CrashApplication", "执行bugly初始化");
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
					this);
			strategy.setAppChannel(app_bugly_channel);
			// 初始化Bugly
			CrashReport.initCrashReport(getApplicationContext(), app_bugly_id,
					false, strategy);
		}
		// 上传激活数据
		UploadUserData.getInstance(this).firstEnter();
		app_id = getParam("app_id");
		app_key = getParam("app_key");
		if(IsEmtry.isEmtry(app_id)||IsEmtry.isEmtry(app_key)){
			MakeText.toast(this, "请检查渠道参数");
		}
	}

	/**
	 * Reads the name from /proc/<pid>/cmdline, whose fields are separated by NUL bytes; trim
	 * strips trailing NULs because they count as whitespace for trim. Any failure, such as a
	 * missing process, returns null.
	 */
	private static String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid
					+ "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 读取SDK配置信息
	 */
	public void getSDKconfig(Context context) {
		InputStream ins = null;
		// 创建properties对象
		Properties pro;
		try {
			ins = new BufferedInputStream(context.getAssets().open(
					"twzw_public.properties"));
			pro = new Properties();
			pro.load(ins);
			// 获取键值对的set集合
			Set<Map.Entry<Object, Object>> entrys = pro.entrySet();
			Iterator<Map.Entry<Object, Object>> iterator = entrys.iterator();
			// The list is created only after the file opens and loads, so if either step fails
			// listConfig keeps its earlier value, which is null at first start, and every getParam
			// then returns an empty string.
			listConfig = new ArrayList<>();
			// 遍历每组数据,把获取的数据加入到listConfig集合中
			while (iterator.hasNext()) {
				Map.Entry<Object, Object> next = iterator.next();
				// Properties keeps one value per key, the last one in the file, and iteration
				// follows its hash table rather than file order.
				String key = (String) next.getKey();
				String value = (String) next.getValue();
				Map<String, String> map = new HashMap<>();
				map.put(key, value);
				listConfig.add(map);
				LogUtil.i("CrashApplication", "读取配置文件twzw_public.properties数据"
						+ ":" + key + "=" + value);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
			Log.i("CrashApplication", "读取配置文件twzw_public.properties数据异常");
		} finally {
			try {
				if (ins != null) {
					ins.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取配置文件渠道信息
	 */
	public String getParam(String key) {
		String result = "";
		if (listConfig != null) {
			// Linear scan over the single-entry maps in which the first map holding the key wins;
			// for example, a line app_id=1001 makes getParam("app_id") return "1001".
			for (int i = 0; i < listConfig.size(); i++) {
				if (listConfig.get(i).containsKey(key)) {
					result = listConfig.get(i).get(key);
					LogUtil.i("CrashApplication", "sdk param : "+ key + " = "+ result);
					break;
				}
			}
		}
		LogUtil.i("CrashApplication", "getParam读取配置参数 ：" + key+" = "+result);
		return result;
	}
}
