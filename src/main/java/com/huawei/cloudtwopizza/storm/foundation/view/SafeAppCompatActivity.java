/*
 * getIntent wraps the framework's intent in a new SafeIntent on each call unless it already is
 * one, so subclasses read extras through the wrapper. Both start overrides catch RuntimeException
 * from the system, log it under TAG and return normally.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.LogManager;

/**
 * AppCompatActivity whose intent is read through SafeIntent and whose activity starts log a
 * failure instead of crashing.
 */
public class SafeAppCompatActivity extends AppCompatActivity {
    private static final String TAG = "SafeAppCompatActivity";

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        // A null intent stays null, and one already wrapped is returned as is, so it is never
        // wrapped twice.
        return intent == null || intent instanceof SafeIntent ? intent : new SafeIntent(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            super.startActivity(intent);
        } catch (RuntimeException e) {
            // Nothing is rethrown, so the caller cannot tell a failed start from one that opened
            // an activity.
            LogManager.error(TAG, "startActivity", e);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (RuntimeException e) {
            LogManager.error(TAG, "startActivityForResult", e);
        }
    }
}
