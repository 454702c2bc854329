/*
 * Reuses the parent short-video adapter's row binding and then, for rows whose view type is 0,
 * hides the quotes icon and the label list. Nothing else changes.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

/**
 * ClipLabelHiddenAdapter
 *
 */
public class ClipLabelHiddenAdapter extends ShortVideoAdapter2 {

    public ClipLabelHiddenAdapter(Context context, String PageName) {
        super(context, PageName);
    }

    private void bindIconVisibility(CommonViewHolder holder) {
        holder.setVisibility2(R.id.iv_quotes, View.GONE);
        holder.setVisibility2(R.id.rv_label, View.GONE);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The parent binds first so that the hiding below overrides any visibility the parent set
        // on these two views.
        super.onBindViewHolder(holder, position);
        int viewType = getItemViewType(position);
        // Rows of any other view type keep what the parent bound.
        if (viewType == 0) {
            bindIconVisibility(holder);
        }
    }
}
