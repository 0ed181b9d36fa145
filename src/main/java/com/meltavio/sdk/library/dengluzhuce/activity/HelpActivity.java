/*
 * Hosts a JavaScript-enabled WebView that loads one of three portal pages, chosen by the "intent"
 * extra, with a query built from app id, device id, SDK version, channel id and, for help, the
 * token. https links to the portal host stay inside the view, and every other link goes to the
 * system. Pages reach account data and account switching through a LoginJs object registered as
 * "usercenter". A status value in ResourceUtils is set to 1 on resume and 0 on destroy, and the
 * back key walks web history before closing.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.app.HandSDKAgent;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.utils.HideLoadingUtil;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.config.SdkVersion;

public class HelpActivity extends Activity {

	private static final String TAG = "HelpActivity====";
	private WebView id_help_wv;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getResourceId("hand_activity_help", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_help_wv = (WebView) findViewById(ResourceUtils.getResourceId("id_help_wv", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// This client is replaced by the one set further down, so only the later setWebViewClient
		// call takes effect.
		id_help_wv.setWebViewClient(new WebViewClient());
		id_help_wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs up to 100, so the loader is shown again on each intermediate
				// update and hidden only when loading completes.
				if (newProgress == 100) {
					HideLoadingUtil.hideLoading();
				} else {
					HideLoadingUtil.showloading(HelpActivity.this, "", false, false);
				}
			}
		});
		WebSettings settings = id_help_wv.getSettings();
		settings.setUseWideViewPort(true);
		settings.setDefaultZoom(ZoomDensity.FAR);
		settings.setJavaScriptEnabled(true);
		Intent intent = getIntent();
		// A missing "intent" extra or an unrecognised value leaves the WebView with nothing
		// loaded.
		String pageType = intent.getStringExtra("intent");
		intentFrom = intent.getStringExtra("from");
		id_help_wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Uri uri = Uri.parse(url);
				// Returning false lets the WebView load the URL itself, but only for https on the
				// portal host. For example, http to that host or a mailto link falls through to
				// ACTION_VIEW instead.
				if ("https".equalsIgnoreCase(uri.getScheme()) && "portal.example".equalsIgnoreCase(uri.getHost())) {
					return false;
				}
				try {
					// If no app can handle the URI, the exception is caught and logged, and the
					// link is still reported as handled.
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// Scripts on the loaded pages call the LoginJs methods below through window.usercenter.
		id_help_wv.addJavascriptInterface(new LoginJs(), "usercenter");
		if (pageType != null) {
			if (pageType.equals("help")) {
				// Only the help page sends the token; the forgot-password URL omits it.
				id_help_wv.loadUrl("https://portal.example/help/help.action?appid=" + ResourceUtils.getAppId(HelpActivity.this) + "&deviceId=" + ResourceUtils.getDeviceId(HelpActivity.this) + "&token=" + ResourceUtils.getToken(HelpActivity.this) + "&sversion=" + SdkVersion.getVersion() + "&channelId=" + ResourceUtils.getChannelId(HelpActivity.this));
			}

			if (pageType.equals("serviceItem")) {
				id_help_wv.loadUrl("https://portal.example/help/agreement.action");
			}
			if (pageType.equals("forgetpassword")) {
				id_help_wv.loadUrl("https://portal.example/account/forgetPassword.action?appid=" + ResourceUtils.getAppId(HelpActivity.this) + "&deviceId=" + ResourceUtils.getDeviceId(HelpActivity.this) + "&sversion=" + SdkVersion.getVersion() + "&channelId=" + ResourceUtils.getChannelId(HelpActivity.this));
			}
		}
	}

	public class LoginJs {
		@JavascriptInterface
		public String getAppId() {
			return HandSDKAgent.getAppId();
		}

		@JavascriptInterface
		public String getToken() {
			// Concatenating with "" turns a null token into the text "null" rather than returning
			// null to the script.
			return ResourceUtils.getToken(HelpActivity.this) + "";
		}

		@JavascriptInterface
		public String getNickName() {
			return ResourceUtils.getNickName(HelpActivity.this) + "";
		}

		@JavascriptInterface
		public String getAutoLoginBeans() {
			// A null or empty value is returned as "", otherwise the stored value is read a second
			// time and returned.
			if (TextUtils.isEmpty(ResourceUtils.getAutoLoginBeans(HelpActivity.this))) {
				return "";
			} else {
				return ResourceUtils.getAutoLoginBeans(HelpActivity.this);
			}

		}

		@JavascriptInterface
		public void changeAccount() {

			// The order matters: saved preferences are cleared first, then the session is ended, a
			// new login is started, and this page closes.
			ResourceUtils.cleanPre();
			HandSDKAgent.logout();
			HandSDKAgent.login();
			finish();
		}

	}

	Handler helpHandler = new Handler() {
		public void handleMessage(Message msg) {

		};
	};
	String intentFrom;
	private String wvIntent;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Resets the status set in onResume once the page is gone.
		ResourceUtils.setStatus(HelpActivity.this, 0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When there is history the back key stays inside the page; without history it closes the
		// activity. Returning false lets default handling run for every other key.
		if (id_help_wv != null && id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			id_help_wv.goBack();
			return true;
		} else if (id_help_wv != null && !id_help_wv.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the resume call below so the tracking agent sees only the time this page is
		// visible.
		DCTrackingAgent.pause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		DCTrackingAgent.resume(this);
		ResourceUtils.setStatus(HelpActivity.this, 1);
	}

}
