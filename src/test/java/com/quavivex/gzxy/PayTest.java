/*
 * Robolectric tests for the game's recharge path. Each test logs in through the SDK's login
 * screen, has the engine ask for a fixed-gem recharge through JniHelper, and then plays the pay
 * page's JavaScript side by calling methods on the WebView's `fee` interface. recharge() wraps the
 * pay page's static game callback, so every answer is added to `heard` before it is passed on, and
 * tests compare that ordered list. login() must run before recharge(), and recharge() before
 * fee(). The static test hooks on PayTask and OpenApiFactory are reset after each test.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.sdk.imp.AbsPlatformSDK;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.server.ServerStandIn;

/** Issue 5: recharge from the game through the maker's SDK, the pay page's answers, Alipay, WeChat, QQ wallet. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
	/**
	 * The order string is handed unchanged to the page's `alipay` method; the tests check only
	 * what comes back from it, not its content.
	 */
	private static final String ALIPAY_ORDER = "app_id=1&biz_content=%7B%22out_trade_no%22%3A%22a1%22%2C%22total_amount%22%3A%226%22%7D";
	/**
	 * A new host is made for each test in setUp and closed in tearDown.
	 */
	private AppHost host;
	/** What the game's pay callback heard, through the pay page's callback. */
	private final List<String> heard = new ArrayList<>();

	@Before
	public void setUp() {
		host = new AppHost(false);
	}

	/**
	 * Statics outlive the test instance, so this restores the Alipay status and the QQ wallet
	 * answer that some tests change. With the restored status, an Alipay call answers with the
	 * cancel text asserted in alipayFromThePageAnswersUnpaid.
	 */
	@After
	public void tearDown() {
		PayTask.setResultStatusForTest("6001");
		OpenApiFactory.setPayAnswerForTest(-1);
		host.close();
	}

	/** Starts the game and logs in through page 3 of the login screen; returns the SDK's openid. */
	private String login() {
		String userid = ServerStandIn.addAccount("payer", "pw1234");
		host.startGame();
		JniHelper.PlatformLogin(true);
		// Settling lets the login screen that PlatformLogin(true) opened appear before its page 3
		// is used.
		host.settle(3000);
		host.logIn("payer", "pw1234");
		assertEquals(userid, sdk().sdkOpenid);
		return userid;
	}

	private static AbsPlatformSDK sdk() {
		return (AbsPlatformSDK) BaseKot.platfomSDK;
	}

	/** The game's JSON for a 6-yuan recharge, less the dropped keys. */
	private static String order(String openid, String... drop) throws Exception {
		// All thirteen keys are present before `drop` is applied, so a test can remove exactly one
		// key, for example ADDITIONAL_GEM, to hit the missing-key path.
		JSONObject p = new JSONObject().put("CHANNEL", "2").put("OPENT_ID", openid).put("PLAYER_ID", "7").put("ROLE_NAME", "勇士")
				.put("PLAYER_LV", "3").put("VIP_LV", "1").put("SERVER_ID", "3").put("ARMY_GROUP_NAME", "军团").put("OWN_GEM", "10")
				.put("STORE_PRICE", "6").put("STORE_NAME", "月卡").put("CHARGE_GEM", "60").put("ADDITIONAL_GEM", "5");
		for (String key : drop) {
			p.remove(key);
		}
		// The engine's JSON nests the fields under `allParams`.
		return new JSONObject().put("allParams", p).toString();
	}

	/** The engine asks to recharge; returns the pay page, whose callback now also reports to {@link #heard}. */
	private PayWebActivity recharge(String openid) throws Exception {
		JniHelper.rechargeFixedGem(order(openid));
		host.settle(3000);
		// The original callback is captured before it is replaced, so the wrapper can forward to
		// it and the game's own handling (toasts, TYPE_PAY_SUCCESS logging) still runs.
		final SdkResultCallBack game = PayWebActivity.gamePayInfoCallBack;
		PayWebActivity.setGamePayInfoCallBack(new SdkResultCallBack() {
			public void onSuccess(Bundle bundle) {
				heard.add("success: " + bundle.getString("userPayResult"));
				game.onSuccess(bundle);
			}

			public void onFailture(int code, String msg) {
				heard.add("failure: " + msg);
				game.onFailture(code, msg);
			}
		});
		// After the settle, the activity on top is the pay page that the recharge opened.
		return (PayWebActivity) host.top();
	}

	private static WebView web(PayWebActivity page) {
		return (WebView) page.findViewById(R.id.id_payweb_wv_pay);
	}

	/** Plays the pay page's part: calls its `fee` object. */
	private void fee(PayWebActivity page, String method, Object... args) throws Throwable {
		// The bridge object is the one the pay page registered on its WebView under the JavaScript
		// name `fee`.
		Object fee = shadowOf(web(page)).getJavascriptInterface("fee");
		for (Method m : fee.getClass().getMethods()) {
			// Only the name and the argument count are compared, not the types, so the first
			// public method matching both is called. Boxed ints from `args` are unboxed by
			// reflection, for example `balence, 0`.
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				// Reflection cannot call a public method of a non-public class without this, even
				// though the method itself is public.
				m.setAccessible(true);
				try {
					m.invoke(fee, args);
				} catch (InvocationTargetException e) {
					// The cause is rethrown so the test fails with the page's own exception rather
					// than the reflection wrapper.
					throw e.getCause();
				}
				// Settling runs the work the bridge posted, such as finishing the page or showing
				// a toast, before the test asserts.
				host.settle(2000);
				return;
			}
		}
		// No method with that name and argument count exists on the bridge.
		throw new IllegalArgumentException(method);
	}

	/**
	 * The match is a substring match over every message logged under the tag.
	 */
	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Events are counted only on exact equality, so `activity finished: PayWebActivity` does not
	 * count other lines.
	 */
	private int count(String event) {
		int n = 0;
		for (String e : host.events) {
			n += e.equals(event) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void rechargeBuildsTheOrderAndOpensThePayPage() throws Exception {
		String openid = login();
		PayWebActivity page = recharge(openid);
		AbsPlatformSDK sdk = sdk();
		// The fields map from the order JSON: ROLE_NAME, PLAYER_LV 3, SERVER_ID 3, VIP_LV 1,
		// ARMY_GROUP_NAME, OWN_GEM 10, STORE_NAME, STORE_PRICE 6, CHARGE_GEM 60 and ADDITIONAL_GEM
		// 5.
		assertEquals("勇士|3|3|1|军团|10|月卡|6|60|5", sdk.m_roleName + "|" + sdk.m_roleLevel + "|" + sdk.m_serverId + "|" + sdk.m_roleVip
				+ "|" + sdk.m_army_group_name + "|" + sdk.m_own_gem + "|" + sdk.m_storeName + "|" + sdk.m_storePrice + "|" + sdk.m_change_gem + "|" + sdk.m_additional_gem);
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_SHOW_PAY"));
		// The extra is made of the server id 3, the openid and the channel 2, followed by 13
		// digits, for example `3_<openid>_2_` plus 13 digits. It doubles as the order id checked
		// on the next line.
		assertTrue(sdk.m_extra, sdk.m_extra.matches("3_" + openid + "_2_\\d{13}"));
		assertEquals(sdk.m_extra, sdk.m_order);
		assertTrue(host.saw("activity: PayWebActivity"));
		String token = ResourceUtils.getToken(host.app);
		assertEquals(sdk.sdkToken, token);
		assertFalse(ResourceUtils.getAppId(host.app).isEmpty() || ResourceUtils.getChannelId(host.app).isEmpty());
		String url = shadowOf(web(page)).getLastLoadedUrl();
		// The pay URL begins with the app id, the device id and the token taken from the same
		// stored values the SDK uses.
		assertTrue(url, url.startsWith("https://sdks.payportal.example/pay/pay.action?appid=" + ResourceUtils.getAppId(host.app)
				+ "&deviceId=" + ResourceUtils.getDeviceId(host.app) + "&token=" + token + "&"));
		// STORE_PRICE "6" is sent as `money=6.0`, the order id goes in `object`, and proName is
		// compared in its percent-encoded form.
		assertTrue(url, url.contains("&money=6.0&object=" + sdk.m_extra + "&sid=3&hasAlipay=1&noLogin=0&channelId="
				+ ResourceUtils.getChannelId(host.app) + "&proName=60%E5%85%83%E5%AE%9D&"));
	}

	@Test
	public void payPageSendsOrderValuesEncodedAndGivesTheBridgeOnlyToThePaySite() throws Exception {
		login();
		// The product name holds a space and `&`, and the order id holds `+` and `#`. Each of
		// these would break the query string unless encoded, and getQueryParameter decodes them
		// back to compare.
		SdkHandler.getInstance().gamePay(BaseKot.baseKot, "1", "月卡 & 礼包", 6, "3_a+b#1", "3", "三区", 0, 0, null);
		host.settle(3000);
		WebView web = web((PayWebActivity) host.top());
		Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertEquals("月卡 & 礼包|3_a+b#1", url.getQueryParameter("proName") + "|" + url.getQueryParameter("object"));
		// A navigation to a host other than the pay site leaves no `fee` bridge on the WebView,
		// while one to the pay site adds it.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/pay");
		assertNull(shadowOf(web).getJavascriptInterface("fee"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://sdks.payportal.example/pay/next.action");
		assertNotNull(shadowOf(web).getJavascriptInterface("fee"));
	}

	@Test
	public void rechargeForAnotherOpenidSendsThePlayerBackToLogin() throws Exception {
		String openid = login();
		// This reports the role to the SDK before the recharge. The recharge then names an openid
		// ending in an extra "9", which differs from the logged-in one.
		JniHelper.PlatformLoginServer("{\"allParams\":{\"CHANNEL\":\"2\",\"PLAYER_ID\":\"7\",\"ROLE_NAME\":\"勇士\",\"PLAYER_LV\":\"3\","
				+ "\"VIP_LV\":\"1\",\"SERVER_ID\":\"3\",\"SERVER_NAME\":\"三区\",\"ARMY_GROUP_NAME\":\"\",\"OWN_GEM\":\"10\"}}");
		host.settle(3000);
		JniHelper.rechargeFixedGem(order(openid + "9"));
		host.settle(3000);
		// A mismatched openid sends the engine back to login, saves empty login info and clears
		// the SDK's openid, without reaching the pay step.
		assertTrue(host.saw("[engine] returnLogin()"));
		assertTrue(host.saw("[engine] saveLoginInfo(, , , true)"));
		assertEquals("", sdk().sdkOpenid);
		assertFalse(logged("AbsPlatformSDK", "执行了TYPE_SHOW_PAY"));
		assertFalse(host.saw("activity: PayWebActivity"));
	}

	@Test
	public void gameJsonLackingAKeyOpensNoPayPage() throws Exception {
		String openid = login();
		JniHelper.rechargeFixedGem(order(openid, "ADDITIONAL_GEM"));
		host.settle(3000);
		// The first call lacks only ADDITIONAL_GEM and is logged as a parameter error. The `{}`
		// call lacks `allParams` entirely, and neither call opens the pay page.
		assertTrue(logged("PlatformSDK", "进入充值界面获取参数异常"));
		JniHelper.rechargeFixedGem("{}");
		host.settle(1000);
		assertFalse(host.saw("activity: PayWebActivity"));
	}

	@Test
	public void payPageAnswersReachTheGame() throws Throwable {
		String openid = login();
		// A balance answer of 0 is a failure: it shows the failure toast and closes the page. A
		// WeChat check answer of 1 is reported as a success.
		fee(recharge(openid), "balence", 0);
		assertTrue(host.saw("toast: 支付失败"));
		assertEquals(1, count("activity finished: PayWebActivity"));
		fee(recharge(openid), "checkWx", 1, "o1", "t1", "s1");
		assertEquals(2, count("activity finished: PayWebActivity"));
		assertEquals("[failure: 支付失败, success: 支付成功]", heard.toString());
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
	}

	@Test
	public void payPageCloseBackAndOtherAnswers() throws Throwable {
		String openid = login();
		// Each of the four answers comes from a fresh pay page, which is why four finished pages
		// are counted. Closing the dialog, pressing the back button (which also stores pay flag
		// 2), a WeChat check of 0 and a balance of 1 give the four texts in `heard`, in order.
		fee(recharge(openid), "dialogClose");
		PayWebActivity page = recharge(openid);
		host.click(page.getWindow().getDecorView(), R.id.id_payweb_back);
		assertEquals(2, ResourceUtils.getPayFlag(host.app));
		fee(recharge(openid), "checkWx", 0, "o1", "t1", "s1");
		assertFalse(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
		fee(recharge(openid), "balence", 1);
		assertTrue(host.saw("toast: 支付成功"));
		assertEquals(4, count("activity finished: PayWebActivity"));
		assertEquals("[failure: 退出支付, failure: 取消支付, failure: 支付失败, success: 支付成功]", heard.toString());
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
	}

	@Test
	public void alipayFromThePageAnswersUnpaid() throws Throwable {
		String openid = login();
		// With the status reset in tearDown, the Alipay task answers with the cancel text, and the
		// page finishes.
		fee(recharge(openid), "alipay", ALIPAY_ORDER);
		assertTrue(logged("Alipay", "PayWebActivity payV2"));
		assertEquals("[failure: 取消支付]", heard.toString());
		assertTrue(host.saw("activity finished: PayWebActivity"));
		fee(recharge(openid), "alipayWap", "https://wap.alipay.example/pay?o=a2");
		// The wap URL is UTF-8 URL-encoded into the `url` parameter of the Alipay scheme URL.
		assertTrue(host.saw("outside app: android.intent.action.VIEW aliPays://platformapi/startApp?appId=20000067&url="
				+ URLEncoder.encode("https://wap.alipay.example/pay?o=a2", "utf-8")));
	}

	@Test
	public void alipayResultStatusesBecomeTheirTexts() throws Throwable {
		String openid = login();
		// The statuses are tried in order, each on its own pay page, and each answer is added to
		// `heard` in the same order. Only 9000 gives a success.
		for (String status : new String[] {"4000", "5000", "6002", "6004", "8000", "9000"}) {
			PayTask.setResultStatusForTest(status);
			fee(recharge(openid), "alipay", ALIPAY_ORDER);
		}
		assertEquals("[failure: 支付失败, failure: 支付重复请求, failure: 网络连接出错, failure: 支付可能出错，支付结果以服务器端为准, "
				+ "failure: 支付出错, success: 成功发起充值请求(充值结果以服务端为准)]", heard.toString());
		assertEquals(6, count("activity finished: PayWebActivity"));
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
	}

	@Test
	public void wechatPayWithoutWeChatShowsAToast() throws Throwable {
		String openid = login();
		// No WeChat package is installed here, so a toast is shown and no outside app is started.
		fee(recharge(openid), "ipaynow", "weixin://wap/pay?prepayid=1");
		assertTrue(host.saw("toast: 没有安装微信"));
		assertFalse(host.saw("outside app:"));
	}

	@Test
	public void wechatPayWithWeChatOpensIt() throws Throwable {
		// Installing a package with WeChat's name is enough for the page's installed-app check to
		// pass.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(host.app.getPackageManager()).installPackage(wechat);
		String openid = login();
		PayWebActivity page = recharge(openid);
		fee(page, "ipaynow", "weixin://wap/pay?prepayid=1");
		assertTrue(host.saw("outside app: android.intent.action.VIEW weixin://wap/pay?prepayid=1"));
		assertFalse(host.saw("toast: 没有安装微信"));
		// When the result of the WeChat launch comes back with request code 0, the page hides its
		// back button.
		shadowOf(page).receiveResult(new Intent(Intent.ACTION_VIEW, Uri.parse("weixin://wap/pay?prepayid=1")), 0, null);
		assertEquals(View.INVISIBLE, page.findViewById(R.id.id_payweb_back).getVisibility());
	}

	@Test
	public void qqWalletAnswerReachesThePayCallback() throws Throwable {
		String openid = login();
		// With the default QQ answer, the wallet callback activity opens, finishes and reports a
		// user cancel without a pay success.
		fee(recharge(openid), "qqPay", "YOUR_QWALLET_APP_ID", "b1", "tok1", "p1", "1700000000");
		assertTrue(host.saw("activity: MqqwalletCallbakActivity"));
		assertTrue(host.saw("activity finished: MqqwalletCallbakActivity"));
		assertEquals("[failure: 用户取消]", heard.toString());
		assertFalse(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
		OpenApiFactory.setPayAnswerForTest(0);
		// The second payment is made from whatever activity is now on top, without a new recharge,
		// so its answer is added after the first.
		fee((PayWebActivity) host.top(), "qqPay", "YOUR_QWALLET_APP_ID", "b1", "tok2", "p2", "1700000001");
		assertEquals("[failure: 用户取消, success: 支付成功]", heard.toString());
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_PAY_SUCCESS"));
	}
}
