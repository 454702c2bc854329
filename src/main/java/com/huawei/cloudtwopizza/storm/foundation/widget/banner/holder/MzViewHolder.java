package com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds and fills the view of one banner page.
 *
 * @param <T> page data
 */
public interface MzViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
