// Stand-in for the Huawei secure library's obfuscated bundle wrapper (intent.b): reads and writes
// a Bundle (null is taken as empty), answering the default instead of throwing on a malformed
// parcel.
package com.huawei.secure.android.common.intent;

import android.os.Bundle;
import android.os.Parcelable;

public class b {
    private final Bundle bundle;

    public b() {
        this(null);
    }

    public b(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public boolean a(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public int a(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public String a(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public void b(String key, int value) {
        bundle.putInt(key, value);
    }

    public void b(String key, String value) {
        bundle.putString(key, value);
    }

    public int c(String key) {
        return a(key, 0);
    }

    public Parcelable d(String key) {
        try {
            return bundle.getParcelable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String e(String key) {
        return a(key, (String) null);
    }

    public void f(String key) {
        bundle.remove(key);
    }
}
