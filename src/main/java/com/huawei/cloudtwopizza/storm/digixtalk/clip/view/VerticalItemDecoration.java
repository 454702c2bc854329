/*
 * Adds a 16 dp bottom gap below the last item of a RecyclerView and leaves every other item's
 * offsets unchanged.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.AppContext;
import unnamed.DensityUtils;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once per instance, using the application context.
     */
    private int spacing = DensityUtils.dpToPx(AppContext.getContext(), 16.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Without an adapter no offset is set.
        if (parent.getAdapter() == null) {
            return;
        }
        // With 10 items only position 9 gets the bottom gap.
        if (position == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
