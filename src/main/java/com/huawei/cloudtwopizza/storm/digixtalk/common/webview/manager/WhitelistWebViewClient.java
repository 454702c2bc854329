package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the pages WebviewManager builds: each navigation goes through the manager's
 * scheme and whitelist check, and each page start tells the hosting screen about the URL and
 * writes the page cookies.
 */
class WhitelistWebViewClient extends WebViewClient {
    private final WebviewManager manager;
    private final Activity target;
    private final String[] whitelist;

    WhitelistWebViewClient(WebviewManager manager, Activity target, String[] whitelist, WebView webView) {
        this.manager = manager;
        this.target = target;
        this.whitelist = whitelist;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return manager.shouldOverrideUrl(view, request, target, whitelist);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (url != null) {
            manager.notifyWebViewActivity(url, target);
            manager.syncCookies(url);
        }
    }
}
