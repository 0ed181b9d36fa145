/*
 * Confirm handler for the optional update prompt.
 */
package com.meltavio.sdk.library.utils;

import android.app.Dialog;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final UpdateManager updater;

	DownloadClickListener(UpdateManager updater, Dialog dialog) {
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// The prompt is dismissed first, so only the progress dialog stays on screen.
		dialog.dismiss();
		updater.showDownloadProgressDialog();
	}
}
