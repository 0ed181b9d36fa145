package com.meltavio.sdk.library.app;

/** For LoginTest: shortens the change-account pop-up and the login timeout, and puts them back. */
public final class LoginTimes {
	/**
	 * Read once when the class loads, so reset restores the values from before any set call.
	 */
	private static final long POP = ChangeAccountPopThread.popMillis, TIMEOUT = LoginTimeoutThread.timeoutMillis;

	public static void set(long popMillis, long timeoutMillis) {
		ChangeAccountPopThread.popMillis = popMillis;
		LoginTimeoutThread.timeoutMillis = timeoutMillis;
	}

	public static void reset() {
		set(POP, TIMEOUT);
	}
}
