package com.huawei.cloudtwopizza.storm.digixtalk.share.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.secure.android.common.intent.IntentUtils;

/**
 * Shown once the storage permission is denied for good: it explains why the permission is needed
 * and opens the app's system settings page, where it can still be granted.
 */
public class StoragePermissionSettingDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.permission_usage_title)
                .setMessage(R.string.hwid_string_pic_permission_show_520)
                .setNegativeButton(R.string.common_dialog_cancel, null)
                .setPositiveButton(R.string.go_to_setting, (dialog, which) -> IntentUtils.safeStartActivity(
                        requireContext(), new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", requireContext().getPackageName(), null))))
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, "StoragePermissionSettingDialog");
    }

    public void showDialog(FragmentManager manager) {
        show(manager);
    }
}
