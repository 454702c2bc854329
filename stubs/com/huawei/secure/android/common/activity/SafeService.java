// Stand-in for the Huawei secure library's SafeService: a Service whose start command is
// handed a SafeIntent and whose exceptions there do not crash the process.
package com.huawei.secure.android.common.activity;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.huawei.secure.android.common.intent.SafeIntent;

public abstract class SafeService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            return super.onStartCommand(intent == null ? null : new SafeIntent(intent), flags, startId);
        } catch (RuntimeException e) {
            Log.e("SafeService", "onStartCommand failed: " + e.getClass().getSimpleName());
            return START_NOT_STICKY;
        }
    }
}
