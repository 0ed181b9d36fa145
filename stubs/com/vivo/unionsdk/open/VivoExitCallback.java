// Stand-in for the vivo union SDK's VivoExitCallback; not the vendor's code.
package com.vivo.unionsdk.open;

/** 退出框回调 */
public interface VivoExitCallback {
	void onExitCancel();

	void onExitConfirm();
}
