/*
 * Contract for a voice feature that an implementer sets up from the hosting Activity.
 */
package com.meltavio.sdk.library.voice;

import android.app.Activity;

/**
 * 语音功能
 */
public interface SdkVoiceHandler {

	void init(Activity activity);
}
