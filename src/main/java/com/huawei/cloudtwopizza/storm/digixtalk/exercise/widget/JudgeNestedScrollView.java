package com.huawei.cloudtwopizza.storm.digixtalk.exercise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * NestedScrollView that decides whether it or a nested RecyclerView consumes a scroll
 */
public class JudgeNestedScrollView extends NestedScrollView {
    public JudgeNestedScrollView(Context context) {
        this(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Judge whether it is the bottom of the scrollView
     *
     * @param scrollView the scroll view to check
     * @return returns whether it is the bottom of the scrollView
     */
    private static boolean isScrollViewAtBottom(NestedScrollView scrollView) {
        // Direction 1 means downward; false means no more content below.
        return !scrollView.canScrollVertically(1);
    }

    /**
     * Determine whether the list is scrolled to its top
     *
     * @param recyclerView the list to check
     * @return returns whether it is the top of the recyclerview
     */
    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        // Requires a LinearLayoutManager. findViewByPosition(0) is reached only when item 0 is the
        // first visible one, and only a top edge at exactly 0 counts.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        return firstVisibleItem == 0
                && layoutManager.findViewByPosition(0).getTop() == 0;
    }

    /**
     * Runs before the nested list scrolls. When this view takes the scroll, it reports the whole
     * dy as consumed, so the list does not move in the same step. Other targets and directions get
     * the default handling.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // When the list is at its top and scrolled up, or this view has not
            // reached its bottom and is scrolled down, let this view consume the scroll
            if ((dy < 0 && isRecyclerViewAtTop(recyclerView))
                    || (dy > 0 && !isScrollViewAtBottom(this))) {
                // dy < 0 scrolls toward the top and dy > 0 toward the end.
                scrollBy(0, dy);
                consumed[1] = dy;
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }
}
