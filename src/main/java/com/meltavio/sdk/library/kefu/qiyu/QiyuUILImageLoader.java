/*
 * Implements Unicorn's image loader with Universal Image Loader's singleton, which must already be
 * initialised, as QiyuConfigChecker checks. loadImageSync blocks the calling thread until the
 * image is decoded at the requested size.
 */
package com.meltavio.sdk.library.kefu.qiyu;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服界面的图片用 Universal Image Loader 加载
 */
class QiyuUILImageLoader implements UnicornImageLoader {

	public Bitmap loadImageSync(String uri, int width, int height) {
		return ImageLoader.getInstance().loadImageSync(uri, new ImageSize(width, height));
	}
}
