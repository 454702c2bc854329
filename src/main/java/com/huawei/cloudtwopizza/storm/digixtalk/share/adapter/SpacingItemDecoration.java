/*
 * Puts a fixed gap on the right side of each item except the last in left-to-right layouts, and on
 * the left side in right-to-left layouts.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScreenUtils;

/**
 * 自定义itemDecoration，用于修改item之间的间隔
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int pos = parent.getChildAdapterPosition(view);

        // With no adapter, the item count is unknown, so the offsets stay unchanged.
        if (parent.getAdapter() == null) {
            return;
        }
        // The last item gets no gap on either side.
        if (pos == parent.getAdapter().getItemCount() - 1) {
            outRect.right = 0;
            outRect.left = 0;
        } else if (ScreenUtils.isRtl()) {
            outRect.left = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
