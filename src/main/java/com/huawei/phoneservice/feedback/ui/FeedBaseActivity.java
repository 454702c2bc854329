/*
 * Base activity for feedback screens. It styles the platform action bar and manages three dialogs
 * held in fields: a general dialog, a permission-description dialog and a progress dialog.
 * onCreate wires the action bar home button to onBackPressed(View), setTitle copies every title
 * into the action bar, and onResume reapplies the current title. The dialog builders create an
 * AlertDialog, show it, then set a custom content view; when useCustomDialogStyle is set they pin
 * the window to an edge with a light dim. showDialog, showSettingDialog and showSingleChoiceDialog
 * all store into the shared dialog field, and dismissDialogs and onDestroy close whatever those
 * fields hold.
 */
package com.huawei.phoneservice.feedback.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.huawei.phoneservice.faq.base.util.FaqDialogUtil;
import com.huawei.phoneservice.faq.base.util.FaqLogger;
import com.huawei.phoneservice.faq.base.util.FaqSdk;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.adapter.SingleChoiceAdapter;
import com.huawei.phoneservice.feedback.widget.ActionBarUtil;

public abstract class FeedBaseActivity extends FeedbackAbstractBaseActivity {
    private static final String TAG = "FeedBaseActivity";

    /**
     * Each builder that assigns this replaces the earlier reference, so dismissDialogs and
     * onDestroy can reach only the most recent dialog.
     */
    protected AlertDialog dialog;

    /**
     * Set by showPermissionDialog before a storage permission request. Back presses and outside
     * taps cannot close it, so it stays until dismissDialogs or onDestroy runs.
     */
    protected AlertDialog permissionDialog;

    /**
     * Only dismissed in this class; code that shows a progress dialog must store it here for
     * dismissProgressDialog and onDestroy to close it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Resolves the framework's own action_bar_title id through system resources and looks it up in
     * this window. The result is null when the window has no such view, which onCreate checks
     * before styling.
     */
    public TextView getActionBarTitle() {
        Resources system = Resources.getSystem();
        int mId = system.getIdentifier("action_bar_title", "id", "android");
        return (TextView) getWindow().findViewById(mId);
    }

    /**
     * A dialog is dismissed and its field cleared only while the activity is alive and the dialog
     * is showing. A dialog that is not showing keeps its reference.
     */
    public void dismissDialogs() {
        if (!isFinishing() && !isDestroyed() && permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (!isFinishing() && !isDestroyed() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Uses the same guard as dismissDialogs, but for the progress dialog alone.
     */
    public void dismissProgressDialog() {
        if (!isFinishing() && !isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected int getMaxStartDimen() {
        return R.dimen.emui_dimens_max_start;
    }

    @Override
    protected int getPaddingDimen() {
        return R.dimen.padding_m;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The action bar is null under themes without one. The whole setup sits in a try block, so
        // a failure inside ActionBarUtil is only logged and the activity is still created.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            try {
                // A home button tap goes to onBackPressed(View) and passes along the clicked view.
                ActionBarUtil.setHomeButton(actionBar, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedBaseActivity.this.onBackPressed(view);
                    }
                });
                ActionBarUtil.setDisplayHomeAsUp(actionBar, true);
                TextView actionBarTitle = getActionBarTitle();
                if (actionBarTitle != null) {
                    ActionBarUtil.styleTitle(actionBar, actionBarTitle);
                }
                actionBar.setHomeActionContentDescription(R.string.feedback_sdk_back);
            } catch (Exception e) {
                FaqLogger.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        dismissDialogs();
        // Dialogs still showing while finishing are dismissed here, since the helpers skip that case.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Pushes the current title through the setTitle override on every resume, so the action
        // bar title matches the activity title when the user returns.
        setTitle(getTitle());
        super.onResume();
    }

    protected void requestStoragePermissions(Activity activity, int i) {
        // With the custom dialog style, a description of the requested permissions is shown first
        if (useCustomDialogStyle) {
            showPermissionDialog();
        }
        // By default only read access is requested, in a one-entry array.
        String[] permissions = new String[1];
        try {
            permissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
            // Only the exact config value "1" switches to the two-entry array of write then read.
            // Null or any other value keeps the read-only request.
            if ("1".equals(FaqSdk.getSdk().getSdk("writePermission"))) {
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
            }
            // The request code i is passed through unchanged, so the permission result callback
            // can match it. On an exception the description dialog shown above stays open.
            ActivityCompat.requestPermissions(activity, permissions, i);
        } catch (Exception e) {
            FaqLogger.e("FeedbackBaseActivity", e.getMessage());
        }
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // The window title is kept by super.setTitle, and the visible action bar title is set
            // through ActionBarUtil.
            ActionBarUtil.setTitle(actionBar, charSequence);
        }
    }

    public void showAlertDialog(View view) {
        // With cancelable set to true, back presses and outside taps close the dialog.
        showDialog(view, true);
    }

    protected void showDialog(View view, boolean cancelable) {
        // The method does nothing while finishing or while the tracked dialog is still showing, so
        // a second call does not stack a dialog over the first.
        if (!isFinishing()) {
            if (dialog == null || !dialog.isShowing()) {
                dialog = null;
                dialog = new android.app.AlertDialog.Builder(this).create();
                dialog.setCanceledOnTouchOutside(cancelable);
                dialog.setCancelable(cancelable);
                if (dialog != null && !dialog.isShowing()) {
                    // The content view is set after show(), so it replaces the layout that
                    // AlertDialog installs on first creation instead of being overwritten by it.
                    dialog.show();
                    dialog.setContentView(view);
                    if (useCustomDialogStyle) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            LayoutParams attributes = window.getAttributes();
                            window.setGravity(Gravity.BOTTOM);
                            // With bottom gravity, y lifts the window 50 pixels above the bottom
                            // edge. A dimAmount of 0.2 gives a light dim behind it.
                            attributes.y = 50;
                            attributes.dimAmount = 0.2f;
                            window.setAttributes(attributes);
                        }
                    }
                }
            }
        }
    }

