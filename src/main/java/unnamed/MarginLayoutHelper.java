/*
 * Places one child per position in a linear run for a virtual layout manager. It measures each
 * child against the parent's cross size, using an aspect ratio when one is positive, and positions
 * the child along the layout direction. Spacing before and after a child comes from helper methods
 * for the first and last items of the range. Other items get either merged neighbour margins or
 * defaultGap. onBeforeLayout sets checkInit and layoutItem clears it once a view is placed, so
 * defaultGap skips the first item placed after onBeforeLayout.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 行：其在纵向方向占一些空间，设置layout参数后，在该Item前后空出一些
 */
public class MarginLayoutHelper extends BaseComponent {

    /**
     * Used only on the non-merging path, for items that are not first in the layout direction, and
     * only while checkInit is false.
     */
    private int defaultGap = 0;

    /**
     * Early returns in layoutItem leave this flag unchanged, because only a placed view clears it.
     */
    private boolean checkInit = false;

    public MarginLayoutHelper() {
        this(0);
    }

    public MarginLayoutHelper(int gap) {
        this(gap, 0);
    }

    public MarginLayoutHelper(int gap, int itemCount) {
        b(itemCount);
        setDefaultGap(gap);
    }

    /**
     * At the end, the last index (a() - 1) returns the sum of two fields; at the start, index 0
     * returns the negated sum of two others. Orientation 1 picks j/f and i_2/e, and any other
     * value picks h/d and g/c; all other cases use the base class.
     */
    @Override
    public int calculateItemOffset(int index, boolean isEnd, boolean isAnchor, com.alibaba.android.vlayout.e helper) {
        final boolean useVerticalMargin = helper.getOrientation() == 1;
        if (isEnd) {
            // last
            if (index == a() - 1) {
                if (useVerticalMargin) {
                    return this.j + f;
                } else {
                    return h + d;
                }
            }
        } else if (index == 0) {
            if (useVerticalMargin) {
                return -i_2 - e;
            } else {
                return -g - c;
            }
        }
        return super.calculateItemOffset(index, isEnd, isAnchor, helper);
    }

    @Override
    public void onBeforeLayout(RecyclerView.State state, VirtualLayoutManager.d layoutState, com.alibaba.android.vlayout.e helper) {
        super.onBeforeLayout(state, layoutState, helper);
        checkInit = true;
    }

