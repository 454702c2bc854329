// Stand-in for the HMS update SDK's UpdateSdkAPI: compares the app's versionCode with the one the
// update server would offer, read from updatesdk.properties on the class path (versionCode,
// versionName, downloadUrl), and reports an update only when that one is newer. The update dialog
// offers to open the download URL.
package com.huawei.updatesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

public class UpdateSdkAPI {
    private static final int STATUS_HAS_UPDATE = 7;
    private static final int STATUS_NO_UPDATE = 3;

    /**
     * isShowImmediate and forceUpdate are ignored in this stub, so this call never opens an update
     * dialog. In the HMS update SDK, isShowImmediate set to true makes the SDK show its own update
     * dialog as soon as it finds an update.
     */
    public static void checkAppUpdate(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
            boolean forceUpdate) {
        check(context, callback);
    }

    /**
     * Only the context and the callback are used here; isShowImmediate, checkType and forceUpdate
     * are ignored.
     */
    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callback, boolean isShowImmediate,
            int checkType, boolean forceUpdate) {
        check(context, callback);
    }

    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
        if (context == null || info == null) {
            return;
        }
        String message = "New version " + info.getVersionName() + " (" + info.getVersionCode() + ")";
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(!forceUpdate)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> IntentUtils.safeStartActivity(context,
                        new Intent(Intent.ACTION_VIEW, Uri.parse(info.getDownloadUrl()))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static void check(Context context, CheckUpdateCallBack callback) {
        if (context == null || callback == null) {
            return;
        }
        Intent result = new Intent();
        ApkUpgradeInfo offered = offeredVersion();
        if (offered != null && offered.getVersionCode() > installedVersionCode(context)) {
            result.putExtra("status", STATUS_HAS_UPDATE);
            result.putExtra("updatesdk_update_info", (Serializable) offered);
        } else {
            result.putExtra("status", STATUS_NO_UPDATE);
        }
        callback.onUpdateInfo(result);
    }

    @SuppressWarnings("deprecation")
    private static int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return Integer.MAX_VALUE;
        }
    }

    private static ApkUpgradeInfo offeredVersion() {
        Properties props = new Properties();
        try (InputStream in = UpdateSdkAPI.class.getClassLoader().getResourceAsStream("updatesdk.properties")) {
            if (in == null) {
                return null;
            }
            props.load(in);
            return new ApkUpgradeInfo(Integer.parseInt(props.getProperty("versionCode", "0").trim()),
                    props.getProperty("versionName", ""), props.getProperty("downloadUrl", ""));
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }
}
