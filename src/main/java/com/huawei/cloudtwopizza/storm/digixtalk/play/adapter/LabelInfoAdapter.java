/*
 * Shows a list of label strings, each with a leading "#" in the single text colour given at
 * construction, all using the same item layout.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

public class LabelInfoAdapter extends CommonAdapter<String> {

    private int textColor;

    public LabelInfoAdapter(Context context, int color) {
        super(context);
        textColor = color;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int position) {
        holder.setTextColor(R.id.label_tv, textColor);
        // e.g. the item "music" is displayed as "#music".
        holder.setText(R.id.label_tv, "#" + item);
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.adapter_label_info;
    }
}
