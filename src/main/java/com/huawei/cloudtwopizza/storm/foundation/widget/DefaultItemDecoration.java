/*
 * Computes item spacing for a RecyclerView from three paddings: one before the first row or
 * column, one between items, and one after the last. getItemOffsets picks the grid path or the
 * linear path by layout manager type. The grid path then splits by orientation, and the horizontal
 * linear path also follows right-to-left layout direction. Each helper reads the item's layout
 * position and the adapter's item count, and returns early when the adapter or layout manager is
 * missing. Each sets only some sides of outRect and leaves the rest as passed in.
 */
package com.huawei.cloudtwopizza.storm.foundation.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * DefaultItemDecoration
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    /**
     * Gap before the first row or column, on the leading side in the scroll direction.
     */
    private int padStart;

    /**
     * Gap between neighbouring items; across the scroll direction it is split in half per side.
     */
    private int padMiddle;

    /**
     * Gap after the last row, column or item; stays 0 when the two-argument constructor is used.
     */
    private int padEnd;

    /**
     * DefaultItemDecoration
     *
     * @param padStart  padStart
     * @param padMiddle padMiddle
     */
    public DefaultItemDecoration(int padStart, int padMiddle) {
        this.padStart = padStart;
        this.padMiddle = padMiddle;
    }

    /**
     * DefaultItemDecoration
     *
     * @param padStart  padStart
     * @param padEnd    padEnd
     * @param padMiddle padMiddle
     */
    public DefaultItemDecoration(int padStart, int padEnd, int padMiddle) {
        this.padStart = padStart;
        this.padEnd = padEnd;
        this.padMiddle = padMiddle;
    }

    private void gridHorizontalItemOffsets(Rect outRect, View view, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        int pos = parent.getChildViewHolder(view).getLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();
        // 上下左右填充
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        // In a horizontal grid the first spanCount positions fill the first column, so they get
        // padStart on the left.
        outRect.left = (pos < spanCount) ? padStart : padMiddle;
        int remaining = itemCount % spanCount;
        // Finds the last column: with 10 items and 3 spans, remaining is 1 and only position 9
        // qualifies; with 9 items remaining is 0, so positions 6 to 8 qualify.
        if (pos >= itemCount - (remaining != 0 ? remaining : spanCount)) {
            outRect.right = padEnd;
        }
        // Each side gets half of padMiddle so two stacked items sum to about padMiddle; an odd
        // value loses one pixel to integer division.
        outRect.top = padMiddle / 2;
        outRect.bottom = padMiddle / 2;
    }

    private void gridItemOffsets(Rect outRect, View view, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int orientation = layoutManager.getOrientation();
        if (orientation == OrientationHelper.HORIZONTAL) {
            gridHorizontalItemOffsets(outRect, view, parent);
        } else if (orientation == OrientationHelper.VERTICAL) {
            gridVerticalItemOffsets(outRect, view, parent);
        }
    }

    private void gridVerticalItemOffsets(Rect outRect, View view, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        int pos = parent.getChildViewHolder(view).getLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();
        // 上下左右填充
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        // Same rule as the horizontal grid, turned: the first row gets padStart on top and the
        // last row gets padEnd on the bottom.
        outRect.top = (pos < spanCount) ? padStart : padMiddle;
        int remaining = itemCount % spanCount;
        if (pos >= itemCount - (remaining != 0 ? remaining : spanCount)) {
            outRect.bottom = padEnd;
        }
        outRect.right = padMiddle / 2;
        outRect.left = padMiddle / 2;
    }

    private void handlerHorizontal(Rect outRect, int pos, int itemCount, int parentLayoutDirection) {
        if (parentLayoutDirection == ViewCompat.LAYOUT_DIRECTION_LTR) {
            // 设置左侧起始间距
            outRect.left = (pos == 0) ? padStart : padMiddle;

            // 检查是否是最后一项
            if (pos == itemCount) {
                outRect.right = padEnd;
            }
        } else {
            // In right-to-left layout the start side is the right, so the paddings are mirrored.
            outRect.right = (pos == 0) ? padStart : padMiddle;
            if (pos == itemCount) {
                outRect.left = padEnd;
            }
        }
    }

    private void linearItemOffsets(Rect outRect, View view, RecyclerView parent) {
        if (parent.getAdapter() == null) {
            return;
        }
        int pos = parent.getChildViewHolder(view).getLayoutPosition();
        // Holds the last index, not the count, so pos == itemCount marks the last item; it is
        // passed on in this form to handlerHorizontal.
        int itemCount = parent.getAdapter().getItemCount() - 1;

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int layoutDirection = layoutManager.getOrientation();
        if (OrientationHelper.VERTICAL == layoutDirection) {
            outRect.top = (pos == 0) ? padStart : padMiddle;
            if (pos == itemCount) {
                outRect.bottom = padEnd;
            }
        } else if (OrientationHelper.HORIZONTAL == layoutDirection) {
            handlerHorizontal(outRect, pos, itemCount, parent.getLayoutDirection());
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // GridLayoutManager is tested first because it extends LinearLayoutManager and would
        // otherwise take the linear path.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            gridItemOffsets(outRect, view, parent);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            linearItemOffsets(outRect, view, parent);
        }
    }
}
