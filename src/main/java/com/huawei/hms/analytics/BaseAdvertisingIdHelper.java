/*
 * Base for helpers that answer a shared AdvertisingIdInfo callback from service binding events;
 * concrete subclasses handle the connected service. A bind failure is logged and retried through
 * the Google advertising id service.
 */
package com.huawei.hms.analytics;

import android.content.Context;

import com.huawei.hms.analytics.core.log.HiLog;

public abstract class BaseAdvertisingIdHelper implements ServiceCallback {

    protected final Context context;

    protected final AdvertisingIdInfo.Callback callback;

    protected BaseAdvertisingIdHelper(Context context, AdvertisingIdInfo.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    // Falls back to the Google advertising id when binding fails
    @Override // com.huawei.hms.analytics.ServiceCallback
    public void onBindFailed(String str) {
        HiLog.w("oaidHelper", str);
        GoogleAdvertisingIdHelper googleHelper = new GoogleAdvertisingIdHelper(this.context, this.callback);
        try {
            googleHelper.bindAdService();
        } catch (Exception e) {
            HiLog.w("AdvertisingIdInfo", "service exception");
            // If that fallback cannot even start, an empty id and flag are reported so the caller
            // still gets an answer.
            this.callback.onResult("", "");
        }
    }
}
