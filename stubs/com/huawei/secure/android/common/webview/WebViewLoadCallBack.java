// Stand-in for the Huawei secure library's WebViewLoadCallBack: the readable name of the load
// callback (webview.d), with its error codes.
package com.huawei.secure.android.common.webview;

public interface WebViewLoadCallBack extends d {
    enum ErrorCode implements d.a {
        HTTP_URL, URL_NOT_IN_WHITE_LIST
    }
}
