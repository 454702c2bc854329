package com.huawei.cloudtwopizza.storm.digixtalk.common.widget.layoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

import java.lang.ref.WeakReference;

import unnamed.CountDownTimer2;
import unnamed.ResourceUtils;

/**
 * StackCardLayoutManager. Stacked card like items. The top item slides out to the left while the items
 * below move up and grow, and a new item is loaded at the bottom of the stack.
 *
 * <p>
 *     AIM_VISIBLE_COUNT : the aim number of card stack show on the screen.
 *
 *     ITEM_SIZE_REDUCE_SCALE : the scale factor applied per stack level, level 1 is not scaled
 *
 *     LOOP_DURATION : duration before scroll next position automatic
 * </p>
 */
public class StackCardLayoutManager extends RecyclerView.LayoutManager implements CountDownTimer2.TimerListener {
    private static final float FLOAT_ONE = 1f;
    private static final int INT_TWO = 2;
    private static final float FLOAT_POINT_ONE = 0.1f;
    private static final float LAST_VISIBLE_ITEM_ALPHA = 0.8f;

    // threshold: 0.5 second loop
    private static final long MIN_LOOP_DURATION = 500L;

    public static final long DEFAULT_LOOP_DURATION = 5000L;
    public static final int DEFAULT_AIM_VISIBLE_COUNT = 3;
    public static final float DEFAULT_ITEM_SIZE_REDUCE_SCALE = 0.918f;

    private int mContentHeight;

    private int mContentWidth;

    private RecyclerView.OnFlingListener mFlingListener;
    private final CountDownTimer2 mDownTimer = new CountDownTimer2();
    private final Rect mVisibleRect = new Rect();

