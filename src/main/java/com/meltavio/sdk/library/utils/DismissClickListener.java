/*
 * Click handler that only dismisses the dialog it was built with; UpdateManager uses it for the
 * cancel button of the optional update prompt.
 */
package com.meltavio.sdk.library.utils;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final UpdateManager updater;

	DismissClickListener(UpdateManager updater, Dialog dialog) {
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
