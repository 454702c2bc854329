// Stand-in for HMS Network Kit's file RequestManager: initialisation and config builders.
package com.huawei.hms.network.file.api;

import android.content.Context;

/**
 * init stores the application context, or the given context when that is null; a null argument is
 * ignored.
 */
public class RequestManager {
    private static volatile Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return appContext;
    }

    public static RequestConfig.Builder newRequestConfigBuilder() {
        return new RequestConfig.Builder();
    }

    public static GlobalRequestConfig.Builder newGlobalRequestConfigBuilder() {
        return new GlobalRequestConfig.Builder();
    }
}
