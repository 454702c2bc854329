// Stand-in for the Huawei secure library's SafeUri: reads query parameters of a URI, answering
// null/empty instead of throwing on an opaque or malformed one.
package com.huawei.secure.android.common.intent;

import android.net.Uri;

import java.util.Collections;
import java.util.Set;

public class SafeUri {
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        try {
            return uri.getQueryParameter(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Set<String> getQueryParameterNames(Uri uri) {
        if (uri == null) {
            return Collections.emptySet();
        }
        try {
            return uri.getQueryParameterNames();
        } catch (RuntimeException e) {
            return Collections.emptySet();
        }
    }
}
