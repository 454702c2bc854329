/*
 * Gives every grid item an equal gap on all four sides and gives the RecyclerView the same padding
 * with clipping turned off, so items at the edges get the full gap and can scroll into the
 * padding. For example, a spacing of 8 leaves 16 between neighbours and 16 at each edge (8 of
 * padding plus 8 of offset).
 */
package com.huawei.cloudtwopizza.storm.digixtalk.album.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description AlbumSpacesDecoration
 *
 */
public class AlbumSpacesDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public AlbumSpacesDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // to use padding rather than margin
        if (parent.getPaddingLeft() != spacing) {
            // Comparing only the left padding keeps setPadding from running again on every offset
            // query once it has been applied.
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }
        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
