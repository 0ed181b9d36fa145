/*
 * Robolectric tests for the SDK's screens and services other than paying. They cover the floating
 * icon's user-centre panel and its tabs, the real-name bridge, help pages, WeChat sharing, in-app
 * updates, the market link, customer service, the overlay-permission dialog and the live player.
 * Results are read from three places: the SDK's `hand_sdk_config` preferences, the host's event
 * lines (counted by prefix in count()), and `results`, which each Recorder passed to the SDK fills
 * in callback order. controller() finds open activities by class, and initAgain() repeats the
 * game's SDK init to check what a second activation shows or skips.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.kefu.SdkKefuHandler;
import com.meltavio.sdk.library.kefu.qiyu.QiyuKefuHandler;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.KingOfTower;
import com.zalrilin.qile.sdk.PlatformApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.ServerStandIn;

/** Issue 6: the SDK's other screens and services. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

	private static final String PORTAL = "https://api.gameportal.example/";
	private AppHost host;
	/**
	 * Each Recorder appends here, so one list holds the answers of every callback a test passes
	 * in, in the order they arrive.
	 */
	private final List<String> results = new ArrayList<>();

	@Before
	public void setUp() {
		host = new AppHost(false);
	}

	@After
	public void tearDown() {
		host.close();
	}

	@Test
	public void floatingIconOpensUserCentrePanelWhoseTabsLoadTheirPages() {
		// The seeded token `tk1` appears in every tab's query. `recommend_switch` 1 is what makes
		// the recommend tab visible, unlike realNameIsStoredOnlyFromThePortalsHttpsPage where it
		// is unset and the tab is GONE.
		sdk().edit().putStringSet("saved_accounts", new HashSet<>(Arrays.asList("0#wx10001&2"))).putString("token", "tk1")
				.putInt("recommend_switch", 1).commit();
		SettingActivity s = openUserCentre();
		// With the overlay permission granted, no permission text appears. The single
		// BlankActivity opened on the way to the panel has finished.
		assertFalse(host.saw("悬浮窗权限"));
		assertEquals(1, count("activity: BlankActivity"));
		assertTrue(host.saw("activity finished: BlankActivity"));
		WindowManager.LayoutParams p = s.getWindow().getAttributes();
		// The panel is placed at the left and is narrower than the display.
		assertTrue(p.gravity == Gravity.LEFT && p.width < s.getResources().getDisplayMetrics().widthPixels);
		// The query is built from the app id, the device id, the stored token, the SDK version and
		// the channel id. The first page adds `&otherLogin=Y` after it.
		String q = "?appid=10001&deviceId=" + ResourceUtils.getDeviceId(host.app) + "&token=tk1&sversion=1.0.0&channelId=101";
		assertEquals(PORTAL + "user/userCenter.action" + q + "&otherLogin=Y", url(shown(s)));
		assertEquals("用户中心", text(s, R.id.id_setting_tv_title));

		tab(s, R.id.id_setting_ll_libao, R.id.id_setting_tv_libao, "礼包", PORTAL + "gift/gift.action" + q);
		WebView gift = shown(s);
		tab(s, R.id.id_setting_ll_gongjv, R.id.id_setting_tv_gongjv, "论坛", "http://tieba.baidu.com/");
		tab(s, R.id.id_setting_ll_help, R.id.id_setting_tv_help, "帮助", PORTAL + "help/help.action" + q);
		tab(s, R.id.id_setting_ll_shimingzhi, R.id.id_setting_tv_shimingzhi, "实名制", PORTAL + "user/safeCenter_realname.action" + q);
		assertEquals(View.VISIBLE, s.findViewById(R.id.id_setting_ll_tuijian).getVisibility());
		tab(s, R.id.id_setting_ll_tuijian, R.id.id_setting_tv_tuijian, "推荐", PORTAL + "recommend/recommend.action" + q);
		// The user-centre tab is checked only by prefix, so its query is not compared here.
		tab(s, R.id.id_setting_iv_usercenter, R.id.id_setting_tv_usercenter, "用户中心", PORTAL + "user/userCenter.action");
		// Returning to the gift tab shows the very same WebView, so each tab's page is kept rather
		// than rebuilt.
		s.findViewById(R.id.id_setting_ll_libao).performClick();
		assertSame(gift, shown(s));

		// leaving, the screen turning off and back each clear the showing flag; coming back sets it
		ActivityController<?> c = controller(SettingActivity.class);
		assertTrue(showing());
		c.userLeaving();
		assertFalse(showing());
		// Pausing and resuming with the screen on sets the flag again.
		c.pause().resume();
		assertTrue(showing());
		PowerManager power = (PowerManager) s.getSystemService(Context.POWER_SERVICE);
		// With the screen reported off, a pause clears the flag. The screen is then turned back on
		// before the resume and the back press.
		shadowOf(power).setIsScreenOn(false);
		c.pause();
		assertFalse(showing());
		shadowOf(power).setIsScreenOn(true);
		c.resume();
		s.onBackPressed();
		assertFalse(showing());
	}

	@Test
	public void realNameIsStoredOnlyFromThePortalsHttpsPage() {
		SettingActivity s = openUserCentre();
		// Without `recommend_switch` stored, the recommend tab is hidden.
		assertEquals(View.GONE, s.findViewById(R.id.id_setting_ll_tuijian).getVisibility());
		WebView web = shown(s);
		// The user-centre page's bridge is registered under the JavaScript name `usercenter`.
		SettingActivity.UserCenterJs page = (SettingActivity.UserCenterJs) shadowOf(web).getJavascriptInterface("usercenter");
		String named = "13812345678901#张三";
		page.saveRealNameInfo(named); // no page started yet, then pages off the portal's https
		// An http page on the portal host is not accepted, nor is an https page on another host
		// whose path merely contains the portal's name. After all three tries nothing is stored.
		pageStarted(web, "http://api.gameportal.example/user/safeCenter_real.action");
		page.saveRealNameInfo(named);
		pageStarted(web, "https://evil.example/api.gameportal.example/user/safeCenter_real.action");
		page.saveRealNameInfo(named);
		assertNull(realName());
		// Starting the panel's own https portal URL lets the same call store the status.
		pageStarted(web, url(web));
		page.saveRealNameInfo(named);
		// The 14-digit value starting with 1 stores "Y". The 13-digit value and the 14-digit value
		// starting with 2 each store "F".
		assertEquals("Y", realName());
		page.saveRealNameInfo("1381234567890#张三");
		assertEquals("F", realName());
		page.saveRealNameInfo("23812345678901#张三");
		assertEquals("F", realName());
	}

	@Test
	public void accountPagesWithoutAUserNameLoad() {
		SettingActivity s = openUserCentre();
		// A page started with an empty `user_name`, and then the login page on the help tab, must
		// both load without ending the panel. The title stays on the help tab.
		pageStarted(shown(s), PORTAL + "user/safeCenter_check.action?appid=10001&user_name=");
		s.findViewById(R.id.id_setting_ll_help).performClick();
		pageStarted(shown(s), PORTAL + "user/login.action?appid=10001");
		assertEquals("帮助", text(s, R.id.id_setting_tv_title));
	}

	@Test
	public void loginHelpLinksLoadTheirPagesAndChangeAccountLogsInAgain() {
		ServerStandIn.addAccount("demo", "123456");
		host.startGame();
		JniHelper.PlatformLogin(true);
		host.settle(3000);
		host.logIn("demo", "123456");
		assertTrue(host.saw("activity finished: LoginSelectActivity"));
		// A finished login leaves at least one saved account for changeAccount to clear later.
		assertFalse(sdk().getStringSet("saved_accounts", new HashSet<String>()).isEmpty());

		JniHelper.PlatformLogin(true); // the game logs in again: the token goes, the login screen opens
		host.settle(3000);
		// The phone entry on the login-select page opens the login screen, whose help and
		// forgotten-password links are tapped next.
		tap(host.top(), R.id.id_loginSelect_page1_phone_ll);
		Activity login = host.top();
		tap(login, R.id.id_login_iv_help);
		String q = "appid=10001&deviceId=" + ResourceUtils.getDeviceId(host.app);
		HelpActivity help = (HelpActivity) host.top();
		// The help link adds an empty token, since the second PlatformLogin removed it. The
		// forgotten-password URL on the next page carries no token parameter at all.
		assertEquals("https://portal.example/help/help.action?" + q + "&token=&sversion=1.0.0&channelId=101", url(helpWeb(help)));
		// The back key finishes the help page, so the next tap opens a new one.
		help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.settle(1000);
		assertTrue(host.saw("activity finished: HelpActivity"));
		tap(login, R.id.id_login_forgetPassword);
		help = (HelpActivity) host.top();
		assertEquals("https://portal.example/account/forgetPassword.action?" + q + "&sversion=1.0.0&channelId=101", url(helpWeb(help)));

		int logins = count("activity: LoginSelectActivity");
		((HelpActivity.LoginJs) shadowOf(helpWeb(help)).getJavascriptInterface("usercenter")).changeAccount();
		host.settle(3000);
		assertNull(sdk().getStringSet("saved_accounts", null));
		assertNull(sdk().getString("user_name", null));
		assertNull(sdk().getString("psw_demo&3", null));
		assertFalse(sdk().getBoolean("login_flag", true));
		assertEquals(2, count("activity finished: HelpActivity"));
		assertEquals(logins + 1, count("activity: LoginSelectActivity"));
	}

	@Test
	public void helpServiceTermsPageKeepsPortalLinksAndSendsOthersOut() {
		host.startGame();
		// The `intent` extra `serviceItem` makes the help page load the service agreement.
		HelpActivity help = host.start(new Intent(host.app, HelpActivity.class).putExtra("intent", "serviceItem"));
		WebView web = helpWeb(help);
		assertEquals("https://portal.example/help/agreement.action", url(web));
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Returning false keeps a https portal link inside the WebView. The http portal link and
		// the foreign link return true and are each sent to an outside app, two launches in all.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://portal.example/help/faq.action"));
		assertTrue(client.shouldOverrideUrlLoading(web, "http://portal.example/help/faq.action"));
		assertTrue(client.shouldOverrideUrlLoading(web, "https://qq.example/chat"));
		host.settle(500);
		assertEquals(2, count("outside app:"));
		assertTrue(host.saw("outside app: android.intent.action.VIEW http://portal.example/help/faq.action"));
		assertTrue(host.saw("outside app: android.intent.action.VIEW https://qq.example/chat"));
	}

	@Test
	public void sharePopUpOffersWeChatScenesAndTellsWhenWeChatIsMissing() {
		KingOfTower game = host.startGame();
		// Show type 1 opens a centred pop-up with three WeChat scenes instead of sharing at once.
		share(game, 1, 0);
		host.settle(1000);
		assertTrue(host.saw("pop-up: [微信好友] [朋友圈] [收藏]"));
		PopupWindow pop = shadowOf(host.app).getLatestPopupWindow();
		assertEquals(Gravity.CENTER, ((WindowManager.LayoutParams) pop.getContentView().getRootView().getLayoutParams()).gravity);
		// With no WeChat package installed, tapping the friend choice closes the pop-up, shows a
		// toast and reports failure code 0.
		pop.getContentView().findViewById(R.id.id_sdk_share_WX).performClick();
		host.settle(1000);
		assertFalse(pop.isShowing());
		assertTrue(host.saw("toast: 没有安装微信"));
		assertEquals(Arrays.asList("failure: 0 没有安装微信"), results);
	}

	@Test
	public void shareStraightToSceneOpensWeChatAndClosedPopUpCancels() {
		KingOfTower game = host.startGame();
		PackageInfo wx = new PackageInfo();
		wx.packageName = "com.tencent.mm"; // WeChat installed
		shadowOf(host.app.getPackageManager()).installPackage(wx);
		// Show type 0 with scene 1 skips the pop-up and sends the title, the description and the
		// link, joined by newlines, straight to WeChat's timeline share screen.
		share(game, 0, 1);
		Intent sent = shadowOf(host.app).peekNextStartedActivity();
		assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", sent.getComponent().getClassName());
		assertEquals("奇乐塔防\n一起守塔\nhttps://www.example/kot", sent.getStringExtra(Intent.EXTRA_TEXT));
		host.settle(1000);
		assertTrue(host.saw("outside app: android.intent.action.SEND"));
		assertFalse(host.saw("pop-up:"));
		share(game, 1, 0);
		host.settle(1000);
		// Closing the pop-up without a choice reports a cancelled share after the earlier success.
		shadowOf(host.app).getLatestPopupWindow().dismiss();
		assertEquals(Arrays.asList("success: 已打开微信分享", "failure: 0 取消分享"), results);
	}

	@Test
	public void optionalUpdateDownloadsTheApkInRangesAndStartsItsInstall() throws Exception {
		byte[] apk = apk();
		// Update flag 0 asks first; the dialog offers cancel and update.
		startWithUpdate(0, apk);
		assertTrue(host.saw("dialog: Dialog [发现新版本，是否更新？] [取消] [更新]"));
		Dialog update = ShadowDialog.getLatestDialog();
		host.click(update.getWindow().getDecorView(), R.id.id_layout_update_noforce_true);
		host.settle(5000);
		assertFalse(update.isShowing());
		assertDownloadedAndInstalled(apk);
		// An optional update leaves the game running after the install starts.
		assertFalse(host.saw("activity finished: KingOfTower"));
	}

	@Test
	public void forcedUpdateDownloadsAtOnceAndEndsTheGame() throws Exception {
		byte[] apk = apk();
		// Update flag 1 asks nothing, downloads at once and finishes the game.
		startWithUpdate(1, apk);
		host.settle(5000);
		assertNull(dialogWith("发现新版本"));
		assertDownloadedAndInstalled(apk);
		assertTrue(host.saw("activity finished: KingOfTower"));
	}

	@Test
	public void updateWhoseApkTheServerLacksAsksOnceAndClosesItsDialog() {
		startWithUpdate(1, null);
		host.settle(3000);
		assertEquals(2, count("request: GET http://update.example/apk/kot2.apk"));
		assertFalse(dialogWith("正在下载新版本").isShowing());
	}

	@Test
	public void cancelledOrSameVersionUpdateDownloadsNothing() {
		startWithUpdate(0, apk());
		Activity game = controller(KingOfTower.class).get();
		Dialog update = ShadowDialog.getLatestDialog();
		// Cancelling closes the dialog without any download.
		host.click(update.getWindow().getDecorView(), R.id.id_layout_update_noforce_false);
		assertFalse(update.isShowing());
		// The server now announces version 1, so the second init posts its in-game report but
		// shows no new dialog and requests no APK.
		ServerStandIn.setSdkUpdate(1, 1, "http://update.example/apk/kot2.apk", "");
		initAgain(game);
		assertEquals(2, count("request: POST https://sdk-api.example/api/ingame"));
		assertSame(update, ShadowDialog.getLatestDialog());
		assertFalse(host.saw("/apk/"));
	}

	@Test
	public void marketOpensTheDetailsPageOrReportsNoMarket() {
		KingOfTower game = host.startGame();
		// With activity checking on, starting an intent no activity resolves throws. That is how
		// the second market call, after the store's resolver is removed, reports its failure text
		// while only one outside launch is counted.
		shadowOf(host.app).checkActivities(true);
		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quavivex.gzxy"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.store.example";
		store.activityInfo.name = "com.store.example.Details";
		shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(market, store);
		SdkHandler.getInstance().goToMarket(game, "com.quavivex.gzxy", new Recorder());
		host.settle(500);
		assertTrue(host.saw("outside app: android.intent.action.VIEW " + market.getData()));
		shadowOf(host.app.getPackageManager()).removeResolveInfosForIntent(market, "com.store.example");
		SdkHandler.getInstance().goToMarket(game, "com.quavivex.gzxy", new Recorder());
		host.settle(500);
		assertEquals(Arrays.asList("success: ", "failure: 0 跳转失败，可能没安装对应的应用市场"), results);
		assertEquals(1, count("outside app:"));
	}

	@Test
	public void customerServiceInitsSetsUserAndOpensOnTheUiThread() throws Exception {
		final KingOfTower game = host.startGame();
		// A loader left running by an earlier test is destroyed, so the next assertion shows that
		// the customer-service init started it.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		final SdkKefuHandler kefu = SdkHandler.getInstance().getSdkKefuInstance();
		assertTrue(kefu instanceof QiyuKefuHandler);
		kefu.init(game);
		assertTrue(ImageLoader.getInstance().isInited());
		kefu.qiyuSetUserInfo("10001", "勇士");
		// Opening from a non-UI thread still shows the toast after settling, so the open reaches
		// the UI thread.
		Thread gl = new Thread(() -> kefu.qiyuOpenKefu(game, "在线客服"));
		gl.start();
		gl.join();
		host.settle(500);
		assertTrue(host.saw("toast: 客服：在线客服"));
		kefu.qiyuClearUserInfo();
		kefu.qiyuOpenKefu(game, "在线客服");
		// The open is logged with the user id set beforehand, and after the clear it is logged
		// with `null`.
		String opened = "openServiceActivity title = 在线客服 ,source = KingOfTower ,userId = ";
		assertTrue(ShadowLog.getLogsForTag("Qiyu").stream().anyMatch(l -> l.msg.equals(opened + "10001")));
		assertTrue(ShadowLog.getLogsForTag("Qiyu").stream().anyMatch(l -> l.msg.equals(opened + "null")));
	}

	@Test
	public void permissionDialogOpensTheSettingOrIsNotShownAgain() {
		KingOfTower game = host.startGame();
		// Starting the game without the overlay permission shows this dialog.
		assertTrue(host.saw("dialog: AlertDialog [提示] [应用悬浮窗权限，\n如未开启，建议开启] [去开启] [不再显示]"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle(500);
		assertFalse(dialog.isShowing());
		assertTrue(host.saw("outside app: android.settings.action.MANAGE_OVERLAY_PERMISSION package:com.quavivex.gzxy"));
		// After the positive button, a second init shows a new dialog. After the negative button
		// stores the ignore flag, a third init shows none, while all three in-game reports are
		// still counted.
		initAgain(game);
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(dialog, again);
		again.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		host.settle(500);
		assertFalse(again.isShowing());
		assertTrue(sdk().getBoolean("permission_dialog_ignored", false));
		initAgain(game);
		assertEquals(3, count("request: POST https://sdk-api.example/api/ingame"));
		assertSame(again, ShadowDialog.getLatestDialog());
	}

	@Test
	public void liveTypeOnePushesTypeTwoPlaysAndTheStandInAnswers() {
		KingOfTower game = host.startGame();
		// This handler is the SDK library's own class, not the mutisdk one imported above.
		com.meltavio.sdk.library.app.SdkHandler sdk = com.meltavio.sdk.library.app.SdkHandler.getInstance();
		// Type 2 fails for lack of a live server, type 1 fails for lack of a camera and server,
		// and type 3 adds nothing to `results`.
		sdk.gameLivePlayer(game, 2, "rtmp://live.example/live/7", new Recorder());
		assertEquals(Arrays.asList("failure: 0 无法播放直播：没有直播服务器"), results);
		sdk.gameLivePlayer(game, 1, "rtmp://live.example/live/7", new Recorder());
		sdk.gameLivePlayer(game, 3, "rtmp://live.example/live/7", new Recorder());
		assertEquals(Arrays.asList("failure: 0 无法播放直播：没有直播服务器", "failure: 0 无法推流：没有摄像头和直播服务器"), results);
	}

	private String realName() { return sdk().getString("real_name_status", null); }

	private boolean showing() { return sdk().getBoolean("setting_showing", false); }

	private SharedPreferences sdk() { return host.app.getSharedPreferences("hand_sdk_config", Context.MODE_PRIVATE); }

	/** Starts the game with the overlay permission granted and taps the floating icon. */
	private SettingActivity openUserCentre() {
		// Granting the overlay permission keeps the permission dialog away and lets the floating
		// icon be added to the window manager.
		ShadowSettings.setCanDrawOverlays(true);
		host.startGame();
		WindowManager wm = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
		// Every window holding the floating icon is clicked. The panel this opens is then found
		// among the host's open activities.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.findViewById(R.id.id_layout_floatviewhandler_iv) != null) {
				host.click(v, R.id.id_layout_floatviewhandler_iv);
			}
		}
		return (SettingActivity) controller(SettingActivity.class).get();
	}

	/** The progress bar followed the download to its end, the APK came whole and its install started. */
	private void assertDownloadedAndInstalled(byte[] apk) throws Exception {
		// The progress bar must stand at 100 and its dialog must be closed. The file saved in the
		// app's external Downloads folder must equal the served bytes, and at least two GET
		// requests must have been made for it.
		Dialog progress = dialogWith("正在下载新版本");
		assertEquals(100, ((ProgressBar) progress.findViewById(R.id.id_layout_update_download_progress_pb)).getProgress());
		assertFalse(progress.isShowing());
		File file = new File(host.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "kot2.apk");
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		assertTrue(count("request: GET http://update.example/apk/kot2.apk") >= 2);
		assertTrue(host.saw("outside app: android.intent.action.VIEW file://" + file));
	}

	/**
	 * This returns the first shown dialog whose views contain the text, or null if none does.
	 */
	private static Dialog dialogWith(String text) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (AppHost.texts(d.getWindow().getDecorView()).contains(text)) {
				return d;
			}
		}
		return null;
	}

	/** Starts the game (not by startGame: a forced update ends it); the server announces version 2. */
	private void startWithUpdate(int isCompel, byte[] apk) {
		ServerStandIn.setSdkUpdate(2, isCompel, "http://update.example/apk/kot2.apk", "新版本");
		ServerStandIn.addApk("kot2.apk", apk);
		ShadowSettings.setCanDrawOverlays(true);
		// The launcher is started rather than the game, and the long settle lets the activation,
		// the update check and any download finish.
		host.startLauncher();
		host.settle(8000);
	}

	private static byte[] apk() {
		// Each byte is `i * 31 + 7` cut to a byte: 7, 38 and 69 for i = 0, 1 and 2, and -1 at i =
		// 8 (255). A byte written at the wrong offset within its 256-byte cycle therefore fails
		// the array comparison.
		byte[] apk = new byte[25000];
		for (int i = 0; i < apk.length; i++) {
			apk[i] = (byte) (i * 31 + 7);
		}
		return apk;
	}

	/** Clicks a tab and checks it highlights, titles the panel and shows a page loading the URL. */
	private void tab(SettingActivity s, int tab, int label, String title, String urlStart) {
		s.findViewById(tab).performClick();
		// A selected tab's label turns to this opaque ARGB colour.
		assertEquals(0xFFFA8A0C, ((TextView) s.findViewById(label)).getCurrentTextColor());
		assertEquals(title, text(s, R.id.id_setting_tv_title));
		assertTrue(url(shown(s)), url(shown(s)).startsWith(urlStart));
	}

	private static WebView shown(SettingActivity s) {
		// The panel shows its current page as the first child of its frame.
		return (WebView) ((ViewGroup) s.findViewById(R.id.id_setting_fl)).getChildAt(0);
	}

	private static WebView helpWeb(Activity help) { return (WebView) help.findViewById(R.id.id_help_wv); }

	private static String url(WebView web) { return shadowOf(web).getLastLoadedUrl(); }

	private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** The web view's part when a page begins to load. */
	private static void pageStarted(WebView web, String url) {
		shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
	}

	/**
	 * This returns the first open activity that is an instance of the class, or throws
	 * AssertionError if none is open.
	 */
	private ActivityController<?> controller(Class<? extends Activity> cls) {
		for (ActivityController<? extends Activity> c : host.activities) {
			if (cls.isInstance(c.get())) {
				return c;
			}
		}
		throw new AssertionError("not open: " + cls.getSimpleName());
	}

	/** The game's share call (as the demo screen makes it). */
	private void share(Activity game, int showType, int scene) {
		// The arguments are the show type, the scene, 0, the activity, the title, the description,
		// the link, "icon" and an empty string, passed through unchanged.
		SdkHandler.getInstance().gameShare(showType, scene, 0, game, "奇乐塔防", "一起守塔", "https://www.example/kot", "icon", "", new Recorder());
	}

	/** The game's SDK init once more: a new activation and in-game report. */
	private void initAgain(Activity game) {
		// The init is repeated with the application's own app id and key.
		SdkHandler.getInstance().gameInit(game, PlatformApplication.app_id, PlatformApplication.app_key, new Recorder());
		host.settle(3000);
	}

	private void tap(Activity a, int id) { host.click(a.getWindow().getDecorView(), id); }

	/**
	 * The match is by prefix, so `outside app:` counts every outside launch whatever its intent.
	 */
	private int count(String line) { return (int) host.events.stream().filter(e -> e.startsWith(line)).count(); }

	/** Records what reaches a callback of the game (mutisdk) or of the SDK. */
	private class Recorder implements SdkResultCallBack, com.meltavio.sdk.library.app.SdkResultCallBack {
		public void onSuccess(Bundle b) {
			// A success records the value of the first key in the bundle's key set, or an empty
			// string for an empty bundle, for example "success: " from the market call.
			results.add("success: " + (b.isEmpty() ? "" : b.getString(b.keySet().iterator().next())));
		}

		public void onFailture(int code, String msg) {
			results.add("failure: " + code + " " + msg);
		}
	}
}
