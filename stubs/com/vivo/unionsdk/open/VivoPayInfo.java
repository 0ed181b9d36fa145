// Stand-in for the vivo union SDK's VivoPayInfo; not the vendor's code.
package com.vivo.unionsdk.open;

/** 一笔支付的参数 */
public class VivoPayInfo {
	final String productName;
	final String productDes;
	final String productPrice;
	final String vivoSignature;
	final String appId;
	final String transNo;
	final String uid;

	public VivoPayInfo(String productName, String productDes, String productPrice, String vivoSignature, String appId,
			String transNo, String uid) {
		this.productName = productName;
		this.productDes = productDes;
		this.productPrice = productPrice;
		this.vivoSignature = vivoSignature;
		this.appId = appId;
		this.transNo = transNo;
		this.uid = uid;
	}

	@Override
	public String toString() {
		return "VivoPayInfo{productName=" + productName + ", productDes=" + productDes + ", productPrice=" + productPrice
				+ ", appId=" + appId + ", transNo=" + transNo + ", uid=" + uid + "}";
	}
}
