/*
 * Runs the game under Robolectric and drives the SDK's login the way the engine and the player
 * would. Accounts live in ServerStandIn, engine requests go through JniHelper or
 * SdkHandler.gameLogin, and the player's taps go through the host's click and logIn. Assertions
 * read three things: the lines the host reports in host.events, the credentials ResourceUtils has
 * saved, and BaseKot.platfomSDK. Each test gets a fresh host. A shared Rec captures login results,
 * and tearDown undoes the static state a test may leave behind.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.meltavio.mutisdk.library.game.SdkHandler;
import com.meltavio.sdk.library.app.LoginTimes;
import com.meltavio.sdk.library.dengluzhuce.activity.HelpActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.utils.ResourceUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.activity.BaseKot;
import com.zalrilin.qile.activity.KingOfTower;
import com.zalrilin.qile.dialog.BackgroundDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.server.ServerStandIn;

/** Issue 4: the maker's SDK login flows from the game. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Role and server fields handed to PlatformLoginServer, so the game is inside a server before
	 * an account change is tested.
	 */
	private static final String SERVER = "{\"allParams\":{\"CHANNEL\":\"1\",\"PLAYER_ID\":\"7\",\"ROLE_NAME\":\"勇士\",\"PLAYER_LV\":\"3\","
			+ "\"VIP_LV\":\"0\",\"SERVER_ID\":\"1\",\"SERVER_NAME\":\"一区\",\"ARMY_GROUP_NAME\":\"\",\"OWN_GEM\":\"10\"}}";
	/**
	 * Prefixes of reported request lines that saw() matches together with body parts. The trailing
	 * space keeps a longer path that begins with the same URL from matching.
	 */
	private static final String LOGIN = "request: POST https://sdk-api.example/api/login ";
	private static final String TOURIST = "request: POST https://sdk-api.example/api/v1/touristLogin ";
	private AppHost host;
	/**
	 * One recorder per test. When a test logs in twice, it clears rec.ok itself so the second
	 * result can be checked on its own.
	 */
	private final Rec rec = new Rec();

	@Before
	public void setUp() {
		// A new host for every test, whose events list all the saw() and count() checks read.
		host = new AppHost(false);
	}

	@After
	public void tearDown() {
		// LoginTimes.set in a test changes static timings, so they are reset here to keep them
		// from reaching the next test.
		LoginTimes.reset();
		// Stopped through its static method, so a background dialog left showing doesn't carry
		// into the next test.
		BackgroundDialog.stopBackgroundDialog();
		host.close();
	}

	// ------------------------------------------------------------ the jobs

	@Test
	public void firstLoginWithAccountAndPassword() {
		host.startGame();
		String id = ServerStandIn.addAccount("alice", "pw1");
		openSelection();
		assertTrue(host.saw("dialog: BackgroundDialog"));
		// Reads whatever callback the selection screen's static field holds at this moment, so it
		// has to run after the screen is opened.
		record();
		host.logIn("alice", "pw1");
		assertTrue(saw(LOGIN, "username=alice&password=pw1"));
		assertFalse(shown(ProgressDialog.class).isShowing());
		// A saved entry is "<n>#<name>&<kind>". Here 0 marks the current account, and &3 is the
		// account-and-password kind; the other tests use &0 for phone, &1 for tourist and &2 for
		// the other kind.
		assertEquals(set("0#alice&3"), ResourceUtils.getSavedAccounts(host.app));
		assertEquals("pw1", ResourceUtils.getSavedPassword(host.app, "alice&3"));
		String token = rec.ok.getString("token");
		assertEquals(id, rec.ok.getString("userid"));
		assertEquals("alice", rec.ok.getString("userName"));
		assertFalse(ResourceUtils.getLoginToken(host.app).isEmpty());
		assertEquals(token, ResourceUtils.getToken(host.app));
		assertEquals("alice", ResourceUtils.getUserName(host.app));
		assertEquals("alice", ResourceUtils.getNickName(host.app));
		assertTrue(host.saw("activity finished: LoginSelectActivity"));
		assertTrue(host.saw("toast: 登录成功"));
		assertEquals(id, BaseKot.platfomSDK.getOpenid());
		assertEquals(token, BaseKot.platfomSDK.getToken());
		assertFalse(shown(BackgroundDialog.class).isShowing());
		// The engine line carries the user id and the token, then an empty field, then true.
		assertTrue(host.saw("[engine] saveLoginInfo(" + id + ", " + token + ", , true)"));
		assertTrue(saw("request: GET http://stats.example/qile/server/userDev.php?", "&link=" + id));
		// The trailing space in the prefix stops id "7" from also matching a logged "70".
		assertTrue(ShadowLog.getLogsForTag("Bugly").stream().anyMatch(l -> l.msg.startsWith("setUserId userId = " + id + " ")));
	}

	@Test
	public void nextLoginShowsSavedAccountThenAutoLogsIn() {
		host.startGame();
		String id = ServerStandIn.addAccount("alice", "pw1");
		save("alice&3", "pw1");
		// A short first time lets run(500) carry the saved-account pop-up through to its automatic
		// login. The next test uses 10000 to keep the pop-up up long enough to be tapped.
		LoginTimes.set(100, 15000);
		JniHelper.PlatformLogin(true);
		host.follow(); // the pop-up is up until the main looper runs its dismissal
		host.run(500);
		host.settle(3000);
		// The pop-up is reported with the texts it shows, the saved name and the switch-account
		// link.
		assertTrue(host.saw("pop-up: [alice] [切换账号]"));
		assertFalse(shadowOf(host.app).getLatestPopupWindow().isShowing());
		assertTrue(saw(LOGIN, "username=alice&password=pw1"));
		assertTrue(host.saw("[engine] saveLoginInfo(" + id + ", "));
		assertTrue(host.saw("toast: 登录成功"));
		// Auto login never reaches the selection screen.
		assertFalse(host.saw("LoginSelectActivity"));
	}

	@Test
	public void tappingTheSavedAccountPopUpOpensSelection() {
		host.startGame();
		String bob = ServerStandIn.addAccount("bob", "pw2");
		save("alice&3", "pw1");
		LoginTimes.set(10000, 15000);
		JniHelper.PlatformLogin(true);
		host.settle(3000);
		PopupWindow pop = shadowOf(host.app).getLatestPopupWindow();
		// Taps the pop-up's switch-account text inside the pop-up's own content view.
		host.click(pop.getContentView(), R.id.id_layout_changeaccount_pop_tv);
		assertFalse(pop.isShowing());
		assertTrue(host.top() instanceof LoginSelectActivity);
		host.logIn("bob", "pw2");
		assertFalse(host.saw("username=alice"));
		assertTrue(host.saw("[engine] saveLoginInfo(" + bob + ", "));
		// the account logged in becomes the current one, the earlier one stays saved
		assertEquals(set("1#alice&3", "0#bob&3"), ResourceUtils.getSavedAccounts(host.app));
	}

	@Test
	public void wrongPasswordFailsWithTheServersMessage() {
		host.startGame();
		ServerStandIn.addAccount("alice", "pw1");
		Activity select = openSelection();
		record();
		host.logIn("alice", "bad");
		assertEquals("用户名或密码错误", rec.failed);
		assertFalse(shown(ProgressDialog.class).isShowing());
		assertFalse(shown(BackgroundDialog.class).isShowing());
		assertNoCredentials();
		assertFalse(select.isFinishing());
	}

	@Test
	public void noAnswerInTimeReportsSystemBusy() {
		host.startGame();
		ServerStandIn.addAccount("alice", "pw1");
		openSelection();
		record();
		LoginTimes.set(3000, 500);
		synchronized (ServerStandIn.class) { // the stand-in can't answer while the test holds it
			host.logIn("alice", "pw1");
			host.run(1000);
			assertFalse(host.saw(LOGIN));
		}
		host.settle(3000); // the answer that comes late is not taken
		assertTrue(host.saw(LOGIN));
		assertEquals("系统繁忙，请稍后再试", rec.failed);
		assertNull(rec.ok);
		assertFalse(shown(ProgressDialog.class).isShowing());
		assertFalse(shown(BackgroundDialog.class).isShowing());
		// A failed login leaves no saved account, no token, no openid and no engine save.
		assertNoCredentials();
	}

	@Test
	public void engineChangeAccountReturnsToLoginWithBlankCredentials() {
		host.startGame();
		login("alice", "pw1");
		JniHelper.PlatformLoginServer(SERVER);
		host.settle(3000);
		// Marks where the events stand now, so engine(from) sees only what changeAccount causes.
		int from = host.events.size();
		JniHelper.changeAccount();
		host.settle(3000);
		// Order matters here: the engine is sent back to login first, then its saved credentials
		// are blanked.
		assertEquals(Arrays.asList("[engine] returnLogin()", "[engine] saveLoginInfo(, , , true)"), engine(from));
		assertEquals("", BaseKot.platfomSDK.getOpenid());
	}

	@Test
	public void loginWithASessionClearsTheLoginTokenAndOpensSelection() {
		host.startGame();
		login("alice", "pw1");
		JniHelper.PlatformLogin(true);
		host.settle(3000);
		assertEquals("", ResourceUtils.getLoginToken(host.app));
		assertEquals("", BaseKot.platfomSDK.getOpenid());
		// Two openings: one from login() and one now, because an existing session sends
		// PlatformLogin to selection instead of a pop-up.
		assertEquals(2, count("activity: LoginSelectActivity"));
		assertTrue(host.top() instanceof LoginSelectActivity);
		assertFalse(host.saw("pop-up:"));
		assertEquals(set("0#alice&3"), ResourceUtils.getSavedAccounts(host.app));
	}

	@Test
	public void helpPageChangeAccountSendsTheGameBackToLoginBeforeTheNewLogin() {
		host.startGame();
		login("alice", "pw1");
		JniHelper.PlatformLoginServer(SERVER);
		JniHelper.PlatformLogin(true); // login selection → phone login → help
		host.settle(3000);
		host.click(host.top().getWindow().getDecorView(), R.id.id_loginSelect_page1_phone_ll);
		host.click(host.top().getWindow().getDecorView(), R.id.id_login_iv_help);
		int from = host.events.size();
		WebView page = (WebView) host.top().findViewById(R.id.id_help_wv);
		((HelpActivity.LoginJs) shadowOf(page).getJavascriptInterface("usercenter")).changeAccount();
		host.settle(3000);
		// the game is back at its login (it left the server when it logged in again) with blank credentials
		assertEquals(Arrays.asList("[engine] saveLoginInfo(, , , true)"), engine(from));
		assertEquals("", BaseKot.platfomSDK.getOpenid());
		// The blank save must come before the latest opening of the selection screen.
		assertTrue(host.events.indexOf("[engine] saveLoginInfo(, , , true)") < host.events.lastIndexOf("activity: LoginSelectActivity"));
	}

	@Test
	public void otherSdkTouristLoginAsksFirst() {
		KingOfTower game = host.startGame();
		SdkHandler.getInstance().gameLogin(game, 13, rec);
		host.settle(3000);
		assertTrue(host.saw("dialog: Dialog [取消] [以游客身份登录]"));
		// The alert is shown before any tourist request is made.
		assertFalse(host.saw(TOURIST));
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_layout_touristalert_quick_true);
		assertTrue(saw(TOURIST, "deviceId=" + ResourceUtils.getDeviceId(host.app)));
		String user = rec.ok.getString("userName");
		assertEquals(set("0#" + user + "&1"), ResourceUtils.getSavedAccounts(host.app));
		assertFalse(ResourceUtils.getSavedPassword(host.app, user + "&1").isEmpty());
		// Cleared so the cancelled second login can be seen to bring no success.
		rec.ok = null;
		SdkHandler.getInstance().gameLogin(game, 13, rec);
		host.settle(3000);
		host.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_layout_touristalert_quick_false);
		assertEquals("取消游客登录", rec.failed);
		assertNull(rec.ok);
		// Cancelling sent no second tourist request.
		assertEquals(1, count(TOURIST));
	}

	// ------------------------------------------------------------ rules and branches

	@Test
	public void touristChoiceWithTheAlertOffLogsInAtOnce() {
		host.startGame();
		// commit writes synchronously, so the alert is already off when the click reads it.
		host.app.getSharedPreferences("hand_sdk_config", 0).edit().putBoolean("show_tourist_alert", false).commit();
		Activity select = openSelection();
		host.click(select.getWindow().getDecorView(), R.id.id_loginSelect_page1_quick_ll);
		assertFalse(host.saw("dialog: Dialog"));
		assertTrue(host.saw(TOURIST));
		assertTrue(host.saw("activity finished: LoginSelectActivity"));
		assertTrue(host.saw("[engine] saveLoginInfo(10001, "));
	}

	@Test
	public void phoneLoginScreenSavesThePhoneKind() {
		host.startGame();
		String id = ServerStandIn.addPhoneAccount("13800000000", "pw0");
		Activity select = openSelection();
		host.click(select.getWindow().getDecorView(), R.id.id_loginSelect_page1_phone_ll);
		Activity phone = host.top();
		assertTrue(phone instanceof LoginActivity);
		type(phone, R.id.id_login_etName, "13800000000");
		type(phone, R.id.id_login_etPassword, "pw0");
		host.click(phone.getWindow().getDecorView(), R.id.btn_login);
		// A phone login sends the password as code with loginType=1, and the account is saved with
		// kind &0.
		assertTrue(saw("mobileLogin/login", "mobile=13800000000&code=pw0&loginType=1"));
		assertEquals(set("0#13800000000&0"), ResourceUtils.getSavedAccounts(host.app));
		assertEquals("pw0", ResourceUtils.getSavedPassword(host.app, "13800000000&0"));
		assertTrue(host.saw("activity finished: LoginActivity"));
		assertTrue(host.saw("activity finished: LoginSelectActivity"));
		assertTrue(host.saw("[engine] saveLoginInfo(" + id + ", "));
	}

	@Test
	public void savedAccountsWithNoneCurrentOpenSelection() {
		host.startGame();
		save("alice&3", "pw1");
		// The one saved entry starts with "1#", so none is current and PlatformLogin must open
		// selection; openSelection asserts that.
		ResourceUtils.setSavedAccounts(host.app, set("1#alice&3"));
		openSelection();
	}

	@Test
	public void autoLoginOfEachSavedKind() {
		KingOfTower game = host.startGame();
		LoginTimes.set(100, 15000);
		ServerStandIn.addPhoneAccount("13800000000", "pw0");
		autoLogin(game, "13800000000&0", "pw0");
		assertTrue(saw("mobileLogin/login", "mobile=13800000000&code=pw0&loginType=1"));
		assertEquals("pw0", ResourceUtils.getSavedPassword(host.app, "13800000000&0"));

		ServerStandIn.addWxAccount("rt-1", "微信玩家");
		ResourceUtils.setWxRefreshToken(host.app, "rt-1");
		// The saved name is only "wx", yet the refresh token set above is what is sent as
		// refToken. The entry is then saved under the user name the login returned.
		String wx = autoLogin(game, "wx&2", "rt-1");
		assertTrue(saw("api/wxlogin", "&code=&refToken=rt-1"));
		assertEquals("rt-1", ResourceUtils.getSavedPassword(host.app, wx + "&2"));

		// For a tourist the saved password is replaced by one the login gives.
		String tourist = autoLogin(game, "yk&1", "123456");
		assertTrue(host.saw(TOURIST));
		assertFalse(ResourceUtils.getSavedPassword(host.app, tourist + "&1").isEmpty());
	}

	// ------------------------------------------------------------ helpers

	/** The engine asks for login with nothing saved: the selection screen. */
	private Activity openSelection() {
		JniHelper.PlatformLogin(true);
		host.settle(3000);
		assertTrue(host.top() instanceof LoginSelectActivity);
		return host.top();
	}

	private String login(String user, String password) {
		String id = ServerStandIn.addAccount(user, password);
		openSelection();
		host.logIn(user, password);
		assertEquals(id, BaseKot.platfomSDK.getOpenid());
		return id;
	}

	/** Saves the account as the current one (with its password and a login token), as a login before did. */
	private void save(String account, String password) {
		// "0#" marks the account as the current one.
		ResourceUtils.setSavedAccounts(host.app, set("0#" + account));
		ResourceUtils.setSavedPassword(host.app, account, password);
		// A non-empty token, like the one a completed login leaves behind.
		ResourceUtils.setLoginToken(host.app, "saved-token");
	}

	/** The saved account logs in by itself through the SDK's game-side facade; returns the user name saved. */
	private String autoLogin(Activity game, String account, String password) {
		save(account, password);
		rec.ok = null;
		SdkHandler.getInstance().gameLogin(game, 0, rec);
		// run(500) covers the pop-up's delay from LoginTimes, and settle then waits for the login
		// to finish.
		host.run(500);
		host.settle(3000);
		String user = rec.ok.getString("userName");
		// Keeps the kind suffix. For "13800000000&0" it expects "0#<returned name>&0" as the
		// current entry.
		assertTrue(ResourceUtils.getSavedAccounts(host.app).contains("0#" + user + account.substring(account.length() - 2)));
		return user;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Puts the recorder between the selection screen and the game's callback. */
	private void record() {
		try {
			// The field is private and static, so it is read reflectively; rec then forwards to
			// it, keeping the flow intact.
			Field f = LoginSelectActivity.class.getDeclaredField("sdkResultCallBack");
			f.setAccessible(true);
			rec.next = (com.meltavio.sdk.library.app.SdkResultCallBack) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		LoginSelectActivity.setSdkResultCallBack(rec);
	}

	private void assertNoCredentials() {
		assertTrue(ResourceUtils.getSavedAccounts(host.app).isEmpty());
		assertEquals("", ResourceUtils.getLoginToken(host.app));
		assertEquals("", BaseKot.platfomSDK.getOpenid());
		assertFalse(host.saw("saveLoginInfo"));
	}

	private static Dialog shown(Class<? extends Dialog> cls) {
		// Returns the first shown dialog of the class.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (cls.isInstance(d)) {
				return d;
			}
		}
		// fail throws, so the null return after it is never reached.
		fail("no " + cls.getSimpleName() + " shown");
		return null;
	}

	private List<String> engine(int from) {
		List<String> lines = new ArrayList<>();
		// Takes only the events after from and keeps the engine's lines among them, in order.
		for (String e : host.events.subList(from, host.events.size())) {
			if (e.startsWith("[engine] ")) {
				lines.add(e);
			}
		}
		return lines;
	}

	private int count(String text) {
		int n = 0;
		for (String e : host.events) {
			// Counts lines that contain the text, so one line can match only once.
			n += e.contains(text) ? 1 : 0;
		}
		return n;
	}

	/** True when one reported line holds all the parts. */
	private boolean saw(String first, String... parts) {
		// Loops over a copy, so lines reported meanwhile can't break the iteration.
		for (String e : new ArrayList<>(host.events)) {
			// Both the first text and every part must sit in the same line; with no parts, the
			// first text alone is enough.
			if (e.contains(first) && Arrays.stream(parts).allMatch(e::contains)) {
				return true;
			}
		}
		return false;
	}

	private static Set<String> set(String... items) {
		return new HashSet<>(Arrays.asList(items));
	}

	/** Records a login's result and passes it on. */
	private static final class Rec implements com.meltavio.sdk.library.app.SdkResultCallBack,
			com.meltavio.mutisdk.library.game.SdkResultCallBack {
		/**
		 * The last success bundle, the last failure message, and the callback the results are
		 * passed on to.
		 */
		Bundle ok;
		String failed;
		com.meltavio.sdk.library.app.SdkResultCallBack next;

		@Override
		public void onSuccess(Bundle bundle) {
			ok = bundle;
			// next is set only by record(). For gameLogin rec is the final callback and passes
			// nothing on.
			if (next != null) {
				next.onSuccess(bundle);
			}
		}

		@Override
		public void onFailture(int code, String msg) {
			failed = msg;
			if (next != null) {
				next.onFailture(code, msg);
			}
		}
	}
}
