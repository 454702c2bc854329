// Stand-in for the Huawei secure library's IntentUtils: starts an activity without letting a
// missing target or a refused start crash the caller.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class IntentUtils {
    private static final String TAG = "IntentUtils";

    public static boolean safeStartActivity(Context context, Intent intent) {
        return safeStartActivity(context, intent, null);
    }

    public static boolean safeStartActivity(Context context, Intent intent, Bundle options) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent, options);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start activity failed: " + e.getClass().getSimpleName());
            return false;
        }
    }

    public static boolean safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start activity for result failed: " + e.getClass().getSimpleName());
            return false;
        }
    }
}
