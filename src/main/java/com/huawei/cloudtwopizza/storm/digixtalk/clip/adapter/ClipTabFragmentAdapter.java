/*
 * Backs a pager whose pages are the given list fragments and whose titles come from the tab
 * entities at the same positions. Both lists are kept by reference, so later changes the caller
 * makes to them show here. The page count comes from the fragment list alone, and the title lookup
 * tolerates a shorter or missing entity list.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ClipVideoListFragment;

import java.util.List;

/**
 * ClipTabFragmentAdapter
 *
 */
public class ClipTabFragmentAdapter extends FragmentPagerAdapter {
    private List<ClipVideoListFragment> fragments;
    private List<ClipTabEntity> tabEntities;

    /**
     * ClipTabFragmentAdapter
     *
     * @param fm FragmentManager
     * @param fragments List
     * @param channelList List
     */
    public ClipTabFragmentAdapter(FragmentManager fm, List<ClipVideoListFragment> fragments,
        List<ClipTabEntity> channelList) {
        super(fm);
        // The stored fragment list must not be null, because getCount calls size() on it without a
        // check.
        this.fragments = fragments;
        this.tabEntities = channelList;
    }

    @Override
    public int getCount() {
        // Sized by the fragment list only. For example, with 3 fragments and 2 entities, the pager
        // has 3 pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // In the example of 3 fragments and 2 entities, position 2 fails this check and gets an
        // empty title.
        if (tabEntities != null && position < tabEntities.size()) {
            ClipTabEntity entity = tabEntities.get(position);
            if (entity != null && entity.getSearchWord() != null) {
                return entity.getSearchWord();
            }
        }
        // Also returned when the entity or its search word is null.
        return "";
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        // Returned for a position at or past the end of the fragment list.
        return null;
    }
}
