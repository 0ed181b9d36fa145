package com.quavivex.gzxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.zalrilin.qile.activity.KingOfTower;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;

import stubs.server.RequestLog;
import stubs.server.ServerStandIn;

/**
 * The host's part under Robolectric, shared by the start command (GameStart) and the tests: it puts
 * the engine library where Android's installer puts an APK's native libraries, starts the activities
 * and services the app asks for, runs the main looper while the app's threads work, and reports what
 * the app shows and does (activities, dialogs, pop-ups, toasts, notifications, server requests, outside
 * intents, the end of the process). The *.example hosts reach the server stand-in through the setting
 * java.protocol.handler.pkgs=stubs.server (pom.xml).
 */
public class AppHost {

	/**
	 * The real console, kept before System.out is replaced so the wrapper can still print to it.
	 */
	private static final PrintStream CONSOLE = System.out;
	public final Application app = RuntimeEnvironment.getApplication();
	public final List<String> events = new ArrayList<>();
	public final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
	private final boolean print;
	private int toastsSeen;
	private int requestsSeen;
	private int notificationsSeen;
	private Dialog lastDialog;
	private PopupWindow lastPopup;

	public AppHost(boolean print) {
		this.print = print;
		installEngineLibrary();
		// Lines starting with "[engine] " are always recorded as events and printed only when
		// print is on. All other lines always pass through.
		System.setOut(new PrintStream(CONSOLE, true) {
			@Override
			public void println(String line) {
				if (line != null && line.startsWith("[engine] ")) {
					events.add(line);
				}
				if (AppHost.this.print || line == null || !line.startsWith("[engine] ")) {
					CONSOLE.println(line);
				}
			}
		});
		// Turns System.exit into a ProcessExit that the run can catch and report. Exits from
		// within the surefire runner are let through so the test JVM can still end.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
					if (e.getClassName().startsWith("org.apache.maven.surefire")) {
						return;
					}
				}
				throw new ProcessExit(status);
			}

			// Empty, so every other permission is granted instead of being checked against the
			// access policy.
			@Override
			public void checkPermission(Permission perm) {
			}
		});
	}

	/** What System.exit throws here: the process would end. */
	public static class ProcessExit extends SecurityException {
		ProcessExit(int status) {
			super("exit(" + status + ")");
		}
	}

	private void installEngineLibrary() {
		// The lib folder under the data directory, where LocationPath's root path expects native
		// libraries.
		File lib = new File(app.getApplicationInfo().dataDir, "lib/libcocos2dcpp.so");
		try {
			lib.getParentFile().mkdirs();
			Files.copy(new File(System.getProperty("engine.library")).toPath(), lib.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			throw new IllegalStateException("engine library stand-in not built: " + e, e);
		}
	}

	/**
	 * Every reported line is recorded, and it is printed only when print is on.
	 */
	public void report(String line) {
		events.add(line);
		if (print) {
			System.out.println(line);
		}
	}

	/** Starts the manifest's launcher activity and follows the app through what it starts. */
	public Activity startLauncher() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(intent);
	}

	/** Starts the app from the launcher and runs it through the splash and the version check into the game. */
	public KingOfTower startGame() {
		startLauncher();
		// Settles for at most 8 s, and stops earlier after 400 ms with nothing new. The top
		// activity must then be KingOfTower, or the cast throws.
		settle(8000);
		return (KingOfTower) top();
	}

	/** Ends the run: clears the server stand-in and its request log for the next one. */
	public void close() {
		ServerStandIn.reset();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T start(Intent intent) {
		try {
			// The intent must be explicit, and its class must be on the test classpath.
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
			// Listed and reported before setup, so a failure during create still shows which
			// activity it was.
			activities.add(controller);
			report("activity: " + cls.getSimpleName());
			controller.setup();
			return (T) controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public <T extends Activity> T start(Class<T> cls) {
		return start(new Intent(app, cls));
	}

	/** The activity on top. */
	public Activity top() {
		// The last activity started and not yet finished, or null when there is none.
		return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
	}

	/** Runs the main looper for the given time while the app's threads work, and reports. */
	public void run(long millis) {
		// Advances the looper's virtual time in 50 ms steps, millis/50 + 1 of them. run(100) takes
		// three steps, which is 150 ms of looper time.
		long step = 50;
		for (long t = 0; t <= millis; t += step) {
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
			} catch (ProcessExit e) {
				report("process ended: " + e.getMessage());
			}
			follow();
			try {
				// A short real sleep lets the app's background threads, which run in real time,
				// get on between steps.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Runs until nothing new happens for a while (at most the given time). */
	public void settle(long maxMillis) {
		// Quiet means no new event and an idle main looper for 400 ms of wall-clock time.
		long quietSince = System.currentTimeMillis();
		long end = System.currentTimeMillis() + maxMillis;
		int seen = events.size();
		// Stops at maxMillis even while events keep coming.
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
			run(50);
			if (events.size() != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
				seen = events.size();
				quietSince = System.currentTimeMillis();
			}
		}
	}

	/** Clicks a view (by id) of the given window and reports it; a process end is reported too. */
	public void click(View root, int id) {
		View v = root.findViewById(id);
		// Reported before the click, so the click comes before its effects in events.
		report("click: " + root.getResources().getResourceEntryName(id));
		try {
			v.performClick();
		} catch (ProcessExit e) {
			report("process ended: " + e.getMessage());
		}
		// Waits up to 3 s so the click's effects are reported before returning.
		settle(3000);
	}

	/** The player logs in with an account and password on the login selection screen on top. */
	public void logIn(String user, String password) {
		// The first click opens the account form in the same window. The fields are filled after
		// it, then login is pressed.
		View page = top().getWindow().getDecorView();
		click(page, R.id.id_loginSelect_page1_more_ll);
		((EditText) page.findViewById(R.id.id_loginselect_page3_et_username)).setText(user);
		((EditText) page.findViewById(R.id.id_loginselect_page3_et_psw)).setText(password);
		click(page, R.id.id_loginselect_page3_btn_login);
	}

	/** Reports what is new, starts the activities and services the app asked for, ends finished ones. */
	public void follow() {
		ShadowApplication shadowApp = shadowOf(app);
		List<Toast> toasts = shadowApp.getShownToasts();
		// Each counter remembers how far its list was reported, so every toast, notification and
		// request is reported once.
		for (; toastsSeen < toasts.size(); toastsSeen++) {
			report("toast: " + toastText(toasts.get(toastsSeen)));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a newly shown dialog is reported. The same dialog is not reported twice.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			report("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
		}
		PopupWindow popup = shadowApp.getLatestPopupWindow();
		if (popup != null && popup != lastPopup && popup.isShowing()) {
			lastPopup = popup;
			report("pop-up: " + texts(popup.getContentView()));
		}
		List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notificationsSeen < notes.size(); notificationsSeen++) {
			Notification n = notes.get(notificationsSeen);
			report("notification: " + n.tickerText + " " + n.extras);
		}
		List<String> requests = RequestLog.lines();
		for (; requestsSeen < requests.size(); requestsSeen++) {
			report("request: " + requests.get(requestsSeen));
		}
		Intent service;
		// Both queues are drained completely, services first.
		while ((service = shadowApp.getNextStartedService()) != null) {
			startService(service);
		}
		Intent next;
		while ((next = shadowApp.getNextStartedActivity()) != null) {
			ComponentName c = next.getComponent();
			// Only this package's activities are started. Other intents, such as a VIEW of a URL
			// or file, are only reported.
			if (c != null && c.getPackageName().equals(app.getPackageName())) {
				start(next);
			} else {
				report("outside app: " + next.getAction() + " " + next.getData());
			}
		}
		// Walks backwards so removing by index skips nothing. A finished activity is taken through
		// pause, stop and destroy.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i).get();
			if (a.isFinishing()) {
				ActivityController<? extends Activity> c = activities.remove(i);
				report("activity finished: " + a.getClass().getSimpleName());
				c.pause().stop().destroy();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			report("service: " + cls.getSimpleName());
			// startCommand with no flags and start id 1.
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads each toast's own text from the shadow's private field. If that fails, it falls back to
	 * the latest toast's text.
	 */
	private static String toastText(Toast toast) {
		try {
			java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
			text.setAccessible(true);
			return (String) text.get(Shadow.extract(toast));
		} catch (ReflectiveOperationException e) {
			return ShadowToast.getTextOfLatestToast();
		}
	}

	/** The texts a window shows, in order. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString().trim();
	}

	private static void collect(View view, StringBuilder sb) {
		// Hidden views are skipped along with their children, and empty texts are left out. A
		// dialog comes out as "[继续游戏] [退出游戏]".
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}

	/** True when some reported line contains the text. */
	public boolean saw(String text) {
		// A substring match over all events, so a short text can match unrelated lines.
		for (String e : events) {
			if (e.contains(text)) {
				return true;
			}
		}
		return false;
	}

}
