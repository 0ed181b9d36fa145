/*
 * Process-wide single holder for the current payment's fields. Each payment overwrites the
 * previous values, so readers see only the latest one.
 */
package com.meltavio.sdk.library.bean;

/**
 * 游戏发起的一笔支付：SdkInit.gamePay 填入，支付页读取
 */
public class CPPayData {

	/**
	 * The volatile field plus the second null check under the lock make getInstance create the
	 * object once, even when several threads call it at the same time.
	 */
	private static volatile CPPayData instance = null;

	private String goodName;
	private double money;
	private String userPayInfo;
	private String sid;
	private String sname;
	private int noLogin;

	private CPPayData() {
	}

	public static CPPayData getInstance() {
		if (instance == null) {
			synchronized (CPPayData.class) {
				if (instance == null) {
					instance = new CPPayData();
				}
			}
		}
		return instance;
	}

	public String getGoodName() {
		return goodName;
	}

	public void setGoodName(String goodName) {
		this.goodName = goodName;
	}

	public double getMoney() {
		return money;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public String getUserPayInfo() {
		return userPayInfo;
	}

	public void setUserPayInfo(String userPayInfo) {
		this.userPayInfo = userPayInfo;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public int getNoLogin() {
		return noLogin;
	}

	public void setNoLogin(int noLogin) {
		this.noLogin = noLogin;
	}
}
