/*
 * Builds and shows a bottom-anchored alert with an optional title, a message and up to two
 * buttons. Builder gathers the texts, button callbacks and the activity's support FragmentManager,
 * build() copies them into a new dialog, and show() hands that manager to showDialog. When the
 * view is created, initView fills the layout and decides which buttons and whether the divider
 * appear. A button click goes through onClick to handleButtonAction, where the callback's return
 * value decides whether the dialog is dismissed.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;

public class AlertDialog extends BaseAlertDialog<ProxyPresenter> {
    private CharSequence title;
    private CharSequence message;
    private AlertDialog.ButtonCallback positiveListener;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private AlertDialog.ButtonCallback negativeListener;
    /**
     * Held only so that show() needs no argument; it stays null when the no-argument constructor
     * is used.
     */
    private FragmentManager mFragmentManager;

    /**
     * The public no-argument constructor lets the fragment framework instantiate the class; every
     * field then stays null, so the title and both buttons end up hidden.
     */
    public AlertDialog() {
    }

    private AlertDialog(AlertDialog.Builder builder) {
        this.mFragmentManager = builder.fragmentManager;
        this.title = builder.title;
        this.message = builder.message;
        this.positiveListener = builder.positiveListener;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.negativeListener = builder.negativeListener;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_alert;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; any id other than the two buttons falls through without action.
        switch (view.getId()) {
            case R.id.btn_positive:
                this.handleButtonAction(this.positiveListener);
                break;
            case R.id.btn_negative:
                this.handleButtonAction(this.negativeListener);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // All view setup happens in initView, which runs after BaseAlertDialog has inflated the
        // content layout, so findView can locate these ids.
        this.initView();
    }

    // The dialog is dismissed unless the callback reports that it handled the click itself.
    private void handleButtonAction(AlertDialog.ButtonCallback callback) {
        if (callback != null) {
            if (!callback.onButtonClick(this)) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    private void initView() {
        TextView title = this.findView(R.id.tv_title);
        // TextUtils.isEmpty treats null and zero-length text alike, so a missing title removes the
        // view with GONE instead of leaving blank space.
        if (TextUtils.isEmpty(this.title)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(this.title);
        }

        TextView msg = this.findView(R.id.tv_message);
        // The message is set unconditionally; a null message shows as empty text.
        msg.setText(this.message);

        Button positiveButton = this.findView(R.id.btn_positive);
        positiveButton.setOnClickListener(this.createClickListener());
        // A button is hidden only when it has neither text nor callback; for example,
        // setPositiveButton(null, cb) still shows a blank but clickable button.
        if (TextUtils.isEmpty(this.positiveText) && this.positiveListener == null) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(this.positiveText);
        }
        Button negativeButton = this.findView(R.id.btn_negative);
        negativeButton.setOnClickListener(this.createClickListener());
        if (TextUtils.isEmpty(this.negativeText) && this.negativeListener == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(this.negativeText);
        }

        View div = this.findView(R.id.view_div);
        // The divider separates the two buttons, so it is shown only when both are visible; with
        // one button or none it is removed.
        if (positiveButton.getVisibility() == View.VISIBLE && negativeButton.getVisibility() == View.VISIBLE) {
            div.setVisibility(View.VISIBLE);
        } else {
            div.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on the Builder's FragmentManager and uses the bottom gravity of showDialog.
     */
    public void show() {
        this.showDialog(this.mFragmentManager);
    }

    public static class Builder {
        private FragmentManager fragmentManager;
        private CharSequence title;
        private CharSequence message;
        private AlertDialog.ButtonCallback positiveListener;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private AlertDialog.ButtonCallback negativeListener;

        public Builder(FragmentActivity activity) {
            this.fragmentManager = activity.getSupportFragmentManager();
        }

        public AlertDialog.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public AlertDialog.Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AlertDialog.Builder setPositiveButton(CharSequence text, AlertDialog.ButtonCallback callback) {
            this.positiveText = text;
            this.positiveListener = callback;
            return this;
        }

        public AlertDialog.Builder setNegativeButton(CharSequence text, AlertDialog.ButtonCallback callback) {
            this.negativeText = text;
            this.negativeListener = callback;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog(this);
        }
    }

    /**
     * Return true to keep the dialog open after the click, or false to let handleButtonAction
     * dismiss it.
     */
    public interface ButtonCallback {
        boolean onButtonClick(AlertDialog dialog);
    }
}
