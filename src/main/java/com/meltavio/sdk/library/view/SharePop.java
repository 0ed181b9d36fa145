/*
 * Shares a title, description and link as plain text through an explicit ACTION_SEND intent aimed
 * at one of three WeChat share screens, picked by scene index 0, 1 or 2. The nine-argument
 * constructor shares at once; the eight-argument one inflates a chooser whose three buttons each
 * map to a scene. setSharePop must be called before a chooser click, because the click handler
 * dismisses the popup it was given. Every outcome reaches callBack: success once the share screen
 * starts, failure when WeChat is missing, when the launch fails, or when the chooser closes
 * without a pick.
 */
package com.meltavio.sdk.library.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.utils.ToastUtil;

/**
 * 分享到微信：好友(0)、朋友圈(1)、收藏(2)。
 * 带场景的构造直接分享到该场景；不带场景的构造建出选择场景的弹窗，由调用方 showAtLocation 显示。
 * 分享交给微信(外部应用)，没有安装微信时提示用户并回调失败。
 */
public class SharePop extends PopupWindow {

	private static final String TAG = "SharePop";

	private static final String WX_PACKAGE = "com.tencent.mm";

	/** 各场景对应的微信分享页面 */
	private static final String[] WX_SHARE_UI = { "com.tencent.mm.ui.tools.ShareImgUI",
			"com.tencent.mm.ui.tools.ShareToTimeLineUI", "com.tencent.mm.ui.tools.AddFavoriteUI" };

	private final Activity activity;
	private final int shareType;
	private final String title;
	private final String description;
	private final String webPageUrl;
	private final String shareIconName;
	private final String shareIconPath;
	private final SdkResultCallBack callBack;
	/**
	 * Null until setSharePop runs; a chooser click while it is still null throws
	 * NullPointerException.
	 */
	private SharePop sharePop;
	/** 弹窗里是否已经选了场景 */
	private boolean chosen;

	/**
	 * 选择分享场景的弹窗
	 */
	public SharePop(int shareType, Activity activity, String title, String description, String webPageUrl,
			String shareIconName, String shareIconPath, SdkResultCallBack callBack) {
		super(activity);
		this.activity = activity;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.webPageUrl = webPageUrl;
		this.shareIconName = shareIconName;
		this.shareIconPath = shareIconPath;
		this.callBack = callBack;

		// The layout and the three ids are looked up by name at runtime; a missing name gives 0,
		// which makes the inflate throw or findViewById return null.
		View contentView = activity.getLayoutInflater().inflate(
				ResourceUtils.getResourceId("hand_share_select", "layout", activity.getPackageName(), activity), null);
		contentView.findViewById(ResourceUtils.getResourceId("id_sdk_share_WX", "id", activity.getPackageName(), activity))
				.setOnClickListener(new SceneClickListener(0));
		contentView.findViewById(ResourceUtils.getResourceId("id_sdk_share_pengyouquan", "id", activity.getPackageName(), activity))
				.setOnClickListener(new SceneClickListener(1));
		contentView.findViewById(ResourceUtils.getResourceId("id_sdk_share_collection", "id", activity.getPackageName(), activity))
				.setOnClickListener(new SceneClickListener(2));
		setContentView(contentView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// 有背景时点外部才会关闭
		setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
		setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal without a scene click, such as back key or outside touch, reports
				// a cancel as failure.
				if (!chosen) {
					SharePop.this.callBack.onFailture(0, "取消分享");
				}
			}
		});
	}

	/**
	 * 直接分享到 scene 场景
	 */
	public SharePop(int scene, int shareType, Activity activity, String title, String description, String webPageUrl,
			String shareIconName, String shareIconPath, SdkResultCallBack callBack) {
		super(activity);
		this.activity = activity;
		this.shareType = shareType;
		this.title = title;
		this.description = description;
		this.webPageUrl = webPageUrl;
		this.shareIconName = shareIconName;
		this.shareIconPath = shareIconPath;
		this.callBack = callBack;
		// share runs inside the constructor, so the callback may fire before the constructor
		// returns; this instance never gets a content view.
		share(scene);
	}

	public void setSharePop(SharePop sharePop) {
		this.sharePop = sharePop;
	}

	/**
	 * 弹窗显示在其上的页面
	 */
	public View getMainID() {
		return activity.getWindow().getDecorView();
	}

	private void share(int scene) {
		LogUtil2.log(TAG, "share: scene=" + scene + " shareType=" + shareType + " " + title + " " + description + " "
				+ webPageUrl + " " + shareIconName + " " + shareIconPath);
		// Checked before the intent is built, so without WeChat the user sees a toast, the
		// callback gets a failure and no activity is started.
		if (!PayWebActivity.isWeixinAvilible(activity)) {
			ToastUtil.showToast(activity, "没有安装微信");
			callBack.onFailture(0, "没有安装微信");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		// scene indexes WX_SHARE_UI directly, so a value outside 0..2 throws
		// ArrayIndexOutOfBoundsException.
		intent.setComponent(new ComponentName(WX_PACKAGE, WX_SHARE_UI[scene]));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Title, description and URL are joined into three lines of one text extra.
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + webPageUrl);
		try {
			activity.startActivity(intent);
			Bundle bundle = new Bundle();
			bundle.putString("share", "已打开微信分享");
			// Success only means the share screen was started, not that the user finished sharing.
			callBack.onSuccess(bundle);
		} catch (ActivityNotFoundException e) {
			// Raised when the named share screen is not present in the installed app.
			callBack.onFailture(0, "分享失败");
		}
	}

	private class SceneClickListener implements View.OnClickListener {

		private final int scene;

		SceneClickListener(int scene) {
			this.scene = scene;
		}

		@Override
		public void onClick(View v) {
			// Must be set before dismiss, because dismiss calls the OnDismissListener right away
			// and it would otherwise report a cancel.
			chosen = true;
			sharePop.dismiss();
			share(scene);
		}
	}
}
