/*
 * Dialog fragment offering three text options (go to settings, forbid, and forbid without
 * reminding) that reports clicks through ClickCallback. The back key is routed to the callback as
 * a click on the forbid option. DismissCallback runs only when the dialog closes after one of its
 * options was clicked. onDarkMode and onLightMode restyle the background and texts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import unnamed.BaseGravityDialogFragment;
import unnamed.ResourceUtils;

public class OverlayPermissionDialog extends BaseGravityDialogFragment {
    private TextView titleText;

    private TextView gotoSettingText;

    private TextView forbidText;

    private TextView notRemindText;

    private ConstraintLayout rootLayout;

    private ClickCallback clickCallback;

    private DismissCallback dismissCallback;

    /**
     * Set by onClick and reset in onDismiss, so each option click produces at most one dismiss
     * callback. A back-key press skips onClick and never sets it.
     */
    private boolean hasClicked = false;

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.dialog_root);
        titleText = view.findViewById(R.id.tv_overlay_title);
        gotoSettingText = view.findViewById(R.id.tv_goto_setting);
        forbidText = view.findViewById(R.id.tv_forbiden);
        notRemindText = view.findViewById(R.id.tv_forbiden_not_remind);
        // All three options route to this dialog's onClick, which forwards the clicked view.
        gotoSettingText.setOnClickListener(this);
        forbidText.setOnClickListener(this);
        notRemindText.setOnClickListener(this);
        setDialogCancelable(true);
        Dialog dialog = getDialog();
        // getDialog can return null, in which case the status bar colour and back-key handling are
        // not set.
        if (dialog != null) {
            dialog.getWindow().setStatusBarColor(Color.BLACK);
            // the back key acts like a click on the forbid option
            dialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-up event calls the callback, so one press fires once. Returning
                    // true for both down and up consumes the back key, so it does not cancel the
                    // dialog itself.
                    if (event.getAction() == KeyEvent.ACTION_UP && clickCallback != null) {
                        clickCallback.onClicked(forbidText);
                    }
                    return true;
                }
                return false;
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    protected void onDarkMode() {
        super.onDarkMode();
        rootLayout.setBackground(ResourceUtils.getDrawable(R.drawable.dialog_choose_play_back_tip_dark_bg));
        titleText.setTextColor(ResourceUtils.getColor(R.color.black_E6_dark));
        gotoSettingText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_dark));
        forbidText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_dark));
        notRemindText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_dark));
    }

    @Override
    protected void onLightMode() {
        super.onLightMode();
        rootLayout.setBackground(ResourceUtils.getDrawable(R.drawable.dialog_choose_play_back_tip_light_bg));
        titleText.setTextColor(ResourceUtils.getColor(R.color.black_E6));
        gotoSettingText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_light));
        forbidText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_light));
        notRemindText.setTextColor(ResourceUtils.getColor(R.color.blue_007DFF_light));
    }

    @Override
    protected int setupDialogListeners() {
        return R.layout.dialog_over_lay_permission_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        hasClicked = true;
        if (clickCallback != null) {
            // The callback receives the clicked view, so the caller tells the three options apart
            // by view id.
            clickCallback.onClicked(v);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (hasClicked) {
            hasClicked = false;
            if (dismissCallback != null) {
                dismissCallback.onDismissed();
            }
        }
    }

    public interface ClickCallback {
        void onClicked(View targetView);
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
