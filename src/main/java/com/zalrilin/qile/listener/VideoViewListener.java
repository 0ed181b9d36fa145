package com.zalrilin.qile.listener;

/**
 * 视频播放监听
 */
public interface VideoViewListener {

	/**
	 * 视频播放完毕或被跳过
	 */
	public void onVideoFinish();
}
