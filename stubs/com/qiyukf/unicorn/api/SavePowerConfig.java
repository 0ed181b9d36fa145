// Stand-in for the Qiyu customer-service SDK's SavePowerConfig; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 省电模式配置（替身没有可配的项） */
public class SavePowerConfig {
}
