/*
 * Runs a started, unbound Android service that calls PushContent.getPushContent on a cached pool
 * thread and then sleeps splitTime milliseconds between calls. The polling flag links the two
 * threads: onStartCommand sets it and starts the loop only once, and onDestroy clears it so the
 * loop ends. startPushService checks isPushServiceRunning first, which looks for serviceName in
 * the system's running-service list.
 */
package com.zalrilin.qile.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

import java.util.List;

public class PushService extends Service {

	/**
	 * Must match this class's fully qualified name, because isPushServiceRunning compares it with
	 * getClassName of each running service.
	 */
	public static String serviceName="com.zalrilin.qile.service.PushService";
	/**
	 * Static; it is set on every onStartCommand and cleared in onDestroy.
	 */
	public static Context mContext;
	/**
	 * Volatile so that the pool thread sees the false written by onDestroy on the main thread.
	 */
	private volatile boolean polling;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.i("PushService", "执行了onCreate");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.i("PushService", "执行了onStartCommand");
		mContext=PushService.this;
		// Only the first start command launches the polling loop, which runs until onDestroy.
		if (!polling) {
			polling = true;
			handlerService();
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		polling = false;
		mContext = null;
	}

	private void handlerService() {
		LogUtil.i("PushService", "执行了handlerService");
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {

				// Exits at the first wake after onDestroy.
				while (polling){
					PushContent.getPushContent(PushService.this);
					SystemClock.sleep(splitTime());
				}

			}
		});
	}


	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes; the product fits in an int before it
	 * widens to long.
	 */
	public long splitTime(){
		return 30*60*1000;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service can only be started.
		return null;
	}

	public static void startPushService(Context contxt){
		if(isPushServiceRunning(contxt)==false){
			LogUtil.i("PushService","启动PushService");
			Intent pushServiceIntent = new Intent(contxt, PushService.class);
			contxt.startService(pushServiceIntent);
		}
	}

	public static boolean isPushServiceRunning(Context contxt) {
		boolean isRunning = false;
		ActivityManager activityManager=(ActivityManager)contxt.getSystemService(Context.ACTIVITY_SERVICE);
		// At most 30 running services are returned, and only those are searched.
		List<ActivityManager.RunningServiceInfo> serviceList=activityManager.getRunningServices(30);

		if(serviceList.size() > 0){
			for(int i=0; i<serviceList.size(); i++){
				if(serviceList.get(i).service.getClassName().equals(serviceName)==true){
					LogUtil.i("PushService","当前服务正在运行 : "+serviceName);
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}

}
