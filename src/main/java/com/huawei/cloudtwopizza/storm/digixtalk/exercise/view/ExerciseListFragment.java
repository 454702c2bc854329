/*
 * Drives a home-tab screen built from a single zone response. The presenter created in
 * setupListeners loads the zone, and onSuccess parses it and passes it to the story gallery, the
 * quick-entry images, the show and exercise banners and the section titles. Each update method
 * first hides its views and then shows again only the parts the new zone fills, so a section
 * missing from a later response disappears. The zoneLoaded flag links the load trigger in
 * onInvisible, the error path that decides on the empty layout, and resetZoneLoaded. Pulling the
 * horizontal story gallery past its end opens the story list screen, whether that refresh finishes
 * or fails.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.analysis.AnalyticsReporter;
import com.huawei.cloudtwopizza.storm.digixtalk.base.data.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.base.data.UnreadMessageDao;
import com.huawei.cloudtwopizza.storm.digixtalk.base.listener.ItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.base.listener.ZoneView;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.BannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppCacheManager;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.DeviceUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalLoadingRefreshHeader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalRefreshLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.db.entity.UnreadMessageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.MultDigixShowEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ZoneEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.HuaweiStoryAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HuaweiStory;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.report.exposure.ExposureTracker;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.HomeBananaItemDecoration;
import com.huawei.cloudtwopizza.storm.digixtalk.zone.BannerRouter;
import com.huawei.cloudtwopizza.storm.digixtalk.zone.presenter.ExercisePresenter;
import unnamed.AppContext;
import unnamed.DensityUtils;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.MzBannerView;
import com.huawei.cloudtwopizza.storm.foundation.widget.banner.RcPageIndicator;

import java.util.List;
import java.util.Locale;

public class ExerciseListFragment extends BaseFragment implements ZoneView, SwipeRefreshLayout.OnRefreshListener {
    private ImageView quickEntryImageSecond;

    private MzBannerView exerciseBanner;

    private TextView searchHintText;

    HuaweiStoryAdapter storyAdapter;

    RcPageIndicator pageIndicator;

    private TextView showtimeTitleText;

    private ImageView activityImage;

    private TextView fansTitleText;

    private TextView titleText;

    private HorizontalRefreshLayout horizontalRefreshLayout;

    private RecyclerView recyclerView;

    private LinearLayout emptyLayout;

    private MyPresenter myPresenter;

    private ExercisePresenter zonePresenter;

    /**
     * Banner data shown by exerciseBanner. It is replaced on every zone update, even with null or
     * an empty list, and the banner click handler reads it to map a page position to an entity.
     */
    private List<ExerciseEntity> exerciseList;

    private View statusBarPlaceholder;

    private MzBannerView<MultDigixShowEntity> digixShowBanner;

    private ImageView logoImage;

    /**
     * Becomes true once a zone response parses to a non-null entity. It stops onInvisible from
     * reloading and keeps the empty layout hidden when a later request fails.
     */
    private boolean zoneLoaded;

    private ImageView quickEntryImageFirst;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * One listener instance is attached in setupListeners to the logo, both quick-entry images,
     * the search hint and both section titles.
     */
    private ItemClickListener clickListener = new ExerciseItemClickListener(this);

    /**
     * Must run after bindViews, because it dereferences recyclerView and horizontalRefreshLayout.
     * The horizontal layout manager works with the snap helper from createSnapHelper, and this
     * fragment becomes the refresh callback whose finish and fail hooks open the story list.
     */
    private void initStoryList() {
        storyAdapter = new HuaweiStoryAdapter(getContext());
        storyAdapter.setOnItemClickListener(new StoryItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(storyAdapter);
        createSnapHelper().attachToRecyclerView(recyclerView);
        horizontalRefreshLayout.setRefreshCallback(this);
    }

    private PagerSnapHelper createSnapHelper() {
        return new ZonePagerSnapHelper(this);
    }

    final void openDigixScene() {
        Intent intent = new Intent(getActivity(), DigixSceneListActivity.class);
        startActivity(intent);
    }

    final void openStoryList() {
        Intent intent = new Intent(getActivity(), HwStoryListActivity.class);
        // The gallery's column title, as last set by updateHuaweiStory, is passed on as the list
        // screen's title.
        intent.putExtra("title", this.titleText.getText().toString());
        startActivity(intent);
    }

    final void openWebView() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("key_url_rote", DeviceUtils.getRoteUrl());
        intent.putExtra("key_has_progress", true);
        intent.putExtra("key_is_light", false);
        startActivity(intent);
    }

    /**
     * Resets zoneLoaded and creates both presenters, so it has to run before any zone request. It
     * also assumes bindViews has already filled every view field it touches.
     */
    private void setupListeners() {
        this.zoneLoaded = false;
        this.zonePresenter = new ExercisePresenter(this);
        this.myPresenter = new MyPresenter(this);
        this.logoImage.setOnClickListener(this.clickListener);
        this.quickEntryImageSecond.setOnClickListener(this.clickListener);
        this.quickEntryImageFirst.setOnClickListener(this.clickListener);
        this.searchHintText.setOnClickListener(this.clickListener);
        this.swipeRefreshLayout.setOnRefreshListener(this);
        this.titleText.setOnClickListener(this.clickListener);
        this.showtimeTitleText.setOnClickListener(this.clickListener);
        this.exerciseBanner.setBannerPageClickListener((view, position) -> {
            // Guards against taps before the first zone arrives and against a position outside the
            // current list. For example, if the list shrank from 3 to 2 items, a stale position 2
            // fails the size check and the tap is ignored.
            List<ExerciseEntity> list = this.exerciseList;
            if (list == null) {
                return;
            }
            if (position >= 0 && position < list.size()) {
                ExerciseEntity entity = this.exerciseList.get(position);
                AnalyticsReporter.reportBannerClick(entity);
                BannerRouter.route(getActivity(), entity);
            }
        });
    }

    private void showSearchHint() {
        String desc = AccountManager.getInstance().getSearchHint();
        // A null or empty hint leaves the text view's existing hint in place.
        if (!TextUtils.isEmpty(desc)) {
            this.searchHintText.setText(desc);
        }
    }

    private boolean isRtlLayout() {
        // A result of 1 is View.LAYOUT_DIRECTION_RTL, so this reports whether the default locale
        // is written right to left.
        return (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1);
    }

    private void requestZone() {
        // The presenter is null until setupListeners has created it, and in that case the request
        // is skipped silently.
        ExercisePresenter exercisePresenter = this.zonePresenter;
        if (exercisePresenter != null)
            exercisePresenter.loadZone();
    }

    private void adjustStatusBarHeight() {
        int height = DensityUtils.getStatusBarHeight();
        // A non-positive height leaves the placeholder at the size defined by its layout.
        if (height <= 0)
            return;
        ViewGroup.LayoutParams params = this.statusBarPlaceholder.getLayoutParams();
        params.height = height;
        this.statusBarPlaceholder.setLayoutParams(params);
    }

    private void markMessagesRead() {
        // Runs on a background worker because it queries and updates the database. Every entity
        // matching the status code is flagged read, and the whole list is written back in one
        // update call.
        AppCacheManager.getInstance().runInBackground(() -> {
            UnreadMessageDao dao = AccountManager.getInstance().getUnreadMessageDao();
            List<UnreadMessageEntity> entityList = dao.queryByStatus(new int[]{2});
            // A null query result ends the task with nothing to update.
            if (entityList == null) {
                return;
            }
            for (int i = 0; i < entityList.size(); i++) {
                UnreadMessageEntity entity = entityList.get(i);
                entity.setReaded(true);
            }
            AccountManager.getInstance().getUnreadMessageDao().update(entityList);
        });
    }

    @Override
    public void onInvisible() {
        // Every call refreshes the search hint and records an exposure of the logo, but the zone
        // request is sent only while no zone has loaded.
        super.onInvisible();
        showSearchHint();
        if (!this.zoneLoaded)
            requestZone();
        ExposureTracker.getInstance().track(this.logoImage, "exercise_logo");
    }

    /**
     * Clearing the flag makes the next onInvisible request the zone again.
     */
    public void resetZoneLoaded() {
        this.zoneLoaded = false;
    }

    @Override
    public void onRefresh() {
        requestZone();
    }

    @Override
    public void onDestroyView() {
        // Detaching both presenters keeps them from delivering results to a view that no longer
        // exists.
        super.onDestroyView();
        if (this.zonePresenter != null)
            this.zonePresenter.detachView();
        if (this.myPresenter != null)
            this.myPresenter.detachView();
    }

    @Override
    public void onSuccess(String actionName, Object event) {
        // Results that arrive after the fragment is gone are dropped before any view is touched.
        if (!isAlive())
            return;
        if ("action_get_zone".equals(actionName)) {
            this.swipeRefreshLayout.setRefreshing(false);
            this.emptyLayout.setVisibility(8);
            // If parsing yields null, zoneLoaded keeps its value and no section changes. The
            // spinner still stops and the empty layout is still hidden.
            ZoneEntity zone = this.zonePresenter.getJsonParser().parse(event, ZoneEntity.class);
            if (zone != null) {
                this.zoneLoaded = true;
                updateHuaweiStory(zone);
                updateQuickEntries(zone);
                updateDigixShow(zone);
            }
            // Runs on every zone response, including one that failed to parse.
            markMessagesRead();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustStatusBarHeight();
    }

    // The pull header belongs on the left edge in RTL and on the right edge otherwise.
    private boolean needsRefreshHeader(HorizontalRefreshLayout refreshLayout) {
        // A null layout yields false. Otherwise it is true only while the side for the current
        // direction has no header yet, so updateHuaweiStory installs the header once.
        return isRtlLayout() ? ((refreshLayout == null) ? false : !refreshLayout.isSetLeftRefreshHeader()) : ((refreshLayout == null) ? false : !refreshLayout.isSetRightRefreshHeader());
    }

    private void bindViews(View view) {
        this.statusBarPlaceholder = view.findViewById(R.id.status_bar_placeholder);
        this.swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.logoImage = (ImageView) view.findViewById(R.id.exercise_logo);
        this.searchHintText = (TextView) view.findViewById(R.id.search_hint);
        this.titleText = (TextView) view.findViewById(R.id.title_hw_story);
        this.horizontalRefreshLayout = (HorizontalRefreshLayout) view.findViewById(R.id.story_gallery);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.pageIndicator = (RcPageIndicator) view.findViewById(R.id.page_indicator);
        this.fansTitleText = (TextView) view.findViewById(R.id.title_thirteen_fan);
        this.quickEntryImageFirst = (ImageView) view.findViewById(R.id.digix_sence);
        this.quickEntryImageSecond = (ImageView) view.findViewById(R.id.hw_kids_gallery);
        this.showtimeTitleText = (TextView) view.findViewById(R.id.title_thirteen_show);
        this.digixShowBanner = (MzBannerView) view.findViewById(R.id.digix_show);
        this.activityImage = (ImageView) view.findViewById(R.id.computing_power);
        this.exerciseBanner = (MzBannerView) view.findViewById(R.id.excercise_banner);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        // The three spacings, 18, 18 and 14 dp, are converted to pixels for the recycler's context
        // before the decoration is built.
        HomeBananaItemDecoration space = new HomeBananaItemDecoration(DensityUtils.dpToPx(this.recyclerView.getContext(), 18.0F), DensityUtils.dpToPx(this.recyclerView.getContext(), 18.0F), DensityUtils.dpToPx(this.recyclerView.getContext(), 14.0F));
        this.recyclerView.addItemDecoration(space);
    }

    private void updateShowtimeTitle(ZoneEntity zone) {
        // getMultDigixShowEntries is dereferenced without a null check, so the zone must carry a
        // list, even if it is empty.
        List<MultDigixShowEntity> digixShowEntries = zone.getMultDigixShowEntries();
        List<ExerciseEntity> showtimeActivityList = zone.getShowtimeActivityList();
        // The title shows when either the show entries or the showtime activity list is non-empty.
        // For example, no show entries and two activities still show it, while both empty hide it.
        if (digixShowEntries.isEmpty()) {
            if (showtimeActivityList == null || showtimeActivityList.isEmpty()) {
                this.showtimeTitleText.setVisibility(8);
                return;
            }
            this.showtimeTitleText.setVisibility(0);
            this.showtimeTitleText.setText(zone.getDigixShowtimeColumnName());
            return;
        }
        this.showtimeTitleText.setVisibility(0);
        this.showtimeTitleText.setText(zone.getDigixShowtimeColumnName());
    }

    private void updateFansTitle(ZoneEntity zone) {
        // Hidden first so that a zone without this section clears a title left by an earlier zone.
        this.fansTitleText.setVisibility(8);
        if (zone == null)
            return;
        // Shown when there is at least one quick-entry banner or getHomeInnovaActivity returns
        // non-null, which matches the images updateQuickEntries fills.
        if ((zone.getQuickEntryBannerList() != null && !zone.getQuickEntryBannerList().isEmpty()) || zone.getHomeInnovaActivity() != null) {
            this.fansTitleText.setVisibility(0);
            this.fansTitleText.setText(zone.getDigixFansColumnName());
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first because setupListeners and initStoryList both dereference the view
        // fields.
        View view = inflater.inflate(2131493130, container, false);
        bindViews(view);
        setupListeners();
        initStoryList();
        return view;
    }

    private void updateDigixShow(ZoneEntity zone) {
        List<MultDigixShowEntity> digixShowList = zone.getMultDigixShowEntries();
        // Both banners are hidden up front. The show banner comes back only for a non-empty list,
        // and the exercise banner only inside updateExerciseBanner.
        this.digixShowBanner.setVisibility(8);
        this.exerciseBanner.setVisibility(8);
        if (!digixShowList.isEmpty()) {
            this.digixShowBanner.setVisibility(0);
            this.digixShowBanner.setIndicatorGone();
            // Pages are built by DigixShowPageCreator; the banner loops and starts on its own with
            // its indicator hidden.
            this.digixShowBanner.setPages(digixShowList, DigixShowPageCreator::new);
            this.digixShowBanner.setCanLoop(true);
            this.digixShowBanner.start();
        }
        updateExerciseBanner(zone.getShowtimeActivityList());
        updateShowtimeTitle(zone);
    }

    private void setRefreshHeader(HorizontalRefreshLayout refreshLayout) {
        // A new header is built on each call. The position argument follows the layout direction,
        // pairing with the side that needsRefreshHeader checks.
        if (isRtlLayout()) {
            refreshLayout.setRefreshHeader(new HorizontalLoadingRefreshHeader(getContext()), 0);
        } else {
            refreshLayout.setRefreshHeader(new HorizontalLoadingRefreshHeader(getContext()), 1);
        }
    }

    private void updateQuickEntries(ZoneEntity zone) {
        updateFansTitle(zone);
        // All three images start hidden, so only the entries present in this zone appear again.
        this.quickEntryImageFirst.setVisibility(8);
        this.quickEntryImageSecond.setVisibility(8);
        this.activityImage.setVisibility(8);
        if (zone == null)
            return;
        List<BannerEntity> entryList = zone.getQuickEntryBannerList();
        // Only the first two entries are used. With three banners the first two images show and
        // the third entry is ignored; with one banner the second image stays hidden.
        if (entryList != null && !entryList.isEmpty()) {
            this.quickEntryImageFirst.setVisibility(0);
            ImageLoader.load(getContext(), entryList.get(0).getImageUrl(), 2131231575, this.quickEntryImageFirst, DensityUtils.dpToPx(AppContext.getAppContext(), 8.0F));
            // The entity is stored as a keyed tag on the image, so it travels with the view that
            // clickListener receives.
            this.quickEntryImageFirst.setTag(R.id.id_banner_entity, entryList.get(0));
            if (entryList.size() > 1) {
                this.quickEntryImageSecond.setTag(R.id.id_banner_entity, entryList.get(1));
                this.quickEntryImageSecond.setVisibility(0);
                ImageLoader.load(getContext(), entryList.get(1).getImageUrl(), 2131231575, this.quickEntryImageSecond, DensityUtils.dpToPx(AppContext.getAppContext(), 8.0F));
            }
        }
        // The activity image is handled separately and stays hidden when there is no activity.
        updateActivityImage(zone.getHomeInnovaActivity());
    }

    private void updateExerciseBanner(List<ExerciseEntity> bannerList) {
        // The field is assigned before the emptiness check, so the click handler never maps
        // positions onto a list from an older zone.
        this.exerciseList = bannerList;
        if (bannerList == null || bannerList.isEmpty())
            return;
        this.exerciseBanner.setVisibility(0);
        this.exerciseBanner.setPages(bannerList, ExerciseBannerPageCreator::new);
    }

    @Override
    public void onRefreshFinished(int errorCode) {
        // Ending the pull animation and then opening the list turns the gallery's over-scroll into
        // a shortcut to the story list screen.
        if (this.horizontalRefreshLayout != null) {
            this.horizontalRefreshLayout.onRefreshComplete();
            openStoryList();
        }
    }

    private void updateHuaweiStory(ZoneEntity zone) {
        // Title, gallery and indicator are hidden together and shown together, so they always
        // agree on whether the section exists.
        this.titleText.setVisibility(8);
        this.horizontalRefreshLayout.setVisibility(8);
        this.pageIndicator.setVisibility(8);
        if (zone == null)
            return;
        List<HuaweiStory> storyList = zone.getHuaweiStory();
        if (storyList != null && !storyList.isEmpty()) {
            this.titleText.setVisibility(0);
            this.horizontalRefreshLayout.setVisibility(0);
            this.pageIndicator.setVisibility(0);
            this.titleText.setText(zone.getHuaweiStoryColumnName());
            // The indicator is sized to the story count (five stories set five), and the gallery
            // scrolls back to the first card.
            this.pageIndicator.setDatas(storyList.size());
            this.storyAdapter.setData(zone.getHuaweiStory(), true);
            this.storyAdapter.notifyDataSetChanged();
            this.recyclerView.smoothScrollToPosition(0);
            // A header is added only when the current side lacks one, so repeated zone updates
            // don't stack headers.
            if (needsRefreshHeader(this.horizontalRefreshLayout))
                setRefreshHeader(this.horizontalRefreshLayout);
        }
    }

    final void emptyHook() {
    }

    private void updateActivityImage(ExerciseEntity activity) {
        if (activity != null) {
            this.activityImage.setVisibility(0);
            ImageLoader.load(getContext(), activity.getImg(), 2131230852, this.activityImage, DensityUtils.dpToPx(getContext(), 8.0F));
            // The type is set on the entity object itself before that same object is handed to the
            // click listener.
            activity.setActivityType(5);
            this.activityImage.setOnClickListener(new ActivityBannerClickListener(this, activity));
        }
    }

    @Override
    public void onServerErrorToast(String actionName, String reason, boolean forceOffline, boolean finished) {
        super.onServerErrorToast(actionName, reason, forceOffline, finished);
        // Only zone errors are handled here. The spinner stops, and the empty layout appears only
        // if no zone has loaded, so content from an earlier success stays visible.
        if ("action_get_zone".equals(actionName)) {
            this.swipeRefreshLayout.setRefreshing(false);
            if (!this.zoneLoaded)
                this.emptyLayout.setVisibility(0);
        }
    }

    @Override
    public void onRefreshFailed(int errorCode) {
        // A failed pull takes the same path as onRefreshFinished and still opens the story list.
        if (this.horizontalRefreshLayout != null) {
            this.horizontalRefreshLayout.onRefreshComplete();
            openStoryList();
        }
    }
}
