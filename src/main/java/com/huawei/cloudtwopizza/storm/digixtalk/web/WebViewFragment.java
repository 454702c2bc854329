/*
 * Fragment that shows whitelisted web pages in a CustomWebView and links them to native code
 * through a JsBridge. initView builds the WebView, registers the services that subclasses supply
 * in registerJsHandlers, applies subclass settings, then attaches the clients, so subclasses
 * customise behaviour through the protected hooks. Every load path, both handleIntent and
 * loadWhitelistedUrl, and every in-page navigation is checked against the white host list read
 * once when the fragment is created. The current url is saved in the instance state and gets a
 * "version" cookie before loads and whenever the fragment becomes visible.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.SystemConfiguration;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.WhiteListManager;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsBridge;
import com.huawei.cloudtwopizza.storm.digixtalk.web.jsbridge.JsService;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.UriUtil;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountAwareFragment;
import unnamed.AppUtils;
import unnamed.LogManager;
import unnamed.StringUtils;
import unnamed.WebUrlUtils;
import unnamed.WebViewChecker;
import unnamed.WebViewManager;

public class WebViewFragment extends AccountAwareFragment implements WebViewLoadCallBack {

    private static final String TAG3 = WebViewFragment.class.getSimpleName();

    private SafeWebView webView;

    private String url;

    private JsBridge jsBridge;

    /**
     * Read once per fragment instance, so later changes to the white list do not affect a fragment
     * that already exists.
     */
    private final String[] whitelistHosts = WhiteListManager.getInstance().getWhiteHosts();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initView() {
        ViewGroup container = findView(R.id.web_view_container);
        webView = new CustomWebView(container.getContext());
        // The cast is valid because webView was just created as a CustomWebView on the line above.
        jsBridge = new JsBridge((CustomWebView) webView);
        Map<String, JsService> handlers = new HashMap<>();
        registerJsHandlers(handlers);
        for (Map.Entry<String, JsService> entry : handlers.entrySet()) {
            // Entries with an empty name or a null service are skipped, so a subclass cannot
            // register an unnamed or null handler.
            if (!StringUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                jsBridge.registerService(entry.getKey(), entry.getValue());
            }
        }

        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // configureWebSettings runs after CustomWebView has applied its own defaults, so a
        // subclass override wins over them.
        configureWebSettings(webView.getSettings());
        initWebView(webView);
    }

    /**
     * Empty by default, so the base fragment registers no JavaScript services.
     */
    protected void registerJsHandlers(Map<String, JsService> handlers) {
    }

    protected void configureWebSettings(WebSettings webSettings) {
    }

    private void initWebView(SafeWebView webView) {
        // The same host array is used here by SafeWebView and by the checks in shouldOverrideUrl,
        // handleIntent and loadWhitelistedUrl.
        webView.setWhitelistNotMathcSubDomain(whitelistHosts);
        webView.setWebViewLoadCallBack(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrl(view, request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                onProgressChanged2(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleReceived(title);
            }
        });
    }

    /**
     * Empty hook for subclasses; the base class shows no progress or title.
     */
    protected void onProgressChanged2(int progress) {
    }

    protected void onTitleReceived(String title) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendConfigToJs(newConfig);
    }

    private void sendConfigToJs(Configuration configuration) {
        if (webView == null) {
            return;
        }
        SystemConfiguration systemConfiguration = new SystemConfiguration(configuration);
        String json = systemConfiguration.toJson();
        String cmd = "javascript:" + "onConfigurationChanged" + "(" + json + ")";
        webView.evaluateJavascript(cmd, null);
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // A URL found in the saved state replaces the field and is then removed from the bundle,
        // so it is not restored again from the same bundle.
        if (savedInstanceState != null) {
            String url = savedInstanceState.getString("url_key");
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
                savedInstanceState.remove("url_key");
            }
        }
        // Loads whatever url the field holds, whether restored here or set earlier through
        // loadWhitelistedUrl, and only if its host is in the white list.
        if (UriUtil.isUrlHostSameWhitelist(url, whitelistHosts)) {
            webView.loadUrl(WebUrlUtils.appendWebviewFlag(url));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current url so that handleIntent can restore it after the fragment is
        // recreated.
        outState.putString("url_key", url);
        super.onSaveInstanceState(outState);
    }

    private void clearWebHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    /**
     * Does nothing before initView has created the bridge; otherwise passes the method name, data
     * and callback to JsBridge.send.
     */
    public void callJsMethod(String method, Object data, boolean handleReturn, JsBridge.ResultCallback callback) {
        if (jsBridge == null) {
            return;
        }
        jsBridge.send(method, data, handleReturn, callback);
    }

    @Override
    public boolean needsLogin() {
        // Unlike a plain back press, the host is told through sendToHost only when the page did
        // not handle back ("false" or "null") and the WebView either has no history or shows a
        // bonus page.
        webView.evaluateJavascript("javascript:phoneBackButtonListener()", value -> {
            if ("false".equals(value) || "null".equals(value)) {
                if (webView.canGoBack() && !WebViewChecker.isBonusWebView(webView, url)) {
                    webView.goBack();
                } else {
                    sendToHost(90000000, (Object) null);
                }
            }
        });
        // Returns true at once because the outcome is handled in the asynchronous script callback.
        return true;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        pauseWebView();
    }

    @Override
    protected void onVisible() {
        resumeWebView();
        // Cookies are set again each time the fragment becomes visible, so the version cookie
        // stays on the current url.
        syncCookies();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebHistory();
        webView = null;
    }

    private void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    private void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
    }

    /**
     * This fragment pauses the WebView in onStop, not in onPause, so the page keeps running while
     * the fragment is paused but still visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        pauseWebView();
    }

    @Override
    public void onUrlRefused(String url, WebViewLoadCallBack.ErrorCode type) {
        String tag;
        StringBuilder sb;
        String msg;
        if (type == WebViewLoadCallBack.ErrorCode.HTTP_URL) {
            tag = TAG3;
            sb = new StringBuilder();
            msg = "onCheckError: url is http-->";
        } else if (type == WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST) {
            tag = TAG3;
            sb = new StringBuilder();
            msg = "onCheckError: url not in white list-->";
        } else {
            tag = TAG3;
            sb = new StringBuilder();
            msg = "onCheckError: other-->";
        }
        sb.append(msg);
        sb.append(url);
        LogManager.verbose(tag, sb.toString());
    }

    protected void syncCookies() {
        setCookieForUrl();
    }

    /**
     * Returning true cancels navigation: special URIs that handleSpecialUri handles are cancelled
     * here, and any other URL whose host is not in the white list is blocked.
     */
    protected boolean shouldOverrideUrl(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        boolean handle = handleSpecialUri(url);
        if (handle) {
            return true;
        }
        // Block navigation to hosts outside the whitelist
        return !UriUtil.isUrlHostSameWhitelist(url.toString(), whitelistHosts);
    }

    /**
     * Subclasses can add more URI schemes here; a false result sends the URI on to the whitelist
     * check.
     */
    protected boolean handleSpecialUri(Uri url) {
        String uriString = url.toString();
        if (WebViewManager.isSafeEmail(uriString)) {
            return WebViewManager.openExternal(uriString);
        }

        return false;
    }

    public void loadUrl(String url) {
        loadWhitelistedUrl(url, false);
    }

    /**
     * For example, a whitelisted URL with reload true clears history, becomes the current url,
     * gets its version cookie and is loaded from the top; a URL that fails the check leaves url
     * and the page unchanged.
     */
    public void loadWhitelistedUrl(String url, boolean reload) {
        if (TextUtils.isEmpty(url)) {
            LogManager.verbose(TAG3, "url is null");
            return;
        }
        if (UriUtil.isUrlHostSameWhitelist(url, whitelistHosts)) {
            if (reload) {
                clearWebHistory();
            }
            this.url = url;
            // The cookie is set before loadUrl so the first request for the new url already
            // carries it.
            syncCookies();
            if (webView != null) {
                webView.loadUrl(WebUrlUtils.appendWebviewFlag(this.url));
                webView.scrollTo(0, 0);
            }
        } else {
            LogManager.verbose(TAG3, "not in white host list");
        }
    }

    /**
     * Sets a cookie named "version" holding the app's version name for the current url; with no
     * url set, nothing is written.
     */
    protected void setCookieForUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "version=" + AppUtils.getVersionName());
    }
}
