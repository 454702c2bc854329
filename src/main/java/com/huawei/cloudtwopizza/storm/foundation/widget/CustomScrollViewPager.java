package com.huawei.cloudtwopizza.storm.foundation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * CustomScrollViewPager
 */

public class CustomScrollViewPager extends ViewPager {
    /**
     * When false, the pager refuses both touch interception and touch handling, so swiping never
     * changes the page. Defaults to true.
     */
    private boolean isScrollable = true;

    /**
     * CustomScrollViewPager
     *
     * @param context
     * @param attrs
     */
    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * CustomScrollViewPager
     *
     * @param context
     */
    public CustomScrollViewPager(Context context) {
        super(context);
    }

    /**
     * canScroll
     *
     * @return boolean
     */
    public boolean canScroll() {
        return isScrollable;
    }

    /**
     * getFragment
     *
     * @param fragmentManager
     * @param resId
     * @param adapter
     * @param index
     * @return Fragment
     */
    public Fragment getFragment(FragmentManager fragmentManager, int resId, FragmentPagerAdapter adapter, int index) {
        // Returns null when fragmentManager is null. Otherwise it looks the fragment up by a tag
        // of the form android:switcher:<resId>:<key>, where key is adapter.getItemId(index), or index
        // itself when there is no adapter.
        String tag;
        if (null != fragmentManager) {
            if (adapter != null) {
                tag = "android:switcher:" + resId + ":" + adapter.getItemId(index);
            } else {
                tag = "android:switcher:" + resId + ":" + index;
            }
            return fragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * onInterceptTouchEvent
     *
     * @param event
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isScrollable) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Not intercepting leaves the touch stream to child views while paging is off.
            return false;
        }
    }

    /**
     * onTouchEvent
     *
     * @param event
     * @return onTouchEvent
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isScrollable) {
            return super.onTouchEvent(event);
        } else {
            // Returning false declines the gesture, so no drag reaches the pager's own scroll
            // handling.
            return false;
        }
    }

    /**
     * setCanScroll
     *
     * @param isCanScroll
     */
    public void setCanScroll(boolean isCanScroll) {
        this.isScrollable = isCanScroll;
    }
}
