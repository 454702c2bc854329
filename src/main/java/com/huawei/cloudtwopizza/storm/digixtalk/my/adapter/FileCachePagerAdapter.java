/*
 * Two-page fragment pager for cached files: the video cache fragment is page 0 and the audio cache
 * fragment is page 1. Both fragments are created once in the constructor and returned again on
 * every getItem call. Tab titles come from the fragments themselves.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.my.view.AudioCacheFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.my.view.VideoCacheFragment;

public class FileCachePagerAdapter extends FragmentPagerAdapter {

    private VideoCacheFragment videoCacheFragment;
    private AudioCacheFragment audioCacheFragment;

    public FileCachePagerAdapter(FragmentManager fm) {
        super(fm);
        videoCacheFragment = new VideoCacheFragment();
        audioCacheFragment = new AudioCacheFragment();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return videoCacheFragment;
            case 1:
                return audioCacheFragment;
            default:
                // getCount is 2, so the pager only asks for positions 0 and 1.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                // The title is the return value of initRecyclerView, so that method runs every
                // time the pager asks for this title.
                return videoCacheFragment.initRecyclerView();
            case 1:
                return audioCacheFragment.initRecyclerView();
            default:
                return "";
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