    @Override
    public void layoutItem(RecyclerView.Recycler recycler, RecyclerView.State state, VirtualLayoutManager.f layoutState,
            LayoutChunkResult result, com.alibaba.android.vlayout.e helper) {
        final int position = layoutState.b();
        if (a(position)) {
            return;
        }
        final View child = a(recycler, layoutState, helper, result);
        if (child == null) {
            return;
        }
        boolean outer = helper.a();
        VirtualLayoutManager.LayoutParams lp = (VirtualLayoutManager.LayoutParams) child.getLayoutParams();
        final boolean useVerticalMargin = helper.getOrientation() == 1;
        // layoutToEnd (true when e() returns 1) decides which bound of b() counts as the first
        // item and which neighbour's margin is merged.
        final boolean layoutToEnd = layoutState.e() == 1;
        // first item of the range in the layout direction
        final boolean isCoordItem = layoutToEnd ? position == b().a() : position == b().b();
        int startMargin = 0;
        int endMargin = 0;
        if (isCoordItem) {
            startMargin = b(helper, useVerticalMargin, layoutToEnd, outer);
        }
        // last item of the range in the layout direction
        final boolean isHeaderItem = layoutToEnd ? position == b().b() : position == b().a();
        if (isHeaderItem) {
            endMargin = a(helper, useVerticalMargin, layoutToEnd, outer);
        }

        // Example of merging toward the end: a previous bottomMargin of 8 and an own topMargin of
        // 12 give 12, while a bottomMargin of -4 and a topMargin of 12 give 8; a neighbour that is
        // not found counts as 0.
        int margin = 0;
        if (!isCoordItem) {
            if (outer) {
                if (layoutToEnd) {
                    int topMargin = lp.topMargin;
                    View topView = helper.findViewByPosition(position - 1);
                    int bottomMargin = 0;
                    if (topView != null) {
                        bottomMargin = ((VirtualLayoutManager.LayoutParams) topView.getLayoutParams()).bottomMargin;
                    }
                    // non-negative margins overlap, otherwise they add up
                    if (bottomMargin >= 0 && topMargin >= 0) {
                        margin = Math.max(bottomMargin, topMargin);
                    } else {
                        margin = bottomMargin + topMargin;
                    }
                } else {
                    int bottomMargin = lp.bottomMargin;
                    View bottomView = helper.findViewByPosition(position + 1);
                    int topMargin = 0;
                    if (bottomView != null) {
                        topMargin = ((VirtualLayoutManager.LayoutParams) bottomView.getLayoutParams()).topMargin;
                    }
                    if (bottomMargin >= 0 && topMargin >= 0) {
                        margin = Math.max(bottomMargin, topMargin);
                    } else {
                        margin = topMargin + bottomMargin;
                    }
                }
            } else {
                if (!checkInit) {
                    margin = defaultGap;
                }
            }
        }

        // Cross size left after the horizontal padding and the values of d() and e(); it is also
        // the width that aspect-ratio heights are divided from.
        final int parentWrapSpec = helper.c() - helper.getPaddingLeft() - helper.getPaddingRight() - d() - e();
        final int childWrapSpec = helper.a(parentWrapSpec, lp.width, !useVerticalMargin);
        int childHeightSpec;
        float aspectRatio;
        // lp.a is used when it is positive, else field n, else lp.height. Example: a width of 1000
        // and a ratio of 1.5 give (int)(666.67 + 0.5) = 667 px, measured exactly.
        if (Float.isNaN(aspectRatio = lp.a) || !(aspectRatio > 0)) {
            if (!Float.isNaN(aspectRatio = this.n) && aspectRatio > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (parentWrapSpec / aspectRatio + 0.5), View.MeasureSpec.EXACTLY);
            } else {
                int parentHeightSpec = helper.f() - helper.getPaddingTop() - helper.getPaddingBottom() - j() - k();
                childHeightSpec = helper.a(parentHeightSpec, lp.height, useVerticalMargin);
            }
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec((int) (parentWrapSpec / aspectRatio + 0.5f), View.MeasureSpec.EXACTLY);
        }

        // Only the non-merging path measures with the child's own margins; with merging they enter
        // through margin instead.
        if (!outer) {
            helper.measureChildWithMargins(child, childWrapSpec, childHeightSpec);
        } else {
            helper.measureChild(child, childWrapSpec, childHeightSpec);
        }

        final com.alibaba.android.vlayout.h orientationHelper = helper.e();
        // The reported consumption adds all three spacings to orientationHelper.b(child), the same
        // extent used as the child's span along the layout direction below.
        result.a = orientationHelper.b(child) + startMargin + endMargin + margin;

        int left, top, right, bottom;

        if (helper.getOrientation() == 1) {
            if (helper.d()) {
                right = helper.c() - helper.getPaddingRight() - h - d;
                left = right - orientationHelper.c(child);
            } else {
                left = helper.getPaddingLeft() + g + c;
                right = left + orientationHelper.c(child);
            }
            // When e() equals -1 the child ends startMargin (plus margin if it is not first)
            // before layoutState.f(); otherwise it starts that far after it.
            if (layoutState.e() == -1) {
                bottom = layoutState.f() - startMargin - (isCoordItem ? 0 : margin);
                top = bottom - orientationHelper.b(child);
            } else {
                top = layoutState.f() + startMargin + (isCoordItem ? 0 : margin);
                bottom = top + orientationHelper.b(child);
            }
        } else {
            top = helper.getPaddingTop() + i_2 + e;
            bottom = top + orientationHelper.c(child);
            if (layoutState.e() == -1) {
                right = layoutState.f() - startMargin - (isCoordItem ? 0 : margin);
                left = right - orientationHelper.b(child);
            } else {
                left = layoutState.f() + startMargin + (isCoordItem ? 0 : margin);
                right = left + orientationHelper.b(child);
            }
        }
        a(child, left, top, right, bottom, helper);

        a(result, child);
        checkInit = false;
    }

    /**
     * Gap placed before an item when margins are not merged; negative values count as zero.
     *
     * @param defaultGap default defaultGap
     */
    public void setDefaultGap(int defaultGap) {
        if (defaultGap < 0) {
            defaultGap = 0;
        }
        this.defaultGap = defaultGap;
    }
}
