/*
 * Binds a strip of tabs, one per entity, each showing the entity's search word as its title. The
 * one tab whose position equals the stored selected index is drawn selected and has its underline
 * shown. The caller sets that index through setSelectedPosition, and each row reads it again
 * whenever it is bound.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import android.content.Context;
import android.view.View;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;

import unnamed.AccessibilityUtils;

/**
 * ClipTabAdapter
 *
 */
public class ClipTabAdapter extends CommonAdapter<ClipTabEntity> {

    /**
     * Starts at 0, so the first tab shows as selected until another index is set.
     */
    private int selectedPosition;

    /**
     * ClipTabAdapter
     *
     * @param context Context
     */
    public ClipTabAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_clip_tab_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, ClipTabEntity item, int position) {
        // A null entity leaves the recycled row exactly as it was last bound.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_tab_title, (CharSequence) item.getSearchWord());
        if (selectedPosition == position) {
            holder.getView(R.id.tv_tab_title).setSelected(true);
            holder.getView(R.id.tab_line).setSelected(true);
            holder.setVisibility2(R.id.tab_line, View.VISIBLE);
        } else {
            holder.getView(R.id.tv_tab_title).setSelected(false);
            holder.getView(R.id.tab_line).setSelected(false);
            // INVISIBLE rather than GONE keeps the underline's space, so selected and unselected
            // tabs keep the same height.
            holder.setVisibility2(R.id.tab_line, View.INVISIBLE);
        }
        AccessibilityUtils.setAccessibilityText(holder.getView(R.id.tv_tab_title), item.getSearchWord());
    }

    /**
     * Only stores the index; tabs already on screen show the change only after they are bound
     * again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
