/*
 * Stacks equally sized items vertically, aimVisibleCount at a time, and periodically scrolls them
 * up by one item, wrapping around the adapter positions. onMeasure sizes the view from the first
 * item. scrollVerticallyBy adds to a shared pixel offset, and layoutItems turns that offset
 * together with mCurrentPosition into the children to show, recycling the top child once a whole
 * item has scrolled past. A CountDownTimer2 started in onAttachedToWindow calls onInterval.
 * Whenever loopDuration has passed and the RecyclerView is on screen, onInterval asks the view to
 * smooth-scroll one item height, and that scroll flows back through scrollVerticallyBy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget.layoutmanager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import androidx.recyclerview.widget.RecyclerView.Recycler;
import androidx.recyclerview.widget.RecyclerView.State;

import java.lang.ref.WeakReference;

import unnamed.CountDownTimer2;

/**
 * 线性布局自动滚动器
 */
@SuppressWarnings("unused")
public class AutoScrollLinearLayoutManager extends RecyclerView.LayoutManager implements CountDownTimer2.TimerListener {
    public static final long DEFAULT_LOOP_DURATION = 3000; // 默认循环时长，单位毫秒
    public static final int DEFAULT_AIM_VISIBLE_COUNT = 2; // 默认目标可视数量
    private static final int DEFAULT_SCROLL_ANIM_DURATION = 1000;  //for smooth scroll duration
    private static final long MIN_LOOP_DURATION = 500;
    private final CountDownTimer2 mDownTimer = new CountDownTimer2();
    private final int aimVisibleCount;
    private final long loopDuration;
    private int mContentHeight;
    private int mContentWidth;
    /**
     * Time of the last loop start; 0 means none yet, so the first qualifying tick only records a
     * time and does not scroll.
     */
    private long mLastTimestamp = 0;
    /**
     * Held weakly so the manager does not keep a detached RecyclerView alive; onDetachedFromWindow
     * clears it.
     */
    private WeakReference<RecyclerView> mWeakRefRecyclerView = null;
    private final Rect mVisibleRect = new Rect();
    /**
     * False after a tick that found the view hidden, so the next visible tick restarts the loop
     * clock instead of scrolling at once.
     */
    private boolean isPreLoopVisible = true;

    /**
     * Counts items scrolled off the top and is never reset except on a structural change; it is
     * reduced modulo the item count wherever it is used.
     */
    private int mCurrentPosition = 0;
    /**
     * Cache for onMeasure; item size and content size are reused while this is set and the item
     * count rule there holds.
     */
    private boolean mIsMeasured = false;
    private int mOrigItemCount = 0;
    private int mItemWidth = 0;
    private int mItemHeight = 0;
    /**
     * Pixels the first child is scrolled above the top padding, normally within 0 to one item
     * height.
     */
    private int mCurrentScrollOffset = 0;

    // ~ Constructors
    // ==============================================================================================

    /**
     * 默认构造方法，按照默认参数运行
     */
    public AutoScrollLinearLayoutManager() {
        this(DEFAULT_AIM_VISIBLE_COUNT, DEFAULT_LOOP_DURATION);
    }

    /**
     * <p>
     *
     * <p>
     * 典型的情况：目标可视卡片数量是 3 张，每次循环时长为 5 秒
     * <p>
     * <code>
     *      AutoScrollLinearLayoutManager lm =
     *      new AutoScrollLinearLayoutManager(3, 5000);
     *      recyclerView.setLayoutManager(lm);
     * </code>
     *
     * @param aimVisibleCount
     *         目标可视卡片数量
     * @param loopDuration
     *         每次循环时长
     *
     *         <ul>
     *         <li>
     *         当参数 {@code aimVisibleCount<=0} 时，目标可视卡片数量按照默认实现 {@link #DEFAULT_AIM_VISIBLE_COUNT}
     *         进行运行
     *         </li>
     *         <p>
     *         <li>
     *         当参数 {@code loopDuration<={@link #MIN_LOOP_DURATION}} 时，每次循环时长按照默认实现 {@link #DEFAULT_LOOP_DURATION}
     *         来运行
     *         </li>
     *         </ul>
     */
    public AutoScrollLinearLayoutManager(int aimVisibleCount, long loopDuration) {
        // Example: (0, 500) yields 2 visible items and 3000 ms, because a duration equal to
        // MIN_LOOP_DURATION also falls back.
        this.aimVisibleCount = aimVisibleCount <= 0 ? DEFAULT_AIM_VISIBLE_COUNT : aimVisibleCount;
        this.loopDuration = loopDuration <= MIN_LOOP_DURATION ? DEFAULT_LOOP_DURATION : loopDuration;
        initTimer();
    }

    /**
     * 纵向滚动
     *
     * @param dy
     *         defines the scroll amount
     * @param recycler
     */
    private void doScrollY(int dy, Recycler recycler) {
        mCurrentScrollOffset += dy;
        layoutItems(recycler);
    }

