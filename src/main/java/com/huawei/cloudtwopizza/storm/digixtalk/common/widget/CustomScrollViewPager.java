/*
 * ViewPager whose swiping can be switched off. While the flag is false, both touch hooks return
 * false before the ViewPager handling runs, so drags are neither intercepted from child views nor
 * consumed as page swipes. Page changes made in code are not governed by the flag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomScrollViewPager extends ViewPager {

    /**
     * 是否可以滑动
     */
    private boolean isScrollable = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean canScroll() {
        return isScrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isScrollable) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event; the flag starts as true.
     */
    public void setCanScroll(boolean scrollable) {
        isScrollable = scrollable;
    }
}
