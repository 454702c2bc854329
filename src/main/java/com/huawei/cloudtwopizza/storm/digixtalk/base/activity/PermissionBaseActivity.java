/*
 * Base activity that creates a PermissionHelper in handleIntent and passes permission results to
 * it. Runtime permission results go to the helper's onRequestPermissionsResult. An activity result
 * with request code 9001 goes to onSettingsScreenResult. The three PermissionCallbacks methods are
 * empty by default, so a subclass overrides only the outcomes it needs.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.activity;

import android.content.Intent;

import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionCallbacks;
import com.huawei.cloudtwopizza.storm.foundation.utils.PermissionHelper;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;

/**
 * 带权限相关的动态获取的父类
 */
public abstract class PermissionBaseActivity extends BaseActivity implements PermissionCallbacks {
    /**
     * Assigned in handleIntent, and results that arrive before then are ignored by the null checks
     * below.
     */
    private PermissionHelper permissionHelper;

    /**
     * Null until handleIntent has run.
     */
    public PermissionHelper getPermissionHelper() {
        return permissionHelper;
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // Each call creates a new helper, which replaces any earlier one.
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 is handed to the helper; every other code reaches just the
        // superclass.
        if (requestCode == 9001) {
            if (permissionHelper != null) {
                permissionHelper.onSettingsScreenResult(this);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            // This activity is passed as the PermissionCallbacks implementation along with the raw
            // results.
            permissionHelper.onRequestPermissionsResult(requestCode, this, permissions, grantResults);
        }
    }

    /**
     * These callbacks do nothing here and are hooks for subclasses.
     */
    @Override
    public void onPermissionDenied(int requestCode, List<String> deniedPermissions) {

    }

    @Override
    public void onPermissionDeniedPermanently(int requestCode, List<String> requestPermissions, boolean refuseAll) {

    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permissions) {

    }
}
