/*
 * Feeds a fixed list of fragments to a ViewPager through FragmentPagerAdapter, copying the given
 * list when it is built.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *Fragment pager adapter
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The copy means later changes to the caller's list do not alter the page count. A null
        // argument yields zero pages.
        this.fragments = new ArrayList<>();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * Get count int.
     *
     * @return the int
     */
    @Override public int getCount() {
        return fragments.size();
    }

    /**
     * getItem
     * @param position the position
     * @return the fragment
     */
    @Override public Fragment getItem(int position) {
        // Positions at or beyond the size return null rather than throwing.
        return fragments == null || position >= fragments.size() ? null : fragments.get(position);
    }
}
