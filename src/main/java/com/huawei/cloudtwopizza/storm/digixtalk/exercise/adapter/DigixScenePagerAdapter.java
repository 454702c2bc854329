/*
 * Supplies a two-page pager in which position 0 shows a DigixSceneFragment and position 1 a
 * DigixFilmingFragment. Both fragments are created once with the adapter, and every getItem call
 * returns those same instances. getPageTitle takes each tab title from the matching fragment's own
 * method.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.DigixFilmingFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.DigixSceneFragment;

public class DigixScenePagerAdapter extends FragmentPagerAdapter {
    /**
     * Created eagerly as fields, so the adapter holds one instance per page for its whole life.
     */
    private DigixSceneFragment sceneFragment = new DigixSceneFragment();
    private DigixFilmingFragment filmingFragment = new DigixFilmingFragment();
    public DigixScenePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return sceneFragment;
            case 1:
                return filmingFragment;
            default:
                // Reached only for positions outside 0..1, which the fixed count of 2 keeps the
                // pager from requesting.
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return sceneFragment.getAnalyticsTag();
            case 1:
                return filmingFragment.initRecyclerView();
            default:
                return "";
        }
    }
}
