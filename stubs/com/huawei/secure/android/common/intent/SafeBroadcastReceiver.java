// Stand-in for the Huawei secure library's SafeBroadcastReceiver: hands subclasses the intent as
// a SafeIntent and keeps an exception in onReceiveMsg from crashing the process.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            onReceiveMsg(context, new SafeIntent(intent));
        } catch (RuntimeException e) {
            Log.e("SafeBroadcastReceiver", "onReceiveMsg failed: " + e.getClass().getSimpleName());
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
