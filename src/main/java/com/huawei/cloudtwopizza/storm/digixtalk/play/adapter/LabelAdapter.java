/*
 * Shows each string as a label prefixed with "#", coloured with a value set in the constructor
 * that setLabelColor can change before the next bind.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

public class LabelAdapter extends CommonAdapter<String> {

    private int labelColor;

    public LabelAdapter(Context context, int labelColor) {
        super(context);
        this.labelColor = labelColor;
    }

    @Override
    protected int getLayoutId(int type) {
        return R.layout.adapter_label_info;
    }

    @Override
    public void convert(CommonViewHolder holder, String item, int viewType) {
        holder.setTextColor(R.id.tv_label, this.labelColor);
        holder.setText(R.id.tv_label, "#" + item);
        // The second value has no "#" and ends with the video_label string, so it differs from the
        // visible text; for item "AI" it is "AI" followed by that string.
        holder.setTextValue(R.id.tv_label, item +  getContext().getString(R.string.video_label));
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
