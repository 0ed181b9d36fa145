/*
 * Robolectric tests of the game shell's own jobs: the application start (config, crash handler,
 * repeating alarm, push service, one-time device activation), the splash, the version check that
 * downloads and unpacks resource zips, entering the game with its native library, push
 * notifications and crash reporting. setUp builds a fresh AppHost and resets the static running
 * version. tearDown re-reads the SDK config and restores logo_style, because tests change those
 * statics. Server answers are set through ServerStandIn before the app acts. Results are checked
 * in RequestLog lines, in the host's events and in files under the app's data directory.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.zalrilin.qile.CrashApplication;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.R;
import com.zalrilin.qile.activity.Splash;
import com.zalrilin.qile.activity.VersionController;
import com.zalrilin.qile.bean.SDKTxtBean;
import com.zalrilin.qile.model.CrashHandler;
import com.zalrilin.qile.model.ReadFileSDKTxt;
import com.zalrilin.qile.receiver.AlarmReceiver;
import com.zalrilin.qile.view.UpdateProgressView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.server.RequestLog;
import stubs.server.ServerStandIn;

/** The game shell's own jobs: app start, splash, version check and update, entering the game, push, crash. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

	/**
	 * Prefix of the version-list request; tests add a version number to check which version the
	 * app reported as running.
	 */
	private static final String LIST = "request: GET http://update.example/res/list?channel=1001&version=";
	private AppHost host;
	/**
	 * The app's data directory, under which the downloads, unpacked resources,
	 * version/version.json and the native library live.
	 */
	private String root;

	@Before
	public void setUp() {
		host = new AppHost(false);
		root = host.app.getApplicationInfo().dataDir;
		// A static value, so it is zeroed to stop a version set by an earlier test from satisfying
		// these checks.
		JniHelper.static_runningVersion = 0;
	}

	@After
	public void tearDown() {
		// Restores any SDKTxtBean value a test blanked by reading the config file again; it needs
		// the app, so it runs before close.
		ReadFileSDKTxt.readSDKTxt(host.app);
		CrashApplication.logo_style = "1";
		host.close();
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void appStartReadsConfigInstallsCrashHandlerStartsPushAndAlarmAndActivatesOnce() throws Exception {
		assertEquals("1001", SDKTxtBean.getInstance().getChannel());
		assertEquals("1", CrashApplication.logo_style);
		assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
		// 20 × 60 × 1000 = 1,200,000 ms between repeats.
		assertEquals(20 * 60 * 1000, alarm.interval);
		assertEquals(AlarmReceiver.alarmName, shadowOf(alarm.operation).getSavedIntent().getAction());
		await("GET http://stats.example/qile/server/userDev.php");
		assertTrue(host.saw("service: PushService"));
		// Exactly one activation request, carrying the config's channel 1001.
		assertEquals(1, count("GET http://stats.example/qile/server/userDev.php?key=YOUR_DEVICE_KEY&channel_key=1001"));
		// Calling onCreate again stands for a second start; the count staying at 1 shows the
		// activation is stored and not sent again.
		host.app.onCreate(); // the next start: the activation is remembered
		host.settle(1500);
		assertEquals(1, count("GET http://stats.example/qile/server/userDev.php"));
	}

	@Test
	public void splashFadesTwoSecondsThenOpensTheVersionCheck() {
		// Robolectric's clock moves while the fade's frames play, so the difference below measures
		// the fade's length.
		long start = SystemClock.uptimeMillis();
		Splash splash = (Splash) host.startLauncher(); // Robolectric plays the fade's frames here
		assertEquals(R.style.twzwBlackTheme, splash.getThemeResId()); // app_logo_style=1
		assertEquals(VersionController.class.getName(), shadowOf(host.app).peekNextStartedActivity().getComponent().getClassName());
		assertTrue(SystemClock.uptimeMillis() - start >= 2000);
		host.settle(2000);
		assertTrue(host.saw("activity: VersionController"));
	}

	@Test
	public void versionUpdateDownloadsUnzipsSavesTheVersionAndReadsItBackNextStart() throws Exception {
		// Versions 2 and 3 are both newer than the running 1. Version 3 adds a top-level
		// assets.txt, whose name contains "assets" yet must still be written as a plain file.
		ServerStandIn.addResourceVersion(2, zip("assets/res/a.txt", "v2", "cfg/b.txt", "b"));
		ServerStandIn.addResourceVersion(3, zip("assets/res/a.txt", "v3", "assets.txt", "t")); // the marker in a top-level name
		List<String> shown;
		// Holding ServerStandIn's lock keeps the server from answering until the watchers are on
		// the progress view, so no text shown is missed.
		synchronized (ServerStandIn.class) { // the server answers once the progress view is watched
			host.startLauncher();
			// Steps the main looper at most 200 times, until VersionController is the top
			// activity.
			for (int i = 0; i < 200 && !(host.top() instanceof VersionController); i++) {
				host.run(0);
			}
			shown = watch(VersionController.versionController.updateProgressView);
		}
		host.settle(8000);
		assertTrue(host.saw("request: GET http://update.example/res/zip/2.zip"));
		assertTrue(host.saw("request: GET http://update.example/res/zip/3.zip"));
		assertTrue(shown.contains("正在下载更新文件…") && shown.contains("文件：3.zip，大小：0kb"));
		assertTrue(shown.contains("正在解压资源文件…") && shown.contains("/res/a.txt") && shown.contains("100%"));
		assertTrue(shown.contains("资源文件解压完成"));
		// a.txt holding "v3" shows the zips were applied in order 2 then 3. b.txt from 2 survives,
		// and the "assets/" prefix is removed, so no assets folder is left.
		assertEquals("v3", read("res/a.txt"));
		assertEquals("b", read("cfg/b.txt"));
		assertEquals("t", read("assets.txt"));
		assertFalse(new File(root, "assets").exists());
		// Only the last applied version is recorded.
		assertEquals("[{\"versionCode\":3}]", read("version/version.json"));
		assertTrue(host.saw("activity: KingOfTower"));
		assertEquals(3, JniHelper.static_runningVersion);

		// On the next start the list request reports the saved version 3 as running.
		host.start(VersionController.class); // next start
		host.settle(3000);
		assertTrue(host.saw(LIST + "3"));
	}

	@Test
	public void enterGameDeletesDownloadsLoadsEngineSetsJniAndStartsKingOfTower() throws Exception {
		host.startGame();
		// With no versions listed, the check reports the running version 1 and goes straight to
		// the game.
		assertTrue(host.saw(LIST + "1"));
		assertTrue(host.saw("activity finished: VersionController"));
		assertTrue(host.saw("activity: KingOfTower"));
		assertFalse(new File(root, "download").exists());
		assertTrue(loaded(root + "/lib/libcocos2dcpp.so"));
		assertEquals(1, JniHelper.static_runningVersion);
		// The engine is pointed at the Resource folder under the data directory.
		assertEquals(root + "/Resource", JniHelper.static_downloadResourcePath);
	}

	@Test
	public void pushShowsTheServerMessageAndItsTapOpensSplash() throws Exception {
		ServerStandIn.setPushContent(1, "周末活动", "双倍金币领取中");
		// No push is forced here: the PushService started with the app polls by itself, and await
		// waits for that request.
		await("GET http://push.example/push/content?userType=1"); // the PushService the app started polls
		Notification n = lastNotification();
		assertEquals("周末活动", n.tickerText);
		assertEquals("周末活动", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("双倍金币领取中", n.extras.getString(Notification.EXTRA_TEXT));
		// Sending the notification's content intent stands for a tap, which should open Splash.
		n.contentIntent.send();
		host.settle(1000);
		assertTrue(host.saw("activity: Splash"));
	}

	@Test
	public void uncaughtExceptionShowsToastSavesAndPostsTheBug() throws Exception {
		// The exception is not caught in the thread, so it reaches the default handler installed
		// at start.
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("塔防引擎崩溃");
		});
		thread.start();
		thread.join(5000); // the handler waits 3 s, then ends the process
		await("POST http://center.example/app/server/downLog.php ");
		assertTrue(host.saw("toast: 很抱歉，游戏出现异常，即将退出"));
		SharedPreferences bug = host.app.getSharedPreferences("savebug", Context.MODE_PRIVATE);
		assertTrue(bug.getString("bugMsg", "").startsWith("java.lang.IllegalStateException: 塔防引擎崩溃"));
		assertFalse(bug.getString("bugTime", "").isEmpty());
		String post = line("POST http://center.example/app/server/downLog.php ");
		// The post body is form-encoded, so the message is compared in its UTF-8 URL-encoded form.
		assertTrue(post, post.contains("bugInfo=" + URLEncoder.encode("java.lang.IllegalStateException: 塔防引擎崩溃", "utf-8")));
		for (String field : new String[] { "channel=com.quavivex.gzxy", "versionName=1.0", "versionCode=1", "sdkVersion=35", "model=", "deviceId=", "apkName=" }) {
			assertTrue(field, post.contains(field));
		}
	}

	// ---------------------------------------------------------------- splash and version-check branches

	@Test
	public void splashThemeFollowsLogoStyle() {
		// Style "2" selects the light theme; an empty style falls back to the black theme, as "1"
		// does.
		CrashApplication.logo_style = "2";
		assertEquals(R.style.twzwLightTheme, ((Splash) host.start(Splash.class)).getThemeResId());
		CrashApplication.logo_style = "";
		assertEquals(R.style.twzwBlackTheme, ((Splash) host.start(Splash.class)).getThemeResId());
	}

	@Test
	public void noNetworkShowsTheNetworkDialogWhoseButtonQuits() {
		ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A disconnected active network makes the check stop before any list request.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		host.start(VersionController.class);
		host.settle(2000);
		assertTrue(host.saw("dialog: AlertDialog [网络未连接] [当前没有可用的网络，请打开网络后重新进入游戏] [退出游戏]"));
		assertFalse(host.saw(LIST));
		((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		host.settle(1000);
		assertTrue(host.saw("activity finished: VersionController"));
		assertFalse(host.saw("activity: KingOfTower"));
	}

	@Test
	public void missingVersionChannelOrCheckUrlShowsTheInitFailureDialog() {
		SDKTxtBean bean = SDKTxtBean.getInstance();
		// Each runnable blanks one required value (version 0, an empty channel, an empty check
		// URL); the config is re-read before each, so exactly one is missing per round.
		Runnable[] empties = { () -> bean.setVersion(0), () -> bean.setChannel(""), () -> bean.setVersionCheckURL("") };
		for (Runnable empty : empties) {
			ReadFileSDKTxt.readSDKTxt(host.app);
			empty.run();
			host.start(VersionController.class);
			host.settle(1500);
		}
		// One failure dialog per round, three in all, and no round reaches the list request or the
		// game.
		assertEquals(3, countEvents("dialog: AlertDialog [初始化失败] [游戏初始化失败，缺少版本或渠道信息，请重新安装游戏] [退出游戏]"));
		assertFalse(host.saw(LIST));
		assertFalse(host.saw("activity: KingOfTower"));
	}

	@Test
	public void listedVersionNotNewerShowsTheVersionDialog() throws Exception {
		ServerStandIn.addResourceVersion(1, zip("assets/res/a.txt", "v1"));
		// The query fixes version=0, so the request does not carry the running version; the server
		// lists 1 and the app, running 1, finds it not newer.
		SDKTxtBean.getInstance().setVersionCheckURL("http://update.example/res/list?channel=%s&version=0");
		host.start(VersionController.class); // runs version 1; the server lists version 1
		host.settle(3000);
		assertTrue(host.saw("dialog: AlertDialog [版本错误] [服务器更新版本不高于当前版本，请联系客服] [退出游戏]"));
		assertFalse(host.saw("res/zip/1.zip"));
		assertFalse(host.saw("activity: KingOfTower"));
	}

	@Test
	public void zipThatCannotBeUnzippedShowsTheUnzipDialogNamingTheFile() throws Exception {
		// Bytes that are not a zip: the download succeeds but unpacking fails, and the dialog
		// names the file's path under download.
		ServerStandIn.addResourceVersion(2, "不是压缩包".getBytes(StandardCharsets.UTF_8));
		host.start(VersionController.class);
		host.settle(3000);
		assertTrue(host.saw("dialog: AlertDialog [解压失败] [解压缩出现异常" + root + "/download/2.zip] [退出游戏]"));
		assertFalse(new File(root, "version/version.json").exists());
		assertFalse(host.saw("activity: KingOfTower"));
	}

	@Test
	public void failedDownloadShowsTheDownloadDialog() throws Exception {
		// An empty body counts as a failed download, not as a zip to unpack.
		ServerStandIn.addResourceVersion(2, new byte[0]); // the server answers nothing
		host.start(VersionController.class);
		host.settle(3000);
		List<String> dialogs = new ArrayList<>();
		// Collects the text of every dialog shown, since the download dialog need not be the
		// latest one.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			dialogs.add(AppHost.texts(d.getWindow().getDecorView()));
		}
		assertTrue(dialogs.toString(), dialogs.contains("[下载失败] [更新文件下载失败，请检查网络后重新进入游戏] [退出游戏]"));
		assertFalse(new File(root, "version/version.json").exists());
		assertFalse(host.saw("activity: KingOfTower"));
	}

	@Test
	public void enterGameLoadsTheEngineFromItsCpuFolderFirst() throws Exception {
		// With the library moved from lib to ARM, entering the game must still find and load it
		// from the ARM folder.
		File arm = new File(root, "ARM/libcocos2dcpp.so");
		arm.getParentFile().mkdirs();
		Files.move(new File(root, "lib/libcocos2dcpp.so").toPath(), arm.toPath());
		host.start(VersionController.class);
		host.settle(3000);
		assertTrue(loaded(arm.getPath()));
		assertTrue(host.saw("activity: KingOfTower"));
	}

	// ---------------------------------------------------------------- push branches

	@Test
	public void alarmAndBootFetchPushAndAnEmptyOneShowsTheDefaultStrings() throws Exception {
		String push = "GET http://push.example/push/content?userType=1";
		await(push); // the PushService's own fetch
		// Counted after the service's own fetch; the alarm and the boot broadcast each add one,
		// which gives before + 2.
		int before = count(push);
		alarms().fireAlarm(alarms().peekNextScheduledAlarm());
		host.settle(1500);
		host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		host.settle(1500);
		assertEquals(before + 2, count(push));
		Notification n = lastNotification();
		// With no push content set on the server, the notification uses the default title and
		// text.
		assertEquals("奇乐塔防", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("你的部队已经整装待发，快回来继续战斗吧！", n.extras.getString(Notification.EXTRA_TEXT));
	}

	// ---------------------------------------------------------------- helpers

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE));
	}

	/** Runs the app until the server got that request, then until it settles. */
	private void await(String requestStart) {
		// Up to 100 steps of 50 ms (5 s in all) until the request is seen, then a further 1000 ms
		// for its reply to be handled.
		for (int i = 0; i < 100 && count(requestStart) == 0; i++) {
			host.run(50);
		}
		host.settle(1000);
	}

	private Notification lastNotification() {
		List<Notification> all = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The notification posted most recently, last in the shadow's list.
		return all.get(all.size() - 1);
	}

	/**
	 * Counts every logged request line that starts with the prefix, so different query values can
	 * be counted together or apart.
	 */
	private static int count(String requestStart) {
		int n = 0;
		for (String l : RequestLog.lines()) {
			n += l.startsWith(requestStart) ? 1 : 0;
		}
		return n;
	}

	/**
	 * Exact matches only, unlike saw, so the same dialog shown several times is counted each time.
	 */
	private int countEvents(String event) {
		int n = 0;
		for (String e : host.events) {
			n += e.equals(event) ? 1 : 0;
		}
		return n;
	}

	/**
	 * First matching request line, or "" when none was made.
	 */
	private static String line(String requestStart) {
		for (String l : RequestLog.lines()) {
			if (l.startsWith(requestStart)) {
				return l;
			}
		}
		return "";
	}

	private String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
	}

	/** Whether the process has the library at that path loaded (mapped). */
	private static boolean loaded(String path) throws Exception {
		// /proc/self/maps lists every file mapped into the process, so the path appearing there
		// means the library was loaded; this needs a Linux host.
		return new String(Files.readAllBytes(new File("/proc/self/maps").toPath()), StandardCharsets.UTF_8).contains(path);
	}

	/** Every text the progress view shows from now on. */
	private static List<String> watch(UpdateProgressView view) {
		// Records every text change on the three views, in the order they happen, from the moment
		// the watchers are added.
		final List<String> shown = new ArrayList<>();
		for (TextView t : new TextView[] { view.currentTip, view.currentPercent, view.currentDetail }) {
			t.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int a, int b, int c) {
				}

				public void onTextChanged(CharSequence s, int a, int b, int c) {
					shown.add(s.toString());
				}

				public void afterTextChanged(Editable s) {
				}
			});
		}
		return shown;
	}

	/**
	 * Takes name and text pairs, so the argument count must be even; each entry is closed when the
	 * next one starts or when the stream closes.
	 */
	private static byte[] zip(String... namesAndTexts) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (int i = 0; i < namesAndTexts.length; i += 2) {
				zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
				zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		return bytes.toByteArray();
	}
}
