/*
 * Binds each tip string to a row and colours the row equal to the constructor's tip with
 * dialog_select, the others with black_E5. It hides the divider under the last row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import unnamed.ResourceUtils;

/**
 * Adapter for the background playback tip options.
 */
public class BackTipAdapter extends CommonAdapter<String> {

    /**
     * Compared with equals against each item, so a null value matches no row.
     */
    private String selectedTip;

    public BackTipAdapter(Context context, String tip) {
        super(context);
        selectedTip = tip;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_back_tip_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        // Null or empty items are skipped and leave the row's views unchanged.
        if (TextUtils.isEmpty(item)) {
            return;
        }

        holder.setText(R.id.tv_type, item);
        holder.setTextColor(R.id.tv_type, ResourceUtils.getColor(item.equals(selectedTip)
                ? R.color.dialog_select : R.color.black_E5));
        // With three items, only position 2 equals size 3 minus 1, so only that row loses its
        // line.
        holder.setVisibility2(R.id.line, (position == items.size() - 1) ? View.GONE : View
                .VISIBLE);
    }
}
