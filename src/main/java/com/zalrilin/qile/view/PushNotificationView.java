/*
 * Posts a status-bar notification whose tap opens the Splash activity, either from given text or
 * from two string resources looked up by name.
 */
package com.zalrilin.qile.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.util.DateTime;
import com.zalrilin.qile.util.GetResource;

public class PushNotificationView {
	public static void showNotification(Context mContext, String tipsTitle, String title, String content) {
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// SINGLE_TOP with REORDER_TO_FRONT brings an existing Splash forward instead of stacking
		// another copy.
		Intent notificationIntent = new Intent(mContext, Splash.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		/*
		 * 获得PendingIntent对象
		 */
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);

		/*
		 * 新建Notification对象
		 */
		Notification notification					= new Notification();
		notification.icon							= GetResource.getResourceDrawableID(mContext, "icon");
		notification.tickerText						= tipsTitle;
		notification.when							= DateTime.currentTimeMillis();
		// AUTO_CANCEL clears the notification once it is tapped; every call posts under id 0, so
		// each one replaces the last.
		notification.flags 							|= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(mContext, title, content, pendingIntent);

		/*
		 * 发出notification
		 */
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Uses the title as both the ticker text and the notification title.
	 */
	public static void defaultPushNotification(Context mContext)
	{
		String title = GetResource.getResourceString(mContext, "push_title");
		String content = GetResource.getResourceString(mContext, "push_content");
		showNotification(mContext, title, title, content);
	}
}
