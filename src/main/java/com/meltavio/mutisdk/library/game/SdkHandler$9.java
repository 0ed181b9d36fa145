package com.meltavio.mutisdk.library.game;

import android.app.Activity;

/**
 * Deferred share: stores all share arguments and passes them unchanged to the sdk interface when
 * run.
 */
class SdkHandler$9 implements Runnable {
    final SdkHandler sdkHandler;
    private final Activity activity;
    private final String description;
    private final int isShareBySdk;
    private final String shareIconName;
    private final String shareIconPath;
    private final int shareScene;
    private final int shareType;
    private final SdkResultCallBack sdkResultCallBack;
    private final String title;
    private final String webPageUrl;

    /**
     * Three leading ints (isShareBySdk, shareScene, shareType) then activity, then five strings in
     * order title, description, webPageUrl, shareIconName, shareIconPath; all strings share one
     * type, so a swapped order still compiles.
     */
    SdkHandler$9(SdkHandler sdkHandler, int isShareBySdk, int shareScene, int shareType,
                 Activity activity, String title, String description, String webPageUrl,
                 String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
        this.sdkHandler = sdkHandler;
        this.isShareBySdk = isShareBySdk;
        this.shareScene = shareScene;
        this.shareType = shareType;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.webPageUrl = webPageUrl;
        this.shareIconName = shareIconName;
        this.shareIconPath = shareIconPath;
        this.sdkResultCallBack = sdkResultCallBack;
    }

    @Override
    public void run() {
        // Field order here must match the constructor order above, or the values arrive in the
        // wrong parameters.
        this.sdkHandler.getSdkapi().gameShare(this.isShareBySdk, this.shareScene, this.shareType,
                this.activity, this.title, this.description,
                this.webPageUrl, this.shareIconName, this.shareIconPath, this.sdkResultCallBack);
    }
}
