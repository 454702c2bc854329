// Stand-in for HMS Push Kit's HmsMessaging: the push switch, kept in the app's preferences, and
// auto init: when enabled, the install's token is handed to the app's push service (a "new_token"
// event, see HmsMessageService).
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

public class HmsMessaging {
    private final Context context;

    private HmsMessaging(Context context) {
        this.context = context;
    }

    public static HmsMessaging getInstance(Context context) {
        return new HmsMessaging(context);
    }

    public void setAutoInitEnabled(boolean enabled) {
        context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("auto_init", enabled).apply();
        if (!enabled) {
            return;
        }
        new Thread(() -> {
            try {
                String token = HmsInstanceId.getInstance(context).getToken(null, "HCM");
                context.startService(new Intent(HmsMessageService.ACTION_MESSAGING_EVENT)
                        .setPackage(context.getPackageName())
                        .putExtra("message_type", "new_token")
                        .putExtra("device_token", token));
            } catch (ApiException | RuntimeException e) {
                Log.e("HmsMessaging", "auto init failed: " + e.getMessage());
            }
        }, "hms-push-auto-init").start();
    }

    public Task<Void> turnOnPush() {
        return setPushEnabled(true);
    }

    public Task<Void> turnOffPush() {
        return setPushEnabled(false);
    }

    /**
     * In this stub, turning push on or off only writes a local preference and returns a task that
     * has already finished, failing only if the write is not stored. In Push Kit, the request goes
     * to HMS Core and the task completes asynchronously.
     */
    private Task<Void> setPushEnabled(boolean enabled) {
        boolean stored = context.getSharedPreferences("hms_push_stand_in", Context.MODE_PRIVATE)
                .edit().putBoolean("push_enabled", enabled).commit();
        return stored ? Tasks.<Void>fromResult(null) : Tasks.<Void>fromException(new IllegalStateException("not stored"));
    }
}
