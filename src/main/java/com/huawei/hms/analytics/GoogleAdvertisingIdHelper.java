/*
 * Looks up the Google advertising id. bindAdService first checks that the store package is
 * installed, then binds the id service through AdServiceConnector with this object as the
 * callback. On connection, the binder is wrapped in a proxy that reads the id and the
 * limit-tracking flag. A failed bind reports empty strings.
 */
package com.huawei.hms.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.huawei.hms.analytics.core.log.HiLog;

public final class GoogleAdvertisingIdHelper implements ServiceCallback {
    private final AdvertisingIdInfo.Callback callback;

    private final Context context;

    public GoogleAdvertisingIdHelper(Context context, AdvertisingIdInfo.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void bindAdService() throws PackageManager.NameNotFoundException, InterruptedException {
        // Fails with NameNotFoundException when the Play Store is not installed
        this.context.getPackageManager().getPackageInfo("com.android.vending", 16384);
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // Binding starts only after the package check passes, so a missing store reaches the
        // caller as a thrown exception, not as a callback.
        new AdServiceConnector(this.context, intent, this).bind();
    }

    @Override // com.huawei.hms.analytics.ServiceCallback
    public final void onServiceConnected(IBinder iBinder) {
        AdvertisingIdServiceProxy advertisingIdServiceProxy = new AdvertisingIdServiceProxy("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", iBinder);
        String id = advertisingIdServiceProxy.getId();
        boolean limitAdTracking = advertisingIdServiceProxy.isLimitAdTrackingEnabled();
        // The second value is the inverted flag as text: limit tracking on gives "false", and off
        // gives "true".
        this.callback.onResult(id, String.valueOf(!limitAdTracking));
    }

    @Override // com.huawei.hms.analytics.ServiceCallback
    public final void onBindFailed(String str) {
        HiLog.w("gaidHepler", "bind service error");
        // Same empty pair that BaseAdvertisingIdHelper reports when its fallback throws.
        this.callback.onResult("", "");
    }
}
