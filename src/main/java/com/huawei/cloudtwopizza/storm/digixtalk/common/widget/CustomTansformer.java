package com.huawei.cloudtwopizza.storm.digixtalk.common.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer that fades a page out as it slides away from the center: fully opaque in the
 * middle, transparent one page width away.
 */
public class CustomTansformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(Math.abs(position), 1f);
        page.setAlpha(1f - distance);
    }
}
