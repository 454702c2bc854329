/*
 * Adds a fixed gap after each RecyclerView item except the last. The gap goes on the right in
 * left-to-right layouts and on the left in right-to-left ones.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.share.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public HorizontalItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter the item count is unknown, so no offsets are set.
        if (parent.getAdapter() == null) {
            return;
        }
        // For example, with three items and spacing 16, positions 0 and 1 get 16 on the end side
        // and position 2 gets none, so no gap trails the list.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else {
            if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = spacing;
            } else {
                outRect.right = spacing;
            }
        }
    }
}
