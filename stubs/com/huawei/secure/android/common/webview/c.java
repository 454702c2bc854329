// Stand-in for the Huawei secure library's obfuscated URL checker (webview.c): the short names
// the callers use for UriUtil (a: host and path, c: same host).
package com.huawei.secure.android.common.webview;

public class c {
    public static boolean a(String url, String[] whitelist) {
        return UriUtil.isUrlHostAndPathInWhitelist(url, whitelist);
    }

    public static boolean c(String url, String[] whitelist) {
        return UriUtil.isUrlHostSameWhitelist(url, whitelist);
    }
}
