/*
 * Hosts two ranking pages in a ViewPager: index 0 is the play-count list and index 1 is the
 * play-time list. Two header tabs switch to their page, and when their page is already showing
 * they flip that page's sort order. initView binds the views and routes clicks to onViewClicked.
 * handleIntent builds the pager and reuses fragments the FragmentManager already holds, so
 * recreation does not add duplicates. Page selection updates currentPage and the tab colours, and
 * each tab keeps its own ascending flag, pushed to its fragment through setAscending with a
 * matching arrow icon.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.base.mvp.presenter.ProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CustomTansformer;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreDetailFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.PlayCountDetailFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.PlayTimeDetailFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatusBarUtils;

/**
 * 排行榜列表
 */
public abstract class BaseTalkListActivity<P extends ProxyPresenter> extends BasePresenterActivity<P> {

    private LinearLayout playCountLayout;
    private LinearLayout timeLayout;
    private CommonTopTitle topTitle;
    private LinearLayout leftLayout;
    private TextView playCountText;
    private ViewPager viewPager;
    private ImageView playCountIcon;
    /**
     * Selected page index, changed only by the page-change listener; the toggle methods compare
     * against it.
     */
    private int currentPage = 0;

    private TextView timeText;
    private ImageView timeIcon;


    /**
     * Each flag stays false until its tab is tapped while its page is showing; each such tap flips
     * it.
     */
    private boolean timeAscending = false;
    private boolean playCountAscending = false;


    private ImageView sortIcon;
    private ImageView playCountSortIcon;
    private FragmentListPagerAdapter pagerAdapter;

    protected void setLeftTitle(String leftTitle) {
        if (topTitle != null) {
            topTitle.setLeftTitle(leftTitle);
        }
    }


    /**
     * The type whose talks the pages list, from the intent's key_type_id; -1 lists all types.
     */
    public int getTypeId() {
        return new SafeIntent(getIntent()).getIntExtra("key_type_id", -1);
    }

    @Override
    public void initView() {
        StatusBarUtils.setLightBarStyle(this);
        topTitle = findViewById(R.id.ctt_title);
        // The back area is looked up inside the title widget, not the whole layout.
        leftLayout = topTitle.findViewById(R.id.ll_left);
        timeLayout = findViewById(R.id.ll_time);
        playCountLayout = findViewById(R.id.ll_play_count);
        playCountText = findViewById(R.id.tv_play_count);
        playCountIcon = findViewById(R.id.iv_play_count);
        timeText = findViewById(R.id.tv_time);
        timeIcon = findViewById(R.id.iv_time);
        sortIcon = findViewById(R.id.iv_sort);
        playCountSortIcon = findViewById(R.id.iv_play_count_sort);
        viewPager = findViewById(R.id.vp_content);


        // All three clickable areas share onViewClicked, which dispatches by view id.
        leftLayout.setOnClickListener(this::onViewClicked);
        timeLayout.setOnClickListener(this::onViewClicked);
        playCountLayout.setOnClickListener(this::onViewClicked);

    }

    /**
     * Scans the fragments the manager already holds; if several of one type exist, the last one
     * wins. The list order fixes index 0 as play count and index 1 as play time, which
     * updateTabStyle and both toggle methods rely on.
     */
    private void setupViewPager() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment countFragment = null;
        Fragment timeFragment = null;
        if (!fm.getFragments().isEmpty()) {
            for (int i = 0; i < fm.getFragments().size(); i++) {
                Fragment fragment = fm.getFragments().get(i);
                if (fragment instanceof PlayCountDetailFragment) {
                    countFragment = fragment;
                } else if (fragment instanceof PlayTimeDetailFragment) {
                    timeFragment = fragment;
                }
            }
        }
        List<Fragment> fragments = new ArrayList<>();
        // Reused fragments keep their state; new ones are created only when none was found.
        fragments.add(countFragment == null ? new PlayCountDetailFragment() : countFragment);
        fragments.add(timeFragment == null ? new PlayTimeDetailFragment() : timeFragment);
        pagerAdapter = new FragmentListPagerAdapter(fm, fragments);
        viewPager.setAdapter(pagerAdapter);

        // The true argument draws pages in reverse order while the custom transformer animates the
        // swipe.
        viewPager.setPageTransformer(true, new CustomTansformer());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be kept here, since a tab tap only flips the sort when its page
                // is already current.
                currentPage = position;
                updateTabStyle(position);
            }
        });
    }

    /**
     * Index 0 highlights the play-count tab; any other index highlights the time tab.
     */
    private void updateTabStyle(int currentIndex) {
        if (currentIndex == 0) {
            playCountText.setTextColor(getColor(R.color.red_D20A2C));
            playCountIcon.setVisibility(View.VISIBLE);
            timeText.setTextColor(getColor(R.color.black_9A));
            timeIcon.setVisibility(View.GONE);

        } else {
            playCountText.setTextColor(getColor(R.color.black_9A));
            playCountIcon.setVisibility(View.GONE);
            timeText.setTextColor(getColor(R.color.red_D20A2C));
            timeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unknown ids fall through and are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                this.finish();
                break;
            case R.id.ll_time:
                toggleTimeSort();
                break;
            case R.id.ll_play_count:
                togglePlayCountSort();
                break;
        }
    }

    /**
     * A tap while page 1 shows only switches to page 0 and leaves the sort alone. A tap on page 0
     * flips the flag; for example, false becomes true, the icon becomes arrow_up and the fragment
     * gets setAscending(true).
     */
    private void togglePlayCountSort() {
        if (currentPage != 0) {
            viewPager.setCurrentItem(0);
        } else {
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.getItem(0);
                if (fragment instanceof PlayCountDetailFragment) {
                    ExploreDetailFragment playCountFragment = (PlayCountDetailFragment) fragment;
                    if (playCountAscending) {
                        playCountAscending = false;
                        playCountSortIcon.setImageResource(R.drawable.arrow_down);
                    } else {
                        playCountAscending = true;
                        playCountSortIcon.setImageResource(R.drawable.arrow_up);
                    }
                    playCountFragment.setAscending(playCountAscending);
                }
            }
        }

    }

    /**
     * Mirrors togglePlayCountSort for page 1, using sortIcon and timeAscending.
     */
    private void toggleTimeSort() {
        if (currentPage != 1) {
            viewPager.setCurrentItem(1);
        } else {
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.getItem(1);
                if (fragment instanceof PlayTimeDetailFragment) {
                    ExploreDetailFragment timeDetailFragment = (PlayTimeDetailFragment) fragment;
                    if (timeAscending) {
                        timeAscending = false;
                        sortIcon.setImageResource(R.drawable.arrow_down);
                    } else {
                        timeAscending = true;
                        sortIcon.setImageResource(R.drawable.arrow_up);
                    }
                    timeDetailFragment.setAscending(timeAscending);
                }
            }
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // Building the pager needs viewPager, which initView binds.
        setupViewPager();
    }

    public abstract int inflateContentLayout();
}
