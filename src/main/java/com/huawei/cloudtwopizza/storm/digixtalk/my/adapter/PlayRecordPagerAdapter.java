/*
 * Two-page fragment pager for play records: page 0 holds the video-instance fragment and page 1
 * holds the audio-instance fragment. Both are created once in the constructor and reused. Tab
 * titles come from each fragment's getPageTag.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.my.view.PlayRecordFragment;

/**
 * 播放记录界面，分页面的pagerAdapter
 */
public class PlayRecordPagerAdapter extends FragmentPagerAdapter {

    private PlayRecordFragment firstPageFragment;
    private PlayRecordFragment secondPageFragment;

    public PlayRecordPagerAdapter(FragmentManager fm) {
        super(fm);
        firstPageFragment = PlayRecordFragment.newVideoInstance();
        secondPageFragment = PlayRecordFragment.newAudioInstance();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return firstPageFragment;
            case 1:
                return secondPageFragment;
            default:
                // getCount is 2, so positions other than 0 and 1 are never requested by the pager.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // Each title is read from its fragment, so the tab text follows whatever
                // getPageTag returns.
                return firstPageFragment.getPageTag();
            case 1:
                return secondPageFragment.getPageTag();
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
