/*
 * Serves pager pages from a fragment list given at construction, and treats a null list as zero
 * pages. A page title is the fragment's simple class name, and a position past the end or a null
 * entry gives an empty title. The list is held by reference, so later changes to it affect the
 * adapter.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.Objects;

/** Fragment列表适配器. */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return Objects.isNull(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (Objects.isNull(fragments) || fragments.size() <= position) {
            return "";
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            return "";
        }
        return fragment.getClass().getSimpleName();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a null list or for a position at or past the end; negative positions
        // are passed on to fragments.get.
        if (Objects.isNull(fragments) || fragments.size() <= position) {
            return null;
        }
        return fragments.get(position);
    }
}