    private void initTimer() {
        mDownTimer.setCountDownInterval(500);
        // Largest possible span, so the timer keeps delivering intervals for as long as it runs.
        mDownTimer.setMillisInFuture(Long.MAX_VALUE);
        mDownTimer.setListener(this);
    }

    private boolean isRecyclerViewVisible() {
        if (mWeakRefRecyclerView == null) {
            return false;
        }
        RecyclerView recyclerView = mWeakRefRecyclerView.get();
        if (recyclerView == null) {
            return false;
        }
        // False when the view has been collected, is hidden along its ancestor chain, or has no
        // part on screen.
        return recyclerView.getGlobalVisibleRect(mVisibleRect) && recyclerView.isShown();
    }

    /**
     * 具体的 layout 布局函数 ， 用于显示每个 item 的具体的位置和循环缓存
     *
     * @param recycler
     */
    private void layoutItems(Recycler recycler) {

        int itemCount = getItemCount();

        // Also skips until onMeasure has measured an item width.
        if (itemCount < 1 || mItemWidth < 1) {
            return;
        }

        int realDrawCount = Math.min(aimVisibleCount, getItemCount());
        int startPosition = mCurrentPosition % itemCount;
        int endPosition = startPosition + realDrawCount - 1;

        // Moves forward at most one item per call: it advances the position, subtracts one item
        // height and recycles the top child, which has just left the view.
        if (mCurrentScrollOffset >= mItemHeight) {
            mCurrentPosition++;
            mCurrentScrollOffset -= mItemHeight;
            if (getChildCount() > 0) {
                View removingView = getChildAt(0);
                if (removingView != null) { // 将屏幕可见项的第一项移除屏幕
                    removeAndRecycleView(removingView, recycler);
                }
            }
            startPosition = mCurrentPosition % itemCount;
            endPosition = startPosition + realDrawCount - 1;
        }

        // With more items than fit, one extra item is laid out below to scroll into view. Example:
        // 5 items, aim 2, position 6 gives positions 1 to 3.
        if (itemCount > aimVisibleCount) {
            endPosition += 1;
        }
        layoutItemsByPositionRange(recycler, startPosition, endPosition);
    }

    private void layoutItemsByPositionRange(Recycler recycler, int start, int end) {
        // Positions past the item count wrap with the modulo below; for 3 items, aim 2 and
        // position 2, the range 2 to 4 maps to adapter positions 2, 0 and 1.
        int realCount = end - start + 1;
        int currentCount = getChildCount();
        final int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        // Existing children are taken to hold the leading positions in order, so only the missing
        // tail is added; nothing is added when enough children exist. New views start invisible
        // until linearChildren sets their alpha.
        int insertCount = realCount - currentCount;
        int insertStart = end + 1 - insertCount;
        for (int i = insertStart; i <= end; i++) {
            int useIndex = i % itemCount;
            View scrap = recycler.getViewForPosition(useIndex);
            scrap.setAlpha(0);
            addView(scrap);
        }

        currentCount = getChildCount();
        linearChildren(currentCount);
    }

