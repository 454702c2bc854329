/*
 * Builds and tears down the app's WebViews and decides which navigations the app handles itself.
 * loadWebView creates a CustomWebView, puts it in the given FrameLayout and installs a
 * WebViewClient. That client sends each navigation through shouldOverride, which first tries
 * handleUrl (app schemes, app links, safe emails, external prefixes) and then blocks hosts outside
 * the whitelist. onPageStarted goes on only for whitelisted URLs and tells the activity when a
 * hide URL matches. releaseWebView tears a view down, and syncCookies writes device and account
 * cookies for URLs on the path whitelist. One lazily created instance holds the hide URLs and the
 * path whitelist, both read from resources in its constructor.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ClipboardUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.UrlWhitelistConfig;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.web.CustomWebView;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WebViewManager {
    /**
     * Read from resources when the class is initialised; isSafeEmail matches against it by exact
     * string equality.
     */
    private static final String[] safeEmails = ResourceUtils.getStringArray2(R.array.safe_white_emails);
    @SuppressLint("StaticFieldLeak")
    private static volatile WebViewManager instance = null;
    /**
     * When true, the next history update clears the WebView's back stack and resets this to false,
     * so the clear happens once.
     */
    private boolean clearHistoryPending = false;
    /**
     * Has one entry, filled in the constructor; applyHideUrls checks URLs against it by prefix.
     */
    private String[] hideUrls = new String[1];
    /**
     * Host-and-path whitelist that syncCookies checks before it writes any cookie.
     */
    private String[] whiteListWithPath;

    private WebViewManager() {
        hideUrls[0] = ResourceUtils.getStringById(R.string.huawei_webview_head_hide_url1);
        whiteListWithPath = ResourceUtils.getStringArray2(R.array.white_list_with_path);
    }

    private SafeWebView createWebView(Context context) {
        // The wrapper lets the view's base context be replaced later with setBaseContext.
        MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(context);
        SafeWebView webView = new CustomWebView(mutableContextWrapper);
        webView.setWhitelistNotMathcSubDomain(getWhiteList());
        // The callback only logs the rejected URL under its error type; it does not change what is
        // loaded.
        webView.setWebViewLoadCallBack((url, errorType) -> {
            if (errorType == com.huawei.secure.android.common.webview.WebViewLoadCallBack.ErrorCode.HTTP_URL) {
                LogManager.verbose("WebviewManager", "onCheckError: url is http-->" + url);
            } else if (errorType == com.huawei.secure.android.common.webview.WebViewLoadCallBack.ErrorCode.URL_NOT_IN_WHITE_LIST) {
                LogManager.verbose("WebviewManager", "onCheckError: url not in white list-->" + url);
            } else {
                LogManager.verbose("WebviewManager", "onCheckError: other-->" + url);
            }
        });

        return webView;
    }

    private void attachChromeClient(ProgressBar progressBar, TextView textView, WebView webView) {
        // A title view takes priority; if both arguments are null, no chrome client is set, so
        // neither progress nor title is shown.
        if (textView != null) {
            webView.setWebChromeClient(new ProgressChromeClient(progressBar, textView));
        } else if (progressBar != null) {
            webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        }
    }

    /**
     * Only tells a WebViewActivity that its URL starts with a hide URL; the flag is never cleared
     * here.
     */
    private void applyHideUrls(String url, Activity activity) {
        for (String hideUrl : hideUrls) {
            if (activity instanceof WebViewActivity && url.startsWith(hideUrl)) {
                ((WebViewActivity) activity).setUrlMatched(true);
                break;
            }
        }
    }

    private boolean shouldOverride(WebView view, WebResourceRequest request, Activity activity, String[] whiteList) {
        String url = request.getUrl().toString();
        // An empty URL is stopped and reported as handled, so nothing is loaded.
        if (TextUtils.isEmpty(url)) {
            view.stopLoading();
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            // App handling runs before the host check, so a URL that handleUrl consumes is never
            // checked against the host whitelist.
            if (handleUrl(view, url, activity)) {
                return true;
            }
            // A host outside the whitelist is blocked by returning true; it is only logged.
            if (!com.huawei.secure.android.common.webview.UriUtil.isUrlHostSameWhitelist(url, whiteList)) {
                LogManager.verbose("WebviewManager", activity.getString(R.string.get_webview_page_error));
                return true;
            }
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }

    private boolean handleAppLink(WebView view, String url, Activity activity) {
        Uri uri = Uri.parse(url);
        // Each branch below returns true, so the WebView never loads an app link.
        String action = com.huawei.secure.android.common.intent.SafeUri.getQueryParameter(uri, "action");
        if ("3_2".equals(action)) {
            ActionRouter.handleAction(activity);
            return true;
        } else if ("1000".equals(action)) {
            // The clipboard text goes to the page's checkclipboard function, escaped so that it
            // stays inside the single-quoted literal.
            String text = ClipboardUtil.getClipboardText(view.getContext());
            view.evaluateJavascript("javascript:checkclipboard('" + escapeJsString(text) + "')", null);
            return true;
        } else {
            if (TextUtils.isEmpty(action)) {
                uri = Uri.parse("digixtalk://app.example/main").buildUpon()
                        .appendQueryParameter("action", "1").build();
            }

            // channel=-1 is appended to each routed link; for example, ...main?action=5 becomes
            // ...main?action=5&channel=-1.
            Uri to = uri.buildUpon().appendQueryParameter("channel", "-1").build();
            RouteManager.routeUri(activity, to);
            return true;
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static WebViewManager getInstance() {
        if (instance == null) {
            synchronized (WebViewManager.class) {
                if (instance == null) {
                    instance = new WebViewManager();
                }
            }
        }
        return instance;
    }

    // Returns true when the url was handled by the app instead of being loaded in the WebView.
    private boolean handleUrl(WebView view, String url, Activity activity) {
        // Splitting on a literal ? leaves the part before the query first. "?".split gives an
        // empty array, hence the length check below.
        String[] urlWithSep = url.split("\\?");
        if ("digixtalk://back".equals(url)) {
            // Without an activity this returns false, so the WebView tries to load the URL.
            if (activity != null) {
                activity.onBackPressed();
                return true;
            }
            return false;
        } else if (url.startsWith("video://")) {

            return true;
        } else if ("exerxiseshare://app.example".equals(url)) {
            // Handled only inside ExerciseWebViewActivity; elsewhere the URL falls through to
            // loading.
            if (activity instanceof ExerciseWebViewActivity) {
                ((ExerciseWebViewActivity) activity).updateTitle();
                return true;
            }

            return false;
        } else if ("login://app.example".equals(url)) {
            // Starts the login flow with false, and the URL is consumed.
            AccountManager.getInstance().loginInternal(false);
            return true;
        } else {
            boolean override = false;
            if (urlWithSep.length > 0 && "digixtalk://app.example/main".equals(urlWithSep[0])) {
                override = handleAppLink(view, url, activity);
                return override;
            } else if (isSafeEmail(url)) {
                override = openExternal(url);
                return override;
            } else {
                // Only URLs that start with a configured prefix are examined. One that fails the
                // prefix host-and-path whitelist is stopped and consumed; one that passes is
                // opened externally. Any other URL returns false.
                if (startsWithAllowedPrefix(url)) {
                    String[] whiteList = UrlWhitelistConfig.getInstance().getPrefixWhitelist();
                    if (!com.huawei.secure.android.common.webview.UriUtil.isUrlHostAndPathInWhitelist(url, whiteList)) {
                        view.stopLoading();
                        override = true;
                    } else {
                        override = openExternal(url);
                    }
                }

                return override;
            }
        }
    }

    public static boolean openExternal(String url) {
        try {
            // URI_INTENT_SCHEME parses intent: URIs as well as plain ones. A malformed URI is
            // logged and gives false.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Adding BROWSABLE and clearing the component and selector means the intent resolves
            // only by its action, data and categories, not to a component named in the URI.
            // NEW_TASK is needed because it is started from the application context.
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PackageManager packageManager = AppContext.getPackageManager();
            // If nothing resolves, the fallback opens on the top activity, and the method still
            // returns true.
            if (packageManager != null && intent.resolveActivity(packageManager) != null) {
                com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(AppContext.getContext(), intent);
            } else {
                IntentFallback.openFallback(ActivityStack.getInstance().getTopActivity());
            }
            return true;
        } catch (URISyntaxException e) {
            LogManager.warn("WebviewManager", e.getLocalizedMessage());
        }
        return false;
    }

    public static boolean startsWithAllowedPrefix(String str) {
        // Each prefix is tested with startsWith; an empty prefix list makes every URL return
        // false.
        String[] prefixes = UrlWhitelistConfig.getInstance().getPrefixes();
        for (String prefix : prefixes) {
            if (str.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSafeEmail(String glFullDayFormat) {
        for (String str : safeEmails) {
            if (glFullDayFormat.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects empty titles, titles containing "html" or "/", and the one fixed title string. For
     * example, index.html gives false and Profile gives true.
     */
    public static boolean isPlainTitle(String webViewTitle) {
        return !TextUtils.isEmpty(webViewTitle) && !webViewTitle.contains("html") && !webViewTitle.contains("/")
                && !"滔客说".equals(webViewTitle);
    }

    public WebView loadWebView(FrameLayout frameLayout, Activity activity, String[] whiteList) {
        // Passes no progress bar and no title view, so no chrome client is attached.
        return loadWebView(frameLayout, null, null, activity, whiteList);
    }

    public WebView loadWebView(FrameLayout frameLayout, ProgressBar progressBar, TextView titleView,
                               Activity activity, String[] whiteList) {
        Context context = frameLayout.getContext();
        SafeWebView safeWebView = createWebView(context);
        // Existing children are removed so the container holds only the new view; -1, -1 is
        // MATCH_PARENT in both directions.
        frameLayout.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        frameLayout.addView(safeWebView, layoutParams);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    view.clearHistory();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A null request or URL stops loading and is consumed.
                if (request != null && request.getUrl() != null) {
                    if (WebViewManager.this.shouldOverride(view, request, activity, whiteList)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                } else {
                    view.stopLoading();
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                // For a URL outside the whitelist, super and the hide URL check are skipped;
                // loading is not stopped here.
                if (!safeWebView.isWhiteListUrl(url)) {
                    LogManager.verbose("WebviewManager", "url is not in white list");
                    return;
                }
                super.onPageStarted(view, url, bitmap);
                // The hide URL flag is set only when a page starts with one of the hide URLs and
                // never cleared here.
                applyHideUrls(url, activity);
            }

        };

        safeWebView.setWebViewClient(webViewClient);
        attachChromeClient(progressBar, titleView, safeWebView);
        return safeWebView;
    }

    /**
     * Null is ignored. Loading stops and the view leaves its parent before it is blanked. History
     * is cleared after about:blank. The clients are dropped before the view is destroyed.
     */
    public void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.stopLoading();
        if (webView.getParent() != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Child views held by the WebView are removed before it is blanked.
        webView.removeAllViews();
        webView.loadUrl("about:blank");
        webView.clearHistory();
        webView.setWebViewClient(null);
        webView.setWebChromeClient(null);
        webView.destroy();
    }

    public void syncCookies(String url) {
        // Returns without touching cookies unless the URL passes the host-and-path whitelist.
        if (!com.huawei.secure.android.common.webview.UriUtil.isUrlHostAndPathInWhitelist(url, whiteListWithPath)) {
            return;
        }
        // Removes every stored cookie for all sites and logs the callback result, before the new
        // cookies are set.
        CookieManager.getInstance().removeAllCookies(
                bool -> LogManager.info("WebviewManager", "setCookie:removeAllCookies-->" + bool));
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, "androidId=" + DeviceUtil.getDeviceId());
        // Account cookies are added only when logged in, one name=value cookie for each entry that
        // putHmsParams fills, followed by displayName.
        if (AccountLoginGuard.isLoggedIn()) {
            Map<String, String> stringHashMap = new HashMap<>();
            AccountManager.getInstance().putHmsParams(stringHashMap);
            for (Map.Entry<String, String> next : stringHashMap.entrySet()) {
                cookieManager.setCookie(url, next.getKey() + "=" + next.getValue());
            }
            cookieManager.setCookie(url, "displayName=" + AccountManager.getInstance().getStateSnapshot().getNickName());
        }
        cookieManager.setCookie(url, "version=" + AppUtils.getVersionName());
        // simulator is written as 1 on an emulator and 0 otherwise.
        cookieManager.setCookie(url, "simulator=" + (DeviceUtil.isEmulator() ? "1" : "0"));
        cookieManager.setCookie(url, "mobileTerminal=" + Build.BRAND);
        cookieManager.setCookie(url, "clientType=1");
    }

    public String[] getWhiteList() {
        // Read from UrlWhitelistConfig on each call, so createWebView uses the whitelist current
        // at creation time.
        return UrlWhitelistConfig.getInstance().getWebViewWhitelist();
    }

    /**
     * Shows page load progress in an optional bar and plain page titles in an optional text view.
     */
    private static class ProgressChromeClient extends WebChromeClient {
        private final ProgressBar progressBar;
        private final TextView titleView;

        ProgressChromeClient(ProgressBar progressBar) {
            this.progressBar = progressBar;
            this.titleView = null;
        }

        ProgressChromeClient(ProgressBar progressBar, TextView titleView) {
            this.progressBar = progressBar;
            this.titleView = titleView;
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            if (progressBar != null) {
                // At 100 the bar is hidden. Any other value, such as 40, makes the bar visible
                // again if it was gone and sets its progress.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress);
                }
            }

            super.onProgressChanged(webView, progress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // The title is shown only when isPlainTitle accepts it; otherwise the existing text
            // stays.
            if (titleView != null && WebViewManager.isPlainTitle(title)) {
                titleView.setText(title);
            }
        }
    }

}
