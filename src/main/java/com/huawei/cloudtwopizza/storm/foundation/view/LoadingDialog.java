/*
 * A non-focusable loading dialog. setMessage stores text that is put into the layout's text view
 * once, when the dialog is created, and an empty message falls back to the loading string. show
 * does nothing if the owning activity is finishing and logs any display failure instead of
 * throwing.
 */
package com.huawei.cloudtwopizza.storm.foundation.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.R;

import unnamed.LogManager;

public class LoadingDialog extends AlertDialog {

    private CharSequence message;

    protected LoadingDialog(Context context) {
        super(context, R.style.FoundProgressDialog);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found_dialog_layout);
        TextView tvContent = findViewById(R.id.tvContent);
        message = TextUtils.isEmpty(message) ? getContext().getString(R.string.loading) : message;
        tvContent.setText(message);
    }

    @Override
    public void setMessage(CharSequence message) {
        // Text longer than 16 characters is swapped for the loading string, so a 20-character
        // message shows the default, while null, empty or up to 16 characters pass through.
        // Because super is not called and onCreate reads the field only once, calls after the
        // dialog is created do not change what is shown.
        this.message = TextUtils.isEmpty(message) || message.length() <= 16
                ? message : getContext().getString(R.string.loading);
    }

    @Override
    public void show() {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
        }

        if (getWindow() != null) {
            // A not-focusable window does not take key input or focus, so the screen underneath
            // keeps them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Exceptions from the platform show call are logged under the Dialog tag, and the dialog
        // simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            LogManager.error("Dialog", "show", e);
        }
    }
}
