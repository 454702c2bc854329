/*
 * Stand-in for com.huawei.secure.android.common.intent.SafeBundle of the Huawei secure SDK: reads a
 * Bundle that may be null or malformed, giving the default instead of throwing, and writes it.
 */
package com.huawei.secure.android.common.intent;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class SafeBundle {
    private final Bundle bundle;

    public SafeBundle() {
        this(new Bundle());
    }

    public SafeBundle(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        try {
            return bundle.getInt(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        try {
            return bundle.getString(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public Parcelable getParcelable(String key) {
        try {
            return bundle.getParcelable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void putInt(String key, int value) {
        bundle.putInt(key, value);
    }

    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    public void remove(String key) {
        bundle.remove(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return bundle.getBoolean(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public Serializable getSerializable(String key) {
        try {
            return bundle.getSerializable(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
