/*
 * Writes memory figures to the log: free system memory and the low-memory threshold, the Dalvik
 * private dirty size of each running process whose package list holds this app's package, and the
 * current process's private, native heap and PSS sizes. Any exception is caught and logged, so a
 * call never throws. printMemoryInLoop repeats the report on a pool thread.
 */
package com.zalrilin.qile.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.List;

public class PrintProcessMemory {


	public static void printMemoryInfo(Context context){

		String packageName=context.getPackageName();
		LogUtil.i("PrintProcessMemory", "包名packageName = "+packageName);
		try {
			ActivityManager activityManager=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memoryInfo=new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(memoryInfo);

			// availMem is in bytes; >> 10 turns it into KB and / 1024 into MB, e.g. 2,147,483,648
			// bytes becomes 2,097,152 KB and then 2048 M.
			LogUtil.i("PrintProcessMemory", "系统剩余内存 : " + (memoryInfo.availMem >> 10) / 1024  + " M");
			LogUtil.i("PrintProcessMemory", "系统是否处于低内存运行 ： " + memoryInfo.lowMemory);
			// Uses the same bytes to MB conversion, done here with two divisions by 1024.
			LogUtil.i("PrintProcessMemory", "当系统剩余内存低于" + memoryInfo.threshold / 1024 / 1024 + " M时就看成低内存运行\n");

			//获取所有正在运行的进程
			List<ActivityManager.RunningAppProcessInfo> appProcessList=activityManager.getRunningAppProcesses();
			// Each process is measured, but only processes that carry this app's package in
			// pkgList are logged.
			for (ActivityManager.RunningAppProcessInfo app : appProcessList) {
				//进程的id //进程用户的id //进程名字
				int pid=app.pid;
				int uid=app.uid;
				String processName=app.processName;
				//得到该进程占用的内存大小
				int[] myMempid=new int[]{pid};
				//此memoryInfoArray [] 数组的大小只有一
				Debug.MemoryInfo[] memoryInfoArray=activityManager.getProcessMemoryInfo(myMempid);
				// One pid goes in, so the array has exactly one entry.
				Debug.MemoryInfo memoryInfo2=memoryInfoArray[0];
				// dalvikPrivateDirty is reported in KB, which the log suffix reflects.
				int memorySize=memoryInfo2.dalvikPrivateDirty;
				String[] pkgNameList=app.pkgList;
				for (String  packageName2: pkgNameList) {

					if (packageName2.equals(packageName)){
						LogUtil.i("PrintProcessMemory", "packageName = "+ packageName2 +" ,android工程占用内存memorySize = " + memorySize +"kb"  );
					}

				}

			}

			//获取当前进程的内存
			Debug.MemoryInfo memoryInfo1=new Debug.MemoryInfo();
			Debug.getMemoryInfo(memoryInfo1);

			LogUtil.i("PrintProcessMemory", "当前进程私有占用内存 : "+memoryInfo1.dalvikPrivateDirty + "kb");
			// Both native heap calls return bytes, so >> 10 gives KB.
			LogUtil.i("PrintProcessMemory", "当前进程native堆本身总的内存大小 : "+(Debug.getNativeHeapSize()>>10) + "kb");
			LogUtil.i("PrintProcessMemory", "当前进程native堆中已使用的内存大小  : "+(Debug.getNativeHeapAllocatedSize()>> 10) + "kb");
			LogUtil.i("PrintProcessMemory", "当前进程使用内存信息 ,实际使用的总物理内存（比例分配共享库占用的内存）: "+memoryInfo1.getTotalPss() + "kb");

		} catch (Exception e) {
			LogUtil.i("PrintProcessMemory","printMemoryInfo exception : "+e);
			e.printStackTrace();
		}
	}

	/**
	 * The loop never exits: an interrupt is only logged, and the next round starts, so the pool
	 * thread stays busy for the life of the process. time is in milliseconds.
	 */
	public static void printMemoryInLoop(final Context context, final long time){
		ThreadPoolUtil.threadCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				while (true) {
					printMemoryInfo(context);
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						LogUtil.i("PrintProcessMemory","printMemoryInfo exception : "+e);
						e.printStackTrace();
					}
				}
			}
		});
	}

}
