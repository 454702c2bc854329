/*
 * Hosts a two-page ViewPager that switches between DigixActivityListFragment on page 0 and
 * DigixFilmingListFragment on page 1, with two tab labels whose colour and icon follow the
 * selected page. initView finds the views and attaches one shared click listener to the title bar
 * and both tabs. handleIntent then builds the adapter and the page listener, so it relies on
 * initView having already found viewPager. currentPage is the shared state: swipes update it
 * through onPageSelected, tab taps update it directly, and both paths end on the same index.
 * Subclasses supply the layout and may set the title through setTopTitle.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.WhiteStatusBarActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.CustomTansformer;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDigixSceneListActivity extends WhiteStatusBarActivity {
    private ViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    private CommonTopTitle titleBar;
    private TextView digixSceneTextView;
    private ImageView digixSceneIcon;
    private TextView filmingTextView;
    private ImageView filmingIcon;
    /**
     * Index of the shown page, 0 or 1, kept in step with the pager so that a tab tap can skip a
     * redundant setCurrentItem.
     */
    private int currentPage = 0;

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        updateFuncTipStyle();
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.ctt_title);
        digixSceneTextView = findViewById(R.id.tv_digix_scene);
        digixSceneIcon = findViewById(R.id.iv_digix_scene);
        filmingTextView = findViewById(R.id.tv_filming);
        filmingIcon = findViewById(R.id.iv_filming);
        viewPager = findViewById(R.id.vp_content);
        checkFuncTip();
    }

    private void updateFuncTipStyle() {
        // List order fixes the page numbers used elsewhere: index 0 is the activity list and index
        // 1 is the filming list.
        List<Fragment> fragments = new ArrayList<>();
        DigixActivityListFragment activityFragment = new DigixActivityListFragment();
        DigixFilmingListFragment filmingFragment = new DigixFilmingListFragment();
        fragments.add(activityFragment);
        fragments.add(filmingFragment);
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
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
                // Swipes and programmatic setCurrentItem calls both arrive here, so the tabs
                // restyle however the page changed.
                currentPage = position;
                updateTabs(position);
            }
        });
    }

    private void updateTabs(int position) {
        // Any position other than 0 counts as the filming page: for position 1 the filming label
        // turns red and shows its icon, while the scene label turns grey and hides its icon.
        if (position == 0) {
            digixSceneTextView.setTextColor(getColor(R.color.red_D20A2C));
            digixSceneIcon.setVisibility(View.VISIBLE);
            filmingTextView.setTextColor(getColor(R.color.black_9A));
            filmingIcon.setVisibility(View.GONE);
        } else {
            digixSceneTextView.setTextColor(getColor(R.color.black_9A));
            digixSceneIcon.setVisibility(View.GONE);
            filmingTextView.setTextColor(getColor(R.color.red_D20A2C));
            filmingIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener serves every clickable view and dispatches on the view id; unknown ids are
     * ignored.
     */
    private View.OnClickListener clickListener = (view) -> {
        switch (view.getId()) {
            case R.id.tv_digix_scene:
                inflateContentLayout();
                break;
            case R.id.tv_filming:
                showFuncTip();
                break;
            case R.id.ll_left:
                finish();
                break;
            default:
                break;
        }
    };

    public void setTopTitle(String title) {
        // The null check lets a subclass call this before initView has found the title bar, in
        // which case the title is not set.
        if (titleBar != null) {
            titleBar.setLeftTitle(title);
        }
    }

    private void showFuncTip() {
        // When the page really changes, onPageSelected also sets currentPage to 1; the assignment
        // below keeps it correct when no change fires.
        if (currentPage != 1) {
            viewPager.setCurrentItem(1);
        }
        currentPage = 1;
    }

    private void inflateContentLayout() {
        if (currentPage != 0) {
            viewPager.setCurrentItem(0);
        }
        currentPage = 0;
    }

    private void checkFuncTip() {
        titleBar.setOnClickListener(clickListener);
        digixSceneTextView.setOnClickListener(clickListener);
        filmingTextView.setOnClickListener(clickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