    protected void showPermissionDialog() {
        // Each call builds a new dialog and overwrites the field. There is no isShowing check
        // first.
        permissionDialog = new android.app.AlertDialog.Builder(this).create();
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
            View permissionDialogView = getLayoutInflater().inflate(R.layout.feedback_sdk_dialog_permission_description, null);
            permissionDialog.setContentView(permissionDialogView);
            Window window = permissionDialog.getWindow();
            if (window != null) {
                LayoutParams attributes = window.getAttributes();
                // Pinned to the top with no y offset, unlike the bottom-anchored dialogs.
                window.setGravity(Gravity.TOP);
                attributes.dimAmount = 0.2f;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * Builds the dialog that leads to the app's system settings page. Both buttons call
     * dismissDialogs before anything else. Unlike showDialog, it replaces the dialog field even
     * while another dialog is showing.
     */
    protected void showSettingDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.feedback_sdk_dialog_setting, null);
        View cancelButton = inflate.findViewById(R.id.setting_dialog_cancel);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBaseActivity.this.dismissDialogs();
            }
        };
        cancelButton.setOnClickListener(cancelListener);
        inflate.findViewById(R.id.setting_dialog_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBaseActivity.this.dismissDialogs();
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The data Uri becomes "package:" plus this app's package name, which selects
                    // the app's details page. If the page cannot be started, the error is only
                    // logged.
                    intent.setData(Uri.parse("package:" + FeedBaseActivity.this.getPackageName()));
                    FeedBaseActivity.this.startActivity(intent);
                } catch (Exception e) {
                    FaqLogger.e("FeedBaseActivity", e.getMessage());
                }
            }
        });
        dialog = new android.app.AlertDialog.Builder(this).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            dialog.setContentView(inflate);
            if (useCustomDialogStyle) {
                Window window = dialog.getWindow();
                if (window != null) {
                    LayoutParams attributes = window.getAttributes();
                    window.setGravity(Gravity.BOTTOM);
                    attributes.dimAmount = 0.2f;
                    window.setAttributes(attributes);
                }
            }
        }
    }

    /**
     * items are listed with index i preselected, and onClickListener receives the tracked dialog
     * and the tapped position. The method returns early while a tracked dialog is showing.
     */
    public void showSingleChoiceDialog(Activity activity, String title, String cancelText, final CharSequence[] items, int i, final DialogInterface.OnClickListener onClickListener) {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            if (useCustomDialogStyle) {
                dialog = new android.app.AlertDialog.Builder(activity).create();
                dialog.setCanceledOnTouchOutside(false);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    View inflate = getLayoutInflater().inflate(R.layout.feedback_sdk_dialog_list, null);
                    ((TextView) inflate.findViewById(R.id.title)).setText(title);
                    TextView textView = (TextView) inflate.findViewById(R.id.cancel);
                    textView.setText(cancelText);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FeedBaseActivity.this.dismissDialogs();
                        }
                    });
                    ListView listView = (ListView) inflate.findViewById(R.id.list);
                    listView.setAdapter(new SingleChoiceAdapter(items, i));
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                            if (onClickListener != null) {
                                onClickListener.onClick(dialog, i);
                            }
                        }
                    });
                    dialog.setContentView(inflate);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        LayoutParams attributes = window.getAttributes();
                        window.setGravity(Gravity.BOTTOM);
                        attributes.y = 50;
                        attributes.dimAmount = 0.2f;
                        window.setAttributes(attributes);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // The standard path uses the platform single-choice list. setCancelable(false) blocks
            // the back key, yet outside taps still close the dialog because of the call below. The
            // negative button dismisses the dialog but leaves the field set.
            dialog = new android.app.AlertDialog.Builder(activity).setTitle(title).setCancelable(false).setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setSingleChoiceItems(items, i, onClickListener).create();
            dialog.setCanceledOnTouchOutside(true);
            // Shown through FaqDialogUtil rather than by calling show() directly.
            FaqDialogUtil.showDialog(dialog);
        }
    }
}
