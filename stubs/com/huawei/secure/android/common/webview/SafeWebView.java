// Stand-in for the Huawei secure library's SafeWebView: a WebView that refuses to load plain
// http URLs and https URLs whose host is not in its whitelist, telling its load callback why.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    private String[] whitelist;
    private String[] whitelistNotMatchSubDomain;
    private WebViewLoadCallBack webViewLoadCallBack;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hosts allowed together with their subdomains. */
    public void setWhitelist(String[] whitelist) {
        this.whitelist = whitelist;
    }

    /** Hosts allowed exactly (their subdomains are not). */
    public void setWhitelistNotMathcSubDomain(String[] whitelist) {
        this.whitelistNotMatchSubDomain = whitelist;
    }

    public void setWebViewLoadCallBack(WebViewLoadCallBack callBack) {
        this.webViewLoadCallBack = callBack;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && url.regionMatches(true, 0, "http://", 0, 7)) {
            refuse(url, WebViewLoadCallBack.ErrorCode.HTTP_URL);
            return;
        }
        if (url != null && url.regionMatches(true, 0, "https://", 0, 8) && !isAllowed(url)) {
            refuse(url, WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST);
            return;
        }
        super.loadUrl(url);
    }

    /** True for a page that may show: any non-network URL, or a network URL of a whitelisted host. */
    public boolean isWhiteListUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        return !android.webkit.URLUtil.isNetworkUrl(url) || isAllowed(url);
    }

    private boolean isAllowed(String url) {
        if (whitelist == null && whitelistNotMatchSubDomain == null) {
            return true;
        }
        return (whitelist != null && UriUtil.isUrlHostInWhitelist(url, whitelist))
                || (whitelistNotMatchSubDomain != null
                && UriUtil.isUrlHostSameWhitelist(url, whitelistNotMatchSubDomain));
    }

    private void refuse(String url, WebViewLoadCallBack.ErrorCode type) {
        if (webViewLoadCallBack != null) {
            webViewLoadCallBack.onUrlRefused(url, type);
        }
    }
}
