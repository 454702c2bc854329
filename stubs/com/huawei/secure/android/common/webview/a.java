// Stand-in for the Huawei secure library's obfuscated URL reader (webview.a): a() answers the
// web view's current URL, read on the main thread as WebView requires.
package com.huawei.secure.android.common.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class a {
    private final WebView webView;
    private volatile String url;

    public a(WebView webView) {
        this.webView = webView;
    }

    public String a() {
        if (webView == null) {
            return null;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return webView.getUrl();
        }
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(() -> {
            url = webView.getUrl();
            latch.countDown();
        });
        try {
            latch.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return url;
    }
}