    /**
     * <p>
     * <br>
     * 模拟屏幕中布置并显示item项
     * <p/>
     *
     * @param currentCount
     *         当前 item 的数量
     */
    private void linearChildren(int currentCount) {
        for (int i = 0; i < currentCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                measureChild(child, 0, 0);
                int startX = getPaddingStart();
                // Children stack one item height apart, shifted up by the scroll offset. Example:
                // offset 30 and item height 100 give tops at -30, 70 and 170.
                int startY = getPaddingTop() - mCurrentScrollOffset;
                startY += i * mItemHeight;
                int endX = startX + mItemWidth;
                int endY = startY + mItemHeight;
                layoutDecorated(child, startX, startY, endX, endY);
                // Children up to and including index aimVisibleCount are shown, which covers the
                // visible items plus the one scrolling in.
                float alpha = i > aimVisibleCount ? 0 : 1;
                child.setAlpha(alpha);
            }
        }
    }

    private void scrollByItemHeight() {
        if (mItemHeight <= 0) {
            return;
        }

        int itemCount = getItemCount();
        // With no more items than aimVisibleCount there is nothing to cycle.
        if (mWeakRefRecyclerView == null || itemCount <= aimVisibleCount) {
            return;
        }
        RecyclerView recyclerView = mWeakRefRecyclerView.get();
        if (recyclerView == null) {
            return;
        }
        // Rounds the offset up to the next multiple of the item height so the scroll that follows
        // starts from an item boundary; offset 130 with height 100 becomes 200.
        int modNum = mCurrentScrollOffset % mItemHeight;
        int greedy = modNum > 0 ? mItemHeight - modNum : 0;
        mCurrentScrollOffset += greedy;

        recyclerView.smoothScrollBy(0, mItemHeight, null, DEFAULT_SCROLL_ANIM_DURATION);
    }

    /**
     * Depends on {@link #scrollVerticallyBy(int, Recycler, State)}
     *
     * @return false
     */
    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    /**
     * Depends on {@link #scrollVerticallyBy(int, Recycler, State)}
     *
     * @return true
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * called when the recyclerview is attached to window,
     * turns off the nested scrolling and starts the timer
     *
     * @param view
     */
    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Nested scrolling is turned off so the programmatic scrolls are not shared with scrolling
        // parents.
        view.setNestedScrollingEnabled(false);
        mWeakRefRecyclerView = new WeakReference<>(view);
        mDownTimer.start();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Clearing leaves the reference object in place but empty, so isRecyclerViewVisible
        // returns false until the next attach.
        mWeakRefRecyclerView.clear();
        mDownTimer.cancelPendingTicks();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onInterval(int leftTime) {
        long tempTimestamp = System.currentTimeMillis();
        // Nothing happens until loopDuration has passed since the last loop start. A hidden view
        // only marks itself hidden and re-checks on later ticks, and returning to view resets the
        // clock so a full loop passes before the next scroll. Example: with 3000 ms, a loop
        // started at t scrolls on the first visible tick at or after t + 3000.
        if (tempTimestamp - mLastTimestamp >= loopDuration) {
            if (isRecyclerViewVisible()) {
                if (isPreLoopVisible) {
                    if (mLastTimestamp > 0) {
                        scrollByItemHeight();
                    }
                    mLastTimestamp = tempTimestamp;
                } else {
                    mLastTimestamp = tempTimestamp;
                    isPreLoopVisible = true;
                }
            } else {
                isPreLoopVisible = false;
            }
        }
    }

    /**
     * 自动布局并设置好显示项
     *
     * @param recycler
     * @param state
     */
    @Override
    public void onLayoutChildren(Recycler recycler, State state) {

        // Only a structural change lays children out again; otherwise the current children and
        // offset are kept as they are.
        if (state.didStructureChange()) {
            mCurrentPosition = 0;
            mCurrentScrollOffset = 0;
        } else {
            return;
        }

        // Every view is removed and the recycler's scrap and cache are cleared, so all items are
        // rebound from position 0.
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0 || state.didStructureChange()) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }

        if (getItemCount() > 0) {
            // Restarts the loop clock so the first automatic scroll after new data waits a full
            // loop.
            mLastTimestamp = System.currentTimeMillis();
            layoutItems(recycler);
        }

    }

    /**
     * measures the first item and sets the content height
     * to the item height times the aim visible count plus padding
     *
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {

        if (state.getItemCount() < 1) {
            setMeasuredDimension(0, 0);
            return;
        }

        // Reuses the cached size when the count is unchanged or both the old and the new count
        // exceed 1. Example: 3 to 5 reuses it, while 1 to 4 measures again.
        if (mIsMeasured && (mOrigItemCount == state.getItemCount()
                || Math.min(mOrigItemCount, state.getItemCount()) > 1)) {
            mOrigItemCount = state.getItemCount();
            setMeasuredDimension(mContentWidth, mContentHeight);
            return;
        }

        // The width comes from the spec size whatever its mode. The first item is measured at the
        // exact content width with an unspecified height, then recycled.
        mContentWidth = View.MeasureSpec.getSize(widthSpec);
        int width = mContentWidth - getPaddingStart() - getPaddingEnd();
        int height = 0;
        int widthMode = View.MeasureSpec.EXACTLY;
        int heightMode = View.MeasureSpec.UNSPECIFIED;

        int widthSize = View.MeasureSpec.makeMeasureSpec(width, widthMode);
        int heightSize = View.MeasureSpec.makeMeasureSpec(height, heightMode);
        removeAndRecycleAllViews(recycler);
        View tmp = recycler.getViewForPosition(0);
        tmp.measure(widthSize, heightSize);
        removeAndRecycleView(tmp, recycler);
        mItemWidth = tmp.getMeasuredWidth();
        mItemHeight = tmp.getMeasuredHeight();
        // Example: item height 120, aim 2 and padding 8 + 8 give a height of 256.
        mContentHeight = mItemHeight * aimVisibleCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(mContentWidth, mContentHeight);

        mIsMeasured = true;
        mOrigItemCount = state.getItemCount();
    }

    /**
     * Override to default implement
     *
     * @param dy
     * @param recycler
     * @param state
     * @return dy
     */
    @Override
    public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
        // Too few items to fill the view means no scrolling is consumed.
        if (state.getItemCount() < aimVisibleCount) {
            return 0;
        }
        int scrollConsume = dy;

        int tmpFirst = mCurrentScrollOffset + dy;
        // A scroll that would push the offset below 0 is clamped to return exactly to 0. Example:
        // offset 30 and dy -50 move by -30. The call still reports the full dy as consumed.
        if (tmpFirst < 0) {
            if (tmpFirst < dy) {
                return dy;
            } else {
                scrollConsume = -mCurrentScrollOffset;
            }
        }

        doScrollY(scrollConsume, recycler);
        return dy;
    }
}
