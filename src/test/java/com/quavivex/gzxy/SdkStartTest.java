/*
 * Robolectric tests that boot the app through an AppHost and follow its SDK start: the application
 * start, the game activity's init on channel 0, the lifecycle calls passed on to the channel SDK,
 * and the JniHelper calls the engine makes. Each test gets a new AppHost in setUp, and tearDown
 * closes it after turning the static log switches back off. Checks read three sources: the host's
 * record of events and requests through saw, tagged log lines in ShadowLog through logged, and the
 * "hand_sdk_config" preferences through prefs. Two tests change the app's inputs first, one by
 * registering a resource version with ServerStandIn and one by shadowing AssetManager to hide
 * config values.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.mutisdk.library.api.sdk.VivoSdk;
import com.meltavio.mutisdk.library.utils.LogUtil;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.LogUtil2;
import com.meltavio.sdk.library.utils.ToastUtil;
import com.zalrilin.qile.CrashApplication;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.KingOfTower;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.sdk.PlatformApplication;
import com.zalrilin.qile.sdk.PlatformSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stubs.server.ServerStandIn;

/**
 * Issue 3: the app's start with PlatformApplication, the game activity with the SDK's init (channel 0),
 * its lifecycle reaching the channel and SdkInit, and the engine's simple calls.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {

	/**
	 * The app under test for the current test; setUp builds a new one each time, so nothing kept
	 * in it carries over between tests.
	 */
	private AppHost host;

	@Before
	public void setUp() {
		ToastUtil.toast = null; // the SDK's one Toast, made by an earlier test's app
		host = new AppHost(false);
	}

	@After
	public void tearDown() {
		// These static switches are turned on by lifecycleReachesTheChannelAndSdkInit; resetting
		// them here keeps later tests logging with the defaults.
		LogUtil.isDebug = false;
		LogUtil2.enabled = false;
		host.close();
	}

	@Test
	public void appStartsWithPlatformApplicationAndVivoInit() throws Exception {
		// Runs the app's pending work for 1000 ms so the background start requests and the channel
		// SDK's init have finished before the checks read their traces.
		host.settle(1000);
		assertTrue(host.app instanceof PlatformApplication);
		// the shell's start
		assertTrue(host.saw("service: PushService"));
		assertTrue(host.saw("request: GET http://stats.example/qile/server/userDev.php?key="));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// A non-empty schedule shows the application set its repeating alarm while starting.
		assertFalse(shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
		// vivo's init from config/SDK5.properties
		assertTrue(logged("VivoUnionSDK", "initSdk appId = 10005"));
		// The field is private, so it is read by reflection; it must hold the same appid as the
		// init log line above.
		assertEquals("10005", staticField(VivoSdk.class, "appid"));
		// the channel parameters, and the values that Splash and AbsPlatformSDK read
		assertEquals("10001", PlatformApplication.app_id);
		assertEquals("qile-demo-key", PlatformApplication.app_key);
		assertEquals("1", CrashApplication.logo_style);
		assertEquals("qile-bugly-demo", CrashApplication.app_bugly_id);
		assertEquals("qile", CrashApplication.app_bugly_channel);
		assertTrue(logged("Bugly", "initCrashReport appId = qile-bugly-demo ,channel = qile"));
		// No toast at all means no required parameter was reported missing, the opposite of
		// missingConfigIsToldAndActivationRefused.
		assertFalse(host.saw("toast: "));
	}

	@Test
	public void gameActivityInitsTheSdkOnChannelZero() throws Exception {
		// flags left by an earlier session
		prefs().edit().putInt("pause_flag", 1).putBoolean("register_flag", true).putBoolean("login_flag", true).commit();
		KingOfTower game = host.startGame();
		assertEquals(game, BaseKot.baseKot);
		// The engine's GL surface must be somewhere in the window's view tree; find searches every
		// level below the decor view.
		assertTrue(find((ViewGroup) game.getWindow().getDecorView(), Cocos2dxGLSurfaceView.class));
		assertTrue(BaseKot.platfomSDK instanceof PlatformSDK);
		assertTrue(MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface() instanceof MeltaVioSdk);
		SharedPreferences p = prefs();
		assertEquals("10001", p.getString("app_id", null));
		assertEquals("qile-demo-key", p.getString("app_key", null));
		// The seeded values (pause 1, register and login true) come back reset. The defaults -1
		// and true make a missing key fail these checks as well.
		assertEquals(0, p.getInt("pause_flag", -1));
		assertFalse(p.getBoolean("register_flag", true));
		assertFalse(p.getBoolean("login_flag", true));
		// Activation is posted with the channel app_id, and is_active true afterwards records that
		// the reply was accepted.
		assertTrue(host.saw("request: POST https://sdk-api.example/api/active appid=10001&deviceId="));
		assertTrue(p.getBoolean("is_active", false));
		assertTrue(host.saw("request: POST https://sdk-api.example/api/ingame appid=10001&deviceId="));
		assertTrue(logged("PlatformSDK", "初始化成功"));
		// back-to-login: the SDK's call sends the game back to its login
		SdkResultCallBack backToLogin = SettingActivity.backToGameLoginCallBack;
		assertNotNull(backToLogin);
		backToLogin.onSuccess(new Bundle());
		// Gives the main thread time to pass the callback on to the engine, which the host records
		// as a saveLoginInfo call.
		host.settle(1000);
		assertTrue(host.saw("[engine] saveLoginInfo("));
	}

	@Test
	public void lifecycleReachesTheChannelAndSdkInit() {
		KingOfTower game = host.startGame();
		// Turned on after start, so only the lifecycle calls driven below write the channel SDK's
		// log lines that are checked.
		LogUtil.isDebug = true;
		LogUtil2.enabled = true;
		@SuppressWarnings("unchecked")
		ActivityController<KingOfTower> c = (ActivityController<KingOfTower>) host.activities.get(host.activities.size() - 1);
		// The call returns true and posts the exit dialog, which shows only once the main thread
		// has run.
		assertTrue(JniHelper.showExitGameAlert());
		host.settle(1000);
		assertTrue(host.saw("dialog: Dialog"));
		c.pause();
		// Pausing the game dismisses the exit dialog that is still on screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(logged("DataEye", "pause KingOfTower"));
		c.stop();
		// Stopping writes stop_flag 1. After restart and resume it reads back as 0, with
		// foreground set to true.
		assertEquals(1, prefs().getInt("stop_flag", 0));
		// Clearing the log here means the resume check below can only pass on the resume that
		// follows this restart.
		ShadowLog.clear();
		c.restart().resume();
		assertTrue(logged("DataEye", "resume KingOfTower"));
		assertEquals(0, prefs().getInt("stop_flag", -1));
		assertTrue(prefs().getBoolean("foreground", false));
		c.newIntent(new Intent(game, KingOfTower.class));
		Intent pick = new Intent(Intent.ACTION_PICK);
		// Request code 7 plus receiveResult makes the shadow deliver onActivityResult to the game.
		game.startActivityForResult(pick, 7);
		shadowOf(game).receiveResult(pick, Activity.RESULT_OK, new Intent());
		c.pause().stop().destroy();
		// Each callback from restart to destroy must be passed on to the channel SDK, which logs
		// its name between runs of dashes.
		for (String call : new String[] { "onRestart", "onStart", "onResume", "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy" }) {
			assertTrue(call, logged("MeltaVioSdk", "-------" + call + "---------"));
		}
		assertTrue(logged("SdkInit", "onDestroy: "));
	}

	@Test
	public void engineSimpleCallsAnswerFromTheApp() throws Exception {
		// A listed version 2 makes the version check update to it, so the running version reads 2
		// while the package's version code stays 1.
		ServerStandIn.addResourceVersion(2, zip("data/a.txt"));
		host.startGame();
		assertEquals(1, JniHelper.getPlatformVersionCode());
		assertEquals("1.0", JniHelper.getPlatformVersionName());
		assertEquals(2, JniHelper.getCurrentVersionCode());
		// Six pairs of upper-case hex digits joined by colons.
		assertTrue(JniHelper.GetDeviceMac().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
		// Changes the active network type between checks; both types count as available, but only
		// the WiFi type counts as WiFi.
		activeNetwork(ConnectivityManager.TYPE_WIFI);
		assertTrue(JniHelper.isNetworkAvailable());
		assertTrue(JniHelper.isWifiAvailable());
		activeNetwork(ConnectivityManager.TYPE_MOBILE);
		assertTrue(JniHelper.isNetworkAvailable());
		assertFalse(JniHelper.isWifiAvailable());
		File res = new File(JniHelper.getDiffResourcePath());
		assertTrue(res.isDirectory() && res.getPath().endsWith("Resource"));
		assertEquals("奇乐塔防", JniHelper.getApplicationName());
		assertEquals("执行了cppCallOther中的test1方法", JniHelper.cppCallOther("test1", "{}"));
		// A method name with no handler gives an empty string back, not an error.
		assertEquals("", JniHelper.cppCallOther("test2", "{}"));
		assertTrue(JniHelper.userSDK());
		// Empty until login info is saved. saveLoginInfo stores the three values the getters
		// return and sets the crash reporter's user id.
		assertEquals("", JniHelper.getOpenID());
		BaseKot.platfomSDK.saveLoginInfo("u7", "tk7", "ts7");
		assertEquals("u7", JniHelper.getOpenID());
		assertEquals("tk7", JniHelper.getToken());
		assertEquals("ts7", JniHelper.getTimeStamp());
		assertTrue(logged("Bugly", "setUserId userId = u7"));
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	public void channelIsTakenFromTheConfigNotFromAnEarlierRun() {
		// A stale channel 5 from an earlier run; startGame overwrites it with 0 from the config,
		// and channel 5's account callback is never registered.
		prefs().edit().putInt("game_use_sdk", 5).commit();
		host.startGame();
		assertEquals(0, prefs().getInt("game_use_sdk", -1));
		assertTrue(MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface() instanceof MeltaVioSdk);
		assertFalse(logged("VivoUnionSDK", "registerAccountCallback"));
		// the rest of the channel config stored by InitBean: the package's channel id, the tracking id
		assertTrue(host.saw("/api/ingame appid=10001&deviceId=") && host.saw("&channelId=101&"));
		assertTrue(logged("DataEye", "init appId = qile-dataeye ,channelId = qile"));
	}

	@Test
	@Config(shadows = MissingConfigAssets.class)
	public void missingConfigIsToldAndActivationRefused() {
		// Lets the start run with the reduced config so the missing-parameter toasts can be
		// raised.
		host.settle(1000);
		assertTrue(host.saw("toast: 缺少vivo必须参数"));
		assertFalse(logged("VivoUnionSDK", "initSdk"));
		assertTrue(host.saw("toast: 请检查渠道参数"));
		host.startGame();
		// The empty app_id goes out as "appid=" and activation is refused. The default true makes
		// an absent is_active key fail the check too.
		assertTrue(host.saw("request: POST https://sdk-api.example/api/active appid=&"));
		assertFalse(prefs().getBoolean("is_active", true));
		// the refusals of activation and in-game share the SDK's one Toast: the last one shows
		assertTrue(host.saw("toast: 参数错误") || host.saw("toast: appid为空"));
		assertFalse(logged("PlatformSDK", "初始化成功"));
	}

	// ---------------------------------------------------------------- helpers

	/**
	 * The build's assets, except that config/SDK5.properties has no vivo appid and the channel
	 * parameters have an empty app_id (and no hmappid in the channel config).
	 */
	@Implements(AssetManager.class)
	public static class MissingConfigAssets extends ShadowArscAssetManager14 {
		/**
		 * The real AssetManager behind this shadow, used to reach the unshadowed open for names
		 * not served here.
		 */
		@RealObject
		AssetManager real;

		/**
		 * Serves fixed text for the three config names and passes every other name on to the real
		 * open.
		 */
		@Implementation
		protected InputStream open(String name) throws IOException {
			String text = null;
			if (name.equals("config/SDK5.properties")) {
				// Only usesdk is given, so the channel's appid key is absent.
				text = "usesdk=5\n";
			} else if (name.equals("twzw_public.properties")) {
				// app_id is present but empty, which is what the activation request sends.
				text = "app_logo_style=1\napp_id=\napp_key=qile-demo-key\n";
			} else if (name.equals("config/multiproperty.properties")) {
				text = "usesdk=0\nisdebug=0\n";
			}
			// Calling real.open would come back into this shadow; the reflector's @Direct method
			// runs the real implementation.
			return text != null ? new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8))
					: reflector(AssetOpen.class, real).open(name);
		}
	}

	@ForType(AssetManager.class)
	interface AssetOpen {
		@Direct
		InputStream open(String name) throws IOException;
	}

	/**
	 * Sets a connected network of the given type as active on the shadowed ConnectivityManager,
	 * which JniHelper's network checks read.
	 */
	private void activeNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	private SharedPreferences prefs() {
		// The preferences file the SDK writes its flags and channel values to.
		return host.app.getSharedPreferences("hand_sdk_config", Context.MODE_PRIVATE);
	}

	/**
	 * Substring match over every message logged under the tag since ShadowLog was last cleared;
	 * false if the tag has no entries.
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
	 * A static field, so get is called with a null receiver.
	 */
	private static Object staticField(Class<?> cls, String name) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/**
	 * Depth-first search of the children; returns at the first instance found, and the group
	 * passed in is not itself tested.
	 */
	private static boolean find(ViewGroup group, Class<? extends View> cls) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View v = group.getChildAt(i);
			if (cls.isInstance(v) || (v instanceof ViewGroup && find((ViewGroup) v, cls))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A one-entry archive holding the single byte "x", which is enough for the update to unpack.
	 */
	private static byte[] zip(String entry) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			z.putNextEntry(new ZipEntry(entry));
			z.write("x".getBytes(StandardCharsets.UTF_8));
			z.closeEntry();
		}
		return out.toByteArray();
	}
}
