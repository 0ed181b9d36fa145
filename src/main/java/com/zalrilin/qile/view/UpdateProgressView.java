/*
 * Shows an update progress screen over an Activity: status texts, a percentage, a bar image
 * stretched to the current percent and a looping animation that runs along the bar. One shared
 * instance holds the views; getInstance records the Activity, initUpdateView must run once to
 * inflate, measure and attach the layout, and updateViewShow then refreshes it. releaseInstance
 * drops both the context and the instance.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrilin.qile.R;
import com.zalrilin.qile.util.IsEmtry;
import com.zalrilin.qile.util.LogUtil;

public class UpdateProgressView {

	private static Context mContext;
	private static UpdateProgressView updateProgressView = null;

	public TextView currentTip;
	public TextView currentPercent;
	public TextView currentDetail;
	public ImageView anim_run;
	public ImageView update_ima2;
	public RelativeLayout.LayoutParams layoutParams;
	public RelativeLayout.LayoutParams layoutParams2;
	public int update_ima2_width;
	public int update_ima2_height;
	public int anim_run_width;
	public int anim_run_height;
	public AnimationDrawable mAnimationDrawable;

	private UpdateProgressView() {

	}

	/**
	 * Each call replaces the stored context, even when the instance already exists, so
	 * initUpdateView uses the context from the most recent call.
	 */
	public static UpdateProgressView getInstance(Context context) {
		mContext = context;
		if (updateProgressView == null) {
			synchronized (UpdateProgressView.class) {
				if (updateProgressView == null) {
					updateProgressView = new UpdateProgressView();
				}
			}
		}
		return updateProgressView;
	}

	/**
	 * Drops the stored context and the instance, with its views, when the Activity is destroyed.
	 */
	public static void releaseInstance() {
		mContext = null;
		updateProgressView = null;
	}

	/**
	 * The context must be an Activity, since the layout is added as extra content over its current
	 * screen; the loading animation starts at once.
	 */
	public void initUpdateView() {
		View view = View.inflate(mContext, R.layout.twzw_versioncontroller_text, null);
		currentTip = (TextView) view.findViewById(R.id.currenttip);
		currentPercent = (TextView) view.findViewById(R.id.currentpercent);
		currentDetail = (TextView) view.findViewById(R.id.currentdetail);
		anim_run = (ImageView) view.findViewById(R.id.anim_run);
		anim_run.setImageResource(R.anim.twzw_dh_loading);
		mAnimationDrawable = (AnimationDrawable) anim_run.getDrawable();
		mAnimationDrawable.start();
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		update_ima2 = (ImageView) view.findViewById(R.id.updateima2);
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED); // measure
																				// w,h
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// An unspecified spec gives each image its natural size before the layout is attached;
		// these sizes are the full-scale lengths updateViewShow scales by percent.
		update_ima2.measure(w, h);
		update_ima2_width = update_ima2.getMeasuredWidth();
		update_ima2_height = update_ima2.getMeasuredHeight();
		LogUtil.i("VersionController", "更新图片原始宽 = " + update_ima2_width
				+ " , 更新图片原始高 = " + update_ima2_height);

		anim_run.measure(w, h);
		anim_run_width = anim_run.getMeasuredWidth();
		anim_run_height = anim_run.getMeasuredHeight();
		LogUtil.i("VersionController", "更新西游动图原始宽 = " + anim_run_width
				+ " , 更新西游动图原始高 = " + anim_run_height);

		((Activity) mContext).addContentView(view,
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Empty tip or detail leaves the previous text in place; percent is expected in the range 0 to
	 * 100.
	 */
	public void updateViewShow(String tip, int percent, String detail) {
		if (!IsEmtry.isEmtry(tip)) {
			currentTip.setText(tip);
		}
		currentPercent.setText(String.valueOf(percent) + "%");
		if (!IsEmtry.isEmtry(detail)) {
			currentDetail.setText(detail);
		}

		// Integer math: with a bar 400 wide, a runner 40 wide and percent 25, the bar becomes
		// 400*25/100 = 100 and the runner's left margin (400-40)*25/100 = 90.
		layoutParams.width = update_ima2_width * percent / 100;
		layoutParams.height = update_ima2_height;
		// When the width rounds to 0, for example at percent 0 or a small bar, the bar and runner
		// keep their previous layout.
		if (layoutParams.width != 0 && layoutParams.height != 0) {
			update_ima2.setBackgroundResource(R.drawable.dh_ui_loading_loading_2);
			update_ima2.setLayoutParams(layoutParams);

			layoutParams2.leftMargin = (update_ima2_width - anim_run_width)
					* percent / 100;
			anim_run.setLayoutParams(layoutParams2);
		}
		Log.i("UpdateProgressView","layoutParams.width = " + layoutParams.width);

	}
}