    // shadow height to be draw, caution if got this height, natural item height should be minus this shadow height
    private final int mShadowOffset = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_6);

    private int aimVisibleCount = DEFAULT_AIM_VISIBLE_COUNT;

    private float itemSizeReduceScale = DEFAULT_ITEM_SIZE_REDUCE_SCALE;

    private long loopDuration = DEFAULT_LOOP_DURATION;

    private int mCurrentPosition = 0;

    // bottom item expose offset according to top item offset
    private int mItemOffsetX = 0;

    private int mItemWidth = 0;

    private int mItemHeight = 0;

    private int mCurrentScrollOffset = 0;

    private WeakReference<RecyclerView> mWeakRefRecyclerView = null;

    private long mLastTimestamp = 0;

    private boolean mIsMeasured = false;

    // item count recorded at the last measure
    private int mOrigItemCount = 0;

    /**
     * whether the recycler view was visible at the previous loop check
     */
    private boolean isPreLoopVisible = true;

    public StackCardLayoutManager(int aimVisibleCount, long loopDuration) {
        // Counts of 2 or less and durations of 500 ms or less keep the defaults. The timer is set
        // up only when a longer duration is given.
        if (aimVisibleCount > INT_TWO) {
            this.aimVisibleCount = aimVisibleCount;
        }

        if (loopDuration > MIN_LOOP_DURATION) {
            this.loopDuration = loopDuration;

            initTimer();
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     *
     * @return fixed position index, others return -1
     */
    public int getCurrentPosition() {
        int itemCount = getItemCount();

        if (mCurrentPosition >= 0 && itemCount >= 1) {
            // mCurrentPosition only grows as cards advance, so it is wrapped: 7 with 3 items gives
            // 1.
            return mCurrentPosition % itemCount;
        }

        return -1;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * bind to recycler view
     *
     * @param view recycler view
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        addFlingListener(view);
        view.setNestedScrollingEnabled(false);
        // A weak reference lets the layout manager outlive the view without keeping it alive.
        this.mWeakRefRecyclerView = new WeakReference<>(view);

        mDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        this.mWeakRefRecyclerView.clear();

        // The listener is removed only if it is still the one this manager installed.
        if (view != null && view.getOnFlingListener() == mFlingListener) {
            view.setOnFlingListener(null);
        }

        this.mDownTimer.cancelPendingTicks();
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state,
                                                  AccessibilityNodeInfoCompat info) {
        // 16: click action
        info.addAction(16);
    }

    @Override
    public void onInterval(int count) {
        // particular time to scroll next item to right
        long nowTimestamp = System.currentTimeMillis();

        // Ticks come every MIN_LOOP_DURATION, but a card advances only after loopDuration has
        // passed since the last layout or advance. After the view becomes visible again, it waits
        // one full duration before advancing.
        if (nowTimestamp - mLastTimestamp >= loopDuration) {
            if (isRecyclerViewVisible()) {
                // further check if it is a continuous visible at least 2 times
                if (!isPreLoopVisible) {
                    // this is the first time visible
                    mLastTimestamp = nowTimestamp;
                    isPreLoopVisible = true;
                } else {
                    // A zero timestamp means none has been recorded since a structure change, so
                    // that tick only records the time.
                    if (mLastTimestamp > 0) {
                        scrollToPosition(mCurrentPosition + 1);
                    }

                    mLastTimestamp = nowTimestamp;
                }

            } else {
                // not continuous visible
                isPreLoopVisible = false;
            }
        }
    }

    /**
     * initial layout from adapter
     *
     * @param recycler recycler
     * @param state state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (aimVisibleCount < 1) {
            mItemOffsetX = 0;
        } else {
            mItemOffsetX = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_16);
        }

        // Only a structure change lays out again. The position, offset and loop timer start from
        // the first card.
        if (state.didStructureChange()) {
            mCurrentPosition = 0;
            mCurrentScrollOffset = 0;
            mLastTimestamp = 0;

            detachAndScrapAttachedViews(recycler);

            if (state.getItemCount() == 0 || state.didStructureChange()) {
                removeAndRecycleAllViews(recycler);
                recycler.clear();
            }

            if (getItemCount() > 0) {
                layoutItems(recycler);

                refreshAccessibilityDesc();
            }
        }
    }

    /**
     * override to measure layout width / height
     *
     * @param recycler recycler
     * @param state state
     * @param widthSpec width spec
     * @param heightSpec height spec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() < 1) {
            setMeasuredDimension(0, 0);
            return;
        }

        // Items are measured again only on the first pass, or when the count moves to or from one
        // item or none. Going from 3 to 5 items reuses the cached size; going from 1 to 5 does
        // not.
        if (!mIsMeasured || (mOrigItemCount != state.getItemCount()
                && Math.min(mOrigItemCount, state.getItemCount()) <= 1)) {
            mContentWidth = View.MeasureSpec.getSize(widthSpec);

            int widthMeasureSpec;
            if (state.getItemCount() == 1) {
                widthMeasureSpec = View.MeasureSpec
                        .makeMeasureSpec(mContentWidth - getPaddingLeft() - getPaddingLeft(), View.MeasureSpec.EXACTLY);
            } else {
                widthMeasureSpec = View.MeasureSpec
                        .makeMeasureSpec(mContentWidth - getPaddingLeft() - getPaddingRight(), View.MeasureSpec.EXACTLY);
            }

            // Height is unspecified so the first card sets its natural height, and every card uses
            // that height.
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            removeAndRecycleAllViews(recycler);

            // The card at position 0 is measured only to get its size, then recycled.
            View measuredChild = recycler.getViewForPosition(0);

            measuredChild.measure(widthMeasureSpec, heightMeasureSpec);

            removeAndRecycleView(measuredChild, recycler);

            mItemOffsetX = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_16);
            mItemWidth = measuredChild.getMeasuredWidth();
            mItemHeight = measuredChild.getMeasuredHeight();

            mContentHeight = mItemHeight + getPaddingTop() + getPaddingBottom();

            setMeasuredDimension(mContentWidth, mContentHeight);

            mIsMeasured = true;
            mOrigItemCount = state.getItemCount();
        } else {
            mOrigItemCount = state.getItemCount();
            setMeasuredDimension(mContentWidth, mContentHeight);
        }
    }

    /**
     * auto scroll to match the item width
     *
     * @param state state
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                autoScrollFixPosition(true);
                break;
            default:
                break;
        }
    }

    /**
     * override this to calculate dx, swap item layout, and make the item animate changes
     *
     * @param dx scroll delta. dx > 0 turn to the next
     * @param recycler recycler
     * @param state state
     * @return the requested dx; the applied scroll is clamped to -mCurrentScrollOffset when it would go below 0
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() < INT_TWO) {
            return 0;
        }

        int expectOffset = mCurrentScrollOffset + dx;
        int scrollX = dx;

        // Scrolling back stops at offset 0. With offset 30 and dx -50 only -30 is applied. A
        // negative offset is left as it is. The full dx is still reported as consumed.
        if (expectOffset < 0) {
            if (expectOffset < dx) {
                // current offset is already negative, do not scroll any further
                return dx;
            } else {
                scrollX = -mCurrentScrollOffset;
            }
        }

        doScrollX(scrollX, recycler);

        return dx;
    }

    /**
     * given target position by slide content of offset
     *
     * @param position target position to scroll
     */
    @Override
    public void scrollToPosition(int position) {
        int itemCount = getItemCount();

        if (this.mWeakRefRecyclerView == null || itemCount < INT_TWO) {
            return;
        }

        RecyclerView recyclerView = this.mWeakRefRecyclerView.get();

        if (recyclerView == null) {
            return;
        }

        // Java's % keeps the sign of the left operand, so a negative distance is wrapped forward
        // and the scroll always runs forward. With 4 items, current 5 and target 2: -3 becomes 1
        // item forward.
        int relativeDistance = (position - mCurrentPosition) % itemCount;
        int dx;

        if (relativeDistance > 0) {
            // scroll forward by the relative number of items
            dx = mItemWidth * relativeDistance;
        } else if (relativeDistance < 0) {
            // add itemCount to go forward around the loop to the target position
            dx = (relativeDistance + itemCount) * mItemWidth;
        } else {
            // relativeDistance eq 0, means no scroll, we should fall to auto scroll if need
            autoScrollFixPosition(true);

            return;
        }

        // The smooth scroll distance is counted from an aligned card, so any partial offset is
        // reset first.
        mCurrentScrollOffset = 0;

        recyclerView.smoothScrollBy(dx, 0);
    }

    /**
     * smooth scroll to position
     * @param recyclerView recycler view
     * @param state         state
     * @param position      position to scroll to
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollToPosition(position);
    }

    private void addFlingListener(RecyclerView recyclerView) {
        mFlingListener = new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // align the current item on fling instead of flinging
                autoScrollFixPosition(velocityX > 0);

                return true;
            }
        };

        recyclerView.setOnFlingListener(mFlingListener);
    }

    private void autoScrollFixPosition(boolean alignRight) {
        if (mCurrentScrollOffset == 0 || mItemWidth < 1) {
            // here is the immediate place to inform accessibility of description because scroll to a position
            refreshAccessibilityDesc();
            return;
        }

        if (mWeakRefRecyclerView == null || getItemCount() < INT_TWO) {
            return;
        }

        RecyclerView recyclerView = mWeakRefRecyclerView.get();

        if (recyclerView == null) {
            return;
        }

        // The offset may exceed one card width, so only the part within the current card decides
        // the snap.
        mCurrentScrollOffset %= mItemWidth;

        // Snap thresholds favour the swipe direction. With width 1000 and offset 150: aligning
        // right passes 0.1 and scrolls 850 forward; otherwise it is below 0.9 and scrolls 150
        // back.
        float compareOffsetRatio = alignRight ? FLOAT_POINT_ONE : 1f - FLOAT_POINT_ONE;
        int dx;

        if (mCurrentScrollOffset * 1.f / mItemWidth >= compareOffsetRatio) {
            dx = mItemWidth - mCurrentScrollOffset;
        } else {
            dx = -mCurrentScrollOffset;
        }

        recyclerView.smoothScrollBy(dx, 0);
    }

    /**
     * apply the scrolled offset and relayout the items
     * @param scrolledX scrolled offset
     * @param recycler recycler
     */
    private void doScrollX(int scrolledX, RecyclerView.Recycler recycler) {
        mCurrentScrollOffset += scrolledX;

        // render as the current scroll offset
        layoutItems(recycler);
    }

    /**
     * init the timer to 500ms, with outside duration loop the position
     */
    private void initTimer() {
        mDownTimer.setCountDownInterval(MIN_LOOP_DURATION);
        mDownTimer.setMillisInFuture(Long.MAX_VALUE);
        mDownTimer.setListener(this);
    }

    /**
     * try to get the view of RecyclerView and check if it visible
     * @return true if visible, else false
     */
    private boolean isRecyclerViewVisible() {
        if (mWeakRefRecyclerView == null) {
            return false;
        }

        RecyclerView recyclerView = mWeakRefRecyclerView.get();

        if (recyclerView == null) {
            return false;
        }

        boolean rectVisible = recyclerView.getGlobalVisibleRect(mVisibleRect);
        boolean isShown = recyclerView.isShown();

        return (rectVisible && isShown);
    }

    /**
     * draw all views, recalculate the range of start position and end position
     * @param recycler recycler
     */
    private void layoutItems(RecyclerView.Recycler recycler) {
        // Every layout, scrolls included, restarts the auto-loop wait.
        mLastTimestamp = System.currentTimeMillis();

        int itemCount = getItemCount();

        if (itemCount < 1 || mItemWidth < 1) {
            return;
        }

        if (itemCount == 1) {
            layoutSingleItem(recycler);
            return;
        }

        int visibleCount = Math.min(aimVisibleCount, getItemCount());

        // Once a full card width has been scrolled, the position advances and the old top card
        // (the last child) is recycled. The leftover offset carries into the next card.
        if (mCurrentScrollOffset >= mItemWidth) {
            ++mCurrentPosition;

            mCurrentScrollOffset -= mItemWidth;

            if (getChildCount() > 0) {
                View preVisibleView = getChildAt(getChildCount() - 1);

                if (preVisibleView != null) {
                    // remove the final visible view before all layout render, then the end position ++
                    removeAndRecycleView(preVisibleView, recycler);
                }
            }
        }

        // get correct circle item position after cross boundary ++
        int startPosition = mCurrentPosition % itemCount;
        int endPosition = startPosition + visibleCount;

        layoutItemsByPositionRange(recycler, startPosition, endPosition);
    }

    private void layoutItemsByPositionRange(RecyclerView.Recycler recycler, int startPosition, int endPosition) {
        // The range is inclusive, so one card more than the visible count is laid out. It waits
        // fully transparent at the bottom and fades in as the top card leaves.
        int visibleCount = endPosition - startPosition + 1;

        if (visibleCount <= INT_TWO) {
            return;
        }

        View scrapView;
        int childCount = getChildCount();
        int itemCount = getItemCount();

        if (itemCount < 1) {
            return;
        }

        if (childCount < visibleCount) {
            // Missing cards are fetched for the end of the range only. They are inserted at index
            // 0, below every existing child, with alpha 0 until stackChildren sets it. Positions
            // wrap: with 5 items and range 4..7 the adapter positions are 4, 0, 1, 2.
            int end = endPosition - (visibleCount - childCount) + 1;

            for (int i = end; i <= endPosition; i++) {
                scrapView = recycler.getViewForPosition(i % itemCount);
                scrapView.setAlpha(0);

                addView(scrapView, 0);
            }
        }


        childCount = getChildCount();

        float horizontalOffsetRatio = (mCurrentScrollOffset % mItemWidth) * 1.f / mItemWidth;

        stackChildren(visibleCount, childCount, horizontalOffsetRatio);
    }

    /**
     * only 1 item in recycler
     * @param recycler recycler
     */
    private void layoutSingleItem(RecyclerView.Recycler recycler) {
        if (getItemCount() < 1) {
            return;
        }

        mCurrentScrollOffset = 0;
        mCurrentPosition = 0;

        View scrapView = recycler.getViewForPosition(0);
        addView(scrapView);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(mItemWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec
                .makeMeasureSpec(mItemHeight, View.MeasureSpec.AT_MOST);
        scrapView.measure(widthSpec, heightSpec);

        layoutDecorated(scrapView, getPaddingLeft(), getPaddingTop(), getPaddingLeft() + mItemWidth,
                getPaddingTop() + mItemHeight);

        // The view may still carry scale and alpha from the stacked layout, so these are reset.
        scrapView.setScaleX(FLOAT_ONE);
        scrapView.setScaleY(FLOAT_ONE);
        scrapView.setAlpha(FLOAT_ONE);
    }

    private void refreshAccessibilityDesc() {
        if (this.mWeakRefRecyclerView == null) {
            return;
        }

        RecyclerView recyclerView = this.mWeakRefRecyclerView.get();

        if (recyclerView == null) {
            return;
        }

        // here is the immediate place, inform accessibility of description because scroll to a position
        if (mCurrentScrollOffset == 0 && getChildCount() > 0) {
            View topView = getChildAt(getChildCount() - 1);

            if (topView == null) {
                return;
            }

            recyclerView.setContentDescription(topView.getContentDescription());
        }
    }

    private void stackChildren(int visibleCount, int childCount, float scrollOffsetRatio) {
        for (int i = 0; i < childCount; i++) {
            // Children are walked from last to first, so i = 0 is the last child, which is drawn
            // on top and is the card being swiped.
            View currentView = getChildAt(childCount - i - 1);

            if (currentView == null) {
                continue;
            }

            measureChild(currentView, 0, 0);

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();

            int left;
            if (i == 0) {
                // dep on current scroll offset from view left
                left = paddingLeft - mCurrentScrollOffset;
            } else {
                // Each lower card sits mItemOffsetX further right and slides one step left as the
                // top card leaves. With 48 px and ratio 0.5, i = 2 is at paddingLeft + 72.
                left = (int) (paddingLeft + mItemOffsetX * i - mItemOffsetX * scrollOffsetRatio);
            }

            int right = left + mItemWidth;
            int bottom = paddingTop + mItemHeight;
            layoutDecorated(currentView, left, paddingTop, right, bottom);

            float itemScaleX;

            if (i == 0) {
                // top view scale the ratio should be 1.0f ~1.1f
                itemScaleX = FLOAT_ONE + FLOAT_POINT_ONE * scrollOffsetRatio;
            } else {
                // bottom view target scale is itemSizeReduceScale ^(i - 1)
                itemScaleX = (float) Math.pow(itemSizeReduceScale, i - 1);
            }

            // The pivot sits on the right edge, so scaling keeps that edge in place. Vertically it
            // sits at the middle of the card without its shadow, so the shadow does not shift the
            // centre.
            currentView.setPivotX(mItemWidth);
            currentView.setPivotY((mItemHeight - mShadowOffset) * 1f / 2);

            // The resting scale is itemSizeReduceScale^i, and it moves toward the next level up as
            // the offset grows. With 0.918, i = 2 goes from about 0.843 to 0.918, while the top
            // card grows from 1.0 to 1.1.
            float scaleX = (float) Math.pow(itemSizeReduceScale, i);

            scaleX = scaleX + (itemScaleX - scaleX) * scrollOffsetRatio;
            currentView.setScaleX(scaleX);
            currentView.setScaleY(scaleX);

            float itemAlpha;

            if (i == 0) {
                // top view alpha should be: 1.0f ~ 0.0f
                itemAlpha = FLOAT_ONE - scrollOffsetRatio;
            } else if (i >= visibleCount) {
                // trim off the bottom view which is out of visible
                itemAlpha = 0f;
            } else if (i == visibleCount - 1) {
                // the last visible view alpha should be: 0.0f ~ LAST_VISIBLE_ITEM_ALPHA
                itemAlpha = LAST_VISIBLE_ITEM_ALPHA * scrollOffsetRatio;
            } else {
                // push any bottom alpha when move stacking
                itemAlpha = FLOAT_ONE - (i - scrollOffsetRatio) * (1f - LAST_VISIBLE_ITEM_ALPHA) / (visibleCount - 2);
            }

            currentView.setAlpha(itemAlpha);
        }
    }
}
