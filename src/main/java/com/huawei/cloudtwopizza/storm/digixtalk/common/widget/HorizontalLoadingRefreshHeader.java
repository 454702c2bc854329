package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The loading indicator a HorizontalRefreshLayout shows beside its content while it is pulled.
 */
public class HorizontalLoadingRefreshHeader extends ProgressBar {
    public HorizontalLoadingRefreshHeader(Context context) {
        super(context);
    }
}
