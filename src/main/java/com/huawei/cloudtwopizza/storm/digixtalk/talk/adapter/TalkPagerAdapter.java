/*
 * Supplies one InfoFlowDetailFragment page per title in the list. The page count and the page
 * titles are both read from that same list through ArrayUtils.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.InfoFlowDetailFragment;

import java.util.List;

import unnamed.ArrayUtils;

public class TalkPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;

    public TalkPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        // behavior 1: only the current fragment is resumed
        super(fragmentManager, 1);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return ArrayUtils.size(titles);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ArrayUtils.getOrNull(titles, position);
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built each time the state adapter needs this page, and it receives
        // the title at this position.
        return InfoFlowDetailFragment.newInstance(ArrayUtils.getOrNull(titles, position));
    }
}
