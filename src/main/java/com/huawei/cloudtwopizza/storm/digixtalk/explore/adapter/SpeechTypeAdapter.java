/*
 * Shows topic areas as a selectable grid in which one position is highlighted. Two setters drive
 * it, and each calls notifyDataSetChanged so every row rebinds. setLoaded caps or lifts the item
 * count. setSelectedPosition moves the highlight, which convert applies to the cell, its name and
 * its mark.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;

import unnamed.AccessibilityUtils;
import unnamed.ViewUtils;

/**
 * 主题领域adapter
 *
 */

public class SpeechTypeAdapter extends CommonAdapter<ExploreTypeEntity> {
    /**
     * Starts at 0, so the first cell is highlighted until it is set. A value outside 0 to count-1,
     * such as -1, highlights none. It is compared with the int position by widening.
     */
    private long selectedPosition;

    public SpeechTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_speech_type_item;
    }

    /**
     * Whether every type shows; cleared, the grid shows only its first two rows of three.
     */
    private boolean loaded = true;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // When not loaded, 10 types report 6 and 4 types report 4; the underlying list is
        // unchanged.
        return loaded ? super.getItemCount() : Math.min(super.getItemCount(), 6);
    }

    public void setSelectedPosition(long position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, ExploreTypeEntity item, int position) {
        if (item == null) {
            return;
        }
        // Both branches set all three views explicitly, so a reused cell does not keep an old
        // selected state.
        if (position == selectedPosition) {
            ViewUtils.setSelected(holder.getItemView(), true);
            ViewUtils.setSelected(holder.getView(R.id.tv_classify_name), true);
            ViewUtils.setSelected(holder.getView(R.id.view_mark), true);
        } else {
            ViewUtils.setSelected(holder.getItemView(), false);
            ViewUtils.setSelected(holder.getView(R.id.tv_classify_name), false);
            ViewUtils.setSelected(holder.getView(R.id.view_mark), false);
        }
        holder.setText(R.id.tv_classify_name, item.getName());
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_img), item.getName());
    }
}
