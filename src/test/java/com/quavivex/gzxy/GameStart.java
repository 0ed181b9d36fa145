package com.quavivex.gzxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.HomeActivity;
import com.zalrilin.qile.JniHelper;
import com.zalrilin.qile.bean.SDKTxtBean;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ServerStandIn;

/**
 * The start: runs the app under Robolectric, its host, from the manifest's launcher through the
 * splash and the version check into the game, then plays the engine's and the player's part with
 * the steps given in -Dcalls (separated by ";"), printing what the app shows and does.
 * -Dscreen=demo or -Dscreen=home opens a demo screen instead and, without -Dcalls, presses its buttons.
 * Steps: any JniHelper static method, e.g. PlatformLogin(true), PlatformLoginServer({...}),
 * rechargeFixedGem({...}), PlatformLevelUp(5), showExitGameAlert(); click(idName), type(idName, text),
 * back(), wait(millis), tapNotification(), page(object.method, args...) for the web page's part.
 * Settings fill the server stand-in before the app starts (-Dresources, -Dapks, -Dpush, -DsdkUpdate) and
 * grant the floating-window permission (-Doverlay=granted); the README shows them.
 * The host's part as a device plays it: the app's windows, the pages its WebViews load, the surfaces
 * and movies it plays, the back key, the clock, and its uncaught exceptions.
 * Not a test (its name matches none of surefire's patterns): run it with -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	private AppHost host;
	/** The last URL each WebView loaded that its client has heard of. */
	private final Map<WebView, String> pages = new WeakHashMap<>();
	/** The surfaces already brought up. */
	private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<>());

	@Test
	public void start() throws Exception {
		// Each follow of the host also plays the device's part, so pages load and surfaces come up
		// whenever the looper is run.
		host = new AppHost(true) {
			@Override
			public void follow() {
				super.follow();
				device();
			}
		};
		settings();
		// Every movie the app hands the media player by file descriptor passes through movie,
		// which gives it its real length.
		DataSource.setFileDescriptorTransform(GameStart::movie);
		String screen = System.getProperty("screen", "game");
		String calls = System.getProperty("calls", "");
		if (screen.equals("demo") || screen.equals("home")) {
			host.start(new Intent(host.app, screen.equals("demo") ? MainActivity.class : HomeActivity.class));
			host.settle(3000);
			// With no steps, every button of the screen is pressed in tree order.
			if (calls.isEmpty()) {
				pressAll(host.top().getWindow().getDecorView());
			}
		} else {
			try {
				// A crash while starting reaches the app's handler like one during a step.
				host.startLauncher();
				host.settle(8000);
			} catch (Throwable e) {
				crash(e);
			}
		}
		// Steps split at ";" only outside braces, brackets and quotes; empty ones, as from an
		// empty -Dcalls or a trailing ";", are skipped.
		for (String step : split(calls, ';')) {
			if (!step.trim().isEmpty()) {
				host.report("> " + step.trim());
				try {
					step(step.trim());
					host.settle(4000);
				} catch (AppHost.ProcessExit e) {
					host.report("process ended: " + e.getMessage());
				} catch (Unplayable e) {
					host.report("can't play: " + e.getMessage());
				} catch (Throwable e) {
					crash(e);
				}
			}
		}
		host.report("end: " + (host.top() == null ? "no activity" : host.top().getClass().getSimpleName()));
	}

	/** A step the start can't play (no such call or view): the user's slip, not the app's. */
	private static final class Unplayable extends RuntimeException {
		Unplayable(String message) {
			super(message);
		}
	}

	/** The user's settings: the servers' content from their own files and words, the floating-window permission. */
	private static void settings() throws IOException {
		ServerStandIn.addAccount(System.getProperty("account", "demo"), System.getProperty("password", "123456"));
		for (String item : System.getProperty("resources", "").split(",")) {
			if (!item.trim().isEmpty()) { // version=zip file
				// Each item needs "=": the version must parse as an int and the file must be
				// readable, else the start stops before the app runs.
				String[] kv = item.split("=", 2);
				ServerStandIn.addResourceVersion(Integer.parseInt(kv[0].trim()), Files.readAllBytes(Paths.get(kv[1].trim())));
			}
		}
		for (String item : System.getProperty("apks", "").split(",")) {
			if (!item.trim().isEmpty()) { // name=APK file, served at http://update.example/apk/<name>
				String[] kv = item.split("=", 2);
				ServerStandIn.addApk(kv[0].trim(), Files.readAllBytes(Paths.get(kv[1].trim())));
			}
		}
		String push = System.getProperty("push", "");
		if (!push.isEmpty()) { // title|text, for the user type of the app's sdk.txt
			// At most two parts, so the text may hold "|"; with no "|" the text is empty.
			String[] tt = push.split("\\|", 2);
			ServerStandIn.setPushContent(SDKTxtBean.getInstance().getUserType(), tt[0], tt.length > 1 ? tt[1] : "");
		}
		String update = System.getProperty("sdkUpdate", "");
		if (!update.isEmpty()) { // versionCode,forced (0/1),APK name[,description]
			// At most four parts, so the description may hold commas; it isn't trimmed.
			String[] u = update.split(",", 4);
			ServerStandIn.setSdkUpdate(Integer.parseInt(u[0].trim()), Integer.parseInt(u[1].trim()),
					"http://update.example/apk/" + u[2].trim(), u.length > 3 ? u[3] : "");
		}
		if ("granted".equals(System.getProperty("overlay"))) {
			ShadowSettings.setCanDrawOverlays(true);
		}
	}

	/** An exception the app throws reaches the thread's default handler (the app's CrashHandler), as on a device. */
	private void crash(Throwable e) {
		host.report("uncaught: " + e);
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// With no default handler set, the exception fails the run.
		if (handler == null) {
			throw new IllegalStateException(e);
		}
		try {
			// The handler hears of it on the main thread, where the app's code runs.
			handler.uncaughtException(Looper.getMainLooper().getThread(), e);
		} catch (AppHost.ProcessExit exit) {
			host.report("process ended: " + exit.getMessage());
		}
		// Lets whatever the handler set going play out before the next step.
		host.settle(4000);
	}

	/** The device's part after each turn of the looper: pages load, surfaces come up. */
	private void device() {
		for (View root : windows()) {
			for (WebView web : views(root, WebView.class)) {
				String url = shadowOf(web).getLastLoadedUrl();
				// Only a URL new to that WebView fires its client's callbacks, once; loading the
				// same URL again fires nothing more.
				if (url != null && !url.equals(pages.get(web))) {
					pages.put(web, url);
					host.report("web page: " + url);
					shadowOf(web).performSuccessfulPageLoadClientCallbacks();
				}
			}
			for (SurfaceView surface : views(root, SurfaceView.class)) {
				// the engine's GL view has no renderer here (the engine is a stand-in): its surface stays down
				if (!(surface instanceof GLSurfaceView) && surfaces.add(surface)) {
					// Each surface is brought up once: the set refuses one it already holds.
					ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
					// The callbacks are copied first, since one may add or remove callbacks while
					// it is called.
					for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
						callback.surfaceCreated(holder);
					}
				}
			}
		}
	}

	/** The app's shown windows, the top one first: activities, dialogs, pop-ups and views added through the WindowManager. */
	private List<View> windows() {
		WindowManager wm = (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
		List<View> views = new ArrayList<>();
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
			if (v.isShown()) {
				// Inserting at the front turns the manager's order around, so the view added last
				// comes first.
				views.add(0, v);
			}
		}
		return views;
	}

	private static <T extends View> List<T> views(View v, Class<T> type) {
		List<T> out = new ArrayList<>();
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) v).getChildAt(i), type));
			}
		}
		return out;
	}

	/**
	 * The host's media player plays a movie for its real length: read from the movie's header (an
	 * MP4's mvhd box) when the app hands the player its file.
	 */
	private static String movie(FileDescriptor fd, long offset) {
		// The key is returned whether or not the header was read; a movie whose mvhd isn't found
		// gets no media info under it.
		String key = "movie:" + fd + ":" + offset;
		try {
			FileChannel file = new FileInputStream(fd).getChannel();
			long at = offset;
			long end = file.size();
			// A box header needs at least 8 bytes left in the file.
			while (at + 8 <= end) {
				ByteBuffer box = ByteBuffer.allocate(16);
				file.read(box, at);
				// The 32-bit size is unsigned: the mask keeps a size of 2^31 or more from turning
				// negative.
				long size = box.getInt(0) & 0xFFFFFFFFL;
				String type = new String(box.array(), 4, 4, "ISO-8859-1");
				// A size of 1 means the real 64-bit size follows the type, making the header 16
				// bytes; that is why the buffer holds 16.
				int header = size == 1 ? 16 : 8;
				if (size == 1) {
					size = box.getLong(8);
				}
				// moov only holds other boxes, so the walk steps into it past its header instead
				// of over it, to reach mvhd.
				if (type.equals("moov")) {
					at += header; // its children follow
					continue;
				}
				if (type.equals("mvhd")) {
					ByteBuffer head = ByteBuffer.allocate(32);
					file.read(head, at + header);
					// Version 1 widens the two times and the duration to 64 bits: past 4 bytes of
					// version and flags, the scale sits at 20 and the duration at 24, against 12
					// and 16 in version 0.
					boolean v1 = head.get(0) == 1;
					long scale = head.getInt(v1 ? 20 : 12) & 0xFFFFFFFFL;
					long length = v1 ? head.getLong(24) : head.getInt(16) & 0xFFFFFFFFL;
					// The length in milliseconds is duration times 1000 over the scale, e.g. a
					// duration of 3000 at a scale of 600 gives 5000 ms.
					ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(key), new ShadowMediaPlayer.MediaInfo((int) (length * 1000 / scale), 0));
					break;
				}
				// A size of 0 (to the end of the file) or any size below its own header would
				// never move the walk on, so it stops there.
				if (size < header) {
					break;
				}
				at += size;
			}
		} catch (IOException e) {
			// not a movie the host can read: the player reports its error
		}
		return key;
	}

	private void pressAll(View root) {
		// The buttons are gathered once before any press, so one a press brings up isn't pressed;
		// a press that ends the process is reported and the rest are still pressed.
		for (Button b : views(root, Button.class)) {
			host.report("press: " + b.getText());
			try {
				b.performClick();
			} catch (AppHost.ProcessExit e) {
				host.report("process ended: " + e.getMessage());
			}
			host.settle(4000);
		}
	}

	private void step(String step) throws Throwable {
		// A step needs its parentheses, back() and tapNotification() included: the name ends at
		// the first "(" and the arguments at the last ")".
		String name = step.substring(0, step.indexOf('(')).trim();
		String inner = step.substring(step.indexOf('(') + 1, step.lastIndexOf(')'));
		List<String> args = split(inner, ',');
		switch (name) {
		case "click":
			find(args.get(0)).performClick();
			return;
		case "type":
			((EditText) find(args.get(0))).setText(args.get(1).trim());
			return;
		case "back":
			// the back key goes to the top window that takes keys, as a device sends it
			for (View window : windows()) {
				// A window flagged not focusable is passed over for the next one down; if none
				// takes keys, the back key goes nowhere.
				if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					return;
				}
			}
			return;
		case "wait":
			// the time passes for the app's threads and the main looper alike
			long end = System.currentTimeMillis() + Long.parseLong(args.get(0).trim());
			for (long now = System.currentTimeMillis(); now < end; now = System.currentTimeMillis()) {
				Thread.sleep(Math.min(20, end - now));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - now));
				host.follow();
			}
			return;
		case "tapNotification":
			List<Notification> notes = shadowOf((NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
			// The last notification in the list is taken as the latest posted; at least one must
			// be shown.
			notes.get(notes.size() - 1).contentIntent.send();
			return;
		case "page":
			page(args);
			return;
		default:
			engine(name, inner, args);
		}
	}

	/** Calls JniHelper as the engine's C++ side would. */
	private void engine(String name, String inner, List<String> args) throws Throwable {
		for (Method m : JniHelper.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			// A method taking a single String gets the whole text inside the parentheses, so a
			// JSON argument with commas arrives in one piece.
			boolean whole = types.length == 1 && types[0] == String.class;
			// Any other method must take as many parameters as there are arguments, "()" counting
			// as none; of overloads, the first matching in getMethods order is called.
			if (!m.getName().equals(name) || (!whole && types.length != (inner.trim().isEmpty() ? 0 : args.size()))) {
				continue;
			}
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String a = whole ? inner.trim() : args.get(i).trim();
				// Only int and boolean are converted; Boolean.valueOf reads any text but "true"
				// (in any case) as false, and a number that doesn't parse throws to the caller.
				values[i] = types[i] == int.class ? Integer.valueOf(a) : types[i] == boolean.class ? Boolean.valueOf(a) : a;
			}
			Object result;
			try {
				result = m.invoke(null, values);
			} catch (InvocationTargetException e) {
				// The app's own exception, not the reflective wrapper, reaches start, which hands
				// it to the app's handler.
				throw e.getCause();
			}
			if (m.getReturnType() != void.class) {
				host.report("returns: " + result);
			}
			return;
		}
		throw new Unplayable("no such engine call: " + name);
	}

	/** Plays the web page's part: calls a JavaScript interface object that a WebView of the top window registered. */
	private void page(List<String> args) throws Throwable {
		// The target is written object.method, the object being the name its WebView registered it
		// under.
		String[] target = args.get(0).trim().split("\\.");
		Object js = null;
		for (View root : windows()) {
			for (WebView web : views(root, WebView.class)) {
				// The first interface found under that name, top window first, is kept.
				js = js != null ? js : shadowOf(web).getJavascriptInterface(target[0]);
			}
		}
		for (Method m : js == null ? new Method[0] : js.getClass().getMethods()) {
			// Methods match by name and argument count only, overloads in getMethods order.
			if (m.getName().equals(target[1]) && m.getParameterTypes().length == args.size() - 1) {
				Object[] values = new Object[args.size() - 1];
				for (int i = 0; i < values.length; i++) {
					String a = args.get(i + 1).trim();
					Class<?> t = m.getParameterTypes()[i];
					values[i] = t == int.class ? Integer.valueOf(a) : t == boolean.class ? Boolean.valueOf(a) : a;
				}
				// a WebView calls its page's interface whatever the class's access
				m.setAccessible(true);
				try {
					m.invoke(js, values);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				return;
			}
		}
		throw new Unplayable("no such page call: " + args.get(0));
	}

	/**
	 * A view by its resource id name (or, for a view without an id, the drawable it shows), in the top
	 * window that has it: dialogs, pop-ups, views added through the WindowManager, activities.
	 */
	private View find(String name) {
		String n = name.trim();
		int id = host.app.getResources().getIdentifier(n, "id", host.app.getPackageName());
		// A name holding "/" carries its own resource type, which the id lookup follows, so it
		// isn't tried again as a drawable.
		int drawable = n.contains("/") ? 0 : host.app.getResources().getIdentifier(n, "drawable", host.app.getPackageName());
		for (View root : windows()) {
			for (View v : views(root, View.class)) {
				// A lookup that found nothing gives 0, which matches no view; the first match in
				// the topmost window wins.
				if ((id != 0 && v.getId() == id) || (drawable != 0 && v.getBackground() != null
						&& ((ShadowDrawable) Shadow.extract(v.getBackground())).getCreatedFromResId() == drawable)) {
					return v;
				}
			}
		}
		throw new Unplayable("no view " + n + " in the app's windows");
	}

	/** Splits at the separator outside braces, brackets and quotes. */
	private static List<String> split(String s, char sep) {
		List<String> parts = new ArrayList<>();
		int depth = 0;
		boolean quoted = false;
		StringBuilder cur = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Every quote toggles: there is no escape, so a quote inside quoted text ends it.
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && (c == '{' || c == '[' || c == '(')) {
				depth++;
			} else if (!quoted && (c == '}' || c == ']' || c == ')')) {
				depth--;
			}
			// Only a separator at depth 0 outside quotes splits; quotes and brackets stay in the
			// parts, e.g. split("f({a,b}),g", ',') gives "f({a,b})" and "g".
			if (c == sep && depth == 0 && !quoted) {
				parts.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		// The last part is always added, so an empty string gives one empty part and a trailing
		// separator an empty last part.
		parts.add(cur.toString());
		return parts;
	}
}
