/*
 * Shows pages bundled in the app's assets in a CustomWebView inside a fragment, with an optional
 * title bar and a progress bar. newInstance puts the URL and two title flags into the arguments,
 * and handleIntent reads them back and calls loadLocalPage. initView builds the WebView, and the
 * WebViewClient and WebChromeClient route navigation, progress and page titles into this class.
 * Links that leave the assets folder open in PrivacyContentActivity. The webView field is null
 * until initView succeeds and again after onDestroyView, so every helper that uses it checks for
 * null first.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.web;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.app.SystemConfiguration;
import com.huawei.cloudtwopizza.storm.digixtalk.privacy.PrivacyContentActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import unnamed.AccountAwareFragment;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.WebUrlUtils;
import unnamed.WebViewChecker;
import unnamed.WebViewManager;

/**
 * Implements WebViewLoadCallBack so SafeWebView reports refused URLs to onUrlRefused.
 */
public class LocalWebFragment extends AccountAwareFragment implements WebViewLoadCallBack {

    private static final String TAG5 = LocalWebFragment.class.getSimpleName();

    private String url;

    private SafeWebView webView;
    private CommonTopTitle titleBar;
    private ProgressBar progressBar;

    private boolean showTitleBar = true;
    private boolean showTitle = true;

    /**
     * The keys written here are the same ones handleIntent reads, so the two methods must be
     * changed together.
     */
    public static LocalWebFragment newInstance(String url, boolean showTitleBar, boolean showTitle) {
        LocalWebFragment fragment = new LocalWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putBoolean("key_has_title_bar", showTitleBar);
        bundle.putBoolean("key_has_title", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_web;
    }

    @Override
    public void initView() {
        titleBar = findView(R.id.ctt_title);
        progressBar = findView(R.id.progressBar);
        titleBar.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // Clicks on the title bar come to onClick, which only acts on the ll_left id.
        titleBar.setOnClickListener(createClickListener());

        ViewGroup container = findView(R.id.web_view_container);
        // If the container is missing, webView stays null and later loads, lifecycle calls and
        // script calls do nothing.
        if (null == container) {
            LogManager.verbose(TAG5, "webViewContainer == null");
            return;
        }
        webView = new CustomWebView(container.getContext());
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initWebView(webView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            // The back control in the title bar runs the same back handling as needsLogin.
            needsLogin();
        }
    }

    private void initWebView(SafeWebView webView) {
        webView.setWebViewLoadCallBack(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrlLoading(request);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(title);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sendConfigToJs(newConfig);
    }

    /**
     * Sends the new configuration to the page as a call such as onConfigurationChanged({...}),
     * using the JSON built by SystemConfiguration; the null argument discards the script's result.
     */
    private void sendConfigToJs(Configuration configuration) {
        if (webView == null) {
            return;
        }
        SystemConfiguration systemConfiguration = new SystemConfiguration(configuration);
        String json = systemConfiguration.toJson();
        String cmd = "javascript:" + "onConfigurationChanged" + "(" + json + ")";
        webView.evaluateJavascript(cmd, null);
    }

    private void updateTitle(String title) {
        if (titleBar != null && !TextUtils.isEmpty(title)) {
            titleBar.setLeftTitle(title);
            // Focus is only requested when the title view is null or does not already have it, so
            // repeated title events don't request it again.
            if ((titleBar.getLeftTitle() == null) || !titleBar.getLeftTitle().hasFocus()) {
                titleBar.requestLeftTitleFocus();
            }
        }
    }

    /**
     * For example, 40 sets the bar to 40 and shows it if it was hidden, and 100 hides it until the
     * next load reports a lower value.
     */
    private void updateProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // Only the fragment arguments are read and savedInstanceState is not used; missing flags
        // default to true, so the title bar and title are shown.
        if (null != getArguments()) {
            SafeBundle safeIntent = new SafeBundle(getArguments());
            url = safeIntent.getString("url_key");
            showTitle = safeIntent.getBoolean("key_has_title", true);
            showTitleBar = safeIntent.getBoolean("key_has_title_bar", true);
        }
        // The page is loaded even when there are no arguments, and loadLocalPage then exits on the
        // empty url.
        loadLocalPage();
    }

    private void clearWebHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    private void loadLocalPage() {
        // Title bar visibility is set before the url checks, so it holds even when no page is
        // loaded.
        updateTitleBarVisibility();
        if (TextUtils.isEmpty(url)) {
            LogManager.verbose(TAG5, "url is null");
            return;
        }
        if (!url.startsWith("file:///android_asset/")) {
            LogManager.verbose(TAG5, "not h5 in assets folder");
            return;
        }
        // History is cleared first so that going back cannot reach a page from before this load.
        clearWebHistory();
        if (webView != null) {
            // appendWebviewFlag adds a marker to the URL before loading, and scrollTo(0, 0) starts
            // the view at the top.
            webView.loadUrl(WebUrlUtils.appendWebviewFlag(url));
            webView.scrollTo(0, 0);
        }
    }

    private void updateTitleBarVisibility() {
        if (titleBar != null) {
            if (!showTitleBar) {
                titleBar.setVisibility(View.GONE);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setLeftTitleVisibility(showTitle ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Asks the page's phoneBackButtonListener whether it handled back; evaluateJavascript returns
     * the result as a JSON string, so "false" or "null" (no value) mean it did not.
     */
    @Override
    public boolean needsLogin() {
        if (webView == null) {
            return true;
        }
        webView.evaluateJavascript("javascript:phoneBackButtonListener()", value -> {
            if ("false".equals(value) || "null".equals(value)) {
                // Back history is only used when the page is not treated as a bonus page by
                // WebViewChecker.
                if (webView.canGoBack() && !WebViewChecker.isBonusWebView(webView, url)) {
                    webView.goBack();
                }
            }
        });
        // This message to the host is sent straight away without waiting for the script's answer,
        // and true is always returned.
        sendToHost(90000000, (Object) null);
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearWebHistory();
        // Dropping the reference makes later lifecycle and script calls no-ops for the destroyed
        // view.
        webView = null;
    }

    /**
     * Called from onPause and onHidden, while resumeWebView is called from onResume and onVisible,
     * so the page pauses both when the fragment is hidden and when the host is paused.
     */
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

    @Override
    public void onPause() {
        super.onPause();
        pauseWebView();
    }

    @Override
    public void onUrlRefused(String url, WebViewLoadCallBack.ErrorCode type) {
        String tag;
        StringBuilder sb;
        String msg;
        if (type == WebViewLoadCallBack.ErrorCode.HTTP_URL) {
            tag = TAG5;
            sb = new StringBuilder();
            msg = "onCheckError: url is http-->";
        } else if (type == WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST) {
            tag = TAG5;
            sb = new StringBuilder();
            msg = "onCheckError: url not in white list-->";
        } else {
            tag = TAG5;
            sb = new StringBuilder();
            msg = "onCheckError: other-->";
        }
        sb.append(msg);
        sb.append(url);
        LogManager.verbose(tag, sb.toString());
    }

    /**
     * Returning true stops this WebView from loading the request; false lets it load, which only
     * happens for empty URLs and those inside the assets folder.
     */
    protected boolean handleUrlLoading(WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (WebViewManager.isSafeEmail(url)) {
            // Email links pass their result from openExternal as the return value, so whether this
            // WebView also loads them depends on that result.
            return WebViewManager.openExternal(url);
        } else if (!TextUtils.isEmpty(url) && !url.startsWith("file:///android_asset/")) {
            // Pages outside the assets folder are opened in a separate activity
            PrivacyContentActivity.start(getContext(), url,
                    true, false, true);
            return true;
        }
        return false;
    }
}
