package com.zalrilin.qile.bean;

/**
 * bug信息
 */
public class BugBean {
	/**
	 * Plain public fields with no checks; both stay null until filled.
	 */
	public String bugMsg;	// 异常堆栈
	public String bugTime;	// 发生时间
}
