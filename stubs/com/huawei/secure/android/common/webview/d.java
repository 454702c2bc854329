// Stand-in for the Huawei secure library's obfuscated web view load callback (webview.d): told
// of a URL that SafeWebView refused to load, and why.
package com.huawei.secure.android.common.webview;

public interface d {
    /** Why a URL was refused; the values are those of WebViewLoadCallBack.ErrorCode. */
    interface a {
        a HTTP_URL = WebViewLoadCallBack.ErrorCode.HTTP_URL;
        a URL_NOT_IN_WHITE_LIST = WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST;
    }

    void a(String url, a type);
}
