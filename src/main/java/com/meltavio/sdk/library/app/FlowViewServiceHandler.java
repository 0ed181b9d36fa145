/*
 * A main-looper handler that adds the floating icon to the window manager at most once. Each
 * SHOW_FLOW_VIEW message is ignored if an icon exists, or stops at the overlay-permission check,
 * or inflates the layout, wires its click and adds it. InGameCallback sends this message after a
 * successful in-game report. A message that stops at the permission check leaves flowView null, so
 * a later message tries again.
 */
package com.meltavio.sdk.library.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * 悬浮窗：在游戏上面显示 SDK 的悬浮图标，点击打开用户中心(SettingActivity)。
 * 没有悬浮窗权限时弹出开启权限的提示(用户选了“不再显示”后不再弹出)。
 */
class FlowViewServiceHandler extends Handler {

	private static final String TAG = "FlowViewServiceHandler";

	/** 显示悬浮图标 */
	static final int SHOW_FLOW_VIEW = 1;

	final SdkInit sdkInit;

	/** 已显示的悬浮图标 */
	View flowView;

	FlowViewServiceHandler(SdkInit sdkInit) {
		super(Looper.getMainLooper());
		this.sdkInit = sdkInit;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != SHOW_FLOW_VIEW || flowView != null) {
			return;
		}
		Context context = SdkInit.getSdkInitActivtiy();
		// Below API 23 the overlay permission is granted at install, so only 23 and up are
		// checked.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context)) {
			LogUtil2.log(TAG, "没有悬浮窗权限");
			if (!ResourceUtils.isPermissionDialogIgnored(context)) {
				sdkInit.showDoPermissionDialog(context);
			}
			return;
		}
		View view = LayoutInflater.from(context).inflate(ResourceUtils.getResourceId("hand_layout_settingviewhandler", "layout", context.getPackageName(), context), null);
		View iv = view.findViewById(ResourceUtils.getResourceId("id_layout_floatviewhandler_iv", "id", context.getPackageName(), context));
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 打开用户中心
				Context current = SdkInit.getSdkInitActivtiy();
				Intent intent = new Intent(current, SettingActivity.class);
				if (!(current instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				current.startActivity(intent);
			}
		});
		// Wrap-sized, translucent and FLAG_NOT_FOCUSABLE so key input stays with the game; API 26
		// and up must use TYPE_APPLICATION_OVERLAY for app overlays, while older versions use
		// TYPE_PHONE.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With the default x and y of 0, the icon sits in the top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The application context's window manager keeps the view from depending on any single
		// Activity window.
		WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(view, params);
		flowView = view;
		LogUtil2.log(TAG, "悬浮窗已显示");
	}
}
