/*
 * Drives periodic fetching of push content. registAlarmReceiver schedules a repeating broadcast
 * with the alarm action. onReceive answers that action, or the boot broadcast, by calling
 * PushContent.getPushContent on a pooled thread. The latest context is kept in a static field that
 * the background task reads. A separate dynamic receiver, registered by sendSystem and removed by
 * destoryRegisterReceiver, only logs what it receives.
 */
package com.zalrilin.qile.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.zalrilin.qile.model.PushContent;
import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.ThreadPoolUtil;

public class AlarmReceiver extends BroadcastReceiver {
	public static final String alarmName = "com.zalrilin.qile.service.Alarm";
	public static Context mContext;
	public static String link;
	private static BroadcastReceiver systemReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtil.i("AlarmReceiver", "动态接受广播intent = "+ intent.getAction());
		}
	};
	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		LogUtil.i("AlarmReceiver", "onReceive接收到广播 : " + intent.getAction());
		// Boot and alarm broadcasts take the same path; any other action is ignored.
		if(intent != null && intent.getAction() != null){
			if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
				handlerAlarm();
			}else if(intent.getAction().equals(alarmName)){
				handlerAlarm();
			}
		}
	}
	/**
	 * 注册定时任务
	 */
	public static void registAlarmReceiver(Context context){
		LogUtil.i("AlarmReceiver", "执行了registAlarmReceiver");
		Intent intent = new Intent();
		intent.setAction(alarmName);
		// An alarm set with an equal PendingIntent replaces the earlier one, so calling this on
		// each start does not stack alarms.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
	    AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
	    // Elapsed-realtime wakeup fires even while the device sleeps; the first fire comes one
	    // interval after now, then repeats at the same interval.
	    am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,  
	            SystemClock.elapsedRealtime() + splitTime(), splitTime(), sender);
	}
	/**
	 * 开始请求推送内容
	 */
	public void handlerAlarm(){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			
			@Override
			public void run() {
				PushContent.getPushContent(mContext);
			}
		});	
	}
	/**
	 * 定时任务的间隔时间（毫秒）
	 */
	public static long splitTime(){
		// 20 min × 60 s × 1000 ms = 1,200,000 ms.
		return 20 * 60 * 1000;
	}
	
	private void setAlarmPreferences(String title,String content){
		SharedPreferences preferences = mContext.getSharedPreferences("alarm",
				Context.MODE_APPEND);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString("title", title);
		edit.putString("content", content);
		edit.commit();
	}
	
	private String getAlarmPreferences(String str){
		SharedPreferences preferences = mContext.getSharedPreferences("alarm",
				Context.MODE_APPEND);
		String result = preferences.getString(str, "");
		return result;
				
	}
	public static void sendSystem(Context context){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(alarmName);
		// ACTION_TIME_TICK arrives once a minute and is delivered only to receivers registered in
		// code, as here.
		context.registerReceiver(systemReceiver, filter);
	}
	public static void destoryRegisterReceiver(Context context){
		// Must follow sendSystem on the same context, since unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		context.unregisterReceiver(systemReceiver);
	}
}
