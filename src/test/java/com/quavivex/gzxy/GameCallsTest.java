/*
 * Plays the engine's side by calling JniHelper's static methods after AppHost.startGame, then
 * checks what reaches the Java side: role submissions to the channel SDK, server requests, video
 * and web views laid over the game, dialogs, downloads and process ends. Channel and platform
 * calls are watched by swapping in reflection proxies that record calls of one name and pass every
 * call on to the real object. Work that finishes on other threads is awaited with until, which
 * keeps running the main looper for up to 15 seconds and then asserts the condition.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.KingOfTower;
import com.zalrilin.qile.sdk.PlatformSDK;
import com.zalrilin.qile.sdk.imp.IPlatfomSDK;
import com.zalrilin.qile.view.LoadVideoView;
import com.zalrilin.qile.view.LoadWebView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.ServerStandIn;

/** The engine's calls into Java (issue 7), played through JniHelper's static methods as the C++ side calls them. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

	/**
	 * Video name passed as the engine would; playable gives any source a 2000 ms duration, so it
	 * ends within a later run(2500).
	 */
	private static final String VIDEO = "video/intro.mp4";
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost(false);
	}

	@After
	public void tearDown() {
		// Restores the log stream that the memory test replaces, then clears the server state.
		ShadowLog.stream = null;
		host.close();
	}

	@Test
	public void enterServerSubmitsRoleWithCreateTimeFetchedOncePerRoleAndUploadsOncePerPair() throws Exception {
		// The cached creation time is cleared so that this run must fetch it; the role_info counts
		// below depend on starting empty.
		Field createTime = PlatformSDK.class.getDeclaredField("createTime");
		createTime.setAccessible(true);
		createTime.set(null, null);
		host.startGame();
		List<Object[]> roles = spy("submitRoleInfo");
		JniHelper.PlatformLoginServer("{}"); // no game parameters: nothing is entered
		JniHelper.PlatformLoginServer(role("勇士", "0", "1"));
		until(() -> roles.size() == 1);
		Map<?, ?> info = (Map<?, ?>) roles.get(0)[0];
		String created = (String) info.get("roleCTime");
		// The creation time is submitted as digits only.
		assertTrue(created, created.matches("\\d+"));
		assertEquals(Arrays.asList("enterServer", "7", "勇士", "1", "1", "1区"), Arrays.asList(info.get("type"),
				info.get("roleId"), info.get("roleName"), info.get("roleLevel"), info.get("zoneId"), info.get("zoneName")));
		// Settling between entries lets each entry's requests finish before the next starts.
		host.settle(1000);
		// Same player and server at level 5: the role is submitted again, but role_info for server
		// 1 must not be fetched again.
		JniHelper.PlatformLoginServer(role("勇士", "5", "1"));
		until(() -> roles.size() == 2);
		host.settle(1000);
		// A new server id starts one fetch and one upload for the pair of player 7 and server 2.
		JniHelper.PlatformLoginServer(role("勇士", "5", "2"));
		until(() -> roles.size() == 3 && host.saw("pid=7&server_id=2"));
		host.settle(1000);
		assertEquals("5", ((Map<?, ?>) roles.get(2)[0]).get("roleLevel"));
		assertEquals(1, count("request: GET http://gameserver.example/service/role_info?server_id=1&pid=7"));
		assertEquals(1, count("request: GET http://gameserver.example/service/role_info?server_id=2&pid=7"));
		// Three entries make two role_info requests, one per server and none for the repeated one.
		assertEquals(2, count("role_info"));
		// The stats upload happens once per player and server pair, not once per entry.
		assertEquals(1, count("POST http://stats.example/qile/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1 pid=7&server_id=1"));
		assertEquals(1, count("POST http://stats.example/qile/server/userDeviced.php?key=YOUR_EVENT_KEY&type=1 pid=7&server_id=2"));
	}

	@Test
	public void levelUpAndNicknameSetTheRoleThatEntersOnceNamed() {
		host.startGame();
		List<Object[]> roles = spy("submitRoleInfo");
		// A role with an empty name is not submitted, even after 1.5 s.
		JniHelper.PlatformLoginServer(role("", "3", "1"));
		host.run(1500);
		assertTrue(roles.isEmpty());
		// A level-up is seen only through its AbsPlatformSDK log line.
		JniHelper.PlatformLevelUp(0);
		host.run(100);
		assertTrue(logged("AbsPlatformSDK", "执行了TYPE_UPDATE_LEVEL"));
		// Naming player 7 lets the waiting entry go through with the new name and level "1".
		JniHelper.PlatformUpdateNickName(7, "新名字");
		until(() -> roles.size() == 1);
		Map<?, ?> info = (Map<?, ?>) roles.get(0)[0];
		assertEquals("新名字", info.get("roleName"));
		assertEquals("1", info.get("roleLevel"));
	}

	@Test
	public void videoPlaysOverTheGameFollowsPauseAndResumeAndEndsOnce() {
		KingOfTower game = host.startGame();
		// Set up before playVideo so that the player it creates is captured.
		List<MediaPlayer> players = playable();
		JniHelper.playVideo(VIDEO);
		LoadVideoView video = game.m_videoView;
		// The video is added to the decor view, not to the content area.
		assertSame(game.getWindow().getDecorView(), video.getParent());
		// The skip image is a separate view held by the window manager.
		ImageView skip = skipImage(game);
		assertNotNull(skip);
		// The test fires surfaceCreated itself; playback starts only after it.
		surfaceCreated(video);
		host.run(100);
		ShadowMediaPlayer player = shadowOf(players.get(0));
		assertEquals(State.STARTED, player.getState());
		// Pausing the top activity pauses the player, and resuming restarts it.
		host.activities.get(host.activities.size() - 1).pause();
		assertEquals(State.PAUSED, player.getState());
		host.activities.get(host.activities.size() - 1).resume();
		assertEquals(State.STARTED, player.getState());
		// 2500 ms passes the 2000 ms duration, so completion removes the view, clears the field
		// and drops the skip image.
		host.run(2500);
		assertNull(video.getParent());
		assertNull(game.m_videoView);
		assertNull(skipImage(game));
		// Completion also logs TYPE_CREAT_ROLE and calls the engine; after settling, the count
		// shows one callback only.
		until(() -> logged("AbsPlatformSDK", "执行了TYPE_CREAT_ROLE") && host.saw("[engine] playVideoCallback()"));
		host.settle(500);
		assertEquals(1, count("[engine] playVideoCallback()"));
	}

	@Test
	public void skipImageEndsTheVideoAndTheLaterEndCallsTheEngineNoMore() {
		KingOfTower game = host.startGame();
		playable();
		JniHelper.playVideo(VIDEO);
		LoadVideoView video = game.m_videoView;
		surfaceCreated(video);
		host.run(100);
		// A skip removes the view and the image at once, without running the looper.
		skipImage(game).performClick();
		assertNull(video.getParent());
		assertNull(skipImage(game));
		until(() -> host.saw("[engine] playVideoCallback()"));
		// Running past the natural end must not call the engine a second time.
		host.run(2500);
		assertEquals(1, count("[engine] playVideoCallback()"));
	}

	@Test
	public void videoThatCannotBeOpenedEndsAtOnce() {
		KingOfTower game = host.startGame();
		// An asset that cannot be opened adds no view or skip image, but the engine still gets its
		// callback.
		JniHelper.playVideo("video/missing.mp4");
		assertNull(game.m_videoView);
		assertNull(skipImage(game));
		until(() -> host.saw("[engine] playVideoCallback()"));
	}

	@Test
	public void exitDialogConfirmFinishesSplashAndGameAndEndsTheProcess() {
		host.startGame();
		assertTrue(JniHelper.showExitGameAlert());
		host.settle(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(host.saw("dialog: Dialog [继续游戏] [退出游戏]"));
		// Confirming closes the dialog; AppHost turns System.exit(0) into a reported process end,
		// and both activities finish.
		host.click(dialog.getWindow().getDecorView(), R.id.id_layout_gameexit_true);
		assertFalse(dialog.isShowing());
		assertTrue(host.saw("process ended: exit(0)"));
		assertTrue(host.saw("activity finished: Splash"));
		assertTrue(host.saw("activity finished: KingOfTower"));
	}

	@Test
	public void exitDialogCancelKeepsPlayingAndPlatformExitGameFinishesSplash() {
		KingOfTower game = host.startGame();
		JniHelper.showExitGameAlert();
		host.settle(1000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		host.click(dialog.getWindow().getDecorView(), R.id.id_layout_gameexit_cancel);
		assertFalse(dialog.isShowing());
		// Cancel only logs the failed exit under the PlatformSDK tag; nothing ends.
		assertTrue(logged("PlatformSDK", "退出失败"));
		assertFalse(host.saw("process ended") || host.saw("activity finished: Splash") || game.isFinishing());
		// PlatformExitGame finishes Splash alone, and the game keeps running.
		JniHelper.PlatformExitGame();
		host.settle(1000);
		assertTrue(host.saw("activity finished: Splash"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void webViewOpensReusedTakesBackKeyAndIsRemovedAndOpenUrlGoesToBrowser() {
		KingOfTower game = host.startGame();
		JniHelper.openWebView("http://portal.example/notice", 10, 20, 300, 200);
		LoadWebView web = game.loadWebView;
		// The parent is the content view, where addContentView places it.
		assertSame(game.findViewById(android.R.id.content), web.getParent());
		assertEquals("http://portal.example/notice", shadowOf(web).getLastLoadedUrl());
		// Margins hold x and y, and the layout params hold width and height.
		assertRect(web, 10, 20, 300, 200);
		JniHelper.openWebView("http://portal.example/rank", 0, 40, 400, 300);
		// A second call reuses the same instance and only moves and reloads it.
		assertSame(web, game.loadWebView);
		assertEquals("http://portal.example/rank", shadowOf(web).getLastLoadedUrl());
		assertRect(web, 0, 40, 400, 300);
		shadowOf(web).setCanGoBack(true); // the page has one to go back to (Robolectric's WebView keeps no history)
		// The back key sent through the activity reaches the web view, which goes back once and
		// consumes it.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		// Removal detaches the view, clears the game's field and destroys the view.
		JniHelper.removeWebView();
		assertNull(web.getParent());
		assertNull(game.loadWebView);
		assertTrue(shadowOf(web).wasDestroyCalled());
		// openURL sends a VIEW intent out of the app, which AppHost reports.
		JniHelper.openURL("http://portal.example/news");
		host.settle(500);
		assertTrue(host.saw("outside app: android.intent.action.VIEW http://portal.example/news"));
	}

	@Test
	public void updateVersionShowsSizeThenPercentThenClosesAndStartsTheInstall() throws Exception {
		host.startGame();
		// 3 * 512 * 1024 = 1,572,864 bytes = 1.5 * 1,048,576, shown as "文件大小：1.50M".
		byte[] apk = new byte[3 * 512 * 1024];
		// A known fill lets the saved file be compared byte for byte.
		Arrays.fill(apk, (byte) 7);
		ServerStandIn.addApk("qile.apk", apk);
		JniHelper.updateVersion("http://update.example/apk/qile.apk");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The positive button stays hidden while the download runs.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		TextView size = dialog.findViewById(R.id.size);
		TextView percent = dialog.findViewById(R.id.percent);
		List<String> shown = new ArrayList<>();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 20000;
		// Runs one main-looper task at a time, so each text state is read before a later task
		// overwrites it.
		while (dialog.isShowing() && System.currentTimeMillis() < end) {
			if (main.isIdle()) {
				Thread.sleep(2);
				continue;
			}
			main.runOneTask();
			String now = size.getText() + "|" + percent.getText();
			// Only changed, non-empty states are kept while the dialog shows, giving the ordered
			// list of distinct states.
			if (dialog.isShowing() && !now.equals("|") && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(now))) {
				shown.add(now);
			}
		}
		assertEquals("文件大小：1.50M|", shown.get(0));
		// 50% is reached at 786,432 of 1,572,864 bytes.
		assertTrue(shown.toString(), shown.contains("文件大小：1.50M|下载进度：50%"));
		assertEquals("文件大小：1.50M|下载进度：100%", shown.get(shown.size() - 1));
		host.settle(1000);
		assertFalse(dialog.isShowing());
		String path = host.events.stream().filter(e -> e.startsWith("outside app: android.intent.action.VIEW file://"))
				.findFirst().get().substring("outside app: android.intent.action.VIEW file://".length());
		// The file is saved as download/twzw.apk, whatever the URL's file name.
		assertTrue(path, path.endsWith("/download/twzw.apk"));
		assertTrue(Arrays.equals(apk, Files.readAllBytes(Paths.get(path))));
		// Starting the install also kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void failedApkDownloadShowsTheFailureStateWithTheExitButton() {
		host.startGame();
		// This download fails; the dialog turns to the failure text and shows the exit button,
		// which closes it and kills the process.
		JniHelper.updateVersion("http://downloads.qile.net/qile.apk");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		TextView tips = dialog.findViewById(R.id.tips);
		until(() -> tips.getText().toString().equals("下载失败，请检查网络后重新进入游戏"));
		assertTrue(dialog.isShowing());
		assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.settle(500);
		assertFalse(dialog.isShowing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void apkNotOnTheServerShowsTheFailureState() {
		host.startGame();
		JniHelper.updateVersion("http://update.example/apk/qile.apk"); // answered 404
		TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tips);
		until(() -> tips.getText().toString().equals("下载失败，请检查网络后重新进入游戏"));
	}

	@Test
	public void kotCrashShowsTheExceptionDialog() {
		host.startGame();
		// The crash text becomes the message, between a fixed title and the exit button.
		JniHelper.KOTCrash("纹理加载失败");
		host.settle(500);
		assertTrue(host.saw("dialog: AlertDialog [游戏异常] [纹理加载失败] [退出游戏]"));
	}

	@Test
	public void gameGcLogsMemoryBeforeAndAfterOnAPooledThreadAndSurplusPackDoesNothing() {
		host.startGame();
		List<String> threads = new CopyOnWriteArrayList<>();
		// Replacing ShadowLog.stream captures each log line with the name of the thread that wrote
		// it.
		ShadowLog.stream = new PrintStream(new ByteArrayOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains("PrintProcessMemory: 系统剩余内存")) {
					threads.add(Thread.currentThread().getName());
				}
			}
		};
		// Memory is logged twice, before and after, both on one pooled thread; Executors names its
		// threads "pool-N-thread-M".
		JniHelper.gameGC();
		until(() -> threads.size() >= 2);
		assertTrue(threads.toString(), threads.size() == 2 && threads.get(0).startsWith("pool-") && threads.get(1).equals(threads.get(0)));
		int seen = host.events.size();
		// DownloadSurplusPack must report nothing new.
		JniHelper.DownloadSurplusPack();
		host.settle(500);
		assertEquals(seen, host.events.size());
	}

	@Test
	public void rechargeResultsFromTheEngineReachBothOverloads() {
		host.startGame();
		List<Object[]> calls = new CopyOnWriteArrayList<>();
		// Both overloads share the name rechargeResult, so one recorder catches both calls in
		// order.
		BaseKot.platfomSDK = recorder(IPlatfomSDK.class, BaseKot.platfomSDK, "rechargeResult", calls);
		JniHelper.PlatformRechargeResult(true, "充值成功");
		JniHelper.rechargeResultCallback(6, "元", 60);
		host.settle(500);
		assertEquals(2, calls.size());
		assertEquals("[true, 充值成功]", Arrays.toString(calls.get(0)));
		assertEquals("[6, 元, 60]", Arrays.toString(calls.get(1)));
	}

	// ---------------------------------------------------------------- helpers

	private static String role(String name, String level, String server) {
		// Builds the engine's role JSON; an empty name stands for a role that has not been named
		// yet.
		return "{\"allParams\":{\"CHANNEL\":\"1\",\"PLAYER_ID\":\"7\",\"ROLE_NAME\":\"" + name + "\",\"PLAYER_LV\":\"" + level
				+ "\",\"VIP_LV\":\"0\",\"SERVER_ID\":\"" + server + "\",\"SERVER_NAME\":\"" + server
				+ "区\",\"ARMY_GROUP_NAME\":\"\",\"OWN_GEM\":\"10\"}}";
	}

	/** Records the calls of that name the channel SDK gets (MultiSdkHandler's sdkapi), passing them on. */
	private static List<Object[]> spy(String method) {
		try {
			// The channel SDK is held in the private sdkapi field of the singleton and is swapped
			// there.
			Field f = MultiSdkHandler.class.getDeclaredField("sdkapi");
			f.setAccessible(true);
			List<Object[]> calls = new CopyOnWriteArrayList<>();
			f.set(MultiSdkHandler.getInstance(), recorder(MultiSdkInterface.class, (MultiSdkInterface) f.get(MultiSdkHandler.getInstance()), method, calls));
			return calls;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static <T> T recorder(Class<T> type, T real, String method, List<Object[]> calls) {
		// Records the arguments of calls with the matching name and forwards every call;
		// unwrapping InvocationTargetException lets the real exception surface unchanged.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, args) -> {
			if (m.getName().equals(method)) {
				calls.add(args);
			}
			try {
				return m.invoke(real, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}));
	}

	private static List<MediaPlayer> playable() {
		List<MediaPlayer> players = new ArrayList<>();
		// Captures each new MediaPlayer and gives any source a 2000 ms duration with no
		// preparation delay.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		return players;
	}

	/** The system's part: the video's surface comes up. */
	private static void surfaceCreated(LoadVideoView video) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(video)).getFakeSurfaceHolder();
		// Iterates over a copy, since a callback may change the holder's callback list.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	private static ImageView skipImage(KingOfTower game) {
		// The first ImageView among the window manager's views is the skip image.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
			if (v instanceof ImageView) {
				return (ImageView) v;
			}
		}
		return null;
	}

	private static void assertRect(View v, int x, int y, int w, int h) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
		// Comparing lists makes a failure show all four values at once.
		assertEquals(Arrays.asList(x, y, w, h), Arrays.asList(lp.leftMargin, lp.topMargin, lp.width, lp.height));
	}

	private static boolean logged(String tag, String text) {
		// Substring match on the messages logged under that tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
	}

	private int count(String text) {
		// Copies the events first, as other threads can report while this filter runs.
		return (int) new ArrayList<>(host.events).stream().filter(e -> e.contains(text)).count();
	}

	private void until(BooleanSupplier done) {
		// Gives up after 15 s; the final assertion then reports the timeout.
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !done.getAsBoolean();) {
			host.run(50);
		}
		assertTrue(done.getAsBoolean());
	}
}
