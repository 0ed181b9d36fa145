/*
 * Reports whether Universal Image Loader's singleton is still uninitialised, that is, whether
 * isInited() returns false.
 */
package com.meltavio.sdk.library.kefu.qiyu;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 七鱼客服的配置检查
 */
class QiyuConfigChecker {

	/**
	 * 图片加载器还没有被应用初始化时，由客服初始化它
	 */
	static boolean needsImageLoaderInit(Context context) {
		return !ImageLoader.getInstance().isInited();
	}
}
