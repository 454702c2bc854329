/*
 * Shows the smart robot web page in a WebView obtained from WebViewManager. handleIntent builds
 * the URL from a string resource plus the KeyCipher result and adds a themeName parameter taken
 * from the night mode. It loads the URL only if its host is on the manager's whitelist; otherwise
 * the activity finishes. Configuration changes recolor the background and pass the new theme to
 * the page as a JavaScript event, and the WebView goes back to the manager on destroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BaseActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppKeys;
import unnamed.DarkModeUtils;
import unnamed.KeyCipher;
import unnamed.LogManager;
import unnamed.ResourceUtils;
import unnamed.WebPageUtils;
import unnamed.WebViewManager;
import unnamed.SafeClickListener;
import unnamed.StatusBarUtils;

/**
 * Shows the smart robot web page.
 */
public class SmartRobotActivity extends BaseActivity {
    private CommonTopTitle topTitle;

    private WebView webView;

    private FrameLayout webContainer;
    private String uri;

    private TextView leftTitleText;

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {

        // Reads webContainer and leftTitleText, which initView sets. It must run before
        // inflateContentLayout and loadUrl, because both use webView.
        updateFuncTipStyle();

        // The robot id from KeyCipher is appended directly to the base URI string.
        uri = ResourceUtils.getStringById(R.string.huawei_smart_rebot_uri)
                + KeyCipher.decrypt(AppKeys.SMART_REBOT_ID.getKey());
        // 设置主题
        uri = appendThemeParam(uri);
        // 对于黑暗模式，进行特定的背景色定制
        inflateContentLayout();

        // 加载webview，检查白名单
        if (com.huawei.secure.android.common.webview.UriUtil.isUrlHostSameWhitelist(uri, WebViewManager.getInstance().getWhiteList())) {
            webView.loadUrl(uri);
        } else {
            LogManager.verbose("SmartRobotActivity", getString(R.string.get_webview_params_error));
            finish();
        }

        topTitle.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Also sets the status bar color to white while supplying the layout.
        StatusBarUtils.setStatusBarColor(this, true, ResourceUtils.getColor(R.color.white));
        return R.layout.activity_smart_rebot;
    }

    @Override
    public void initView() {
        topTitle = findViewById(R.id.ctt_title);
        webContainer = findViewById(R.id.fl_webview);
        leftTitleText = topTitle.findViewById(R.id.tv_left);
    }

    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        inflateContentLayout();
        notifyThemeChanged(webView);
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Returns the WebView to the manager and clears the field.
        WebViewManager.getInstance().releaseWebView(webView);
        webView = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back键处理
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // While the WebView has history, back steps through it. On the start URI, back falls
            // through to the default handling instead.
            if (WebPageUtils.isCurrentPage(webView, uri)) {
                return super.onKeyDown(keyCode, event);
            } else {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void inflateContentLayout() {
        int color = DarkModeUtils.isDarkMode() ? Color.BLACK : Color.WHITE;
        webView.setBackgroundColor(color);
    }

    private String appendThemeParam(String uri) {
        String tip = showFuncTip();
        if (tip != null) {
            if (uri.contains("?")) {
                uri = uri + "&themeName=" + tip;
            } else {
                uri = uri + "?themeName=" + tip;
            }
        }
        return uri;
    }

    /**
     * Sends the page a CustomEvent named ICS_H5 that carries uiModeName. Nothing is sent when the
     * night mode is undefined.
     */
    private void notifyThemeChanged(WebView webView) {
        if (webView == null) {
            return;
        }

        String tip = showFuncTip();
        if (tip == null) {
            return;
        }
        String jsCode = "(function(){"
                + "window.dispatchEvent(new CustomEvent('ICS_H5', {detail: {uiModeName: \"" + tip + "\"}}));" +
                "})();";
        this.webView.evaluateJavascript(jsCode, null);
    }

    /**
     * Maps the night bits of uiMode to "light" or "dark". Any other value, such as undefined,
     * gives null.
     */
    private String showFuncTip() {
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        String res;
        switch (nightMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                res = "light";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                res = "dark";
                break;
            default:
                res = null;
        }

        return res;
    }

    protected void updateFuncTipStyle() {
        webView = WebViewManager.getInstance()
                .loadWebView(webContainer, null, leftTitleText,
                        this, WebViewManager.getInstance().getWhiteList());
    }
}
