// Stand-in for the Huawei secure library's obfuscated URI reader (intent.c): the short names the
// callers use for SafeUri.
package com.huawei.secure.android.common.intent;

import android.net.Uri;

import java.util.Set;

public class c {
    public static String a(Uri uri, String key) {
        return SafeUri.getQueryParameter(uri, key);
    }

    public static Set<String> a(Uri uri) {
        return SafeUri.getQueryParameterNames(uri);
    }
}
