// Stand-in for the Qiyu customer-service SDK's StatusBarNotificationConfig; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 状态栏通知配置（替身没有可配的项） */
public class StatusBarNotificationConfig {
}
