// Stand-in for HMS Push Kit's HmsMessaging: the push switch, kept in the app's preferences.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public Task<Void> turnOnPush() {
        return setPushEnabled(true);
    }

    public Task<Void> turnOffPush() {
        return setPushEnabled(false);
    }

    private Task<Void> setPushEnabled(boolean enabled) {
        boolean stored = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("push_enabled", enabled).commit();
        return stored ? Tasks.<Void>fromResult(null) : Tasks.<Void>fromException(new IllegalStateException("not stored"));
    }
}
