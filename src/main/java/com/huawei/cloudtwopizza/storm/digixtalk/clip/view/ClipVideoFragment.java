/*
 * Builds the clip screen: it loads a label list through the presenter and shows one
 * ClipVideoListFragment tab per label in a ViewPager linked to a TabLayout. handleIntent, a login
 * change and onVisible while no tabs exist all start a load. A successful "get_label_list" result
 * replaces the tabs. An empty result shows the hint, while a failure shows it only when no tabs
 * exist yet. currentFragment follows the selected page so refreshCurrentTab reaches the tab in
 * view. Subclasses can inflate a header into fl_head_layout through getHeaderLayoutId.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.clip.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.adapter.ClipTabFragmentAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.entity.ClipTabEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.presenter.ClipVideoProxyPresenter;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;
import unnamed.MvpFragment;
import unnamed.CastUtils;
import unnamed.ViewUtils;

public class ClipVideoFragment extends MvpFragment<ClipVideoProxyPresenter> {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ClipTabFragmentAdapter pagerAdapter;
    /**
     * Cleared and refilled in place on each successful load. The same list object is passed to the
     * pager adapter, and its size decides whether onVisible reloads.
     */
    private List<ClipTabEntity> tabEntities = new ArrayList<>();
    /**
     * Holds one fragment per entry of tabEntities, in the same order.
     */
    private List<ClipVideoListFragment> tabFragments = new ArrayList<>();
    private View hintView;
    private View refreshView;
    // 当前正处于可见状态的Fragment
    private ClipVideoListFragment currentFragment;

    @Override
    protected ClipVideoProxyPresenter createPresenter() {
        return new ClipVideoProxyPresenter();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_clip_video;
    }

    // 需要加载到头部容器中的布局，0表示不加载
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        final int headerLayoutId = getHeaderLayoutId();
        final ViewGroup headLayout = ViewUtils.findView(view, R.id.fl_head_layout);
        // Nothing is inflated when the id is 0 or the layout has no fl_head_layout container;
        // otherwise the header is attached directly to it.
        if (headerLayoutId > 0 && headLayout != null) {
            inflater.inflate(headerLayoutId, headLayout, true);
        }
        return view;
    }

    @Override
    public void initView() {
        bindViews();
        setupRefreshListener();
    }

    private void bindViews() {
        tabLayout = findView(R.id.tab_layout);
        viewPager = findView(R.id.clip_viewpager);
        hintView = findView(R.id.ll_hint);
        refreshView = findView(R.id.tv_refresh);
    }

    private void setupRefreshListener() {
        if (refreshView != null) {
            // The click is delivered to this fragment as the listener; no handler for it appears
            // in this class.
            refreshView.setOnClickListener(this);
        }
    }

    private void refreshData() {
        // The instanceof check is also false for a null presenter. Without a root view, loading is
        // skipped until a later trigger such as onVisible or a login change.
        if (presenter instanceof ClipVideoProxyPresenter && hasRootView()) {
            presenter.loadLabelList();
        }
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        refreshData();
    }

    @Override
    public void onSuccess(String key, Object data) {
        super.onSuccess(key, data);
        if ("get_label_list".equals(key)) {
            // The hint is hidden first, and shown again only if the new list is empty. An empty
            // list leaves the existing tabs in place.
            hideHint();
            List<ClipTabEntity> entities = CastUtils.castList(data, ClipTabEntity.class);
            if (entities.isEmpty()) {
                showHint();
            } else {
                tabEntities.clear();
                tabEntities.addAll(entities);
                setupTabs();
            }
        }
    }

    @Override
    protected void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        refreshData();
    }

    @Override
    public void onFailure(String action, int errorCode, Object result, String errorMsg) {
        super.onFailure(action, errorCode, result, errorMsg);
        if ("get_label_list".equals(action)) {
            // Failures go through onError with no throwable, so the hint rule lives in one place.
            onError(action, (Throwable) null);
        }
    }

    @Override
    protected void onVisible() {
        loadIfEmpty();
    }

    protected void loadIfEmpty(){
        // Loads only while no tabs exist, so showing a populated fragment again does not reload.
        if (tabEntities.size() == 0) {
            refreshData();
        }
    }

    @Override
    public void onError(String action, Throwable throwable) {
        super.onError(action, throwable);
        // The hint is shown only while no tabs exist, so a failed reload keeps earlier tabs on
        // screen.
        if ("get_label_list".equals(action) && ArrayUtils.isEmpty(tabEntities)) {
            showHint();
        }
    }

    @Override
    public void onStart(String action, String errorMsg) {
        // Shown for every action that starts, not only the label list.
        showLoadingDialog("");
    }

    protected void hideHint() {
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    protected void showHint() {
        if (hintView != null) {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    private void setupTabs() {
        if (tabEntities == null || tabEntities.isEmpty()) {
            return;
        }
        // Earlier tab fragments are removed with commitNow, so they are gone before the new
        // adapter adds fresh ones through the same child manager.
        List<Fragment> lists = getChildFragmentManager().getFragments();
        final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : lists) {
            if (fragment instanceof ClipVideoListFragment) {
                ft.remove(fragment);
            }
        }
        ft.commitNow();
        tabFragments.clear();
        for (int i = 0; i < tabEntities.size(); i++) {
            ClipTabEntity tab = tabEntities.get(i);
            // Each tab gets its label id and its index i, so label 0 becomes the first page.
            tabFragments.add(ClipVideoListFragment.newInstance(tab.getId(), i));
        }
        // The first page is shown after a new adapter is set, so it starts as the current
        // fragment.
        currentFragment = tabFragments.get(0);
        pagerAdapter = new ClipTabFragmentAdapter(getChildFragmentManager(), tabFragments, tabEntities);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The single-listener setter replaces the listener from any earlier build instead of
        // adding another; the TabLayout's own listener is registered separately.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                super.onPageSelected(pos);
                if (pos >= tabFragments.size()) {
                    return;
                }
                currentFragment = tabFragments.get(pos);
            }
        });
        // Example: with 4 labels the limit is 4, so every tab stays alive when pages are switched.
        viewPager.setOffscreenPageLimit(tabFragments.size());
    }

    // 当前tab滚动到顶部并执行刷新
    public void refreshCurrentTab() {
        // currentFragment is null until the first tabs are built, so this does nothing before
        // then.
        if (currentFragment != null) {
            currentFragment.scrollToTopAndRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
