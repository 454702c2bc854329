/*
 * Starts the three login-related activities. The two no-argument methods use the application
 * context and silently do nothing when it is null, while openHmsAuth uses the context it is given.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.libaccount;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityOptionsCompat;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.secure.android.common.intent.IntentUtils;

import unnamed.AppContext;

class LoginNavigator {

    /**
     * Open login loading activity.
     */
    static void openLoginLoading() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LibLoginActivityLoginLoading.class);
        // NEW_TASK is required to start an activity from a non-activity context. CLEAR_TOP
        // together with SINGLE_TOP reuses an existing instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A fade animation is applied through the options bundle.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(context,
                R.anim.lib_login_alpha_anim_in, R.anim.lib_login_alpha_anim_out);
        IntentUtils.safeStartActivity(context, intent, options.toBundle());
    }

    /**
     * Open Hms intermediate activity.
     * @param context interface object which allow visiting certain activity info.
     */
    static void openHmsAuth(Context context) {
        // No null check here; the caller must supply a valid context.
        Intent intent = new Intent(context, LibLoginActivityHmsAuth.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentUtils.safeStartActivity(context, intent);
    }

    /**
     * Open Hms bind phone wizard activity.
     */
    static void openPhoneBindWizard() {
        Context context = AppContext.getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, LibLoginActivityPhoneBindWizard.class);
        // Adds only NEW_TASK, without the clear-top and single-top pair used by the other two
        // methods.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentUtils.safeStartActivity(context, intent);
    }
}
