package unnamed;

import android.webkit.WebView;

/**
 * Questions about the page a web view shows.
 */
public final class WebPageUtils {
    private WebPageUtils() {
    }

    /**
     * True when the web view shows exactly this URL.
     */
    public static boolean isCurrentPage(WebView webView, String url) {
        return webView != null && url != null && url.equals(webView.getUrl());
    }
}
