// Stand-in for the Qiyu customer-service SDK's UnicornImageLoader; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 客服界面用的图片加载器，由应用实现后交给 Unicorn.init */
public interface UnicornImageLoader {
}
