/*
 * Pads each item of a horizontal RecyclerView so that neighbours end up about one spacing apart.
 * Every item gets half the spacing on both sides. The first adapter position also gets firstOffset
 * on its leading edge, and the last position gets lastOffset on its trailing edge. In
 * right-to-left layouts the leading edge is the right side, so the two sides are mirrored.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HomeBananaItemDecoration extends RecyclerView.ItemDecoration {

    private int firstOffset;
    private int lastOffset;
    private int spacing;

    public HomeBananaItemDecoration(int firstOffset, int lastOffset, int spacing) {
            this.firstOffset = firstOffset;
            this.lastOffset = lastOffset;
            this.spacing = spacing;
        }


    //1.指定图片的位移 1.判断viewGroup 2.判断layoutManager 3.确立startPosition and endPosition
    @Override
    public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
        // With no adapter there is no item count to find the last position, so no offsets are set.
        if (parent.getAdapter() == null) {
            return;
        }
        int itemPosition = parent.getChildViewHolder(itemView).getLayoutPosition();
        // This holds the index of the last item, not the count: 5 items give 4. With a single
        // item, position 0 matches both the first and the last branch, so it gets both offsets.
        int itemCount = parent.getAdapter().getItemCount() - 1;
        LinearLayoutManager lm = ((LinearLayoutManager) parent.getLayoutManager());
        if (lm == null) {
            return;
        }
        if (parent.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_LTR) {

            // 最左边的item
            if (itemPosition == 0) {
                // Example: spacing 20 and firstOffset 16 give left = 10 + 16 = 26. Integer
                // division drops odd remainders, so spacing 15 gives 7 per side and a 14 px gap.
                outRect.left = spacing / 2 + firstOffset;
            } else {
                outRect.left = spacing / 2;
            }

            // 最右边的item
            if (itemPosition == itemCount) {
                outRect.right = spacing / 2 + lastOffset;
            } else {
                outRect.right = spacing / 2;
            }
        } else {
            // 最右边的item
            if (itemPosition == 0) {
                outRect.right = spacing / 2 + firstOffset;
            } else {
                outRect.right = spacing / 2;
            }

            // 最左边的item
            if (itemPosition == itemCount) {
                outRect.left = spacing / 2 + lastOffset;
            } else {
                outRect.left = spacing / 2;
            }
        }
    }

}
