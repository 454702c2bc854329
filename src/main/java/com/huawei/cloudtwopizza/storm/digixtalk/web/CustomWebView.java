/*
 * A SafeWebView subclass whose three constructors each apply one fixed set of WebSettings once the
 * superclass is built: JavaScript, DOM storage and an app cache kept in a private app directory,
 * zoom allowed with no on-screen controls, wide viewport with overview mode, single-column layout,
 * default cache mode and text zoom at 100.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.huawei.secure.android.common.webview.SafeWebView;

/**
 * 自定义WebView
 */
public class CustomWebView extends SafeWebView {

    public CustomWebView(Context context) {
        super(context);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSettings();
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSettings();
    }

    private void configureSettings() {
        WebSettings ws = getSettings();
        ws.setAppCacheEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        // getDir creates the "cache" directory if it does not exist yet and returns it with
        // MODE_PRIVATE access.
        ws.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        ws.setTextZoom(100);
    }
}
