package com.huawei.cloudtwopizza.storm.digixtalk.main.view;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ClipHeadFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HomeTabView;
import com.huawei.cloudtwopizza.storm.digixtalk.main.presenter.MainProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.MyFragment;
import com.huawei.cloudtwopizza.storm.foundation.view.ActivityStack;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.BackTipDialog;
import unnamed.ExclusiveTabFragment;
import unnamed.HomeTabFragment;
import unnamed.RouteManager;

/**
 * 主页：底部每个标签承载一个页面，收到的 intent 的 data URI 交给 RouteManager 分发。
 */
public class MainActivity extends NetMonitorActivity<MainProxyPresenter> {
    /**
     * One tab per page of createTabPage, in the order of main_tab_titles and main_tab_icons.
     */
    private static final int TAB_COUNT = 4;

    private final List<HomeTabView> tabViews = new ArrayList<>(TAB_COUNT);

    private int currentTab = -1;

    @Override
    protected MainProxyPresenter createPresenter() {
        return new MainProxyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        LinearLayout tabBar = findViewById(R.id.ll_main_tab);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        TypedArray icons = getResources().obtainTypedArray(R.array.main_tab_icons);
        for (int i = 0; i < TAB_COUNT; i++) {
            HomeTabView tabView = new HomeTabView(this);
            tabView.setTitleString(titles[i]);
            tabView.setIconImageResource(icons.getResourceId(i, 0));
            final int index = i;
            tabView.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tabView,
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tabView);
        }
        icons.recycle();
    }

    private static Fragment createTabPage(int index) {
        switch (index) {
            case 0:
                return new HomeTabFragment();
            case 1:
                return new ClipHeadFragment();
            case 2:
                return new ExclusiveTabFragment();
            default:
                return new MyFragment();
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle,
            SafeIntent intent) {
        selectTab(0);
        routeIntent(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeIntent(intent);
    }

    /**
     * A splash ad's deep link comes with the package name of the app that it opens; any other data
     * URI is the app's own route.
     */
    private void routeIntent(Intent intent) {
        String packageName = intent.getStringExtra("packagename");
        if (packageName != null && intent.getData() != null) {
            ContextUtil.openDeepLink(this, intent.getData().toString(), packageName);
        } else {
            RouteManager.routeUri(this, intent.getData());
        }
    }

    /**
     * Each page is added once, under its tag, and then only shown or hidden, so it keeps its state
     * while another tab is open. Every other page is hidden, also those the fragment manager
     * restored.
     */
    private void selectTab(int index) {
        if (index == currentTab || index < 0 || index >= TAB_COUNT) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_COUNT; i++) {
            Fragment page = manager.findFragmentByTag(tabTag(i));
            if (page != null && i != index) {
                transaction.hide(page);
            }
        }
        Fragment target = manager.findFragmentByTag(tabTag(index));
        if (target == null) {
            target = createTabPage(index);
            transaction.add(R.id.fl_main_content, target, tabTag(index));
        } else {
            transaction.show(target);
        }
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        currentTab = index;
    }

    private static String tabTag(int index) {
        return "main_tab_" + index;
    }

    /**
     * Back asks through BackTipDialog until the user ticks "don't ask again"; after that the saved
     * choice applies: keep playing in the background (to the home screen) or close every screen.
     */
    @Override
    public void onBackPressed() {
        if (!AppPrefs.isBackTipNoAsk()) {
            new BackTipDialog().show(getSupportFragmentManager(), "BackTipDialog");
        } else if (AppPrefs.isAllowPlayAudioInBg()) {
            moveTaskToBack(true);
        } else {
            ActivityStack.finishAll();
        }
    }
}
