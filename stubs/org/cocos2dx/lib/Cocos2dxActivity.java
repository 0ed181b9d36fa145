// Stand-in for the cocos2d-x engine's Cocos2dxActivity; not the engine's code.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 引擎的游戏 Activity：onCreate 时把 onCreateView() 给出的 GL 视图放进一个 FrameLayout 显示，
 * runOnGLThread 把任务交给引擎的 GL 线程（这里是一个名为 GLThread 的后台线程）按顺序执行。
 */
public abstract class Cocos2dxActivity extends Activity {
	private static final String TAG = "Cocos2dxActivity";

	/** 引擎的 GL 线程：进程内唯一，任务按提交顺序执行 */
	private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "GLThread");
			thread.setDaemon(true);
			return thread;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FrameLayout frameLayout = new FrameLayout(this);
		Cocos2dxGLSurfaceView glSurfaceView = onCreateView();
		frameLayout.addView(glSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(frameLayout);
		Log.i(TAG, "GL视图已显示: " + glSurfaceView);
	}

	/** 创建 GL 视图，子类可改写 */
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	/** 在 GL 线程上执行 */
	public void runOnGLThread(Runnable runnable) {
		GL_THREAD.execute(runnable);
	}
}
