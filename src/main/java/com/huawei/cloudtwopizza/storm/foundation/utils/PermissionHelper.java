package com.huawei.cloudtwopizza.storm.foundation.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Requests runtime permissions for one activity, or for one fragment (whose
 * onRequestPermissionsResult then gets the answer), and reports the outcome to
 * PermissionCallbacks. The last request is remembered, so a return from the settings screen can be
 * checked again.
 */
public class PermissionHelper {
    private Activity activity;
    private Fragment fragment;
    private int lastRequestCode;
    private String[] lastPermissions;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The fragment's activity is looked up when a request is made, so this may be built before the
     * fragment is attached.
     */
    public PermissionHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Permissions already granted are reported at once; otherwise the system dialog is shown for
     * the missing ones.
     */
    public void requestPermissions(PermissionCallbacks callbacks, int requestCode, String... permissions) {
        lastRequestCode = requestCode;
        lastPermissions = permissions;
        if (fragment != null) {
            activity = fragment.requireActivity();
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callbacks.onPermissionGranted(requestCode, Arrays.asList(permissions));
            return;
        }
        if (fragment != null) {
            fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, PermissionCallbacks callbacks, String[] permissions,
            int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        report(requestCode, callbacks, granted, denied);
    }

    /**
     * Checks the last requested permissions again after the user comes back from the settings
     * screen.
     */
    public void onSettingsScreenResult(PermissionCallbacks callbacks) {
        if (lastPermissions == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : lastPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        report(lastRequestCode, callbacks, granted, denied);
    }

    private void report(int requestCode, PermissionCallbacks callbacks, List<String> granted, List<String> denied) {
        if (denied.isEmpty()) {
            if (!granted.isEmpty()) {
                callbacks.onPermissionGranted(requestCode, granted);
            }
            return;
        }
        callbacks.onPermissionDenied(requestCode, denied);
        // A denied permission for which the system no longer shows a rationale was denied with
        // "don't ask again".
        if (fragment != null) {
            activity = fragment.requireActivity();
        }
        List<String> permanently = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                permanently.add(permission);
            }
        }
        if (!permanently.isEmpty()) {
            callbacks.onPermissionDeniedPermanently(requestCode, permanently, false);
        }
    }
}
