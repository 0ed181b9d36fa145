/*
 * Plays one video full-size inside this surface view, with a skip image floating in its own window
 * at the top-left. The constructor builds the MediaPlayer and its listeners, registers the surface
 * callback and adds the skip image. The caller then sets a source; once the surface exists,
 * surfaceCreated prepares the player, and onPrepared scales the surface and starts playback from
 * the saved position. A skip tap, the end of playback or a failed prepare all end in
 * closeVideoView, which frees the player, notifies the listener and removes the skip image.
 */
package com.zalrilin.qile.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrilin.qile.R;
import com.zalrilin.qile.listener.VideoViewListener;
import com.zalrilin.qile.util.LogUtil;

import java.io.IOException;

public class LoadVideoView extends SurfaceView {

	private Context mContext = null;
	private SurfaceHolder holder = null;
	private MediaPlayer mPlayer = null;
	private Uri uri = null;
	private AssetFileDescriptor afd = null;
	private boolean surfaceCreated = false;
	/**
	 * Position in milliseconds, saved by pause and applied by seekTo in onPrepared; it stays 0
	 * until the first pause, so the first play starts at the beginning.
	 */
	private int posttion = 0;

	/**
	 * The context must be an Activity, because setSkipView casts it to reach the window manager.
	 */
	public LoadVideoView(Context context) {
		super(context);
		mContext = context;
		loadMediaPlayer();
		setHolder();
		setSkipView();
	}

	private ImageView imageView;
	private WindowManager.LayoutParams layoutParams;
	private WindowManager wManager;

	/**
	 * The image is a separate window, not a child of this view, so it stays on screen until
	 * closeVideoView removes it; FLAG_NOT_FOCUSABLE leaves key input with the Activity.
	 */
	public void setSkipView() {
		imageView = new ImageView(mContext);
		imageView.setBackgroundResource(R.drawable.video_skip);
		wManager = ((Activity) mContext).getWindowManager();
		layoutParams = new WindowManager.LayoutParams();
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.x = 0;
		layoutParams.y = 0;
		wManager.addView(imageView, layoutParams);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeVideoView();
			}
		});
	}
	
	/**
	 * Clearing wManager after removal makes a second call skip removeView, although release and
	 * onVideoFinish still run again.
	 */
	public void closeVideoView()
	{
		release();
		if (videoViewListener != null) {
			videoViewListener.onVideoFinish();
		}
		if (wManager != null && imageView != null) {
			wManager.removeView(imageView);
			wManager = null;
		}
	}

	private SurfaceHolder.Callback holderCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			LogUtil.i("LoadVideoView", "执行了" + "surfaceDestroyed");
			surfaceCreated = false;
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.reset();
			}
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			LogUtil.i("LoadVideoView", "执行了" + "surfaceCreated");
			surfaceCreated = true;
			mPlayer.setDisplay(holder);
			try {
				mPlayer.prepare();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				closeVideoView();
			} catch (IOException e) {
				e.printStackTrace();
				closeVideoView();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			LogUtil.i("LoadVideoView", "执行了" + "surfaceChanged");
		}
	};

	private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			LogUtil.i("LoadVideoView", "执行了" + "MediaPlayer : onPrepared");

			// Fits the video inside the view with its aspect ratio kept, dividing both sides by
			// the larger ratio. For a 1080x1920 view and a 1280x720 video, wRatio is about 1.185
			// and hRatio 0.375, so the surface becomes 1080x608 after ceil.
			int wWidth = getWidth();
			int wHeight = getHeight();
			int vWidth = mPlayer.getVideoWidth();
			int vHeight = mPlayer.getVideoHeight();

			LogUtil.i("LoadVideoView", "1wWidth = " + wWidth + " ,wHeight = "
					+ wHeight + " ,vWidth = " + vWidth + " ,vHeight = "
					+ vHeight);

			float wRatio = (float) vWidth / wWidth;
			float hRatio = (float) vHeight / wHeight;

			float ratio = Math.max(wRatio, hRatio);

			vWidth = (int) Math.ceil((float) vWidth / ratio);
			vHeight = (int) Math.ceil((float) vHeight / ratio);

			LogUtil.i("LoadVideoView", "2wWidth = " + wWidth + " ,wHeight = "
					+ wHeight + " ,vWidth = " + vWidth + " ,vHeight = "
					+ vHeight);
			getHolder().setFixedSize(vWidth, vHeight);

			mPlayer.seekTo(posttion);
			mPlayer.start();
		}
	};

	private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			LogUtil.i("LoadVideoView", "执行了" + "MediaPlayer : onCompletion");
			closeVideoView();
		}
	};

	private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			LogUtil.i("LoadVideoView", "执行了" + "MediaPlayer : onInfo");
			// Returning true marks each info event as handled; it is only logged.
			return true;
		}
	};

	private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {

		// Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion,
		// which closes the video.
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			LogUtil.i("LoadVideoView", "执行了" + "MediaPlayer : onError");
			return false;
		}
	};

	private void loadMediaPlayer() {
		mPlayer = new MediaPlayer();
		mPlayer.setScreenOnWhilePlaying(true);
		mPlayer.setOnPreparedListener(onPreparedListener);
		mPlayer.setOnCompletionListener(onCompletionListener);
		mPlayer.setOnErrorListener(onErrorListener);
		mPlayer.setOnInfoListener(onInfoListener);
	}

	private void setHolder() {
		holder = getHolder();
		holder.addCallback(holderCallback);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setZOrderMediaOverlay(true);
	}

	private VideoViewListener videoViewListener = null;

	public void setVideoViewListener(VideoViewListener listener) {
		videoViewListener = listener;
	}

	/**
	 * Errors are printed and swallowed, so a bad source shows up only when prepare fails in
	 * surfaceCreated. The player must be idle here, as it is after construction or after
	 * surfaceDestroyed.
	 */
	public void setVideoSource(Uri videoUri) {
		uri = videoUri;
		try {
			mPlayer.setDataSource(mContext, uri);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The descriptor is kept so resume can reuse it, and release closes it.
	 */
	public void setVideoSource(AssetFileDescriptor fd) {
		afd = fd;
		try {
			mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void pause() {
		LogUtil.i("LoadVideoView", "执行了" + "pause");
		// The position is read before pausing so a later prepare can seek back to it.
		posttion = mPlayer.getCurrentPosition();
		mPlayer.pause();
	}

	public void resume() {
		LogUtil.i("LoadVideoView", "执行了" + "resume");
		// With a live surface the paused player just restarts; otherwise the stored uri, or
		// failing that afd, is set again and playback resumes when the surface returns.
		if (surfaceCreated) {
			mPlayer.start();
		} else {
			if (uri != null) {
				setVideoSource(uri);
			} else if (afd != null) {
				setVideoSource(afd);
			}
		}
	}

	public void stop() {
		LogUtil.i("LoadVideoView", "执行了" + "stop");
		mPlayer.stop();
	}

	/**
	 * After this, mPlayer is null; the null check in surfaceDestroyed keeps a later teardown from
	 * touching it.
	 */
	private void release() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = null;
		uri = null;
		try {
			if (afd != null) {
				afd.close();
				afd = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
