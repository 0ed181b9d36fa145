/*
 * Sets up the app process at start-up. onCreate first reads a config file through ReadFileSDKTxt,
 * installs the crash handler, starts the polling service and registers the alarm receiver, then
 * loads the bundled properties file into listConfig. getParam looks keys up in that list to fill
 * the public static fields that other code reads, so getSDKconfig must run before any getParam
 * call; until then every lookup returns an empty string. Bugly crash reporting starts only when
 * both its id and its channel are present, and the first-enter user data is recorded last.
 */
package com.zalrilin.qile;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.model.UploadUserData;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.service.PushService;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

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

public class CrashApplication extends Application {
	public static String app_bugly_id;//bugly appid，可为空
	public static String app_bugly_channel;//bugly渠道号
	public static String app_server_ip;//服务器登录地址
	public static String logo_style;//启动logo样式
	/**
	 * Holds one single-entry map per property; stays null when the properties file cannot be
	 * opened or loaded.
	 */
	public List<Map<String, String>> listConfig;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ReadFileSDKTxt.readSDKTxt(getApplicationContext());//优先读取配置文件
		
		CrashHandler crashHandler = CrashHandler.getInstance();
		//注册crashHandler
		crashHandler.init(getApplicationContext());
		//启动 定时轮询服务
		PushService.startPushService(getApplicationContext());
		//注册receiver
		AlarmReceiver.registAlarmReceiver(getApplicationContext());
        
	   //获取配置文件信息
   		getSDKconfig(CrashApplication.this);
    	logo_style = getParam("app_logo_style");//获取启动logo样式
    	app_server_ip = getParam("app_server_ip");//游戏服务器地址
    	// getParam returns "" for a missing key, so an absent app_server_ip reaches this check and
    	// falls back to the default login address.
    	if (IsEmtry.isEmtry(app_server_ip)) {//当app_server_ip为空时使用默认地址
			app_server_ip = "http://login.example";
		}
    	app_bugly_id = getParam("app_bugly_id");
    	app_bugly_channel = getParam("app_bugly_channel");
	
    	//初始化bugly
		if(!(IsEmtry.isEmtry(app_bugly_id)) && !(IsEmtry.isEmtry(app_bugly_channel))){
			// Runs only when both values pass the emptiness check, so a config with an id but no
			// channel gets no Bugly setup at all.
			LogUtil.i("CrashApplication","执行bugly初始化");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            // 初始化Bugly
            strategy.setAppChannel(app_bugly_channel);  //设置渠道
            CrashReport.initCrashReport(getApplicationContext(), app_bugly_id, false, strategy);
		}
		
		//uploadjson所用到的即时数据
		UploadUserData.getInstance(CrashApplication.this).firstEnter();
	}
	/**
	 * bugly 获取进程名
	 * @param pid
	 * @return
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

	//读取对应配置信息
	public void getSDKconfig(Context context) {		
		Properties pp = new Properties();
		InputStream fe = null;
		try{
			// A missing asset throws IOException here, which is caught below and only logged,
			// leaving listConfig as it was.
			fe = new BufferedInputStream(context.getAssets().open("twzw_public.properties"));
			
			pp.load(fe);

			Iterator<Map.Entry<Object,Object>> smap = pp.entrySet().iterator();
			// Created only after load succeeds, so a failed read never leaves an empty list
			// behind.
			listConfig = new ArrayList<Map<String,String>>();
			while (smap.hasNext()) {
				Map.Entry<Object,Object> entry = smap.next();
				String key = (String) entry.getKey();
				String value = (String) entry.getValue();
				// Each key gets its own map, in Properties iteration order rather than file order,
				// and getParam scans them one by one.
				Map<String,String> map = new HashMap<String, String>();
				map.put(key, value);
				listConfig.add(map);
				LogUtil.i("CrashApplication","读取配置文件twzw_public.properties数据:"+key+"="+value);

			}
		}catch(IOException e){
			e.printStackTrace();
			Log.i("CrashApplication","读取配置文件twzw_public.properties数据异常");
		}finally{
			if (fe != null) {
				try {
					fe.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	//从文件中获取 对应的传值key
	public String getParam(String param) {
		// An empty string is the result for a null list or an absent key, so callers test for
		// emptiness, not null.
		String str = "";
		if (listConfig != null) {
			for (int i = 0; i < listConfig.size(); i++) {
				// Properties keys are unique, so at most one map matches and the loop stops at it.
				// Example: asking for app_bugly_id when the file has no such line scans every map
				// and returns "".
				if (listConfig.get(i).containsKey(param)) {
					str = listConfig.get(i).get(param);
					LogUtil.i("CrashApplication","sdk param : "+param+" = "+str);
					break;
				}
			}
		}
		LogUtil.i("CrashApplication","getParam读取配置参数 ："+param+" = "+str);
		return str;
	}
}
