/*
 * WebView that the game places by rectangle, reloads and later tears down. loadWebView attaches
 * the view to the activity's content area on the first call, while getParent is still null, and on
 * later calls only replaces its layout params, so one instance is reused. cleanWebView stops,
 * clears and detaches it before destroy, after which the instance must not be loaded again. Back
 * presses go to the page history first.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zalrilin.qile.util.LogUtil;
import com.zalrilin.qile.util.Tags;

/**
 * 游戏界面上的网页视图，按给定矩形（窗口像素，左上角为原点）加在 Activity 的内容区上
 */
public class LoadWebView extends WebView {

	private Context mContext;

	/**
	 * The context must be an Activity, because loadWebView casts it to add the view.
	 */
	public LoadWebView(Context context) {
		super(context);
		mContext = context;
		getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本视图中打开
		setWebViewClient(new WebViewClient());
	}

	/**
	 * 加载网页，第一次调用时把视图加到界面上，之后只更新位置和大小
	 */
	public void loadWebView(String url, int x, int y, int width, int height) {
		LogUtil.i(Tags.LoadWebView, "加载网页url = " + url + " ,x = " + x + " ,y = " + y + " ,width = " + width + " ,height = " + height);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		if (getParent() == null) {
			((Activity) mContext).addContentView(this, params);
		} else {
			setLayoutParams(params);
		}
		loadUrl(url);
	}

	/**
	 * 清除网页内容后从界面移除并销毁
	 */
	public void cleanWebView() {
		LogUtil.i(Tags.LoadWebView, "移除网页");
		stopLoading();
		clearHistory();
		clearCache(true);
		removeAllViews();
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
		destroy();
	}

	/**
	 * 返回键：网页能后退时后退
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
