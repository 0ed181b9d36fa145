package com.quavivex.gzxy;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * The host's clock as on a device: SystemClock.sleep really sleeps the calling thread (Robolectric's
 * own clock would only move the virtual time on, so the app's polling threads would spin and drag
 * the main looper's time along). Registered for every run in robolectric.properties.
 */
@Implements(SystemClock.class)
public class DeviceClock extends ShadowPausedSystemClock {

	/**
	 * A real sleep, so polling threads wait in wall-clock time instead of moving the looper's
	 * virtual time on.
	 */
	@Implementation
	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the interrupted thread still sees it.
			Thread.currentThread().interrupt();
		}
	}
}
