/*
 * Robolectric tests that run the game activity and the SDK demo with the channel config forced to
 * the vivo SDK. Each test then asserts on the lines AppHost recorded (requests, toasts, dialogs,
 * engine calls) and on what VivoUnionSDK kept. The VivoApk shadow calls the real
 * ResourceUtils.readPropertites and rewrites only usesdk in the SDK config file. Each test gets a
 * new AppHost in setUp, and tearDown restores the vivo stub's static pay answer and appid. Steps
 * call JniHelper or press demo buttons, then settle the host for a few seconds so the asynchronous
 * answers arrive before any assertion.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.meltavio.mutisdk.library.api.sdk.VivoSdk;
import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.mutisdk.library.game.MultiSdkConfig;
import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.KingOfTower;

import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** The vivo channel (usesdk 5): login, pay, exit, role report and share through vivo's union SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VivoChannelTest.VivoApk.class)
public class VivoChannelTest {

	/** The vivo channel's APK: its channel config is the shipped one with usesdk=5. */
	@Implements(ResourceUtils.class)
	public static class VivoApk {
		@Implementation
		protected static Properties readPropertites(Context context, String fileName) {
			// The reflector with @Direct runs ResourceUtils' own static method instead of this
			// shadow, which would otherwise call itself forever.
			Properties p = reflector(Shipped.class).readPropertites(context, fileName);
			// A null result and every other file pass through unchanged; only the
			// SDK_MELTAVIO_CONFIG properties get usesdk set to SDK_VIVO.
			if (p != null && MultiSdkConfig.SDK_MELTAVIO_CONFIG.equals(fileName)) {
				p.setProperty("usesdk", String.valueOf(MultiSdkConfig.SDK_VIVO));
			}
			return p;
		}

		@ForType(ResourceUtils.class)
		interface Shipped {
			@Static
			@Direct
			Properties readPropertites(Context context, String fileName);
		}
	}

	/**
	 * Server-entry payload: player 7, role 勇士, level 3, server 2 named 二区, traced into the role
	 * report as "7 勇士 3 2 二区"; the recharge test splices pay fields into it.
	 */
	private static final String ENTER = "{\"allParams\":{\"CHANNEL\":\"1\",\"PLAYER_ID\":\"7\",\"ROLE_NAME\":\"勇士\",\"PLAYER_LV\":\"3\","
			+ "\"VIP_LV\":\"0\",\"SERVER_ID\":\"2\",\"SERVER_NAME\":\"二区\",\"ARMY_GROUP_NAME\":\"\",\"OWN_GEM\":\"10\"}}";

	private AppHost host;
	/**
	 * Kept so tearDown can put back the appid that demoShowsVivoPayAnswers blanks.
	 */
	private String vivoAppid;

	@Before
	public void setUp() {
		host = new AppHost(false);
		vivoAppid = VivoSdk.appid;
	}

	@After
	public void tearDown() {
		// VivoUnionSDK and VivoSdk keep these as static state, so without this reset a later test
		// in the same JVM would see the last test's pay answer and appid.
		VivoUnionSDK.setPayAnswerForTest(-1);
		VivoSdk.setVivoId(vivoAppid);
		host.close();
	}

	@Test
	public void loginGoesThroughVivoAndTheServerToTheEngine() {
		host.startGame();
		// Proves the VivoApk shadow reached the app before any login is tried.
		assertEquals(MultiSdkConfig.SDK_VIVO, ResourceUtils.getGameUseSdk(host.app));
		JniHelper.PlatformLogin(true);
		host.settle(4000);
		assertTrue(host.saw("/api/check/user appid=10001"));
		assertTrue(host.saw("toast: 登录成功"));
		String token = ResourceUtils.getToken(host.app);
		assertFalse(token.isEmpty());
		assertTrue(host.saw("[engine] saveLoginInfo(10001, " + token));
		// Login alone already reports a role to vivo, with zone "1 S1", before any server is
		// entered.
		assertEquals("1 S1", zone(VivoUnionSDK.getReportedRoleInfo()));
	}

	@Test
	public void rechargeOrdersThroughVivoWithSignedParameters() {
		host.startGame();
		JniHelper.PlatformLogin(true);
		host.settle(4000);
		String token = ResourceUtils.getToken(host.app);
		assertFalse(token.isEmpty());
		JniHelper.PlatformLoginServer(ENTER);
		// STORE_PRICE "6" is expected to appear as money=6.00 in the order request below.
		JniHelper.rechargeFixedGem(ENTER.replace("\"CHANNEL\"", "\"OPENT_ID\":\"10001\",\"STORE_PRICE\":\"6\",\"STORE_NAME\":\"60元宝\","
				+ "\"CHARGE_GEM\":\"60\",\"ADDITIONAL_GEM\":\"0\",\"CHANNEL\""));
		host.settle(4000);
		assertTrue(host.saw("/api/pay/order appid=10001&money=6.00&token=" + token));
		// The sign is the MD5 of "qile-demo-key_" followed by the login token.
		assertTrue(host.saw("&sign=" + ResourceUtils.md5("qile-demo-key_" + token)));
	}

	@Test
	public void demoShowsVivoLoginAnswers() throws Exception {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		press(demo.findViewById(R.id.loginBtn));
		assertTrue(host.saw("toast: 登录成功:\n token:" + ResourceUtils.getToken(host.app) + "\n userid：10001"));
		// Calls vivo's side of the sign-in directly with a token vivo never issued, which is
		// expected to end in 交互登录失败.
		vivoAccount().onVivoAccountLogin("vivo_x", "x", "a-token-vivo-never-gave");
		host.settle(3000);
		assertTrue(host.saw("toast: 交互登录失败"));
		vivoAccount().onVivoAccountLoginCancel();
		host.settle(2000);
		assertTrue(host.saw("toast: 登录取消"));
		vivoAccount().onVivoAccountLogout(0);
		host.settle(2000);
		assertTrue(host.saw("toast: 注销登录"));
	}

	@Test
	public void demoShowsVivoPayAnswers() {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		View pay = demo.findViewById(R.id.payBtn);
		press(pay);
		// Paying before any login is expected to fail at the pre-pay step.
		assertTrue(host.saw("toast: 预支付失败"));
		press(demo.findViewById(R.id.loginBtn));
		press(pay);
		assertTrue(host.saw("toast: 支付取消"));
		VivoUnionSDK.setPayAnswerForTest(0);
		press(pay);
		assertTrue(host.saw("toast: 成功发起充值请求"));
		// The appid stays blank until tearDown, so the gamePay call below also runs without it.
		VivoSdk.setVivoId("");
		press(pay);
		assertTrue(host.saw("toast: Appid参数有误"));
		SdkHandler.getInstance().gamePay(demo, "123", "100钻石", 0.01, "test", "1", "测试服", 1, 0, null);
		host.settle(3000);
		assertTrue(host.top() instanceof PayWebActivity);
	}

	@Test
	public void exitAsksVivo() {
		KingOfTower game = host.startGame();
		JniHelper.showExitGameAlert();
		host.settle(2000);
		assertTrue(host.saw("dialog: AlertDialog [退出游戏]"));
		// The negative button must leave both the process and the activity alive.
		button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(host.saw("process ended"));
		assertFalse(game.isFinishing());
		JniHelper.showExitGameAlert();
		host.settle(2000);
		button(DialogInterface.BUTTON_POSITIVE);
		// The exit surfaces as AppHost.ProcessExit inside button(), which records it as this line.
		assertTrue(host.saw("process ended: exit(0)"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void enteringAServerReportsTheRoleAndItsZoneToVivo() {
		host.startGame();
		JniHelper.PlatformLogin(true);
		host.settle(4000);
		JniHelper.PlatformLoginServer(ENTER);
		host.settle(4000);
		VivoRoleInfo role = VivoUnionSDK.getReportedRoleInfo();
		assertEquals("7 勇士 3 2 二区", role.getRoleId() + " " + role.getRoleName() + " " + role.getRoleLevel() + " " + zone(role));
	}

	@Test
	public void backOnTheDemoSharesThroughVivo() {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		// Back on the demo is expected to open a share pop-up instead of finishing the activity.
		demo.onBackPressed();
		host.settle(3000);
		assertTrue(host.saw("pop-up: [微信好友]"));
		assertFalse(demo.isFinishing());
	}

	/**
	 * Formats a role's zone as "id name", e.g. "2 二区" for ENTER.
	 */
	private static String zone(VivoRoleInfo role) {
		return role.getServiceAreaId() + " " + role.getServiceAreaName();
	}

	private void press(View v) {
		// performClick returns true only when the view has a click listener, so this also checks
		// that the button is wired.
		assertTrue(v.performClick());
		host.settle(3000);
	}

	private void button(int which) {
		// The latest dialog must be an AlertDialog that has the requested button, or the cast or
		// the click throws.
		Dialog d = ShadowDialog.getLatestDialog();
		try {
			((AlertDialog) d).getButton(which).performClick();
		} catch (AppHost.ProcessExit e) {
			// Recording the exit lets tests assert it with host.saw instead of the exception
			// ending the test.
			host.report("process ended: " + e.getMessage());
		}
		host.settle(2000);
	}

	/** The account callback the channel registered with vivo's SDK: vivo's side of the sign-in. */
	private static VivoAccountCallback vivoAccount() throws Exception {
		// The field is static, so get(null) reads it; it stays null until the channel has
		// registered its callback, which is why the demo test presses login first.
		Field f = VivoUnionSDK.class.getDeclaredField("accountCallback");
		f.setAccessible(true);
		return (VivoAccountCallback) f.get(null);
	}
}
