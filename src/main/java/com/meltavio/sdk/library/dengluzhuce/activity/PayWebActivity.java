/*
 * Shows the SDK's payment page in a dialog-sized WebView and turns what the page reports into
 * calls on the static gamePayInfoCallBack. onCreate sizes the window, sets up the WebView, builds
 * the pay URL from CPPayData.getInstance() and ResourceUtils values, and registers JsObj under the
 * name "fee". The page calls JsObj to close, report a result, or hand off to Alipay, to an app
 * through a VIEW intent, or to QWalletPay. Alipay SDK results come back through mHandler, which
 * maps result status codes to success or failure messages. setGamePayInfoCallBack must run before
 * launch, since the back, cancel and result paths call the callback directly.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.dataeye.tracking.sdk.trackingAPI.DCTrackingAgent;
import com.meltavio.sdk.library.alipay.PayResult;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.SdkVersion;
import com.meltavio.sdk.library.pay.qwalletutils.QWalletPay;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.NetworkUtils;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.utils.ToastUtil;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWebActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "PayWebActivity";

	LinearLayout id_payweb_ll_topBar;

	View id_payweb_viewleft;

	View id_payweb_viewright;

	WebView webView;

	/**
	 * Static, so it is shared by every instance and outlives the activity. It receives
	 * onFailture(0, message) for cancel or failure, or onSuccess with a Bundle whose
	 * "userPayResult" key holds the message.
	 */
	public static SdkResultCallBack gamePayInfoCallBack;

	/**
	 * PayResultHandler acts only on what == 1, which matches this value; AlipayRunnable writes the
	 * literal 1 instead of the constant.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_AUTH_FLAG = 2;
	
	/**
	 * Scans every installed package for the exact name com.tencent.mm. It returns false when the
	 * list is null or no name matches.
	 */
	public static boolean isWeixinAvilible(Context context) {  
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息  
        if(pinfo != null){  
            for(int i=0; i<pinfo.size(); i++){  
                String pn = pinfo.get(i).packageName;  
                if(pn.equals("com.tencent.mm")){  
                    return true;  
                }  
            }  
        }  
          
        return false;  
    }  


	@SuppressLint("HandlerLeak")
	Handler mHandler = new PayResultHandler(this);

	private WebSettings ws;

	public void getGamePayInfo() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil2.log(TAG, "==============onActivityResult: " + resultCode);
		// 1000 is the request code ipaynow uses to open its URL. On return the back button is
		// hidden; INVISIBLE still keeps its layout space.
		if (requestCode == 1000) {
			id_payweb_back.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Unlike onClick, back leaves the pay status untouched and only reports the cancel
		// message.
		finish();
		gamePayInfoCallBack.onFailture(0, "取消支付");
	}

	/**
	 * Runs on the main thread. It receives what == 1 from JsObj.alipayWap with the order string in
	 * obj; other codes fall through. Returning false lets Handler.handleMessage run as well.
	 */
	Handler urlHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				String str = (String) msg.obj;
				try {
					PayTask alipay = new PayTask(PayWebActivity.this);
					
					// From API 28 the order is handed to the Alipay app through a scheme URI
					// instead of payV2, so in this branch no result reaches mHandler.
					if (Build.VERSION.SDK_INT >= 28) {
						String version = alipay.getVersion();
						LogUtil2.log(TAG, "========="+version);
						// UTF-8 encoding keeps the whole order string as one query value, e.g.
						// "a=1&b=2" becomes "a%3D1%26b%3D2".
						String s = "aliPays://platformapi/startApp?appId=20000067&url=" + URLEncoder.encode(str, "utf-8");
						Uri alipayqr = Uri.parse(s);
						
				        Intent intent = new Intent("android.intent.action.VIEW", alipayqr);

						// If no app handles the scheme, startActivity throws
						// ActivityNotFoundException, which the catch below logs.
						startActivity(intent);
						
					} else {
						// payV2 blocks until the payment ends, so it runs off the main thread
						new Thread(new Runnable() {
							public void run() {
								Map<String, String> result = alipay.payV2(str, true);

								Message msg2 = new Message();
								msg2.what = SDK_PAY_FLAG;
								msg2.obj = result;
								mHandler.sendMessage(msg2);
							}
						}).start();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					
					LogUtil2.log("======alipay client ==arror==========",e.getMessage());
					
				}
			}
			return false;
		}
	});

	Handler ipayHandler = new Handler() {
		public void handleMessage(Message msg) {

			final int what = msg.what;

			switch (what) {

			case 2:
				String url = (String) msg.obj;
				LogUtil2.log(TAG, "===ipaynow:open wxchat======== " + url);

				if (!isWeixinAvilible(PayWebActivity.this)) {
					ToastUtil.showToast(PayWebActivity.this, "没有安装微信");
				} else {
					LogUtil2.log(TAG, "=========ipaynow: " + url);
					Intent i2 = new Intent("android.intent.action.VIEW", Uri.parse(url));
					startActivityForResult(i2, 1000);
				}
				break;
			}
		}
	};

	ProgressDialog progressDialog;

	@Override
	public void onClick(View v) {

		// Ids are looked up by name through ResourceUtils against the SdkInit activity's package,
		// not through R constants.
		if (v.getId() == ResourceUtils.getResId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {

			// Pay flag 1 stores pay status 0; any other flag stores 2. Both paths finish and then
			// report the cancel message.
			if (ResourceUtils.getPayFlag(this) == 1) {
				ResourceUtils.setPayStatus(this, 0);
				finish();

				new Thread(new Runnable() {
					public void run() {

					}
				}).start();
			} else {
				ResourceUtils.setPayStatus(this, 2);
				finish();
			}
			
			gamePayInfoCallBack.onFailture(0, "取消支付");
		}

	}

	private ImageView id_payweb_back;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Each configuration change asks for landscape again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		LogUtil2.log(TAG, "============onConfigurationChanged: ");
	}

	private CPPayData cpPayData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the window do not finish the activity.
		setFinishOnTouchOutside(false);

		setContentView(ResourceUtils.getResId("hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		getGamePayInfo();

		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics d = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(d);
		int width = d.widthPixels;
		int height = d.heightPixels;

		LogUtil2.log(TAG, "onCreate: " + height + "--" + width);


		// The first matching pair of thresholds wins, tested from large to small. For example
		// 1080x1920 fails the first test and matches the second, giving 648 by 1056.
		if (height >= 1440 && width >= 2400) {
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.55);
			params.width = (int) (width * 0.55);
		}  else if (height >= 1080 && width >= 1920) {// FHD
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.60);
			params.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1770) {
			params.height = (int) (height * 0.62);
			params.width = (int) (width * 0.55);
		}else if (height >= 1080 && width >= 1690) {
			LogUtil2.log(TAG, "onCreate: ================");
			params.height = (int) (height * 0.54);
			params.width = (int) (width * 0.55);
		} else if (height >= 1080 && width >= 1600) {
			params.height = (int) (height * 0.54);
			params.width = (int) (width * 0.55);
		} else if (height >= 720 && width >= 1200) {//HD
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.62);
			params.width = (int) (width * 0.60);
		}else if (height >= 720 && width >= 1000) {
			params.height = (int) (height * 0.54);
			params.width = (int) (width * 0.60);
		}else if (height >= 700 && width >= 900) {
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.58);
			params.width = (int) (width * 0.60);

		} else if (height >= 500 && width >= 900) {
			params.height = (int) (height * 0.55);
			params.width = (int) (width * 0.50);
		} else if (height >= 470 && width >= 790) {
			params.height = (int) (height * 0.70);
			params.width = (int) (width * 0.60);
		} else if (height >= 160 && width >= 140) {
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.70);
			params.width = (int) (width * 0.70);
		}
		else {
			LogUtil2.log(TAG, "onCreate: " + height + "--" + width);
			params.height = (int) (height * 0.62);
			params.width = (int) (width * 0.60);
		}

		// These are the sizes the window actually gets, whichever branch ran above: 1080x1920
		// gives 702 by 1228, with the int cast truncating 1228.8.
		params.height = (int) (height * 0.65);
		params.width = (int) (width * 0.64);

		params.alpha = 1.0f;
		// With no dim, whatever is behind the pay window stays at full brightness.
		params.dimAmount = 0.0f;
		getWindow().setAttributes(params);

		getWindow().setGravity(Gravity.CENTER);

		id_payweb_viewleft = findViewById(ResourceUtils.getResId("id_payweb_viewleft", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		// Both side views stay hidden until PayWebViewClient.onReceivedError shows them.
		id_payweb_viewleft.setVisibility(View.GONE);

		id_payweb_viewright = findViewById(ResourceUtils.getResId("id_payweb_viewright", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		id_payweb_viewright.setVisibility(View.GONE);

		id_payweb_ll_topBar = (LinearLayout) findViewById(ResourceUtils.getResId("id_payweb_ll_topBar", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_payweb_back = (ImageView) findViewById(ResourceUtils.getResId("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		id_payweb_back.setOnClickListener(this);

		FrameLayout id_payweb_fl_pay = (FrameLayout) findViewById(ResourceUtils.getResId("id_payweb_fl_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

		webView = (WebView) findViewById(ResourceUtils.getResId("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);

		webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		ws = webView.getSettings();

		ws.setSupportMultipleWindows(true);

		ws.setSupportZoom(true);

		ws.setJavaScriptCanOpenWindowsAutomatically(true);

		ws.setBuiltInZoomControls(true);

		ws.setUseWideViewPort(true);

		ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);

		ws.setLoadWithOverviewMode(true);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		// With a network, caching follows normal HTTP rules. Offline, cached copies are used even
		// if stale, falling back to the network.
		if (NetworkUtils.isNetworkAvailable(this)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}

		// JavaScript must be on for the page to reach the "fee" bridge.
		ws.setJavaScriptEnabled(true);

		ws.setAllowFileAccess(true);

		ws.setDomStorageEnabled(true);

		ws.setGeolocationEnabled(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

		webView.requestFocus();

		LogUtil2.log(TAG, "=================onCreate: ");

		// This local hides the cpPayData field; the order data comes from the CPPayData singleton
		// filled before launch.
		CPPayData cpPayData = CPPayData.getInstance();

		LogUtil2.log(TAG, "onCreate: " + cpPayData.toString());

		// If building the JSON or encoding fails, dataeyeStr stays null and is appended to the URL
		// as the text "null".
		String dataeyeStr = null;
		JSONObject dataeyeObject = new JSONObject();
		try {
			dataeyeObject.put("de_app_id", ResourceUtils.getDataEyeAppId(PayWebActivity.this));
			dataeyeObject.put("device_type", 0);
			dataeyeObject.put("de_uid", DCTrackingAgent.getUID(PayWebActivity.this));
			dataeyeStr = URLEncoder.encode(dataeyeObject.toString(), "utf-8");
		} catch (Exception e) {
			LogUtil2.log(TAG, "Dataeye参数拼接错误");
		}

		// The token is sent only when getNoLogin() is 0. object and proName are escaped with
		// Uri.encode, and balanceRecharge is 1 only when the goods name is exactly "手心币充值".
		webView.loadUrl("https://sdks.payportal.example/pay/pay.action?" + "appid=" + ResourceUtils.getAppId(this) + "&deviceId=" + ResourceUtils.getDeviceId(this) + "&token=" + (cpPayData.getNoLogin() == 0 ? ResourceUtils.getToken(this) : "")
				+ "&sversion=" + SdkVersion.getVersion() + "&money=" + cpPayData.getMoney() + "&object=" + Uri.encode(cpPayData.getUserPayInfo()) + "&sid=" + cpPayData.getSid() + "&hasAlipay=" + ResourceUtils.hasAlipay(this)
				+ "&noLogin=" + cpPayData.getNoLogin() + "&channelId=" + ResourceUtils.getChannelId(this) + "&proName=" + Uri.encode(cpPayData.getGoodName()) + "&dataeyeStr=" + dataeyeStr + "&balanceRecharge="
				+ ("手心币充值".equals(cpPayData.getGoodName()) ? 1 : 0));

		// This logged copy masks the token as "***", leaves object and proName unescaped and omits
		// balanceRecharge.
		LogUtil2.log(TAG, "https://sdks.payportal.example/pay/pay.action?" + "appid=" + ResourceUtils.getAppId(this) + "&deviceId=" + ResourceUtils.getDeviceId(this) + "&token=" + (cpPayData.getNoLogin() == 0 ? "***" : "")
				+ "&sversion=" + SdkVersion.getVersion() + "&money=" + cpPayData.getMoney() + "&object=" + cpPayData.getUserPayInfo() + "&sid=" + cpPayData.getSid() + "&hasAlipay=" + ResourceUtils.hasAlipay(this)
				+ "&noLogin=" + cpPayData.getNoLogin() + "&channelId=" + ResourceUtils.getChannelId(this) + "&proName=" + cpPayData.getGoodName() + "&dataeyeStr=" + dataeyeStr);

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {

			}

		});

		// Cookies are accepted so the pay site's session carries across page loads.
		CookieManager.getInstance().setAcceptCookie(true);
		// 如果不设置WebViewClient，请求会跳转系统浏览器
		webView.setWebViewClient(new PayWebViewClient(this));

		// This covers the first load. PayWebViewClient re-adds or removes the bridge on later
		// navigations, depending on the target host.
		webView.addJavascriptInterface(new JsObj(this), "fee");

	}

	/**
	 * A plain substring test, so a URL that contains "platformapi/startApp" anywhere, even in its
	 * query, counts. A null url throws NullPointerException.
	 */
	public boolean parseScheme(String url) {

		return url.contains("platformapi/startApp");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ResourceUtils.setForeground(this, false);
		// Records paying as true only when the pay flag is still 0 at teardown.
		if (ResourceUtils.getPayFlag(this) == 0) {
			ResourceUtils.setPaying(this, true);
		} else {
			ResourceUtils.setPaying(this, false);
		}
		LogUtil2.log(TAG, ResourceUtils.getPayFlag(this) + "==" + "onDestroy: " + ResourceUtils.getUserInfo(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		DCTrackingAgent.pause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DCTrackingAgent.resume(this);
		// Resume and pause calls on DCTrackingAgent come in pairs. Resuming also marks the SDK as
		// in the foreground with pay page state 1.
		ResourceUtils.setForeground(this, true);
		ResourceUtils.setPayPageState(this, 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public static void setGamePayInfoCallBack(SdkResultCallBack gamePayInfoCallBack) {
		PayWebActivity.gamePayInfoCallBack = gamePayInfoCallBack;
	}

	static class JsObj {
		final PayWebActivity activity;

		JsObj(PayWebActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void dialogClose() {
			// Closing from the page reports "退出支付" before finishing. okSetting finishes without
			// any callback.
			PayWebActivity.gamePayInfoCallBack.onFailture(0, "退出支付");
			this.activity.finish();
		}

		@JavascriptInterface
		public void okSetting() {
			this.activity.finish();
		}

		@JavascriptInterface
		public void balence(int result) {
			this.activity.finish();
			ToastUtil.showToast(this.activity, result == 0 ? "支付失败" : "支付成功");
			if (result == 0) {
				PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
			} else if (1 == result) {
				Bundle userPayResult = new Bundle();
				userPayResult.putString("userPayResult", "支付成功");
				PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
			}
		}

		@JavascriptInterface
		public void checkWx(int payResult, String orderId, String payTime, String allSdkOrderId) {
			LogUtil2.log("PayWebActivity", "payResult: " + payResult + "-" + orderId + "-" + payTime + "-" + allSdkOrderId);
			if (payResult == 0) {
				PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
			} else if (1 == payResult) {
				Bundle userPayResult = new Bundle();
				userPayResult.putString("userPayResult", "支付成功");
				PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
			}
			if (this.activity.progressDialog != null) {
				this.activity.progressDialog.dismiss();
			}
			this.activity.finish();
		}

		@JavascriptInterface
		public void alipayWap(String msg) {
			LogUtil2.log("PayWebActivity", msg);
			Message m = new Message();
			m.what = 1;
			m.obj = msg;
			this.activity.urlHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void alipay(String schemePay) {
			// Each call starts its own thread and PayTask, so two quick calls run two payments
			// side by side.
			new Thread(new AlipayRunnable(this, schemePay)).start();
		}

		@JavascriptInterface
		public void wxpay(String sdkOrderId) {
			LogUtil2.log("PayWebActivity", "==========wxpay: " + sdkOrderId);
		}

		@JavascriptInterface
		public void ipaynow(String url) {
			LogUtil2.log("PayWebActivity", "=========ipaynow: " + url);
			if (PayWebActivity.isWeixinAvilible(this.activity)) {
				LogUtil2.log("PayWebActivity", "=========ipaynow: " + url);
				this.activity.startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(url)), 1000);
				return;
			}
			ToastUtil.showToast(this.activity, "没有安装微信");
		}

		@JavascriptInterface
		public void qqPay(String appid, String bargainor_id, String token_id, String pay_id, String timestmp) {
			// Passes the parameters straight to QWalletPay; this class reports no result for this
			// path.
			QWalletPay.getInstance().pay(this.activity, appid, bargainor_id, token_id, pay_id, timestmp);
		}

		/**
		 * 页面 alipay(...) 启动的线程：用支付宝客户端支付订单，把结果交给 PayWebActivity 的 PayResultHandler。
		 */
		static class AlipayRunnable implements Runnable {
			final JsObj jsObj;
			private final String orderInfo;

			AlipayRunnable(JsObj jsObj, String orderInfo) {
				this.jsObj = jsObj;
				this.orderInfo = orderInfo;
			}

			public void run() {
				// payV2 blocks this thread until the user finishes in Alipay. It returns a map
				// that PayResult reads.
				PayTask alipay = new PayTask(this.jsObj.activity);
				Map<String, String> result = alipay.payV2(this.orderInfo, true);
				LogUtil2.log("PayWebActivity", "======alipay result: " + result);
				Message msg = new Message();
				msg.what = 1; // SDK_PAY_FLAG
				msg.obj = result;
				// Hands the result to the main thread, where PayResultHandler maps it and finishes
				// the activity.
				this.jsObj.activity.mHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Turns an Alipay payV2 result map into one callback and finishes the activity.
	 */
	static class PayResultHandler extends Handler {
		final PayWebActivity activity;

		PayResultHandler(PayWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				PayResult payResult = new PayResult((Map) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				LogUtil2.log("PayWebActivity", "handleMessage: " + resultStatus + "======" + resultInfo);
				// Status "9000" counts as success. The out_trade_no is only logged, and a JSON
				// error is logged without stopping the success report.
				if (TextUtils.equals(resultStatus, "9000")) {
					try {
						JSONObject jsonrModel = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
						String outTradeNo = jsonrModel.getString("out_trade_no");
						jsonrModel.getString("total_amount");
						LogUtil2.log("PayWebActivity", new StringBuilder(String.valueOf(outTradeNo)).append("========alipay client===========").toString());
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil2.log("PayWebActivity", "==支付宝客户端====json出错=============");
					}
					// On success the activity finishes before the callback; the failure branch
					// reports first and then finishes.
					this.activity.finish();
					Bundle userPayResult = new Bundle();
					userPayResult.putString("userPayResult", "成功发起充值请求(充值结果以服务端为准)");
					PayWebActivity.gamePayInfoCallBack.onSuccess(userPayResult);
				} else {
					// Codes map to messages, e.g. "6001" gives "取消支付" and unknown codes give
					// "支付出错". A null or non-numeric status throws NumberFormatException from
					// parseInt, before finish runs.
					switch (Integer.parseInt(resultStatus)) {
						case 4000:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付失败");
							break;
						case 5000:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付重复请求");
							break;
						case 6001:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "取消支付");
							break;
						case 6002:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "网络连接出错");
							break;
						case 6004:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付可能出错，支付结果以服务器端为准");
							break;
						default:
							PayWebActivity.gamePayInfoCallBack.onFailture(0, "支付出错");
							break;
					}
					this.activity.finish();
				}
			}
		}
	}

	static class PayWebViewClient extends WebViewClient {
		final PayWebActivity activity;

		PayWebViewClient(PayWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error cancels the load, so the page does not open over that
			// connection.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Alipay scheme URLs become intents with the BROWSABLE category. The component is
			// cleared, so the target is chosen by intent filters, not by a component named in the
			// URL. A bad URI or a missing handler is swallowed by the empty catch.
			if (this.activity.parseScheme(url)) {
				try {
					Uri.parse(url);
					Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					intent.addCategory("android.intent.category.BROWSABLE");
					intent.setComponent(null);
					this.activity.startActivityForResult(intent, 2000);
				} catch (Exception e) {
				}
			} else {
				// Only pages of the pay site's own https host get the "fee" bridge, from this load on.
				Uri uri = Uri.parse(url);
				if ("https".equals(uri.getScheme()) && "sdks.payportal.example".equals(uri.getHost())) {
					view.addJavascriptInterface(new JsObj(this.activity), "fee");
				} else {
					view.removeJavascriptInterface("fee");
				}
				// The WebView loads the URL itself, and returning true for every URL stops it from
				// navigating on its own or leaving for a browser.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtil2.log("PayWebActivity", String.valueOf(errorCode));
			this.activity.id_payweb_viewleft.setVisibility(View.VISIBLE);
			this.activity.id_payweb_viewright.setVisibility(View.VISIBLE);
			view.loadUrl("file:///android_asset/html/nerworkError.html");
		}
	}
}
