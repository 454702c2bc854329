/*
 * Supplies a two-page pager with fixed fragments: the constructor stores the intro fragment in
 * slot 0 and the list fragment in slot 1, getItem hands them back by position, and getCount is
 * always two.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.play.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class AudioInfoAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments = {null, null};

    public AudioInfoAdapter(FragmentManager fm, Fragment intro, Fragment list) {
        super(fm);
        fragments[0] = intro;
        fragments[1] = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 fall through both branches and return null.
        Fragment f = null;
        if (position == 0) {
            f = fragments[0];
        } else if (position == 1) {
            f = fragments[1];
        }
        return f;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
