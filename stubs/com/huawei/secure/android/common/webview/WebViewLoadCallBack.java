// Stand-in for the Huawei secure library's WebViewLoadCallBack: told of a URL that SafeWebView
// refused to load, and why.
package com.huawei.secure.android.common.webview;

public interface WebViewLoadCallBack {
    enum ErrorCode {
        HTTP_URL, URL_NOT_IN_WHITE_LIST
    }

    void onUrlRefused(String url, ErrorCode type);
}
