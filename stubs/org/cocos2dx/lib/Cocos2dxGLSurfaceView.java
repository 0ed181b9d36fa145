// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView; not the engine's code.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * 引擎的 GL 视图。只是一个 GLSurfaceView：不设置渲染器，所以不启动渲染线程，
 * setEGLConfigChooser 等配置照常可调用。
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
