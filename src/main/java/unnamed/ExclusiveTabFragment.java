/*
 * Drives an events screen made of a search text switcher, an auto-scrolling story banner and a
 * two-page pager of event lists, all under a pull-to-refresh layout. initView finds the views and
 * builds the banner; handleIntent, which relies on the fields initView sets, wires the pager,
 * scroll and refresh callbacks and asks the presenter for page data. onSuccess hands that data to
 * the banner and to the two list fragments, then resizes the pager to fit the screen. Scrolling
 * past the banner swaps in a floating copy of the tab bar, and updateTabIndicator keeps both bars
 * showing the same page.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.FragmentListPagerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.layoutmanager.BannerLayoutManager;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.EventsEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.EventsProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.EventsListFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.view.HwStoryListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.widget.VpSwipeRefreshLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.HuaweiStoryAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.MyTextSwitcher;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveTabFragment extends MvpFragment<EventsProxyPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page fragment shown in the pager. It stays null until setupTabPager runs, and the child
     * scroll callback and updateFloatTabHeight read it, so they need that setup first.
     */
    private EventsListFragment currentTab;
    private int currentPosition;
    /**
     * Measured in adjustPagerHeight. It stays 0 until the first layout pass, and onResume uses that 0 to
     * measure again.
     */
    private int storyBannerHeight;
    /**
     * Measured in adjustPagerHeight alongside storyBannerHeight. The sum of these two and
     * tabMarginTop is the scroll offset at which setupScrollListener shows the floating tab bar.
     */
    private int tabLayoutHeight;
    private int tabMarginTop;
    /**
     * Bottom margin last handed to the current list by updateFloatTabHeight: either the dp_270
     * dimension or 0.
     */
    private int floatTabOffset;

    private VpSwipeRefreshLayout swipeRefreshLayout;
    private ImageView headLogo;
    private MyTextSwitcher searchSwitcher;
    private LinearLayout hintLayout;
    private View storyLayout;
    private TextView storyTitle;
    private RecyclerView storyBannerList;
    private HuaweiStoryAdapter storyAdapter;
    private View floatTabLayout;
    private View tabLayout;
    private ViewPager eventsPager;

    private NestedScrollView scrollView;
    private View contentLayout;
    private View statusBarView;

    /**
     * Mirrors whether this fragment last resumed (true) or paused (false) searchSwitcher. onPause and
     * onResume touch the switcher only while it is true.
     */
    private boolean isResumed;
    /**
     * Set by the first successful page load. After that the hint layout is never shown again and
     * onVisible stops requesting.
     */
    private boolean dataLoaded;

    /**
     * Backing list for the pager adapter. Index 0 is onlineTab and index 1 is sceneTab, which
     * matches the 0 and 1 used by selectTab, onClick and updateTabIndicator.
     */
    private List<Fragment> pageFragments = new ArrayList<>(0);
    /**
     * Both list fragments are created once per fragment instance, so setupTabPager re-adds the
     * same objects that bindActivities and adjustPagerHeight use.
     */
    private EventsListFragment onlineTab = EventsListFragment.newInstance(1);
    private EventsListFragment sceneTab = EventsListFragment.newInstance(2);

    /**
     * Retries the page request until one load has succeeded, re-enables banner touches if the
     * banner is showing, and resumes the switcher; setting isResumed lets onPause and onResume
     * follow it.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (!dataLoaded) {
            requestPageData();
        }
        //know latest view visibility
        if (ViewUtils.isVisible(storyBannerList)) {
            storyBannerList.setEnabled(true);
        }

        if (searchSwitcher != null) {
            searchSwitcher.resume();
        }
        isResumed = true;
    }

    /**
     * Mirror of onVisible. Clearing isResumed makes onPause and onResume leave the already paused
     * switcher alone.
     */
    @Override
    protected void onHidden() {
        super.onHidden();
        if (searchSwitcher != null) {
            searchSwitcher.pause();
        }

        //know latest view visibility
        if (ViewUtils.isVisible(storyBannerList)) {
            storyBannerList.setEnabled(false);
        }
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isResumed) {
            if (searchSwitcher != null) {
                searchSwitcher.pause();
            }
        }
    }

    /**
     * The switcher restarts here only when isResumed shows the fragment was visible; a hidden
     * fragment stays paused until onVisible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (storyBannerHeight == 0) {
            adjustPagerHeight();
        }
        if (isResumed) {
            if (searchSwitcher != null) {
                searchSwitcher.resume();
            }
        }
    }

    /**
     * setupTabPager assigns currentTab, which the child scroll callback and updateFloatTabHeight
     * read. isResumed is set at the end so a pause straight after setup still pauses the switcher.
     */
    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        //show logo  animation
        AnimationHelper.getInstance().playAnimation(headLogo, "exercise_logo");
        //add callback on parent pull down to refresh layout
        setupChildScrollCallback();
        //init events fragment pager
        setupTabPager();
        // scroll to float title
        setupScrollListener();
        adjustPagerHeight();
        requestPageData();
        // Fills the switcher only while its roll list is empty, so a later emission does not
        // replace text already rolling; null emissions are ignored.
        SharedStringStore.getInstance().observeStrings(ExclusiveTabFragment.this, strings -> {
            if (strings != null && searchSwitcher != null && ArrayUtils.isEmpty(searchSwitcher.getRollTextList())) {
                searchSwitcher.setData(strings);
            }
        });
        isResumed = true;
    }

    @Override
    public void onFailure(String url, int resultCode, Object t, String errorMsg) {
        super.onFailure(url, resultCode, t, errorMsg);
        onError(url, null);
    }

    @Override
    public void onError(String url, Throwable e) {
        super.onError(url, e);
        swipeRefreshLayout.setRefreshing(false);
        showSearchHint();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_events;
    }

    @Override
    public void initView() {
        setupStatusBar();
        findViews();
        initStoryBanner();
        setupListeners();
    }

    /**
     * ll_events and ll_scene exist in both the inline and the floating tab bar, so either bar
     * selects the same page. The search case stores the switcher's current text through AppConfig
     * before opening the search screen.
     */
    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.ll_events:
                selectTab(0);
                break;
            case R.id.ll_scene:
                selectTab(1);
                break;
            case R.id.iv_head_layout:
                EventTracker.reportDigixTalkHomeClick(2);
                ContextUtil.openTalkWeb(getContext());
                break;
            case R.id.iv_huawei_story_more:
            case R.id.tv_huawei_story_title:
                openStoryList();
                break;
            case R.id.ts_search:
                if (searchSwitcher != null) {
                    AppConfig.getInstance().setTag(searchSwitcher.getNowText());
                }
                startActivity(new Intent(getContext(), ExploreSearchActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The spinner stops for every url, but only the page-data url is handled here; a null cast
     * result is treated like a failure. super.onSuccess runs last.
     */
    @Override
    public void onSuccess(String url, Object t) {
        swipeRefreshLayout.setRefreshing(false);
        if ("action_get_event_page_data".equals(url)) {
            EventsEntity entity = CastUtils.cast(t, EventsEntity.class);
            if (entity == null) {
                showSearchHint();
                return;
            }
            dataLoaded = true;
            ViewUtils.setVisibility(hintLayout, View.GONE);
            bindStory(entity);
            bindActivities(entity);
            // Item counts just changed, and they pick the pager height formula, so the height is
            // computed again.
            adjustPagerHeight();
            UnreadMessageMarker.markAllAsRead();
        }
        super.onSuccess(url, t);
    }

    @Override
    protected EventsProxyPresenter createPresenter() {
        return new EventsProxyPresenter();
    }

    /**
     * Does nothing until the root view exists. It scrolls the page and both lists to the top,
     * shows the spinner and calls onRefresh itself, since the request is sent from there.
     */
    public void scrollToTopAndRefresh() {
        if (!hasRootView()) {
            return;
        }
        //scroll to top
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
        //scroll both event lists to top
        refreshEventLists();
        //refresh event list
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Removes every fragment the child manager already holds, such as ones restored from saved
     * state. commitNow runs the removal before the new adapter is attached, and AllowingStateLoss
     * lets it go through after state has been saved.
     */
    private void setupTabPager() {
        List<Fragment> oldFragments = getChildFragmentManager().getFragments();
        androidx.fragment.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment oldFragment : oldFragments) {
            transaction.remove(oldFragment);
        }
        transaction.commitNowAllowingStateLoss();
        pageFragments.clear();
        pageFragments.add(onlineTab);
        pageFragments.add(sceneTab);
        eventsPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), pageFragments));
        eventsPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int newPosition) {
                // Guards the cast and get below against a position outside the two-page list.
                if (newPosition >= pageFragments.size()) {
                    return;
                }
                currentPosition = newPosition;
                currentTab = (EventsListFragment) pageFragments.get(newPosition);
                updateTabIndicator(newPosition);
                updateFloatTabHeight();
            }
        });

        // init the current position and tab
        currentPosition = 0;
        selectTab(currentPosition);
        currentTab = onlineTab;
    }

    private void setupChildScrollCallback() {
        // Returning whether the current list can still scroll up keeps the pull from starting
        // while it can. setCanScrollUp gets true only when the list, the scroll view
        // (canScrollVertically(-1) false) are both at their top and the floating bar is hidden.
        swipeRefreshLayout.setOnChildScrollUpCallback((vpSwipeRefreshLayout, view) -> {
            boolean currentCanScrollUp = currentTab.canScrollUp();
            boolean canScrollUp = !currentCanScrollUp && !ViewUtils.isVisible(floatTabLayout) && !scrollView.canScrollVertically(-1);
            swipeRefreshLayout.setCanScrollUp(canScrollUp);
            return currentCanScrollUp;
        });
    }

    private void adjustPagerHeight() {
        // Posted so the measured heights come from a finished layout pass; the runnable also
        // stores the banner and tab measurements that the scroll threshold uses.
        eventsPager.post(() -> {
            int screenHeight = ScreenUtils.getWindowHeight();
            int contentHeight = contentLayout.getMeasuredHeight();
            int vpMarginTop = ResourceUtils.getDimensionPixelSize2(R.dimen.events_vp_margin_top);
            int tabHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.home_tab_height);
            int hwTitleTopMargin = ResourceUtils.getDimensionPixelSize2(R.dimen.events_hw_title_margin_top);
            int hwTopMargin = ResourceUtils.getDimensionPixelSize2(R.dimen.events_hw_margin_top);
            storyBannerHeight = storyBannerList.getMeasuredHeight();
            tabLayoutHeight = tabLayout.getMeasuredHeight();
            tabMarginTop = ResourceUtils.getDimensionPixelSize2(R.dimen.events_tab_margin_top);
            int onlineItemCount = onlineTab.getAdapterItemCount();
            int sceneItemCount = sceneTab.getAdapterItemCount();
            int dp24 = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_24);

            int vpHeight;
            // With more than one item in either list, only the content and tab bars are
            // subtracted, plus dp_24 added back. A 2000 px screen, 600 px content, 100 px tab bar,
            // 150 px home tab height and 72 px dp_24 give 2000 - 600 - 100 - 150 + 72 = 1222 px.
            if (onlineItemCount > 1 || sceneItemCount > 1) {
                //adjust float tab offset
                vpHeight = screenHeight - contentHeight - tabLayoutHeight - tabHeight + dp24;
            } else {
                // With at most one item in each list, the banner height and its surrounding
                // margins are also taken off so the pager fits below them.
                vpHeight = screenHeight - contentHeight - hwTitleTopMargin - storyBannerHeight - //story banner
                        hwTopMargin - tabMarginTop - tabLayoutHeight - vpMarginTop - tabHeight; //top and not item tip
            }
            ViewGroup.LayoutParams params = eventsPager.getLayoutParams();
            params.height = vpHeight;
            eventsPager.setLayoutParams(params);
            updateFloatTabHeight();
        });
    }

    /**
     * Changes nothing when the current list has items, so the margin set earlier stays. Otherwise
     * the list gets the dp_270 margin only while the floating bar is hidden and either list holds
     * more than one item, and 0 in every other case.
     */
    private void updateFloatTabHeight() {
        //only adjust when the current tab has no items
        if (currentTab.getAdapterItemCount() > 0) {
            return;
        }
        //If there is multiple data, float the margin
        if (!ViewUtils.isVisible(floatTabLayout) && (onlineTab.getAdapterItemCount() > 1 || sceneTab.getAdapterItemCount() > 1)) {
            floatTabOffset = ResourceUtils.getDimensionPixelSize2(R.dimen.dp_270);
        } else {
            floatTabOffset = 0;
        }
        currentTab.setBottomMargin(floatTabOffset);
    }

    /**
     * The title and list are looked up inside storyLayout, so findViews must run first. Clicks are
     * bounds-checked against the adapter before getItem and open the album by the story's id.
     */
    private void initStoryBanner() {
        storyTitle = storyLayout.findViewById(R.id.tv_huawei_story_title);
        storyBannerList = storyLayout.findViewById(R.id.rvStoryBanner);
        storyAdapter = new HuaweiStoryAdapter(storyBannerList.getContext());
        storyAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemChildClick(View view, RecyclerView.ViewHolder vh, int position, int viewType, Object data) {
                super.onItemChildClick(view, vh, position, viewType, data);
                if (position >= 0 && position < storyAdapter.getItemCount()) {
                    HuaweiStory story = storyAdapter.getItem(position);
                    //statr short album activity
                    ShortAlbumPlayActivity.startByAlbumId(getContext(), story.getId());
                }
            }
        });
        BannerLayoutManager.BannerConfig bannerConfig = new BannerLayoutManager.BannerConfig()
                .setTargetSizeRatioInZoom(0.9f)
                .setAutoScroll(true)
                .setItemGap(ResourceUtils.getDimensionPixelSize2(R.dimen.home_margin_start) >>> 1)
                .setAutoScrollInterval(5000)
                .setContainerDimenRatio(0.55769f)
                .setContainerDimenRatioIncludePadding(false)
                .setAutoScrollAnimationDuration(1000)
                .setIndicatorDotRadius(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_2))
                .setIndicatorDotColor(ResourceUtils.getColor(R.color.white_99), ResourceUtils.getColor(R.color.white_no_change))
                .setShowIndicator(true);
        BannerLayoutManager manager = new BannerLayoutManager(bannerConfig);
        storyBannerList.setLayoutManager(manager);
        storyBannerList.setAdapter(storyAdapter);
    }

    /**
     * Hides the whole story section when the list is null or empty. Otherwise the column name
     * becomes both title text and accessibility description, and the adapter's items are replaced
     * before redrawing.
     */
    private void bindStory(EventsEntity entity) {
        if (entity == null) {
            return;
        }
        //if the banner is null. not show header
        if (entity.getHuaweiStory() == null || entity.getHuaweiStory().isEmpty()) {
            ViewUtils.setVisibility(storyLayout, View.GONE);
            return;
        }
        ViewUtils.setVisibility(storyLayout, View.VISIBLE);
        storyTitle.setText(entity.getHuaweiStoryColumnName());
        AccessibilityUtils.setPlainDescription(storyTitle,entity.getHuaweiStoryColumnName());
        List<HuaweiStory> stories = entity.getHuaweiStory();
        storyAdapter.updateItems(stories, true);
        storyAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the tab bar and gives each list its own items and next-page flag from the same
     * response.
     */
    private void bindActivities(EventsEntity entity) {
        if (entity == null) {
            return;
        }

        ViewUtils.setVisibility(tabLayout, View.VISIBLE);
        onlineTab.showEvents(entity.getOnlineActivityList(), true, entity.isHasOnlineNextPage());
        sceneTab.showEvents(entity.getSceneActivityList(), true, entity.isHasSceneNextPage());
    }

    /**
     * storyTitle and storyBannerList are not looked up here; initStoryBanner finds them, and
     * setupListeners needs storyTitle, which is why initView calls the three in that order.
     */
    private void findViews() {
        swipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        headLogo = findView(R.id.iv_head_layout);
        searchSwitcher = findView(R.id.ts_search);
        hintLayout = findView(R.id.ll_hint);
        storyLayout = findView(R.id.hw_story_layout);
        floatTabLayout = findView(R.id.float_tab_layout);
        tabLayout = findView(R.id.tab_layout);
        eventsPager = findView(R.id.vp_events);
        scrollView = findView(R.id.scrollView);
        contentLayout = findView(R.id.constraintLayout);
    }

    private void setupStatusBar() {
        statusBarView = findView(R.id.status_bar);
        StatusBarUtils.setViewHeightToStatusBar(statusBarView);
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        headLogo.setOnClickListener(createClickListener());
        searchSwitcher.setOnClickListener(createClickListener());
        storyTitle.setOnClickListener(createClickListener());
        bindTabClicks();
    }

    /**
     * The floating bar appears once scrollY reaches tabMarginTop + storyBannerHeight +
     * tabLayoutHeight, e.g. 40 + 500 + 100 = 640, and hides below it. Visibility changes only when
     * that line is crossed, and each change recomputes the list margin because it depends on the
     * bar. Until adjustPagerHeight has measured, the sum is 0.
     */
    private void setupScrollListener() {
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY >= tabMarginTop + storyBannerHeight + tabLayoutHeight) {
                    if (!ViewUtils.isVisible(floatTabLayout)) {
                        ViewUtils.setVisibility(floatTabLayout, View.VISIBLE);
                        updateFloatTabHeight();
                    }
                } else {
                    if (ViewUtils.isVisible(floatTabLayout)) {
                        ViewUtils.setVisibility(floatTabLayout, View.GONE);
                        updateFloatTabHeight();
                    }
                }
            }
        });
    }

    private void bindTabClicks() {
        ViewUtils.setOnClickListener(tabLayout.findViewById(R.id.ll_events), createClickListener());
        ViewUtils.setOnClickListener(tabLayout.findViewById(R.id.ll_scene), createClickListener());
        ViewUtils.setOnClickListener(floatTabLayout.findViewById(R.id.ll_events), createClickListener());
        ViewUtils.setOnClickListener(floatTabLayout.findViewById(R.id.ll_scene), createClickListener());
        ViewUtils.setOnClickListener(floatTabLayout, createClickListener());
    }

    /**
     * Values above 1 return early; 0 and 1 update both tab bars and move the pager.
     */
    private void selectTab(int position) {
        if (position > 1) {
            return;
        }
        updateTabIndicator(position);
        eventsPager.setCurrentItem(position);
    }

    /**
     * Passes the banner title as the "title" extra of the story list screen.
     */
    private void openStoryList() {
        Intent intent = new Intent(getActivity(), HwStoryListActivity.class);
        intent.putExtra("title", storyTitle.getText().toString());
        com.huawei.secure.android.common.intent.IntentUtils.safeStartActivity(getActivity(), intent);
    }

    /**
     * Shown only before the first successful load, so a failed refresh after content has loaded
     * leaves the hint hidden.
     */
    private void showSearchHint() {
        if (!dataLoaded) {
            ViewUtils.setVisibility(hintLayout, View.VISIBLE);
        }
    }

    private void refreshEventLists() {
        onlineTab.scrollToTop();
        sceneTab.scrollToTop();
    }

    /**
     * The instanceof check is also false for a null presenter, so no request is sent before one
     * exists.
     */
    private void requestPageData() {
        if (presenter instanceof EventsProxyPresenter) {
            presenter.getEventPageData();
        }
    }

    /**
     * When NetworkUtil reports -1 no request is sent: a net_error toast shows and the spinner is
     * stopped here, since no response callback will stop it.
     */
    @Override
    public void onRefresh() {
        // refresh reqest
        if (NetworkUtil.getNetworkType() == -1) {
            ToastUtils.showLongToast(getContext().getString(R.string.net_error));
            swipeRefreshLayout.setRefreshing(false);
        } else {
            requestPageData();
        }
    }

    /**
     * Sets selected state and underline on both the inline and floating tab bars, so they agree
     * whichever one is on screen.
     */
    private void updateTabIndicator(int position) {
        ViewUtils.setSelected(tabLayout.findViewById(R.id.tv_events), position == 0);
        ViewUtils.setVisibility(tabLayout.findViewById(R.id.scene_underline), position == 1 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setSelected(tabLayout.findViewById(R.id.tv_scene), position == 1);
        ViewUtils.setVisibility(tabLayout.findViewById(R.id.events_underline), position == 0 ? View.VISIBLE : View.INVISIBLE);

        ViewUtils.setVisibility(floatTabLayout.findViewById(R.id.events_underline), position == 0 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setSelected(floatTabLayout.findViewById(R.id.tv_events), position == 0);
        ViewUtils.setVisibility(floatTabLayout.findViewById(R.id.scene_underline), position == 1 ? View.VISIBLE : View.INVISIBLE);
        ViewUtils.setSelected(floatTabLayout.findViewById(R.id.tv_scene), position == 1);
    }
}
