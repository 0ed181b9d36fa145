package com.quavivex.gzxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.meltavio.mutisdk.library.demo.MainActivity;
import com.meltavio.sdk.library.dengluzhuce.activity.HomeActivity;
import com.zalrilin.qile.JniHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.ServerStandIn;

/**
 * The start: runs the app under Robolectric, its host, from the manifest's launcher through the
 * splash and the version check into the game, then plays the engine's and the player's part with
 * the steps given in -Dcalls (separated by ";"), printing what the app shows and does.
 * -Dscreen=demo or -Dscreen=home opens a demo screen instead and, without -Dcalls, presses its buttons.
 * Steps: any JniHelper static method, e.g. PlatformLogin(true), PlatformLoginServer({...}),
 * rechargeFixedGem({...}), PlatformLevelUp(5), showExitGameAlert(); click(idName), type(idName, text),
 * back(), wait(millis), page(object.method, args...) for the web page's part.
 * Not a test (its name matches none of surefire's patterns): run it with -Dtest=GameStart.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	private AppHost host;

	@Test
	public void start() throws Exception {
		host = new AppHost(true);
		ServerStandIn.addAccount(System.getProperty("account", "demo"), System.getProperty("password", "123456"));
		String screen = System.getProperty("screen", "game");
		String calls = System.getProperty("calls", "");
		if (screen.equals("demo") || screen.equals("home")) {
			host.start(new Intent(host.app, screen.equals("demo") ? MainActivity.class : HomeActivity.class));
			host.settle(3000);
			if (calls.isEmpty()) {
				pressAll(host.top().getWindow().getDecorView());
			}
		} else {
			host.startLauncher();
			host.settle(8000);
		}
		for (String step : split(calls, ';')) {
			if (!step.trim().isEmpty()) {
				host.report("> " + step.trim());
				step(step.trim());
				host.settle(4000);
			}
		}
		host.report("end: " + (host.top() == null ? "no activity" : host.top().getClass().getSimpleName()));
	}

	private void pressAll(View root) {
		List<Button> buttons = new ArrayList<>();
		buttons(root, buttons);
		for (Button b : buttons) {
			host.report("press: " + b.getText());
			try {
				b.performClick();
			} catch (AppHost.ProcessExit e) {
				host.report("process ended: " + e.getMessage());
			}
			host.settle(4000);
		}
	}

	private static void buttons(View v, List<Button> out) {
		if (v instanceof Button) {
			out.add((Button) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				buttons(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private void step(String step) throws Exception {
		String name = step.substring(0, step.indexOf('(')).trim();
		String inner = step.substring(step.indexOf('(') + 1, step.lastIndexOf(')'));
		List<String> args = split(inner, ',');
		switch (name) {
		case "click":
			View v = find(args.get(0));
			try {
				v.performClick();
			} catch (AppHost.ProcessExit e) {
				host.report("process ended: " + e.getMessage());
			}
			return;
		case "type":
			((EditText) find(args.get(0))).setText(args.get(1).trim());
			return;
		case "back":
			host.top().onBackPressed();
			return;
		case "wait":
			host.run(Long.parseLong(args.get(0).trim()));
			return;
		case "page":
			page(args);
			return;
		default:
			engine(name, inner, args);
		}
	}

	/** Calls JniHelper as the engine's C++ side would. */
	private void engine(String name, String inner, List<String> args) throws Exception {
		for (Method m : JniHelper.class.getMethods()) {
			Class<?>[] types = m.getParameterTypes();
			boolean whole = types.length == 1 && types[0] == String.class;
			if (!m.getName().equals(name) || (!whole && types.length != (inner.trim().isEmpty() ? 0 : args.size()))) {
				continue;
			}
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String a = whole ? inner.trim() : args.get(i).trim();
				values[i] = types[i] == int.class ? Integer.valueOf(a) : types[i] == boolean.class ? Boolean.valueOf(a) : a;
			}
			Object result;
			try {
				result = m.invoke(null, values);
			} catch (java.lang.reflect.InvocationTargetException e) {
				if (e.getCause() instanceof AppHost.ProcessExit) {
					host.report("process ended: " + e.getCause().getMessage());
					return;
				}
				throw e;
			}
			if (m.getReturnType() != void.class) {
				host.report("returns: " + result);
			}
			return;
		}
		throw new IllegalArgumentException("no such engine call: " + name);
	}

	/** Plays the web page's part: calls a JavaScript interface object the top activity registered. */
	private void page(List<String> args) throws Exception {
		String[] target = args.get(0).trim().split("\\.");
		WebView web = findWebView(host.top().getWindow().getDecorView());
		Object js = shadowOf(web).getJavascriptInterface(target[0]);
		for (Method m : js.getClass().getMethods()) {
			if (m.getName().equals(target[1]) && m.getParameterTypes().length == args.size() - 1) {
				Object[] values = new Object[args.size() - 1];
				for (int i = 0; i < values.length; i++) {
					String a = args.get(i + 1).trim();
					Class<?> t = m.getParameterTypes()[i];
					values[i] = t == int.class ? Integer.valueOf(a) : t == boolean.class ? Boolean.valueOf(a) : a;
				}
				m.invoke(js, values);
				return;
			}
		}
		throw new IllegalArgumentException("no such page call: " + args.get(0));
	}

	private static WebView findWebView(View v) {
		if (v instanceof WebView) {
			return (WebView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				WebView w = findWebView(((ViewGroup) v).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** A view by its resource id name: in the showing dialog or pop-up first, then the top activity. */
	private View find(String idName) {
		Activity top = host.top();
		int id = top.getResources().getIdentifier(idName.trim(), "id", top.getPackageName());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null) {
			return popup.getContentView().findViewById(id);
		}
		return top.findViewById(id);
	}

	/** Splits at the separator outside braces, brackets and quotes. */
	private static List<String> split(String s, char sep) {
		List<String> parts = new ArrayList<>();
		int depth = 0;
		boolean quoted = false;
		StringBuilder cur = new StringBuilder();
		for (char c : s.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
			} else if (!quoted && (c == '{' || c == '[' || c == '(')) {
				depth++;
			} else if (!quoted && (c == '}' || c == ']' || c == ')')) {
				depth--;
			}
			if (c == sep && depth == 0 && !quoted) {
				parts.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		parts.add(cur.toString());
		return parts;
	}
}
