/*
 * A wait dialog built from layout, style and id resources looked up by name, with an optional
 * message and one flag that controls both back-key and outside-touch cancelling.
 */
package com.meltavio.sdk.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.ResourceUtils;

/**
 * SDK的等待框
 */
public class ProgressDialog extends Dialog {

	/**
	 * @param messageId 提示文字的资源id，0 时不显示文字
	 * @param cancelable 能否用返回键或点外部取消
	 * @param theme 对话框的主题，0 时用 hand_WaitProgressDialog
	 */
	public ProgressDialog(Context context, int messageId, boolean cancelable, int theme) {
		// A theme of 0 falls back to the hand_WaitProgressDialog style; if that name is missing,
		// getResourceId gives 0 as well and the platform's default dialog theme applies.
		super(context, theme != 0 ? theme : ResourceUtils.getResourceId("hand_WaitProgressDialog", "style",
				context.getPackageName(), context));
		setContentView(ResourceUtils.getResourceId("hand_progress_dialog", "layout", context.getPackageName(), context));
		TextView msg = (TextView) findViewById(ResourceUtils.getResourceId("id_layout_progress_msg", "id",
				context.getPackageName(), context));
		if (messageId != 0) {
			msg.setText(messageId);
		} else {
			// GONE rather than an empty text, so the hidden message takes no space in the layout.
			msg.setVisibility(View.GONE);
		}
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}
}
