/*
 * Lazily creates one cached pool on the first request; the synchronized getter stops two threads
 * from each building a pool.
 */
package com.zalrilin.qile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池，进程内共用一个可缓存线程池
 */
public class ThreadPoolUtil {

	private static ExecutorService cachedThreadPool = null;

	public static synchronized ExecutorService threadCachedPool() {
		if (cachedThreadPool == null) {
			cachedThreadPool = Executors.newCachedThreadPool();
		}
		return cachedThreadPool;
	}
}
