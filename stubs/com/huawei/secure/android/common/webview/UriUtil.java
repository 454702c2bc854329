// Stand-in for the Huawei secure library's UriUtil: checks of a URL's host (and path) against a
// whitelist of hosts or URL prefixes.
package com.huawei.secure.android.common.webview;

import android.net.Uri;
import android.text.TextUtils;

public class UriUtil {
    private static Uri parse(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.contains("://") ? url : "https://" + url);
        return TextUtils.isEmpty(uri.getHost()) ? null : uri;
    }

    /** True when the URL's host is a whitelist host or a subdomain of one. */
    public static boolean isUrlHostInWhitelist(String url, String[] whitelist) {
        Uri uri = parse(url);
        if (uri == null || whitelist == null) {
            return false;
        }
        String host = uri.getHost().toLowerCase();
        for (String item : whitelist) {
            Uri white = parse(item);
            if (white != null) {
                String whiteHost = white.getHost().toLowerCase();
                if (host.equals(whiteHost) || host.endsWith("." + whiteHost)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the URL's host equals a whitelist host (no subdomains). */
    public static boolean isUrlHostSameWhitelist(String url, String[] whitelist) {
        Uri uri = parse(url);
        if (uri == null || whitelist == null) {
            return false;
        }
        for (String item : whitelist) {
            Uri white = parse(item);
            if (white != null && uri.getHost().equalsIgnoreCase(white.getHost())) {
                return true;
            }
        }
        return false;
    }

    /** True when the URL's host equals a whitelist entry's host and its path starts with the entry's path. */
    public static boolean isUrlHostAndPathInWhitelist(String url, String[] whitelist) {
        Uri uri = parse(url);
        if (uri == null || whitelist == null) {
            return false;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        for (String item : whitelist) {
            Uri white = parse(item);
            if (white != null && uri.getHost().equalsIgnoreCase(white.getHost())
                    && path.startsWith(white.getPath() == null ? "" : white.getPath())) {
                return true;
            }
        }
        return false;
    }
}
