/*
 * Builds WebViews on the stored application context with JavaScript, DOM storage and the
 * configured load whitelist, and attaches them to a container with a whitelist client and an
 * optional progress and title client. shouldOverrideUrl decides each navigation: an empty URL
 * stops loading, custom schemes and configured external links are handled by handleCustomScheme,
 * and hosts outside the given whitelist are blocked. syncCookies writes device, account and
 * version cookies only for URLs in the host whitelist. releaseWebView detaches and destroys a
 * view. init must run before attachWebView for a replacement application to apply.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.webview.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.MediaEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils2;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlWhitelistConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.main.view.MainActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.live.LivePlayerActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import unnamed.AppContext;
import unnamed.EventTracker;
import unnamed.RouteManager;
import com.huawei.cloudtwopizza.storm.foundation.json.JsonParser;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import unnamed.ResourceUtils;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeUri;
import com.huawei.secure.android.common.webview.SafeWebView;
import com.huawei.secure.android.common.webview.UriUtil;
import com.huawei.secure.android.common.webview.WebViewLoadCallBack;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton that builds whitelisted WebViews, writes cookies and routes custom-scheme links.
 * createWebView builds on the stored application: the one of AppContext unless init gives another.
 */
public class WebviewManager {
    /**
     * A single shared instance held in a static field. It is volatile so that getInstance's
     * double-checked locking publishes a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WebviewManager instance;

    boolean ready = false;

    /**
     * 所有需要在保存 cookie 的域名列表
     */
    private String[] hostWhitelist;

    /**
     * This is the base context of every WebView that createWebView builds. init replaces it, but
     * only views created afterwards are affected.
     */
    private Application application;

    private JsonParser jsonUtils;

    /**
     * The field is static, so it is loaded from AppContext resources when the class first loads;
     * AppContext must already hold a context by then.
     */
    private static final String[] exactUrls = AppContext.getContext().getResources().getStringArray(R.array.exact_urls_whitelist);

    /**
     * A single configured video prefix used only by notifyWebViewActivity. It is separate from the
     * UrlWhitelistConfig prefixes used by startsWithAnyPrefix.
     */
    private String[] prefixes = new String[]{ResourceUtils.getStringById(R.string.video_url_prefix)};

    private WebviewManager() {
        jsonUtils = JsonParser.getInstance();
        hostWhitelist = AppContext.getContext().getResources().getStringArray(R.array.host_whitelist);
        application = AppContext.getApplication();
    }

    /**
     * Read from UrlWhitelistConfig on every call, so each new WebView gets the whitelist as it
     * currently stands.
     */
    public String[] getWhitelist() {
        return UrlWhitelistConfig.getInstance().getWebViewWhitelist();
    }

    public void syncCookies(String url) {
        // Both the host and the path must match the host whitelist, otherwise no cookie is touched
        // for this URL.
        if (!UriUtil.isUrlHostAndPathInWhitelist(url, hostWhitelist)) return;
        CookieManager cookieManager = CookieManager.getInstance();
        // Clears every stored cookie, not just those for this URL, before the new set is written.
        cookieManager.removeAllCookies(
                success -> Logger2.getInstance().info("WebviewManager", "setCookie:removeAllCookies-->" + success));
        cookieManager.setCookie(url, "androidId=" + DeviceUtils2.getAndroidId());

        Map<String, String> hmsParams = new HashMap<>();
        // putHmsParams fills the map with the account parameters; they are written as cookies only
        // when the user is logged in.
        AccountManager.getInstance().putHmsParams(hmsParams);
        // Account cookies (hmsUid, hmsAT, displayName) need a logged-in state.
        if (AccountManager.getInstance().isLoggedIn()) {
            for (Map.Entry<String, String> param : hmsParams.entrySet()) {
                cookieManager.setCookie(url, param.getKey() + "=" + param.getValue());
            }
            cookieManager.setCookie(url, "displayName=" + AccountManager.getInstance().getStateSnapshot().getNickName());
        }

        // The version and simulator cookies are written for every whitelisted URL whatever the
        // login state; simulator is "1" on an emulator and "0" otherwise.
        cookieManager.setCookie(url, "version=" + AppContext.getVersionName());
        cookieManager.setCookie(url, "simulator=" + (DeviceUtils2.isEmulator() ? "1" : "0"));
    }

