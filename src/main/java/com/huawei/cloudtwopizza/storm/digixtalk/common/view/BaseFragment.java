/*
 * Shared fragment base that registers with LoginManager in onCreate and unregisters in onDestroy,
 * turns no_login server errors into login-free mode, and shows AlertTemple-based dialogs.
 * showAlert stores the template and a CommonDialog; the dialog reports clicks through onPositive
 * and onNegative, which call the template's handlers, and onDestroyView closes a dialog that is
 * still showing.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.os.Bundle;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.CommonDialog;
import com.huawei.cloudtwopizza.storm.digixtalk.base.dialog.DialogBuilder;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginAware;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginComponent;
import com.huawei.cloudtwopizza.storm.digixtalk.hms.login.LoginManager;
import com.huawei.cloudtwopizza.storm.foundation.http.NetworkUtil;
import com.huawei.cloudtwopizza.storm.foundation.view.FoundFragment;
import com.huawei.cloudtwopizza.storm.foundation.widget.AlertTemple;

import unnamed.AccountUtils;
import unnamed.AppContext;

/**
 * Base Fragment
 */
@Deprecated
public abstract class BaseFragment extends FoundFragment implements LoginAware, CommonDialog.DialogClickListener {

    /**
     * Dialog from the latest showAlert; dismissDialog3 drops it only if it is still showing.
     */
    private CommonDialog dialog;
    private AlertTemple alertTemple;

    /**
     * Dismiss the alert dialog if it is showing
     */
    public void dismissDialog3() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Check Network
     *
     * @return boolean
     */
    public boolean isNetworkConnected() {
        return NetworkUtil.getNetworkType() != 0;
    }

    /**
     * Check Is Minor
     *
     * @return boolean
     */
    public boolean isMinorMode() {
        return AccountUtils.isMinor();
    }

    @Override
    public void onServerErrorToast(String eventName, String message, boolean status, boolean auth) {
        // Same handling as BaseActivity: no_login enables login-free mode and suppresses the
        // default error display.
        if ("no_login".equals(eventName)) {
            LoginManager.getInstance().setLoginFree(true);
            return;
        }
        super.onServerErrorToast(eventName, message, status, auth);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginComponent) LoginManager.getInstance()).register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((LoginComponent) LoginManager.getInstance()).unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is closed when the view goes, ahead of onDestroy; the template stays set.
        dismissDialog3();
    }

    @Override
    public void onNegative(View view) {
        // Forwarded only when a template with a matching listener exists.
        if (alertTemple != null && alertTemple.onNegtiveClick() != null) {
            alertTemple.onNegtiveClick().onClick(view);
        }
    }

    @Override
    public void onPositive(View view) {
        if (alertTemple != null && alertTemple.onPositiveClick() != null) {
            alertTemple.onPositiveClick().onClick(view);
        }
    }

    /**
     * Show Alert
     *
     * @param temple AlertTemple
     * @param needRestart boolean
     */
    public void showAlert(AlertTemple temple, boolean needRestart) {
        dismissDialog3();

        alertTemple = temple;
        DialogBuilder builder = new DialogBuilder();
        // temple must be non-null; a null title or message stays unset and null button texts
        // default to the common OK and Cancel strings.
        CharSequence title = temple.title();
        if (title != null) {
            builder.setTitle(title.toString());
        }
        CharSequence message = temple.message();
        if (message != null) {
            builder.setMessage(message.toString());
        }
        CharSequence positive = temple.positiveText();
        if (positive == null) {
            builder.setPositiveText(getString(R.string.common_ok));
        } else {
            builder.setPositiveText(positive.toString());
        }
        CharSequence negative = temple.negativeText();
        if (negative == null) {
            builder.setNegativeText(getString(R.string.common_cancel));
        } else {
            builder.setNegativeText(negative.toString());
        }
        // Colours are read through AppContext rather than the fragment's own context.
        builder.setPositiveColor(AppContext.getInstance().getColor(R.color.text_color_orange));
        builder.setNegativeColor(AppContext.getInstance().getColor(R.color.text_color_secondary));
        // getActivity() is passed as the dialog context, so showAlert needs the fragment to be
        // attached.
        dialog = new CommonDialog(getActivity(), this, builder, needRestart);
        dialog.show();
    }
}
