package com.huawei.cloudtwopizza.storm.digixtalk.common.widget.layoutmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * Horizontal, endlessly looping banner layout manager.
 * Optionally shows an indicator of dots, scales the side items
 * while sliding and scrolls to the next item automatically in an interval.
 * Supports LTR and RTL layout direction.
 * The container size can be derived from a dimension ratio
 * (see {@link BannerConfig#setContainerDimenRatio(float)}) or from the first child.
 */
public class BannerLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Configuration of the BannerLayoutManager.
     */
    public static class BannerConfig {
        private static final int DEFAULT_AUTO_SCROLL_ANIMATION_DURATION = 500;
        private static final int DEFAULT_AUTO_SCROLL_INTERVAL = 5000;

        private boolean isAutoScroll = false;
        private boolean isShowIndicator = true;
        private boolean isPageScale = false;
        private float targetSizeRatioInZoom = 1.0f;
        private int itemGap = 0;
        private float containerDimenRatio = 0;
        private boolean isContainerDimenRatioIncludePadding = true;
        private int indicatorDotRadius = 10;
        private int indicatorDotColorNormal = Color.GRAY;
        private int indicatorDotColorSelected = Color.WHITE;

        private int autoScrollInterval = DEFAULT_AUTO_SCROLL_INTERVAL;
        private int autoScrollAnimationDuration = DEFAULT_AUTO_SCROLL_ANIMATION_DURATION;

        /**
         * Instance of a BannerConfig with default values.
         */
        public BannerConfig() {
        }

        /**
         * Instance of a {@code BannerConfig} with the specified values.
         *
         * @param config An instance of {@code BannerConfig}; can be null.
         */
        public BannerConfig(BannerConfig config) {
            if (config != null) {
                copyValues(config);
            }
        }

        /**
         * Every field has to be listed here, or it is lost by both the copy constructor and the
         * layout manager constructor.
         */
        private void copyValues(BannerConfig config) {
            isAutoScroll = config.isAutoScroll;
            isPageScale = config.isPageScale;
            isShowIndicator = config.isShowIndicator;
            targetSizeRatioInZoom = config.targetSizeRatioInZoom;
            containerDimenRatio = config.containerDimenRatio;
            isContainerDimenRatioIncludePadding = config.isContainerDimenRatioIncludePadding;
            itemGap = config.itemGap;
            autoScrollInterval = config.autoScrollInterval;
            autoScrollAnimationDuration = config.autoScrollAnimationDuration;
            indicatorDotRadius = config.indicatorDotRadius;
            indicatorDotColorNormal = config.indicatorDotColorNormal;
            indicatorDotColorSelected = config.indicatorDotColorSelected;
        }

        /**
         * Enable auto-scroll.
         * <p>
         * The interval there is determined by {@link #setAutoScrollInterval(int)}
         * and by default, it is about 5s.
         *
         * @param isAutoScroll whether to enable animation.
         * @return {@code BannerConfig} instance
         * @see #setAutoScrollInterval(int)
         */
        public BannerConfig setAutoScroll(boolean isAutoScroll) {
            this.isAutoScroll = isAutoScroll;
            return this;
        }

        /**
         * Set the animation duration while doing scrolling animation.
         *
         * @param autoScrollAnimationDuration animation duration (in millisecond).
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setAutoScrollAnimationDuration(int autoScrollAnimationDuration) {
            this.autoScrollAnimationDuration = autoScrollAnimationDuration;
            return this;
        }

        /**
         * Set the interval of auto scrolling.
         *
         * @param autoScrollInterval the auto-scroll interval (in millisecond)
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setAutoScrollInterval(int autoScrollInterval) {
            this.autoScrollInterval = autoScrollInterval;
            return this;
        }

        /**
         * Set the dimension ratio of the container (RecyclerView).
         * <p>
         * With an exact width the height is width * ratio,
         * with an exact height the width is height / ratio.
         *
         * @param containerDimenRatio the ratio; a negative value is regarded as zero,
         *                            zero means the size is measured by the first child
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setContainerDimenRatio(float containerDimenRatio) {
            this.containerDimenRatio = containerDimenRatio < 0.0f
                    ? 0.0f : containerDimenRatio;
            return this;
        }

        /**
         * Set whether the container's padding should be included into
         * the dimension ratio while calculating its size.
         *
         * @param isContainerDimenRatioIncludePadding true to take padding
         *                                            into calculation
         * @return {@code BannerConfig} instance
         * @see #setContainerDimenRatio(float)
         */
        public BannerConfig setContainerDimenRatioIncludePadding(
                boolean isContainerDimenRatioIncludePadding) {
            this.isContainerDimenRatioIncludePadding = isContainerDimenRatioIncludePadding;
            return this;
        }

        /**
         * Set the colors of the normal indicator dots and the selected one.
         *
         * @param indicatorDotColorNormal   color of the dots representing
         *                                  index of the normal positions
         * @param indicatorDotColorSelected color of the dots representing
         *                                  index of the selected positions
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setIndicatorDotColor(int indicatorDotColorNormal,
                                                 int indicatorDotColorSelected) {
            this.indicatorDotColorNormal = indicatorDotColorNormal;
            this.indicatorDotColorSelected = indicatorDotColorSelected;
            return this;
        }

        /**
         * Set the radius of the indicator dots.
         *
         * @param indicatorDotRadius the radius (in pixel) of the indicator dots.
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setIndicatorDotRadius(int indicatorDotRadius) {
            this.indicatorDotRadius = indicatorDotRadius;
            return this;
        }

        /**
         * Set the gap (in pixel) between every item.
         *
         * @param itemGap the item gap (in pixel)
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setItemGap(int itemGap) {
            this.itemGap = itemGap;
            return this;
        }

        /**
         * Set whether to show the indicator.
         *
         * @param isShowIndicator {@code true} to show the indicator
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setShowIndicator(boolean isShowIndicator) {
            this.isShowIndicator = isShowIndicator;
            return this;
        }

        /**
         * Set the scale of the side items relative to the centered one
         * while sliding.
         *
         * @param targetSizeRatioInZoom The scale of the side items
         *                              <p> A negative value will
         *                              be regarded as zero. And 1.0 here means
         *                              there won't be any zoom animations.
         * @return {@code BannerConfig} instance
         */
        public BannerConfig setTargetSizeRatioInZoom(float targetSizeRatioInZoom) {
            if (targetSizeRatioInZoom < 0.0f) {
                targetSizeRatioInZoom = 0.0f;
            }

            this.targetSizeRatioInZoom = targetSizeRatioInZoom;
            // A ratio of exactly 1.0 turns page scaling off.
            isPageScale = targetSizeRatioInZoom != 1.0f;
            return this;
        }
    }

    // ============================================================================================
    // Static
    // ============================================================================================

    // Signal to scroll
    private static final int MSG_AUTO_SCROLL = 0x0c01;

    // Interpolator of all scroll animations
    private static final Interpolator SCROLL_INTERPOLATOR = new DecelerateInterpolator(1.3f);

    // ============================================================================================
    // Instances
    // ============================================================================================

    // Configuration
    private final BannerConfig mConfig = new BannerConfig();

    /**
     * One paging step is the item width plus the gap once a RecyclerView is bound.
     */
    private int mAimItemScrollDistance;

    /**
     * Always kept in [0, itemCount) by the modulo arithmetic in addAndRecycleItems.
     */
    private int mCurrentPosition;

    // The current position offset.
    private int mCurrentScrollOffset = 0;

    private int mItemWidth;
    private int mItemHeight;

    private boolean mIsMeasured; // used in first-measure.
    private int mRvWidth;
    private int mRvHeight;
    private int mLastWidthSpec;
    private int mLastHeightSpec;

    /**
     * A weak reference, so this manager does not keep a detached RecyclerView alive.
     */
    private WeakReference<RecyclerView> mWeakRefRecyclerView = null;

    private final Rect mVisibleRect = new Rect();

    // Help to judge whether user dragging.
    private int mPreScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private boolean mIsUserDragging = false;

    private final IndicatorDecorator mIndicatorDecorator = new IndicatorDecorator();

    // Auto-Scroll
    private final Handler mHandler = new Handler(msg -> {
        // Skipped entirely when there is at most one item, which ends the timer chain.
        RecyclerView recyclerView = getBoundRecyclerView();
        if (recyclerView != null && getItemCount() > 1) {
            if (recyclerView.getGlobalVisibleRect(mVisibleRect)
                    && recyclerView.isShown()
                    && recyclerView.isEnabled()) {
                // In RTL the next item lies to the left, so dx is negated.
                recyclerView.smoothScrollBy(
                        isLayoutRtl()
                                ? -mAimItemScrollDistance : mAimItemScrollDistance,
                        0,
                        SCROLL_INTERPOLATOR,
                        mConfig.autoScrollAnimationDuration);
            }
            // The timer is rescheduled even when the view is hidden or disabled, so auto-scroll
            // resumes once the view is visible again.
            tryAutoScroll();
        }
        return true;
    });

    // ============================================================================================
    // Construction
    // ============================================================================================

    /**
     * Instance of a looping banner layout manager.
     *
     * @param config configuration of the BannerLayoutManager; can be null.
     */
    public BannerLayoutManager(BannerConfig config) {
        super();

        if (config != null) {
            mConfig.copyValues(config);
        }
    }

    // ============================================================================================
    // Final
    // ============================================================================================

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
        return new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        mWeakRefRecyclerView = new WeakReference<>(view);

        if (mConfig.isShowIndicator) {
            view.addItemDecoration(mIndicatorDecorator);
        }

        tryAutoScroll();
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);

        view.removeItemDecoration(mIndicatorDecorator);
        // After detaching, pending ticks are dropped and later lookups of the RecyclerView return
        // null.
        mWeakRefRecyclerView.clear();
        mHandler.removeMessages(MSG_AUTO_SCROLL);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Plain relayouts keep the current position and offset. Only adapter structure changes
        // reset the banner to item 0.
        if (!state.didStructureChange()) {
            detachAndScrapAttachedViews(recycler);
            if (getItemCount() > 0) {
                layoutItems(recycler, 0);
            }
            return;
        }

        // When start measuring and layout,
        // if data has been reset or changed,
        // reset the layout and so on.
        mCurrentPosition = 0;
        mCurrentScrollOffset = 0;

        // Restart the auto-scroll timer for the new data.
        tryAutoScroll();
        detachAndScrapAttachedViews(recycler);

        if (state.getItemCount() == 0 || state.didStructureChange()) {
            removeAndRecycleAllViews(recycler);
            recycler.clear();
        }

        if (getItemCount() > 0) {
            layoutItems(recycler, 0);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int widthMode = MeasureSpec.getMode(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);

        // If data is empty, which means no child should be added,
        // clear the measured size.
        if (state.getItemCount() < 1) {
            setMeasuredDimension(
                    widthMode == MeasureSpec.EXACTLY ? width : 0,
                    heightMode == MeasureSpec.EXACTLY ? height : 0);
            return;
        }

        // Since size of items are not likely to change every time,
        // set mIsMeasured to true the first time while finished
        // measuring and ignore theses logic in next processes with the same specs.
        if (mIsMeasured && !state.didStructureChange()
                && widthSpec == mLastWidthSpec && heightSpec == mLastHeightSpec) {
            setMeasuredDimension(mRvWidth, mRvHeight);
            return;
        }

        // Only one non-exact dimension is derived. If both or neither are exact, the spec sizes
        // are used as they are.
        if (widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY) {
            height = mConfig.containerDimenRatio > 0
                    ? measureHeightByDimenRatio(width)
                    : measureByChild(recycler, true, width);
        } else if (widthMode != MeasureSpec.EXACTLY
                && heightMode == MeasureSpec.EXACTLY) {
            width = mConfig.containerDimenRatio > 0
                    ? measureWidthByDimenRatio(height)
                    : measureByChild(recycler, false, height);
        }

        // Each item fills the container's padded content box, so one item is visible at a time.
        mItemWidth = width - getPaddingStart() - getPaddingEnd();
        mItemHeight = height - getPaddingTop() - getPaddingBottom();
        mAimItemScrollDistance = calculateItemScrollDistance(mItemWidth);

        mRvWidth = width;
        mRvHeight = height;
        mIsMeasured = true;
        mLastWidthSpec = widthSpec;
        mLastHeightSpec = heightSpec;

        setMeasuredDimension(width, height);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Restarts the timer only after a user drag. At every idle state the offset is snapped
            // onto a whole item.
            if (mIsUserDragging) {
                mIsUserDragging = false;
                tryAutoScroll();
            }
            fixScrollOffset(0);
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A drag cancels the pending auto-scroll until the scroll becomes idle again.
            mHandler.removeMessages(MSG_AUTO_SCROLL);
            mIsUserDragging = true;
        }

        mPreScrollState = state;
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                    RecyclerView.State state) {
        // With one item or no movement nothing is consumed, so the single item never scrolls.
        if (state.getItemCount() <= 1 || dx == 0) {
            return 0;
        }

        // If user stops scrolling just now,
        // stop all the scrolling and set the position to position's rim.
        if (mIsUserDragging
                && mPreScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
            mIsUserDragging = false;
            tryAutoScroll();
            // Ignores the settling step if it is shorter than half of one 16 ms frame of an
            // auto-scroll at average speed. Example: distance 1000 px, duration 500 ms gives 16 *
            // 1000 / 500 / 2 = 16 px. Smaller steps snap to the nearest item with no direction.
            int minIgnoreDx = (int) (16f * mAimItemScrollDistance / mConfig.autoScrollAnimationDuration) / 2;

            int direction;
            if (Math.abs(dx) > minIgnoreDx) {
                direction = (int) Math.signum(dx);
            } else {
                direction = 0;
            }
            if (fixScrollOffset(direction) && direction != 0) {
                return dx;
            }

            return 0;
        }

        // The offset is advanced before layout, because addItemView and addAndRecycleItems read
        // it.
        mCurrentScrollOffset += dx;
        layoutItems(recycler, dx);

        return dx;
    }

    private void addAndRecycleItems(RecyclerView.Recycler recycler, int itemCount, float fatherScale) {
        // Moves mCurrentPosition one item at a time until the offset is below one item distance
        // again. Example: distance 1000, offset 1200 in LTR gives position + 1 and offset 200.
        // Each step recycles the child on the opposite side.
        while (Math.abs(mCurrentScrollOffset) >= mAimItemScrollDistance) {
            int scrollOffset = isLayoutRtl()
                    ? -mCurrentScrollOffset : mCurrentScrollOffset;
            boolean isRecycleFromFirstView = scrollOffset > 0;
            if (isRecycleFromFirstView) {
                mCurrentPosition = (mCurrentPosition + 1) % itemCount;
                scrollOffset -= mAimItemScrollDistance;
            } else {
                mCurrentPosition = (mCurrentPosition - 1 + itemCount) % itemCount;
                scrollOffset += mAimItemScrollDistance;
            }

            mCurrentScrollOffset = isLayoutRtl() ? -scrollOffset : scrollOffset;
            recycleView(recycler, isRecycleFromFirstView);

            int layoutPos = mCurrentPosition;
            if (isRecycleFromFirstView) {
                // The new view goes one step beyond the current item, on the side that is being
                // revealed.
                layoutPos++;
            } else {
                layoutPos--;
            }
            View itemView = addItemView(recycler, layoutPos, !isRecycleFromFirstView);

            if (mConfig.isPageScale) {
                // The pivot is on the edge nearest the centred item, matching relayoutOldItems.
                itemView.setPivotX(isRecycleFromFirstView ? 0 : mItemWidth);
                itemView.setScaleX(fatherScale);
                itemView.setScaleY(fatherScale);
            }
        }
    }

    private View addItemView(RecyclerView.Recycler recycler, int position, boolean isAddFromFirst) {
        int count = getItemCount();
        // Java's % can be negative, so the count is added before the second %. Example: position
        // -1, count 5 gives -1 + 5 = 4. This lets the neighbours at -1 and count wrap around.
        View child = recycler.getViewForPosition((position % count + count) % count);

        // If add from tail, simple add it.
        if (!isAddFromFirst) {
            addView(child);
        } else {
            addView(child, 0);
        }

        // Measure the child, fix its offsets
        // and then lay it out on its position.
        child.measure(
                MeasureSpec.makeMeasureSpec(mItemWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));

        // The left edge is padding minus scroll offset plus whole item distances from the current
        // item. Example in LTR: padding 0, offset 200, distance 1000, next item gives 800. In RTL
        // the offset is negative and items step to the left.
        int leftOffset = isLayoutRtl() ? (getPaddingEnd()
                - mCurrentScrollOffset
                - mAimItemScrollDistance * (position - mCurrentPosition))
                : (getPaddingStart()
                - mCurrentScrollOffset
                + mAimItemScrollDistance * (position - mCurrentPosition));

        child.setPivotY(mItemHeight / 2);
        layoutDecorated(child,
                leftOffset, getPaddingTop(),
                leftOffset + mItemWidth, getPaddingTop() + mItemHeight);

        return child;
    }

    /**
     * Before a RecyclerView is bound, the item gap is left out of the scroll distance.
     */
    private int calculateItemScrollDistance(int itemWidth) {
        if (getBoundRecyclerView() == null) {
            return itemWidth;
        }

        return itemWidth + mConfig.itemGap;
    }

    private boolean fixScrollOffset(int direction) {
        if (getChildCount() <= 1 || mAimItemScrollDistance <= 0
                || mCurrentScrollOffset % mAimItemScrollDistance == 0) {
            return false;
        }

        int remainOffset = mCurrentScrollOffset % mAimItemScrollDistance;
        RecyclerView recyclerView = getBoundRecyclerView();
        if (recyclerView == null) {
            return false;
        }

        int scrollToDx;
        if (direction == 0) {
            // With no direction it snaps to the nearest item. Example with distance 1000: a
            // remainder of 600 scrolls 400 further, and a remainder of 300 scrolls back by -300.
            if (Math.abs(remainOffset) >= mAimItemScrollDistance >>> 1) {
                scrollToDx = (int) (Math.signum(remainOffset)
                        * (mAimItemScrollDistance - Math.abs(remainOffset)));
            } else {
                scrollToDx = -remainOffset;
            }
        } else {
            // With a direction, the sign of the scroll follows that direction and it stops at the
            // next item boundary in that direction.
            scrollToDx = (direction > 0)
                    ? (remainOffset > 0 ? mAimItemScrollDistance - remainOffset : -remainOffset)
                    : (remainOffset < 0 ? -mAimItemScrollDistance - remainOffset : -remainOffset);
        }

        // Stops the running fling first, so the snap animation does not have to compete with it.
        recyclerView.stopScroll();
        // The duration scales with the part of an item left to scroll. Example: 500 ms * 400 /
        // 1000 = 200 ms. The divisor is positive, as checked at the top of this method.
        int animationDuration = mConfig.autoScrollAnimationDuration
                * Math.abs(scrollToDx) / mAimItemScrollDistance;
        recyclerView.smoothScrollBy(scrollToDx, 0,
                SCROLL_INTERPOLATOR, animationDuration);

        return true;
    }

    private RecyclerView getBoundRecyclerView() {
        return mWeakRefRecyclerView == null
                ? null : mWeakRefRecyclerView.get();
    }

    private boolean isLayoutRtl() {
        return getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    private void layoutItems(RecyclerView.Recycler recycler, int dx) {
        // Nothing to lay out: reset the offset.
        int count = getItemCount();
        if (count < 1 || mItemWidth < 1) {
            mCurrentScrollOffset = 0;
            return;
        }

        // If count is 1, do not scroll it.
        if (count == 1) {
            layoutSingleItem(recycler);
            return;
        }

        float fatherScale = mConfig.targetSizeRatioInZoom;
        int childCount = getChildCount();

        // If no views were added before this time,
        // shall add views each by each here.
        if (childCount == 0) {
            // The first layout adds the previous, current and next items in order. Positions -1
            // and +1 wrap around in addItemView.
            for (int layoutPosition = mCurrentPosition - 1;
                 layoutPosition <= mCurrentPosition + 1;
                 layoutPosition++) {

                View child = addItemView(recycler, layoutPosition, false);
                if (layoutPosition == mCurrentPosition) {
                    refreshAccessibilityDesc(child.getContentDescription());
                }

                if (mConfig.isPageScale && layoutPosition != mCurrentPosition) {
                    child.setPivotX(layoutPosition < mCurrentScrollOffset ? mItemWidth : 0);
                    child.setScaleX(fatherScale);
                    child.setScaleY(fatherScale);
                }
            }

            return;
        }

        relayoutOldItems(dx, fatherScale, childCount);
        addAndRecycleItems(recycler, count, fatherScale);
    }

    private void layoutSingleItem(RecyclerView.Recycler recycler) {
        if (getItemCount() < 1) {
            return;
        }

        mCurrentScrollOffset = 0;
        mCurrentPosition = 0;

        View child = addItemView(recycler, 0, true);

        refreshAccessibilityDesc(child.getContentDescription());

        // Recycled views may still carry a scale or translation from paging, so they are reset.
        child.setScaleX(1);
        child.setScaleY(1);
        child.setTranslationX(0);
        child.setTranslationY(0);
    }

    private int measureByChild(RecyclerView.Recycler recycler,
                               boolean isWrapHeight, int dimen) {
        View view = recycler.getViewForPosition(0);

        int widthSpec;
        int heightSpec;
        if (isWrapHeight) {
            int paddingDimen = dimen - getPaddingStart() - getPaddingEnd();
            widthSpec = MeasureSpec.makeMeasureSpec(paddingDimen,
                    MeasureSpec.EXACTLY);
            // The height is left unspecified so that the child reports its own wrapped height.
            heightSpec = MeasureSpec.makeMeasureSpec(
                    paddingDimen, MeasureSpec.UNSPECIFIED);
        } else {
            int paddingDimen = dimen - getPaddingTop() - getPaddingBottom();
            widthSpec = MeasureSpec.makeMeasureSpec(paddingDimen,
                    MeasureSpec.UNSPECIFIED);
            heightSpec = MeasureSpec.makeMeasureSpec(paddingDimen,
                    MeasureSpec.EXACTLY);
        }
        view.measure(widthSpec, heightSpec);

        int dimenByView = isWrapHeight
                ? view.getMeasuredHeight()
                + getPaddingTop() + getPaddingBottom()
                : view.getMeasuredWidth() + getPaddingStart() + getPaddingEnd();
        removeAndRecycleAllViews(recycler);

        return dimenByView;
    }

    private int measureHeightByDimenRatio(int width) {
        // Example: width 1080, ratio 0.5 gives 540. Without padding, with 20 px side padding and
        // 10 px top and bottom padding: (1080 - 40) * 0.5 + 20 = 540.
        return mConfig.isContainerDimenRatioIncludePadding
                ? (int) (width * mConfig.containerDimenRatio)
                : (int) ((width - getPaddingStart() - getPaddingEnd()) * mConfig.containerDimenRatio)
                + getPaddingTop() + getPaddingBottom();
    }

    private int measureWidthByDimenRatio(int height) {
        // Called only with a ratio above 0, so the division is defined. Example: 540 / 0.5 = 1080.
        return mConfig.isContainerDimenRatioIncludePadding
                ? (int) (height / mConfig.containerDimenRatio)
                : (int) ((height - getPaddingTop() - getPaddingBottom()) / mConfig.containerDimenRatio)
                + getPaddingStart() + getPaddingEnd();
    }

    private void recycleView(RecyclerView.Recycler recycler, boolean isRecycleViewAtFirst) {
        if (getChildCount() > 0) {
            // Forward scrolling recycles the first child, and backward scrolling recycles the
            // last.
            View removingView = getChildAt(isRecycleViewAtFirst ? 0 : getChildCount() - 1);
            if (removingView != null) {
                detachAndScrapView(removingView, recycler);
            }
        }
    }

    private void refreshAccessibilityDesc(CharSequence desc) {
        ViewGroup recyclerView = getBoundRecyclerView();
        if (recyclerView != null
                && mAimItemScrollDistance > 0
                && mCurrentScrollOffset % mAimItemScrollDistance == 0) {
            recyclerView.setContentDescription(desc);
        }
    }

    private void relayoutOldItems(int dx, float fatherScale, int childCount) {
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (view == null) {
                continue;
            }

            // Shifts every child by -dx and keeps its width, so only the edge children need adding
            // or recycling afterwards.
            int leftDecoratedEdge = view.getLeft() - dx;
            int rightDecoratedEdge = leftDecoratedEdge + mItemWidth;
            layoutDecorated(view, leftDecoratedEdge, view.getTop(),
                    rightDecoratedEdge, view.getBottom());
            float offset = leftDecoratedEdge - getPaddingStart();

            // The content description is refreshed only when a child sits exactly at the content
            // start.
            if (offset == 0) {
                refreshAccessibilityDesc(view.getContentDescription());
            }

            if (!mConfig.isPageScale
                    || Math.abs(offset) > mAimItemScrollDistance) {
                continue;
            }

            float partOffset = offset / mAimItemScrollDistance;
            // The scale shrinks linearly from 1 at the content start to fatherScale one item away.
            // Example: fatherScale 0.8, offset 500 of 1000 gives 1 - 0.2 * 0.5 = 0.9.
            float scaleXY = 1 - (1 - fatherScale) * Math.abs(partOffset);
            // Pivots on the edge that faces the centred item, so scaled neighbours shrink away
            // from it.
            view.setPivotX(offset > 0 ? 0 : mItemWidth);
            view.setScaleX(Math.max(fatherScale, scaleXY));
            view.setScaleY(Math.max(fatherScale, scaleXY));
        }
    }

    private void tryAutoScroll() {
        mHandler.removeMessages(MSG_AUTO_SCROLL);

        // Given that the view may not be measured
        // when onMeasure() is called first,
        // the dimens must not be less than or
        // equal to zero here for sustaining performance.
        if (mItemWidth > 0
                && mItemHeight > 0
                && mAimItemScrollDistance > 0
                && getItemCount() >= 1
                && mConfig.isAutoScroll) {
            mHandler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, mConfig.autoScrollInterval);
        }
    }

    private class IndicatorDecorator extends RecyclerView.ItemDecoration {
        private static final int MIN_INDICATOR_DOT_RADIUS = 10;

        private final Paint mPaint;

        private IndicatorDecorator() {
            mPaint = new Paint();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
        }

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            super.onDrawOver(canvas, parent, state);

            int itemCount = state.getItemCount();
            int indicatorRadius = mConfig.indicatorDotRadius;
            if (indicatorRadius < 1 || itemCount <= 1
                    || state.isPreLayout()
                    || state.isMeasuring()) {
                return;
            }

            // Shrink the dots until they fit into the parent's content width.
            int maxWidthWithPadding = parent.getWidth()
                    - parent.getPaddingStart() - parent.getPaddingEnd();
            // Shrinks the radius until 2n - 1 diameters fit the content width. Example: width 80, 5
            // dots, radius 10 gives 180 > 80, so the radius ends at 4.
            while (indicatorRadius * 2 * (itemCount * 2 - 1) > maxWidthWithPadding) {
                indicatorRadius--;
            }
            // A configured radius above the minimum never drops below 10, even if the dots then
            // overflow.
            if (indicatorRadius < MIN_INDICATOR_DOT_RADIUS
                    && mConfig.indicatorDotRadius > MIN_INDICATOR_DOT_RADIUS) {
                indicatorRadius = MIN_INDICATOR_DOT_RADIUS;
            } // otherwise the indicator will look little, but keep displayed.

            // A round cap makes drawPoint draw a filled circle whose diameter is the stroke width.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);

            int diameter = indicatorRadius * 2;
            // The selected dot is drawn 1.5 times wider. Example: radius 10 gives 20 px for normal
            // dots and 30 px for the selected one.
            int diameterSelected = diameter * 3 / 2;
            int drawingPos = (mCurrentPosition % itemCount + itemCount) % itemCount;

            // Dots are 4r apart, so 2r(n - 1) to the left of the centre centres the row. Example:
            // width 1000, 5 dots, r = 10 gives start 420 and dots at 420 to 580.
            int startX = parent.getPaddingStart()
                    + (parent.getWidth() - getPaddingStart() - getPaddingEnd()) / 2
                    - diameter * (itemCount - 1);
            float dxBetweenTwoDots = 4 * indicatorRadius;
            if (isLayoutRtl()) {
                // The row is mirrored horizontally and walks leftwards in RTL.
                startX = getWidth() - startX;
                dxBetweenTwoDots = -dxBetweenTwoDots;
            }

            // The dots sit three radii above the bottom padding.
            int startY = getHeight() - getPaddingBottom() - indicatorRadius * 3;
            for (int i = 0; i < itemCount; i++) {
                mPaint.setStrokeWidth(drawingPos == i ? diameterSelected : diameter);
                mPaint.setColor(drawingPos == i
                        ? mConfig.indicatorDotColorSelected
                        : mConfig.indicatorDotColorNormal);
                canvas.drawPoint(startX + dxBetweenTwoDots * i, startY, mPaint);
            }
        }
    }
}
