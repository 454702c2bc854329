/*
 * Loads a list of years through the presenter and shows one tab per year, each backed by a
 * TalkPagerAdapter page. Loading starts in handleIntent and runs again from the error view's
 * refresh button. A successful "info_flow_years" result builds the tabs, and an empty list shows
 * an empty state without a refresh button. A failure or error shows an error view whose icon and
 * text depend on network availability.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.BasePresenterActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.TalkPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.InfoFlowProxypresenter;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.List;

import unnamed.ArrayUtils;
import unnamed.CastUtils;
import unnamed.DarkModeUtils;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.StringUtils;
import unnamed.ViewUtils;

/**
 * 信息流页面
 */

public class InfoFlowActivity extends BasePresenterActivity<InfoFlowProxypresenter> {
    private TabLayout tabLayout;

    private ViewPager viewPager;

    private TalkPagerAdapter pagerAdapter;

    @Override
    protected InfoFlowProxypresenter createPresenter() {
        return new InfoFlowProxypresenter();
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
        loadYears();
    }

    private void loadYears() {
        // Without a presenter nothing is requested and the screen stays as it is.
        if (presenter != null && presenter instanceof InfoFlowProxypresenter) {
            presenter.loadInfoFlowYears();
        }
    }

    /**
     * Failures reuse onError with a null throwable, so both failure paths show the same error
     * view.
     */
    @Override
    public void onFailure(String taskName, int errorCode, Object failureObj, String msg) {
        onError(taskName, (Throwable) null);
    }

    @Override
    public void onError(String taskName, Throwable throwable) {
        super.onError(taskName, throwable);
        // The error view and its refresh button are shown again on every error, because an earlier
        // empty result may have hidden the button.
        ViewUtils.setVisibility(findViewById(R.id.cl_error), View.VISIBLE);
        ViewUtils.setVisibility(findViewById(R.id.tv_error_refresh), View.VISIBLE);
        ViewUtils.setOnClickListener(findViewById(R.id.tv_error_refresh), createClickListener());
        // Network availability picks the content: a connected device gets the video-info error
        // text, and an offline one gets the refresh-with-network text.
        if (NetworkUtil.isNetworkAvailable()) {
            ViewUtils.setImageResource((ImageView) findViewById(R.id.iv_error_icon), R.drawable.server_gap_white_bg);
            ViewUtils.setText(((TextView) findViewById(R.id.tv_error_detail)), R.string.get_video_info_error);
        } else {
            ViewUtils.setImageResource((ImageView) findViewById(R.id.iv_error_icon), R.drawable.explore_empty);
            ViewUtils.setText(((TextView) findViewById(R.id.tv_error_detail)), R.string.refresh_with_network_error);
        }
    }

    @Override
    public int getLayoutId() {
        // The status bar is styled as a side effect of supplying the layout id.
        setStatusBarStyle(0, ResourceUtils.getColor(R.color.white),
                !DarkModeUtils.isDarkMode());
        return R.layout.activity_info_flow;
    }

    @Override
    public void initView() {
        ViewUtils.setOnClickListener(findViewById(R.id.iv_left), createClickListener());
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.vp_content);
        // Binding the tabs to the pager here means the tabs are built from the adapter set later
        // in showYearTabs.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            onBackPressed();
        } else if (id == R.id.tv_error_refresh) {
            loadYears();
        }
    }

    @Override
    public void onSuccess(String taskName, Object obj) {
        super.onSuccess(taskName, obj);
        // Only the years task is handled here; other task names get the base behaviour alone.
        if (StringUtils.equalsSafe(taskName, "info_flow_years")) {
            showYearTabs(CastUtils.castList(obj, String.class));
        }
    }

    private void showYearTabs(List<String> yearTabs) {
        // A null or empty list shows the empty-content state and hides the refresh button.
        if (ArrayUtils.isEmpty(yearTabs)) {
            ViewUtils.setVisibility(findViewById(R.id.cl_error), View.VISIBLE);
            ViewUtils.setImageResource((ImageView) findViewById(R.id.iv_error_icon), R.drawable.my_empty_news);
            ViewUtils.setText(((TextView) findViewById(R.id.tv_error_detail)), R.string.content_empty);
            ViewUtils.setVisibility(findViewById(R.id.tv_error_refresh), View.GONE);
            return;
        }
        // A non-empty list hides any error view left from an earlier failure.
        ViewUtils.setVisibility(findViewById(R.id.cl_error), View.GONE);
        pagerAdapter = new TalkPagerAdapter(getSupportFragmentManager(), yearTabs);
        if (null != viewPager) {
            viewPager.setAdapter(pagerAdapter);
        }
        // The loop is bounded by both the tab count and the list size. With two years, tab 0 gets
        // the first year and tab 1 the second, each formatted into the year string resource.
        for (int i = 0; i < tabLayout.getTabCount() && i < ArrayUtils.size(yearTabs); i++) {
            tabLayout.getTabAt(i).setText(
                    StringUtils.formatSafe(ResourceUtils.getStringById(R.string.year), yearTabs.get(i)));
        }
    }
}
