/*
 * Typed shortcuts for Glide.with. Each overload casts the returned RequestManager to
 * DigixRequestManager so callers get the Digix builders; if Glide returns any other RequestManager
 * type, the cast throws ClassCastException.
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {
    public static DigixRequestManager with(Activity activity) {
        return (DigixRequestManager) Glide.with(activity);
    }

    public static DigixRequestManager with(Context context) {
        return (DigixRequestManager) Glide.with(context);
    }

    public static DigixRequestManager with(FragmentActivity activity) {
        return (DigixRequestManager) Glide.with(activity);
    }
}
