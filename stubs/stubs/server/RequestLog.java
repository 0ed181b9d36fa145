// Stand-in for the game's servers and the maker's sign-in/billing services; not the vendor's code.
// The log of the requests those servers received, one "METHOD url body" line each, for the tests and
// the start command to read and print.
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestLog {

	private static final List<String> LINES = Collections.synchronizedList(new ArrayList<String>());

	private RequestLog() {
	}

	static void add(String method, String url, String body) {
		LINES.add(body == null || body.isEmpty() ? method + " " + url : method + " " + url + " " + body);
	}

	/** A copy of the lines logged so far, oldest first. */
	public static List<String> lines() {
		synchronized (LINES) {
			return new ArrayList<String>(LINES);
		}
	}

	public static void clear() {
		LINES.clear();
	}
}
