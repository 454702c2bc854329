/*
 * Feeds a two-page pager: position 0 shows a play-count fragment and position 1 a time fragment.
 * Both are built once with the adapter and handed back on every request, and each tab title is
 * read from the same fragment instance.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypePlayCountFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypeTimeFragment;

public class ExploreDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Created with the adapter and reused, so getItem and getPageTitle for one position always
     * refer to the same object.
     */
    private ExploreTypePlayCountFragment playCountFragment = new ExploreTypePlayCountFragment();
    private ExploreTypeTimeFragment timeFragment = new ExploreTypeTimeFragment();

    public ExploreDetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return playCountFragment;
            case 1:
                return timeFragment;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return playCountFragment.getTitle();
            case 1:
                return timeFragment.getTitle();
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; any other position gets null and an
        // empty title.
        return 2;
    }
}
