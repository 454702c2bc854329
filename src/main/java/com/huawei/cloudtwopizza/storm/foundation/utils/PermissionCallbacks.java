package com.huawei.cloudtwopizza.storm.foundation.utils;

import java.util.List;

/**
 * Outcome of a runtime permission request made through PermissionHelper.
 */
public interface PermissionCallbacks {
    void onPermissionGranted(int requestCode, List<String> permission);

    void onPermissionDenied(int requestCode, List<String> permission);

    /**
     * Some permissions were denied with "don't ask again"; dialogShown tells whether the helper
     * already showed its own dialog about it (it shows none).
     */
    void onPermissionDeniedPermanently(int requestCode, List<String> permission, boolean dialogShown);
}
