/*
 * Modal dialog with a title, an action button, a cancel button and an optional close icon,
 * reporting the two buttons through OnSettingClickListener. The shorter constructors pass an empty
 * button text and allow closing. onCreate binds the layout, and show sizes the window to three
 * quarters of the screen width.
 */
package com.huawei.cloudtwopizza.storm.foundation.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.foundation.R;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import unnamed.DensityUtils;

/**
 * network error dialog.
 */


public class NetWorkErrorDialog extends AlertDialog {
    private static final String TAG = "NetWorkErrorDialog";
    private OnSettingClickListener mOnClickListener;

    private Activity mContext;
    private String mTitle;
    private String mRightText;
    private boolean mIsCanClose;

    public NetWorkErrorDialog(Activity context, OnSettingClickListener onClickListener, String title) {
        // An empty rightText keeps the button text defined by the layout.
        this(context, onClickListener, title, "");
    }

    public NetWorkErrorDialog(Activity context, OnSettingClickListener onClickListener, String title, String rightText) {
        this(context, onClickListener, title, rightText, true);
    }

    /**
     * create dialog and set params.
     *
     * @param context activity content.
     * @param onClickListener OnSettingClickListener.
     * @param title dialog title.
     * @param rightText dialog right button text.
     * @param isCanClose Can close dialog or not.
     */
    public NetWorkErrorDialog(Activity context, OnSettingClickListener onClickListener, String title,
            String rightText, boolean isCanClose) {
        super(context, R.style.KickOutDialog);
        this.mContext = context;
        this.mOnClickListener = onClickListener;
        this.mTitle = title;
        this.mRightText = rightText;
        this.mIsCanClose = isCanClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_error_dialog_layout);
        TextView rightButton = (TextView) findViewById(R.id.tv_relogin);
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText(mTitle);
        if (!TextUtils.isEmpty(mRightText)) {
            rightButton.setText(mRightText);
        }
        setCanceledOnTouchOutside(false);
        // The action button leaves the dialog open; closing it after onSetting is up to the
        // listener.
        rightButton.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                mOnClickListener.onSetting();
            }
        });
        final TextView cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // Without a listener the cancel button does nothing, not even dismiss; with one, the
        // dialog is dismissed before onCancel runs.
        cancelButton.setOnClickListener(view -> {
            if (mOnClickListener != null) {
                dismiss();
                mOnClickListener.onCancel();
            }
        });
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        // When closing is not allowed the icon is set to GONE, so the cancel button is the only
        // button in the dialog that calls dismiss.
        if (mIsCanClose) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(view -> dismiss());
        } else {
            ivClose.setVisibility(View.GONE);
        }

        // Together with setCanceledOnTouchOutside(false), this means neither back nor an outside
        // touch closes the dialog.
        setCancelable(false);
    }

    @Override
    public void show() {
        // The dialog is not shown at all if its activity is finishing.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        super.show();
        if (getWindow() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            Point screenSize = DensityUtils.getScreenSize(mContext);
            // For a screen 1080 pixels wide the dialog gets 810 pixels; the height is left
            // unchanged.
            lp.width = (int) (screenSize.x * 0.75f);
            getWindow().setAttributes(lp);
        } else {
            Logger2.getInstance().error(TAG, "NetWorkErrorDialog show fail,because getWindow is null");
        }
    }

    public interface OnSettingClickListener {
        void onSetting();

        void onCancel();
    }

}
