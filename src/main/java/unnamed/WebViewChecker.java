package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/**
 * Tells whether a web view shows a bonus page, whose history is not stepped back through.
 */
public final class WebViewChecker {
    private WebViewChecker() {
    }

    /**
     * True when the page now shown, or the address the view was opened with, has "bonus" in its
     * path.
     */
    public static boolean isBonusWebView(WebView webView, String url) {
        return isBonusUrl(webView == null ? null : webView.getUrl()) || isBonusUrl(url);
    }

    private static boolean isBonusUrl(String url) {
        String path = url == null ? null : Uri.parse(url).getPath();
        return path != null && path.contains("bonus");
    }
}
