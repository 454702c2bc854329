// Stand-in for AppGallery Connect's AGConnectInstance: keeps the application context for the
// other AGC stand-ins.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private static volatile AGConnectInstance instance;

    private final Context context;

    private AGConnectInstance(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null && context != null) {
            Context app = context.getApplicationContext();
            instance = new AGConnectInstance(app == null ? context : app);
        }
    }

    public static AGConnectInstance getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
