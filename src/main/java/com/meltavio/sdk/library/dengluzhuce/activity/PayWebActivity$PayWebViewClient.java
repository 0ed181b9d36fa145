package com.meltavio.sdk.library.dengluzhuce.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavio.sdk.library.utils.LogUtil2;

class PayWebActivity$PayWebViewClient extends WebViewClient {
    final PayWebActivity activity;

    PayWebActivity$PayWebViewClient(PayWebActivity payactivity) {
        this.activity = payactivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.activity.parseScheme(url)) {
            try {
                Uri.parse(url);
                Intent intent1 = Intent.parseUri(url, 1);
                intent1.addCategory("android.intent.category.BROWSABLE");
                intent1.setComponent(null);
                this.activity.startActivityForResult(intent1, 2000);
            } catch (Exception e) {
            }
        } else {
            // Only pages of the pay site's own https host get the "fee" bridge, from this load on.
            Uri uri = Uri.parse(url);
            if ("https".equals(uri.getScheme()) && "sdks.payportal.example".equals(uri.getHost())) {
                view.addJavascriptInterface(new PayWebActivity$JsObj(this.activity), "fee");
            } else {
                view.removeJavascriptInterface("fee");
            }
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil2.log("PayWebActivity", new StringBuilder(String.valueOf(errorCode)).toString());
        this.activity.id_payweb_viewleft.setVisibility(0);
        this.activity.id_payweb_viewright.setVisibility(0);
        view.loadUrl("file:///android_asset/html/nerworkError.html");
    }
}
