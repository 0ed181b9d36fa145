/*
 * Drives both demo screens through AppHost under Robolectric. Each test starts an activity
 * directly, clicks views found by resource name, and then checks the lines AppHost recorded: toast
 * texts, dialog and pop-up texts, finished activities. Views and strings are looked up by name
 * through getIdentifier, and each click is followed by settle, so that work on the app's threads
 * and the main looper is done before any assertion. Payments are played by calling the pay page's
 * "fee" JavaScript object through reflection.
 */
package com.quavivex.gzxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.HomeActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.LoginSelectActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.PayWebActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.SettingActivity;
import com.meltavio.sdk.library.utils.ResourceUtils;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

/** The two demo screens: the multi-SDK demo (MainActivity) and the SDK's own demo (HomeActivity). */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

	private AppHost host;

	@Before
	public void setUp() {
		// With printing off, AppHost still records every reported line for saw and count.
		host = new AppHost(false);
		// Registers the account that logIn signs in with; the tests expect the server to give it
		// user id 10001.
		ServerStandIn.addAccount("demo", "123456");
	}

	@After
	public void tearDown() {
		// Clears the server's accounts and request log so that no test sees another's state.
		host.close();
	}

	@Test
	public void demoInitsLogsInAndChangesAccount() throws Exception {
		// Cleared so that the call below fails unless starting this demo installs a fresh
		// callback.
		SettingActivity.backToGameLoginCallBack = null;
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		assertTrue(host.saw("toast: Bundle[{gameInit=初始化完成}]"));
		// Plays the return to the game's login; the demo must answer with the logout toast.
		SettingActivity.backToGameLoginCallBack.onSuccess(new Bundle());
		host.settle(1000);
		assertTrue(host.saw("toast: 注销成功"));
		press(demo, "loginBtn");
		logIn();
		// Read after login so that the expected toast carries the same token the app stored.
		String token = ResourceUtils.getToken(host.app);
		assertTrue(host.saw("toast: 登录成功:\n token:" + token + "\n userid：10001\n userName:demo"));
		press(demo, "changeAccountBtn");
		// Changing account reports null token and user id, and the stored token becomes the empty
		// string.
		assertTrue(host.saw("toast: 主动切换账号成功:\n token: null\n userid: null"));
		assertEquals("", ResourceUtils.getToken(host.app));
	}

	@Test
	public void demoPaysOnThePayPage() throws Exception {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		press(demo, "payBtn");
		PayWebActivity page = (PayWebActivity) host.top();
		String url = shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
		// The URL must carry amount, item and server id; the product name is compared in its
		// percent-encoded form.
		assertTrue(url, url.contains("&money=0.01&object=test&sid=1&") && url.contains("&proName=100%E9%92%BB%E7%9F%B3&"));
		// Calling balence with 0 plays a failed payment from the page; the page must then finish.
		pageCall(page, "balence", 0);
		assertTrue(host.saw("activity finished: PayWebActivity"));
		// Counts exact lines, so two separate failure toasts are required, not one.
		assertEquals(2, count("toast: 支付失败"));
	}

	@Test
	public void demoExitDialogCancelsOrCloses() {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		press(demo, "othertest");
		// AppHost lists the dialog's visible texts in view order.
		assertTrue(host.saw("dialog: Dialog [继续游戏] [退出游戏]"));
		pressIn(ShadowDialog.getLatestDialog(), "id_layout_gameexit_cancel");
		assertTrue(host.saw("toast: 取消登出，则不做退出处理，继续游戏"));
		// Cancel must leave the demo running; only the confirm button below finishes it.
		assertFalse(demo.isFinishing());
		press(demo, "othertest");
		pressIn(ShadowDialog.getLatestDialog(), "id_layout_gameexit_true");
		assertTrue(host.saw("toast: 登出完成，请处理游戏逻辑(例如清理资源、退出游戏等)"));
		assertTrue(host.saw("activity finished: MainActivity"));
	}

	@Test
	public void demoForwardsLifecycleSharesOnBackAndSubmitsRole() {
		MainActivity demo = host.start(MainActivity.class);
		host.settle(3000);
		press(demo, "shareByWxBtn");
		press(demo, "othertest");
		Dialog exit = ShadowDialog.getLatestDialog();
		// The exit dialog must be open before the pause below.
		assertTrue(exit.isShowing() && view(exit.getWindow().getDecorView(), "id_layout_gameexit_true") != null);
		ActivityController<?> controller = host.activities.get(0);
		controller.pause();
		// Pausing the activity must close the exit dialog.
		assertFalse(exit.isShowing());
		controller.stop();
		// Stop leaves the pause-or-stop flag at 2; restart and resume bring it back to 0.
		assertEquals(2, ResourceUtils.getPauseOrStopFlag(host.app));
		controller.restart().resume();
		assertEquals(0, ResourceUtils.getPauseOrStopFlag(host.app));
		demo.onBackPressed();
		host.settle(3000);
		// The share pop-up must have been reported at some point, and the back press must not
		// finish the demo.
		assertTrue(host.saw("pop-up: [微信好友]"));
		assertFalse(demo.isFinishing());
	}

	@Test
	public void homeInitsAndLogsInAndChangesAccount() {
		HomeActivity home = host.start(HomeActivity.class);
		host.settle(3000);
		assertTrue(host.saw("toast: 初始化成功"));
		pressText(home, "hand_sdk_home_login");
		logIn();
		// The login toast is a Bundle dump, so it is matched in parts: its start, the user id and
		// the stored token.
		assertTrue(host.saw("toast: Bundle[{") && host.saw("userid=10001") && host.saw("token=" + ResourceUtils.getToken(host.app)));
		pressText(home, "hand_sdk_home_change_account");
		assertTrue(host.saw("toast: Bundle[{}]"));
	}

	@Test
	public void homePaysAndExits() throws Exception {
		HomeActivity home = host.start(HomeActivity.class);
		host.settle(3000);
		pressText(home, "hand_sdk_home_pay");
		// Pressing pay opens the pay page on top, whose fee object is then called.
		pageCall((Activity) host.top(), "balence", 0);
		assertTrue(host.saw("toast: 0 支付失败"));
		pressText(home, "hand_sdk_home_exit");
		pressIn(ShadowDialog.getLatestDialog(), "id_layout_gameexit_cancel");
		assertTrue(host.saw("toast: 继续游戏"));
		pressText(home, "hand_sdk_home_exit");
		pressIn(ShadowDialog.getLatestDialog(), "id_layout_gameexit_true");
		assertTrue(host.saw("toast: 成功退出"));
	}

	/** Logs in as demo on the SDK's login screen. */
	private void logIn() {
		// The login button must have opened the SDK's login screen on top.
		assertTrue(host.top() instanceof LoginSelectActivity);
		host.logIn("demo", "123456");
	}

	private void press(Activity a, String id) {
		pressIn(a.getWindow().getDecorView(), id);
	}

	private void pressIn(Dialog d, String id) {
		pressIn(d.getWindow().getDecorView(), id);
	}

	private void pressIn(View root, String id) {
		// performClick returns false when no click listener ran, so the assertion, labelled with
		// the id, fails on a dead button.
		assertTrue(id, view(root, id).performClick());
		host.settle(3000);
	}

	private View view(View root, String id) {
		return root.findViewById(host.app.getResources().getIdentifier(id, "id", host.app.getPackageName()));
	}

	private void pressText(Activity a, String stringName) {
		// Turns the string resource into its displayed text, because these buttons are found by
		// label.
		String text = a.getString(a.getResources().getIdentifier(stringName, "string", a.getPackageName()));
		assertTrue(text, find(a.getWindow().getDecorView(), text).performClick());
		host.settle(3000);
	}

	/**
	 * Depth-first search returning the first Button whose label matches; contentEquals also
	 * accepts styled text.
	 */
	private static Button find(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = find(((ViewGroup) v).getChildAt(i), text);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Depth-first search returning the first WebView in child order, or null.
	 */
	private static WebView webView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** Plays the pay page's part: calls its "fee" JavaScript object. */
	private void pageCall(Activity page, String method, int arg) throws Exception {
		// The object registered under the name "fee"; the called method must take a single int.
		Object fee = shadowOf(webView(page.getWindow().getDecorView())).getJavascriptInterface("fee");
		Method m = fee.getClass().getMethod(method, int.class);
		// Lets the call through even when the interface's own class is not public.
		m.setAccessible(true);
		m.invoke(fee, arg);
		host.settle(2000);
	}

	/**
	 * Counts exact matches, unlike AppHost.saw, which matches substrings.
	 */
	private int count(String line) {
		int n = 0;
		for (String e : host.events) {
			n += e.equals(line) ? 1 : 0;
		}
		return n;
	}
}
