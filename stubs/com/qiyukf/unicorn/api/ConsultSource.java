// Stand-in for the Qiyu customer-service SDK's ConsultSource; not the vendor's code.
package com.qiyukf.unicorn.api;

/** 咨询来源：从哪个页面打开的客服 */
public class ConsultSource {
	public final String sourceUri;
	public final String sourceTitle;
	public final String custom;

	public ConsultSource(String sourceUri, String sourceTitle, String custom) {
		this.sourceUri = sourceUri;
		this.sourceTitle = sourceTitle;
		this.custom = custom;
	}
}
