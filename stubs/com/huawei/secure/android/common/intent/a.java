// Stand-in for the Huawei secure library's obfuscated activity starter (intent.a): the short
// names the callers use for IntentUtils.
package com.huawei.secure.android.common.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class a {
    public static boolean a(Context context, Intent intent) {
        return IntentUtils.safeStartActivity(context, intent);
    }

    public static boolean a(Context context, Intent intent, Bundle options) {
        return IntentUtils.safeStartActivity(context, intent, options);
    }

    public static boolean a(Activity activity, Intent intent, int requestCode) {
        return IntentUtils.safeStartActivityForResult(activity, intent, requestCode);
    }
}