    private SafeWebView createWebView() {
        // The view's context is the stored application, not the activity passed to attachWebView,
        // wrapped so its base context can be swapped.
        MutableContextWrapper mutableContext = new MutableContextWrapper(application);
        SafeWebView webView = new SafeWebView(mutableContext);
        webView.setWhitelist(getWhitelist());
        // Load-check failures are only logged, grouped as plain-http, not-in-whitelist, or other;
        // nothing is shown to the user.
        webView.setWebViewLoadCallBack((url, errorCode) -> {
            if (errorCode == WebViewLoadCallBack.ErrorCode.HTTP_URL) {
                Logger2.getInstance().error("WebviewManager","onCheckError: url is http-->"+url);
            } else if (errorCode == WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST) {
                Logger2.getInstance().error("WebviewManager", "onCheckError: url not in white list-->" + url);
            } else {
                Logger2.getInstance().error("WebviewManager", "onCheckError: other-->" + url);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(application.getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A fixed 100% text zoom keeps the system font-size setting from rescaling page text.
        settings.setTextZoom(100);
        return webView;
    }

    /**
     * 告知 WebViewActivity 当前 url 是否以配置的前缀开头
     */
    final void notifyWebViewActivity(String url, Activity target) {
        // Only WebViewActivity targets are told whether the URL starts with the prefix; other
        // activities are ignored.
        for (String prefix : prefixes) {
            if (target instanceof WebViewActivity) {
                ((WebViewActivity) target).setUrlMatched(url.startsWith(prefix));
            }
        }
    }

    public static WebviewManager getInstance() {
        if (instance == null) {
            synchronized (WebviewManager.class) {
                if (instance == null) {
                    instance = new WebviewManager();
                }
            }
        }
        return instance;
    }

    public static boolean startsWithAnyPrefix(String url) {
        String[] prefixes = UrlWhitelistConfig.getInstance().getPrefixes();
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Call this before attachWebView; views that already exist keep their old context.
     */
    public void init(Application app) {
        application = app;
    }

    public WebView attachWebView(FrameLayout webviewContainer, Activity target, String[] whitelist) {
        // Passing no progress bar and no title means setChromeClient installs no chrome client at
        // all.
        return attachWebView(webviewContainer, null, null, target, whitelist);
    }

    public WebView attachWebView(FrameLayout webviewContainer,
                                 ProgressBar progressBar,
                                 TextView tvTitle,
                                 Activity target,
                                 String[] whitelist) {
        SafeWebView webView = createWebView();
        // Earlier children are only removed here, not destroyed; the caller owns releasing any
        // previous WebView through releaseWebView.
        webviewContainer.removeAllViews();

        webviewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The whitelist passed in goes to the navigation client, while the view's own load
        // whitelist comes from getWhitelist.
        webView.setWebViewClient(new WhitelistWebViewClient(this, target, whitelist,  webView));
        setChromeClient(progressBar, tvTitle, webView);
        return webView;
    }

    public static boolean isExactUrl(String url) {
        for (String str: exactUrls){
            if (url.equals(str)){
                return true;
            }
        }
        return false;
    }
    /**
     * 处理web中的视频跳转
     *
     * @param url 待处理的url
     */
    private void handleMediaUrl(String url, Activity target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // The "data" query parameter carries a JSON media entity; missing or unparsable JSON
        // yields null and the method does nothing.
        String path = SafeUri.getQueryParameter(uri, "data");
        MediaEntity entity = jsonUtils.fromJson(path, TalkEntity.class);
        if (entity == null) {
            return;
        }
        int mediaType = entity.getMediaType();
        // Types 0 and 1 open the long-video player with click tracking, and type 4 opens the live
        // player. Every handled type sets result 14 on the target and turns off the transition
        // animation.
        switch (mediaType) {
            case 0:
            case 1:
                EventTracker.reportLongVideoClick(entity.getId(), entity.getTitle(), 9);
                VideoPlayActivity.setRouteFlag(9);
                VideoPlayActivity.startWithMedia(target, entity.getId(), -1L);
                target.overridePendingTransition(0, 0);
                target.setResult(14);
                break;
            case 4:
                VideoPlayActivity.setRouteFlag(9);
                LivePlayerActivity.launch(target, entity);
                target.overridePendingTransition(0, 0);
                target.setResult(14);
                break;
            // Types 2 and 22 both open the series player but put the id in different argument
            // positions.
            // Unlisted types do nothing, yet the link is still consumed by the caller.
            case 2:
                VideoPlayActivity.startForSeries(target, entity.getId(), 0);
                target.overridePendingTransition(0, 0);
                target.setResult(14);
                break;
            case 22:
                VideoPlayActivity.startForSeries(target, 0, entity.getId());
                target.overridePendingTransition(0, 0);
                target.setResult(14);
                break;
            default:
                break;
        }
    }

    final boolean shouldOverrideUrl(
            WebView view,
            WebResourceRequest request,
            Activity target,
            String[] whitelist) {
        String url = request.getUrl().toString();
        // An empty URL is consumed and loading stops, so the WebView never navigates to it.
        if (TextUtils.isEmpty(url)) {
            view.stopLoading();
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            if (handleCustomScheme(view, url, target)) return true;
            // Returning true for a host outside the whitelist tells the WebView the navigation was
            // handled, so the page is not loaded; only a log line records it.
            if (!UriUtil.isUrlHostInWhitelist(url, whitelist)) {
                Logger2.getInstance().error("WebviewManager", target.getString(R.string.page_not_found));
                return true;
            }
        }
        // false lets the WebView load the whitelisted URL itself.
        return false;
    }

    private void setChromeClient(
            ProgressBar progressBar,
            TextView tvTitle,
            WebView webView) {
        // A title view gives a client that updates both title and progress; only a progress bar
        // gives a progress-only client; with neither, no client is set. A null progress bar
        // alongside a title is allowed, because onProgressChanged checks for null.
        if (tvTitle != null) {
            webView.setWebChromeClient(
                    new MyWebChromeClient(progressBar, tvTitle));
        } else if (progressBar != null) {
            webView.setWebChromeClient(
                    new MyWebChromeClient(progressBar));
        }
    }

    private boolean handleCustomScheme(WebView webView, String url, Activity target) {
        // urls[0] is the text before the first '?', used only for the main-route match; for
        // example "…/main?action=3_2" matches the main route.
        String[] urls = url.split("\\?");
        if ("digixtalk://back".equals(url)) {
            // With a null target, the back link falls through to return false and then meets the
            // host whitelist check in shouldOverrideUrl.
            if (target != null) {
                target.onBackPressed();
                return true;
            }
        } else if (url.startsWith("video://")) {
            handleMediaUrl(url, target);
            return true;
        } else if ("exerxiseshare://com.huawei.cloudtwopizza.storm.digixtalk".equals(url)) {
            // The share and login links are consumed only inside ExerciseWebViewActivity;
            // elsewhere they return false and go on to the whitelist check.
            if (target instanceof ExerciseWebViewActivity) {
                ((ExerciseWebViewActivity) target).updateTitle();
                return true;
            }
        } else if ("login://com.huawei.cloudtwopizza.storm.digixtalk".equals(url)) {
            if (target instanceof ExerciseWebViewActivity) {
                AccountManager.getInstance().loginInternal(true);
                return true;
            }
        } else if ("digixtalk://com.huawei.cloudtwopizza.storm.digixtalk/main".equals(urls[0])) {
            return handleMainUri(url, target);
        } else if (isExactUrl(url)) {
            return openExternal(url);
        } else if (startsWithAnyPrefix(url)) {
            // A prefixed URL must also match the prefix whitelist by host and path; otherwise
            // loading stops and the link is consumed without opening anything.
            if (!UriUtil.isUrlHostAndPathInWhitelist(url, UrlWhitelistConfig.getInstance().getPrefixWhitelist())) {
                webView.stopLoading();
                return true;
            }
            return openExternal(url);
        }
        return false;
    }

    private boolean handleMainUri(String url, Activity target) {
        Uri mUri = Uri.parse(url);
        String action = SafeUri.getQueryParameter(mUri, "action");
        // Action 2_1_1 is routed only when a non-empty "url" parameter is present; without one it
        // returns false, so the link is not consumed here.
        if ("2_1_1".equals(action)) {
            String data = RouteManager.getUriParam(mUri, "url");
            if (!TextUtils.isEmpty(data)) {
                RouteManager.routeUri(target, mUri);
                return true;
            }
            return false;
        } else if ("3_2".equals(action)) {
            if (DeviceUtils2.isFeedbackSupported()) {
                SdkProblemManager.getManager().gotoFeedback(target, null, -1); // 使用华为服务中心的用户反馈页面
            } else {
                Toast.makeText(target, ResourceUtils.getString(R.string.feedback_deny), Toast.LENGTH_LONG).show();
            }
            return true;
        }

        // A missing action is replaced by a bare action=1 URI, which drops any other parameters;
        // for example "…/main?x=y" becomes "…/main?action=1".
        if (TextUtils.isEmpty(action)) {
            StringBuffer mainUri = new StringBuffer();
            mainUri.append("digixtalk://com.huawei.cloudtwopizza.storm.digixtalk/main")
                    .append("?")
                    .append("action")
                    .append("=")
                    .append("1");
            mUri = Uri.parse(mainUri.toString());
        }
        String sUri = mUri.toString();
        StringBuilder uriBuilder = new StringBuilder();
        // This relies on the URI already having a query; for example "…/main?action=5" becomes
        // "…/main?action=5&channel=-1".
        uriBuilder.append(sUri)
                .append("&channel=-1");
        return startMainActivity(target, Uri.parse(uriBuilder.toString()));
    }

    private boolean startMainActivity(Activity target, Uri uri) {
        // Only ExerciseWebViewActivity starts MainActivity. SINGLE_TOP with CLEAR_TOP reuses an
        // existing MainActivity and removes the activities above it.
        if (target instanceof ExerciseWebViewActivity) {
            Intent mIntent = new Intent(target, MainActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.setData(uri);
            target.startActivity(mIntent);
            return true;
        }
        return false;
    }

    public static boolean openExternal(String url) {
        try {
            // Clearing the component and selector and adding BROWSABLE means the target is found
            // by implicit intent resolution, not by a component named in the URL. NEW_TASK is
            // needed because the start uses the application context.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            IntentUtils.safeStartActivity(AppContext.getContext(), intent);
            return true;
        } catch (URISyntaxException ex) {
            // A malformed URI is logged and returns false, so the caller treats the link as
            // unhandled.
            Log.e("WebviewManager", ex.getLocalizedMessage());
        }
        return false;
    }

    public void releaseWebView(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        // The view is detached from its parent first, so the container stops showing it before
        // teardown.
        if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.removeAllViews();
        // Loading a blank page and clearing history comes before removing the clients and
        // destroying, so the view ends with no page content and no clients to call back into.
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    private static class MyWebChromeClient extends WebChromeClient {

        private final ProgressBar progressBar;
        private final TextView tvTitle;

        MyWebChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
            this.tvTitle = null;
        }

        MyWebChromeClient(ProgressBar progressBar, TextView tvTitle) {
            this.progressBar = progressBar;
            this.tvTitle = tvTitle;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (this.progressBar != null) {
                // At 100 the bar is hidden; any lower value shows it again if it was gone and
                // updates its progress.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (tvTitle != null) {
                if (!TextUtils.isEmpty(title)) {
                    // Titles that contain "html" or "/", or that equal the fixed literal, are
                    // skipped, so the previous title stays on screen.
                    if (title.contains("html") || title.contains("/") || "滔客说".equals(title)) {
                        return;
                    }
                    tvTitle.setText(title);
                }
            }
        }
    }
}
