/*
 * Keeps a ViewPager and a row of indicator dots in one frame. setPages copies the data, installs a
 * new adapter and rebuilds the dots, and each page selection recolours the dots through the pager
 * listener. The adapter and the indicator both turn a pager position into a real page with
 * position modulo the page count, so with looping on a few real pages fill LOOP_COUNT positions.
 * start posts turnPage on the main-thread handler; it moves one page forward and posts itself
 * again while running is set, and pause or detaching clears the flag and the queued post.
 */
package com.huawei.cloudtwopizza.storm.foundation.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder.MzHolderCreator;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.holder.MzViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pages in a ViewPager with a row of indicator dots. With looping on, paging runs
 * endlessly and start() turns the pages every delayed time until pause().
 *
 * @param <T> page data
 */
public class MzBannerView<T> extends FrameLayout {
    /** Pages the looping adapter pretends to have; the real page is position % size. */
    private static final int LOOP_COUNT = 10000;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so turnPage always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The banner's own copy of the pages: setPages clears and refills it, and its size is the real
     * page count behind every modulo.
     */
    private final List<T> data = new ArrayList<>();
    private MzHolderCreator<? extends MzViewHolder> holderCreator;
    private BannerPageClickListener pageClickListener;
    /**
     * On by default; it decides both the adapter's count and whether start may run.
     */
    private boolean canLoop = true;
    /**
     * Set only by start and cleared by pause; turnPage stops posting itself once it is false.
     */
    private boolean running;
    /**
     * Milliseconds between automatic turns, read on every post, so a change applies from the next
     * turn.
     */
    private int delayedTime = 3000;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // A turn that was already dequeued when pause ran sees running false here and stops;
            // with one page or none the pages never turn.
            if (!running || getRealCount() <= 1) {
                return;
            }
            // Moves one position forward with animation; the modulo maps position 5000 with 3
            // pages to page 2, so the dots wrap from the last page to the first.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            // Posts itself again, so one start keeps a single chain of turns going.
            handler.postDelayed(this, delayedTime);
        }
    };

    public MzBannerView(Context context) {
        this(context, null);
    }

    public MzBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        // Added before the indicator, so the frame draws the dots on top of the pager.
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit 8 dp above the bottom edge, centred horizontally.
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);
        // Every selected position, whether swiped or turned by the timer, recolours the dots.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setDelayedTime(int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIndicatorGone() {
        setIndicatorVisible(false);
    }

    /**
     * Shows the given pages, each drawn by a new holder from the creator.
     */
    public void setPages(List<T> pages, MzHolderCreator<? extends MzViewHolder> creator) {
        // Null pages leave the banner empty: count 0, no dots and no pages.
        data.clear();
        if (pages != null) {
            data.addAll(pages);
        }
        holderCreator = creator;
        // A new adapter on each call, so the pager builds every page again from the new data and
        // holder creator.
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        // Looping starts in the middle so the user can page both ways.
        if (canLoop && getRealCount() > 1) {
            int middle = LOOP_COUNT / 2;
            // Starts at the multiple of the page count just below the middle, so real page 0 shows
            // first: with 3 pages, 5000 minus 5000 % 3 (2) gives 4998, and 4998 % 3 is 0.
            viewPager.setCurrentItem(middle - middle % getRealCount(), false);
        }
        // Colours the dots for the starting position; without looping, or with a single page, that
        // is position 0.
        updateIndicator(viewPager.getCurrentItem());
    }

    public void start() {
        // Clears any earlier chain first, so repeated start calls never post turnPage twice.
        pause();
        // Automatic turning needs looping and at least two pages; otherwise start only leaves the
        // banner paused.
        if (canLoop && getRealCount() > 1) {
            running = true;
            handler.postDelayed(turnPage, delayedTime);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the handler chain when the view leaves the window, so no queued turn keeps moving
        // a detached pager.
        pause();
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return data.size();
    }

    private void buildIndicator() {
        // One plain view per real page; their backgrounds are set only by updateIndicator, which
        // setPages calls right after.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicatorLayout.addView(dot, lp);
        }
    }

    private void updateIndicator(int position) {
        int count = getRealCount();
        if (count == 0) {
            return;
        }
        // Maps the pager position to its dot, for example 4999 with 3 pages selects dot 1.
        int selected = position % count;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are white at about half alpha.
            shape.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounded to the nearest whole pixel: 6 dp at density 2.75 is 16.5
        // + 0.5, which gives 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Told which real page (0 to size - 1) was clicked.
     */
    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    private final class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Looping with two or more pages offers 10000 positions; otherwise one position per
            // real page, so a single page cannot scroll.
            return canLoop && getRealCount() > 1 ? LOOP_COUNT : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // The real index: position 4998 with 3 pages binds data item 0.
            final int realPosition = position % getRealCount();
            // Each instantiated position gets a new holder, so every page view is built and bound
            // from scratch.
            MzViewHolder<T> holder = (MzViewHolder<T>) holderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), realPosition, data.get(realPosition));
            // The listener is read at click time, so one set after the pages still applies, and it
            // receives the real page index.
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, realPosition);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position.
            container.removeView((View) object);
        }
    }
}
