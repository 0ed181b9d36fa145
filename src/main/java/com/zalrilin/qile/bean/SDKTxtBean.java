/*
 * Holds one shared set of configuration numbers and URL strings that other code writes with the
 * setters and reads back with the getters. It does no loading, checking or conversion of its own,
 * so each field stays at 0 or null until its setter is called. A later setter call replaces the
 * value for every reader of the shared instance. getInstance returns the same object each time,
 * creating it on first use.
 */
package com.zalrilin.qile.bean;

public class SDKTxtBean {
	private static SDKTxtBean sdkTxtBean = null;
	/**
	 * Returned unchanged by getUserType; no value in this class is validated, so any int,
	 * negatives included, is kept.
	 */
	private int UserType;
	private int version;
	private int filesCount;
	/**
	 * Kept apart from the int version, and nothing here keeps the two consistent.
	 */
	private String versionStr;
	private String Channel;
	private String ActivityURL;
	private String InstructorInfoURL;	//角色信息
	private String surplusPack;	//发给cpp的分包数据
	private String InstructorURL;	//新手指导
	private String pushUrl;
	private String AnnouncementsURL;
	private String AnniversaryCelebrationURL;
	private String ActivityVersionURL;
	/**
	 * String fields such as this one accept null, and their getters return null until a setter has
	 * run.
	 */
	private String ServerListURL;
	private String versionCheckURL;
	
	private SDKTxtBean() {}
	
	/**
	 * The outer check skips locking once the instance exists; the inner one stops a thread that
	 * waited on the lock from building a second instance.
	 */
	public static SDKTxtBean getInstance(){
		if(sdkTxtBean == null){
			synchronized (SDKTxtBean.class) {
				if(sdkTxtBean == null){
					sdkTxtBean = new SDKTxtBean();
				}
			}
		}
		
		return sdkTxtBean;
	}

	public int getUserType() {
		return UserType;
	}

	public void setUserType(int userType) {
		UserType = userType;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getFilesCount() {
		return filesCount;
	}

	public void setFilesCount(int filesCount) {
		this.filesCount = filesCount;
	}

	public String getVersionStr() {
		return versionStr;
	}

	public void setVersionStr(String versionStr) {
		this.versionStr = versionStr;
	}

	public String getChannel() {
		return Channel;
	}

	public void setChannel(String channel) {
		Channel = channel;
	}

	public String getActivityURL() {
		return ActivityURL;
	}

	public void setActivityURL(String activityURL) {
		ActivityURL = activityURL;
	}

	public String getInstructorInfoURL() {
		return InstructorInfoURL;
	}

	public void setInstructorInfoURL(String instructorInfoURL) {
		InstructorInfoURL = instructorInfoURL;
	}

	public String getSurplusPack() {
		return surplusPack;
	}

	public void setSurplusPack(String surplusPack) {
		this.surplusPack = surplusPack;
	}

	public String getInstructorURL() {
		return InstructorURL;
	}

	public void setInstructorURL(String instructorURL) {
		InstructorURL = instructorURL;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getAnnouncementsURL() {
		return AnnouncementsURL;
	}

	public void setAnnouncementsURL(String announcementsURL) {
		AnnouncementsURL = announcementsURL;
	}

	public String getAnniversaryCelebrationURL() {
		return AnniversaryCelebrationURL;
	}

	public void setAnniversaryCelebrationURL(String anniversaryCelebrationURL) {
		AnniversaryCelebrationURL = anniversaryCelebrationURL;
	}

	public String getActivityVersionURL() {
		return ActivityVersionURL;
	}

	public void setActivityVersionURL(String activityVersionURL) {
		ActivityVersionURL = activityVersionURL;
	}

	public String getServerListURL() {
		return ServerListURL;
	}

	public void setServerListURL(String serverListURL) {
		ServerListURL = serverListURL;
	}

	public String getVersionCheckURL() {
		return versionCheckURL;
	}

	public void setVersionCheckURL(String versionCheckURL) {
		this.versionCheckURL = versionCheckURL;
	}
	
}
