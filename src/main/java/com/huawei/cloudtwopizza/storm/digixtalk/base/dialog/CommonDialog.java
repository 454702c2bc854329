package com.huawei.cloudtwopizza.storm.digixtalk.base.dialog;

import android.content.Context;

import unnamed.CommonDialog2;

/**
 * Two-button dialog whose texts and colors come from a DialogBuilder; its listener is a
 * CommonDialog.DialogClickListener.
 */
public class CommonDialog extends CommonDialog2 {
    public CommonDialog(Context context, DialogClickListener listener, DialogBuilder builder, boolean cancelable) {
        super(context, listener, builder, cancelable);
    }
}
