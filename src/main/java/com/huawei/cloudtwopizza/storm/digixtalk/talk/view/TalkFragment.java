/*
 * Runs the home talk screen: it fills one scroll view with a speech banner, a classification grid,
 * a daily quotation card, knowledge and idea rows, live banners and a random recommendation list.
 * TalkPresenter sends the requests and reports back through onSuccess, onServerErrorToast, onStart
 * and onError, each call keyed by an action string. onSuccess sends each action to a handle
 * method, which parses the payload and shows or hides the matching views. While loaded is false,
 * onInvisible and the swipe refresh start a full talk list load, and each talk list that passes
 * its checks then chains a recommendation load. The horizontal rows snap page by page and carry
 * edge refresh headers whose pull opens a full list screen; the side each header sits on follows
 * the default locale's layout direction.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.R2;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortPlayDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortVideoListActivity;
import unnamed.ClickFilter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import unnamed.ToastUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseFragment;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalLoadingRefreshHeader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.HorizontalRefreshLayout;
import com.huawei.cloudtwopizza.storm.digixtalk.common.widget.MyScrollView;
import com.huawei.cloudtwopizza.storm.digixtalk.libaccount.AccountManager;
import com.huawei.cloudtwopizza.storm.digixtalk.core.view.ZoneView;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.HomeBaseHorizontalEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.LiveBannerEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypeDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.HomeBananaItemDecoration;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeBaseHorizontalAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeClassifyAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.HomeSpeechAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.LiveBannerAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.RecommendAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HotNewListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.RandomRecommendEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.TalkResponseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.ClassicProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkPresenter;
import com.huawei.cloudtwopizza.storm.foundation.log.Logger2;
import com.huawei.cloudtwopizza.storm.foundation.mvp.view.PresenterView;
import unnamed.DensityUtils;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AnimationHelper;
import unnamed.EventTracker;
import unnamed.RouteManager;
import unnamed.ShareContent;
import unnamed.ShareDialogFragment2;

/**
 * Serves as the refresh callback for the three horizontal refresh layouts (each calls
 * onRightRefreshing or onLeftRefreshing with its id) and as the presenter view that receives every
 * action result handled below.
 */
public class TalkFragment extends BaseFragment implements ZoneView, PresenterView<Object> {

    @BindView(R2.id.rv_classify)
    RecyclerView rvClassify;

    @BindView(R2.id.rv_recommend)
    RecyclerView rvRecommend;

    @BindView(R2.id.ll_load_more)
    LinearLayout llLoadMore;

    /**
     * Holds the ButterKnife binding made in createView. Unbinding in onDestroyView clears the
     * bound view fields, which is why several methods below check a view for null before touching
     * it.
     */
    Unbinder unbinder;

    HomeClassifyAdapter classifyAdapter;

    @BindView(R2.id.iv_recommend)
    ImageView ivRecommend;

    @BindView(R2.id.iv_recommend_more)
    ImageView ivRecommendMore;

    @BindView(R2.id.tv_every_day_recommend)
    TextView tvEveryDayRecommend;

    @BindView(R2.id.rv_banner)
    RecyclerView rvBanner;

    @BindView(R2.id.iv_tv_more)
    ImageView ivMore;

    @BindView(R2.id.iv_more_all_talk)
    ImageView ivAllClassify;

    @BindView(R2.id.tv_classify)
    TextView tvClassify;

    @BindView(R2.id.hr_refresh_layout)
    HorizontalRefreshLayout hrRefreshLayout;

    @BindView(R2.id.ll_all_classify)
    LinearLayout llAllClassify;

    @BindView(R2.id.quotation_view)
    QuotationView mQuotationView;

    @BindView(R2.id.myScrollView)
    MyScrollView myScrollView;

    @BindView(R2.id.ll_float)
    LinearLayout mLlFloat;

    @BindView(R2.id.cl_recommend)
    ConstraintLayout clRecommend;

    @BindView(R2.id.knowledge_refresh)
    HorizontalRefreshLayout hrKnowledgeRefresh;
    @BindView(R2.id.rv_knowledge)
    RecyclerView knowledgeRv;
    @BindView(R2.id.livebanner_tv)
    TextView livebannerTv;

    @BindView(R2.id.livebanner_rv)
    RecyclerView livebannerRv;

    @BindView(R2.id.iv_knowledge_tv_more)
    ImageView ivKnowledgeTvMore;
    @BindView(R2.id.ideas_refresh)
    HorizontalRefreshLayout hrIdeaRefresh;
    @BindView(R2.id.rv_idea)
    RecyclerView ideaRv;
    @BindView(R2.id.swipe_refresh)
    SwipeRefreshLayout mSpLayout;

    @BindView(R2.id.iv_search)
    TextView ivSearch;

    @BindView(R2.id.iv_logo)
    ImageView logo;

    @BindView(R2.id.idea_tv)
    TextView ideaTv;
    @BindView(R2.id.knowledge_tv)
    TextView knowledgeTv;
    @BindView(R2.id.iv_knowledge)
    ImageView ideaIv;

    @BindView(R2.id.status_bar)
    View statusBar;

    HomeSpeechAdapter speechAdapter;
    RecommendAdapter recommendAdapter;
    private ShareDialogFragment2 shareFragment;
    private HomeBaseHorizontalAdapter knowledgeAdapter;
    /**
     * Live banner list from the last talk list response; it is updated only when the account is
     * not restricted.
     */
    List<LiveBannerEntity> liveBannerList;
    private LiveBannerAdapter liveBannerAdapter;
    /**
     * Full classification list from the last talk list. The grid may show only the first six, but
     * an item click always passes this whole list to the detail screen.
     */
    private List<ExploreTypeEntity> classifyList;
    /**
     * False from createView until a talk list passes the checks in handleTalkList. While it is
     * false, onInvisible and the swipe refresh request the full talk list rather than the partial
     * hot/new and recommendation refreshes.
     */
    private boolean loaded;
    /**
     * Quotation entity from the last talk list, or null when the response had none; that null
     * hides the quotation views.
     */
    private TalkEntity recommendEntity;

    /**
     * Loaded lazily on the first refresh tap and reused for every later tap.
     */
    private Animation refreshAnimation;
    /**
     * Banner data. It is cleared and refilled in place on each talk list, so the speech adapter
     * always gets the same list object; 16 is only the initial capacity.
     */
    ArrayList<HomeTalkEntity> speechList = new ArrayList<>(16);

    /**
     * Pixel offset used by the floating arrow animation. It is read from resources in
     * onViewCreated and stays 0 until then.
     */
    private float floatDistance = 0;

    /**
     * 是否有更多数据
     */
    private boolean hasNextPage = false;
    /**
     * 是否显示所有分类
     */
    private boolean classifyExpanded = false;

    /**
     * Latest knowledge and idea rows, replaced by either a full talk list or a hot/new refresh.
     */
    List<HomeBaseHorizontalEntity> knowledgeList, ideaList;
    /**
     * Shares the quotation card. It is attached to this fragment in createView and detached in
     * onDestroy; share-body results are handled under the "path_get_share_body" action.
     */
    private ClassicProxyPresenter shareHelper = new ClassicProxyPresenter();
    /**
     * Built with this fragment as its view, so its results come back through onSuccess and the
     * error callbacks; destroyed in onDestroy.
     */
    private TalkPresenter talkPresenter = new TalkPresenter(this);
    /**
     * Column name from the latest ideas data; openIdeaList passes it to the idea list screen when
     * it is non-empty.
     */
    private String ideaColumnName;
    /**
     * The running float animation, or null when none runs. startFloatAnimation cancels any old one
     * before replacing it, and stopFloatAnimation cancels it and clears it.
     */
    private ObjectAnimator floatAnimator;
    private HomeBaseHorizontalAdapter ideaAdapter;

    /**
     * Single click handler for the listed views; the switch below tells them apart by view id.
     * Cases that leave the screen report their tracking event first.
     */
    @OnClick({R2.id.logo, R2.id.iv_more, R2.id.iv_recommend_more, R2.id.tv_every_day_recommend, R2.id.ll_all_classify, R2.id.ll_float, R2.id.cl_recommend, R2.id.iv_search, R2.id.knowledge_tv, R2.id.iv_knowledge_tv_more, R2.id.idea_tv, R2.id.idea_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_float:
                EventTracker.reportReturnTop();
                // The floating button only appears past half a screen of scroll (see
                // initScrollListener), and this brings the page back to the top.
                myScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.cl_recommend:
                // Goes through refreshData, which drops rapid repeat taps before animating and
                // reloading the recommendation.
                refreshData();
                break;
            case R.id.logo:
                EventTracker.reportDigixTalkHomeClick(0);
                openWebPage();
                break;
            case R.id.iv_search:
                EventTracker.reportSearchBarClick(0);
                startActivity(new Intent(getActivity(), ExploreSearchActivity.class),
                    ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                break;
            case R.id.tv_every_day_recommend:
            case R.id.iv_recommend_more:
                EventTracker.reportRecommendMoreClick();
                startActivity(new Intent(getContext(), ClassicQuotationssActivity.class));
                break;
            case R.id.iv_more:
                openAllTalks(0);
                break;
            case R.id.ll_all_classify:
                // Flips between six items and the full list; refreshClassifyList then rebuilds the
                // grid and the toggle icon from the new state.
                classifyExpanded = !classifyExpanded;
                refreshClassifyList();
                break;
            case R.id.knowledge_tv:
            case R.id.iv_knowledge_tv_more:
                // An empty id makes openShortVideo open the short video list rather than one clip.
                openShortVideo("");
                EventTracker.reportHomeKnowledgeMoreClick(0);
                break;
            case R.id.idea_tv:
            case R.id.idea_iv:
                // A null id opens the idea list screen itself, not a single category.
                openIdeaList(null, "");
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the horizontal speech banner with paged snapping. It also registers this fragment as
     * the refresh callback for all three horizontal refresh layouts, so it must run before any of
     * them can be pulled.
     */
    private void initSpeechBanner() {
        rvBanner.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        speechAdapter = new HomeSpeechAdapter(getContext());
        speechAdapter.setOnItemClickListener(new RowClickListener<>(speechAdapter, (entity, pos, view) -> openVideo(entity.getId())));
        // Spacing is given in dp and turned into pixels; at a density of 3, for example, 16dp is
        // 48px and the negative 12dp is -36px.
        int leftSpace1 = DensityUtils.dp2px(rvBanner.getContext(), 16f);
        int topSpace1 = DensityUtils.dp2px(rvBanner.getContext(), 16f);
        int verticalSpace1 = -DensityUtils.dp2px(rvBanner.getContext(), 12f);
        RecyclerView.ItemDecoration decoration = new HomeBananaItemDecoration(leftSpace1, topSpace1, verticalSpace1);
        rvBanner.addItemDecoration(decoration);
        rvBanner.setAdapter(speechAdapter);
        // Uses the custom snap helper, so a fling settles with an item's start edge on the list's
        // padded start.
        createSnapHelper().attachToRecyclerView(rvBanner);
        hrRefreshLayout.setRefreshCallback(this);
        hrKnowledgeRefresh.setRefreshCallback(this);
        hrIdeaRefresh.setRefreshCallback(this);
    }

    /**
     * Builds a PagerSnapHelper that aligns the target item's start edge, not its center, with the
     * list's start padding. It also stops snapping once the last item is reached, so the last page
     * can rest at the end.
     */
    private PagerSnapHelper createSnapHelper() {
        return new PagerSnapHelper() {
            @Override
            public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
                // A new array starts as {0, 0}. Only the x distance is set; y stays 0 in every
                // branch, including when the layout can scroll vertically.
                int[] out = new int[2];
                if (layoutManager.canScrollHorizontally()) {
                    if (isRtlLayout()) {
                        // In right-to-left layouts the start-edge distance is negated before use
                        // as the x scroll distance. In left-to-right layouts, an item whose
                        // decorated start is 40px with 16px start padding gives an x distance of
                        // 24px.
                        out[0] = -distanceToStart(targetView, getHorizontalHelper(layoutManager));
                    } else {
                        out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
                    }
                } else {
                    out[0] = 0;
                }
                if (layoutManager.canScrollVertically()) {
                    return out;
                }
                out[1] = 0;
                return out;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // Returns null, so no snap happens, when the last adapter item is already the
                // first visible one (left-to-right) or the last visible one (right-to-left). Any
                // other case, and any layout manager that is not linear, falls through to the
                // normal pager lookup.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    if (isRtlLayout()) {
                        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                            return null;
                        }
                    } else {
                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItemPosition == layoutManager.getItemCount() - 1) {
                            return null;
                        }
                    }
                }
                return super.findSnapView(layoutManager);
            }

            // Gap between the view's decorated start edge and where content begins after padding;
            // it is negative when the view sits before that start.
            private int distanceToStart(View targetView, OrientationHelper helper) {
                return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
            }

            private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
                return OrientationHelper.createHorizontalHelper(layoutManager);
            }
        };
    }

    /**
     * 打开网页
     */
    private void openWebPage() {
        ContextUtil.openTalkWeb(getContext());
    }

    /**
     * Called from outside this file. It does nothing after the views are unbound; otherwise it
     * cancels and drops the animator and hides the arrow.
     */
    final void stopFloatAnimation() {
        if (ivMore == null) {
            return;
        }
        if (floatAnimator != null) {
            floatAnimator.cancel();
            floatAnimator = null;
        }
        if (ivMore.getVisibility() == View.VISIBLE) {
            ivMore.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the classification grid, three columns wide. Its contents are set later by
     * refreshClassifyList.
     */
    private void initClassify() {
        classifyAdapter = new HomeClassifyAdapter(getContext());

        classifyAdapter.setOnItemClickListener(new RowClickListener<>(classifyAdapter, (entity, pos, view) -> {
            Intent intent = new Intent(getContext(), ExploreTypeDetailActivity.class);
            intent.putExtra("key_type_data", entity);
            // Passes the full classification list as an array, so the detail screen gets every
            // type even when the grid is collapsed to six.
            intent.putExtra("key_classify_list", classifyList.toArray(new ExploreTypeEntity[0]));
            startActivity(intent);
        }));
        rvClassify.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // With nested scrolling off, the grid scrolls along with the enclosing scroll view instead
        // of on its own.
        rvClassify.setNestedScrollingEnabled(false);
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.home_classify_spacing);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(0, 0, bottomSpace);
        rvClassify.addItemDecoration(itemDecoration);
        rvClassify.setAdapter(classifyAdapter);
    }

    /**
     * Sets up the horizontal ideas row. Its data comes from handleIdeas, and a click routes to
     * that idea's category.
     */
    private void initIdeaList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        ideaRv.setLayoutManager(linearLayoutManager);
        ideaAdapter = new HomeBaseHorizontalAdapter(getContext());
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.home_livebanner_bottom_spacing);
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.home_livebanner_item_left_spacing);
        // The item left spacing is passed as both of the first two spacing values, with the banner
        // bottom spacing as the third.
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(leftSpace, leftSpace, bottomSpace);
        ideaRv.addItemDecoration(itemDecoration);
        ideaRv.setAdapter(ideaAdapter);
        ideaAdapter.setOnItemClickListener(new RowClickListener<>(ideaAdapter, (ideaEntity, i, view) ->
                openIdeaList(Integer.valueOf(ideaEntity.getId()), ideaEntity.getTitle())));
    }

    /**
     * Sets up the horizontal knowledge row the same way as the ideas row. A click opens that
     * clip's short video detail and reports the click with source 2.
     */
    private void initKnowledgeList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        knowledgeRv.setLayoutManager(linearLayoutManager);
        knowledgeAdapter = new HomeBaseHorizontalAdapter(getContext());
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.home_livebanner_bottom_spacing);
        int leftSpace = getResources().getDimensionPixelSize(R.dimen.home_livebanner_item_left_spacing);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(leftSpace, leftSpace, bottomSpace);
        knowledgeRv.addItemDecoration(itemDecoration);
        knowledgeRv.setAdapter(knowledgeAdapter);
        knowledgeAdapter.setOnItemClickListener(new RowClickListener<>(knowledgeAdapter, (knowledgeEntity, i, view) -> {
            // The id is turned into a string here, and openShortVideo parses it back into an int.
            openShortVideo(knowledgeEntity.getId() + "");
            EventTracker.reportHomeKnowledgeMoreClick(2);
        }));
    }

    /**
     * Sets up the live banner row with paged snapping. A click opens the banner's action URL in
     * the web view screen.
     */
    private void initLiveBanner() {
        liveBannerAdapter = new LiveBannerAdapter(getContext());
        liveBannerAdapter.setOnItemClickListener(new RowClickListener<>(liveBannerAdapter, (liveBannerEntity, i, view) -> {
            Activity activity = getActivity();
            // Ignores clicks when the fragment is not attached or the banner has no URL, so no web
            // view opens without a page.
            if (activity == null) {
                return;
            }
            String url = liveBannerEntity.getActionUrl();
            if (url == null) {
                return;
            }
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("key_url_rote", url);
            intent.putExtra("key_has_progress", true);
            intent.putExtra("key_is_light", false);
            startActivity(intent);
        }));
        livebannerRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        livebannerRv.setAdapter(liveBannerAdapter);
        PagerSnapHelper pagerSnapHelper = createSnapHelper();
        pagerSnapHelper.attachToRecyclerView(livebannerRv);
    }

    /**
     * Shows the floating back-to-top button only once the page has scrolled past half the screen
     * height.
     */
    private void initScrollListener() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // On a 2000px-tall screen the threshold is 1000, so scrollY 1001 shows the button and
        // scrollY 1000 hides it.
        int halfHeight = screenHeight / 2;
        // The cast picks the View.OnScrollChangeListener overload of setOnScrollChangeListener for
        // the lambda.
        myScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (halfHeight < scrollY) {
                mLlFloat.setVisibility(View.VISIBLE);
            } else {
                mLlFloat.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets up pull-to-refresh on the whole page. Whichever branch runs, the spinner is stopped
     * later by onSuccess or onServerErrorToast.
     */
    private void initRefreshLayout() {
        mSpLayout.setOnRefreshListener(
                () -> {
                    EventTracker.reportLoadMore(1);
                    // Before the first good talk list, a pull retries the full load. After it,
                    // only the hot/new rows and the recommendation are refreshed.
                    if (!loaded) {
                        talkPresenter.loadTalkList();
                    } else {
                        talkPresenter.refreshHotNewList();
                        talkPresenter.loadRecommend();
                    }
                }
        );
    }

    /**
     * Sets up the vertical recommendation list, which handleRecommend fills and shows or hides.
     */
    private void initRecommend() {
        int bottomSpace = getResources().getDimensionPixelSize(R.dimen.home_classify_spacing);
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(0, 0, bottomSpace);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvRecommend.setLayoutManager(linearLayoutManager);
        rvRecommend.setNestedScrollingEnabled(false);
        rvRecommend.addItemDecoration(itemDecoration);
        recommendAdapter = new RecommendAdapter(getContext());
        // A click plays the recommended speech directly, passing -1L as the second argument, as
        // openVideo does.
        recommendAdapter.setOnItemClickListener(new RowClickListener<>(recommendAdapter, (speechEntity, i, view) ->
                VideoPlayActivity.startWithMedia(getContext(), speechEntity.getId(), -1L)));
        rvRecommend.setAdapter(recommendAdapter);
    }

    /**
     * Reads the direction from the default locale rather than from this view's resolved layout
     * direction.
     */
    private boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Sizes the status bar placeholder view to the real status bar height; a height of zero or
     * less leaves the layout height unchanged.
     */
    private void adjustStatusBar() {
        int statusBarHeight = DensityUtils.getStatusBarHeight();
        if (statusBarHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams mLayoutParams = statusBar.getLayoutParams();
        mLayoutParams.height = statusBarHeight;
        statusBar.setLayoutParams(mLayoutParams);
    }

    /**
     * Runs after createView has bound the views. floatDistance is read first, then every list and
     * listener is set up before any data can arrive.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustStatusBar();
        floatDistance = getResources().getDimensionPixelSize(R.dimen.float_distance);
        initScrollListener();
        initRefreshLayout();
        initSpeechBanner();
        initKnowledgeList();
        initIdeaList();
        initRecommend();
        initClassify();
        initLiveBanner();
        // Camera distance scales with density; at density 3 it is 30000. A larger distance
        // flattens the perspective of any X or Y rotation applied to the quotation view.
        float distance = 10000 * getResources().getDisplayMetrics().density;
        mQuotationView.setCameraDistance(distance);
    }


    /**
     * Inflates and binds the layout. It resets loaded so that a newly created view does a full
     * load again.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_talk, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        loaded = false;
        // Attaching here pairs with the detach in onDestroy.
        shareHelper.attach(this);
        return rootView;
    }

    /**
     * Shows the arrow and loops its slide. Any earlier animator is cancelled first, so two
     * animations never run on the same view.
     */
    final void startFloatAnimation() {
        if (ivMore == null) {
            return;
        }
        ivMore.setVisibility(View.VISIBLE);
        if (floatAnimator != null) {
            floatAnimator.cancel();
        }
        // Four keyframes over 800ms: the arrow slides from floatDistance to 0, holds at 0, then
        // slides back, each part about 267ms. It restarts forever until stopFloatAnimation.
        floatAnimator = ObjectAnimator.ofFloat(ivMore, "translationX", floatDistance, 0, 0, floatDistance);
        floatAnimator.setDuration(800);
        floatAnimator.setRepeatCount(ValueAnimator.INFINITE);
        floatAnimator.setRepeatMode(ValueAnimator.RESTART);
        floatAnimator.start();
    }

    /**
     * Handles the change-recommendation tap. It returns early when ClickFilter flags a fast click,
     * so repeated taps do not pile up requests; otherwise it bounces the icon, reloads, and
     * reports the change.
     */
    private void refreshData() {
        if (ClickFilter.isFastClick()) {
            return;
        }
        startRefreshAnimation();
        talkPresenter.loadRecommend();
        EventTracker.reportChangeRecommend();
    }

    /**
     * Requires an attached fragment. The animation is loaded once with the application context and
     * kept.
     */
    private void startRefreshAnimation() {
        if (getContext() == null) {
            return;
        }
        if (refreshAnimation == null) {
            refreshAnimation = AnimationUtils.loadAnimation(getContext().getApplicationContext(),
                    R.anim.jumping_animation);
        }
        // Clearing first makes a repeat tap restart the bounce from the beginning instead of being
        // ignored.
        ivRecommend.clearAnimation();
        ivRecommend.startAnimation(refreshAnimation);
    }

    /**
     * Shows the classification section from classifyList and classifyExpanded. An empty or null
     * list hides the title, the grid and the toggle.
     */
    private void refreshClassifyList() {
        if (classifyList != null && classifyList.size() > 0) {
            // 分类标题
            tvClassify.setVisibility(View.VISIBLE);
            rvClassify.setVisibility(View.VISIBLE);

            // Six is two full rows of the three-column grid. With 9 types, collapsed shows types 0
            // to 5 and expanded shows all 9. With exactly 6 the toggle still shows, but both
            // states show the same six. With 5 the toggle is hidden.
            if (classifyList.size() >= 6) {
                llAllClassify.setVisibility(View.VISIBLE);
                if (classifyExpanded) {
                    ivAllClassify.setBackgroundResource(R.drawable.all_talk_pack_up);
                    classifyAdapter.updateItems(classifyList, true);
                } else {
                    ivAllClassify.setBackgroundResource(R.drawable.all_talk_expand);
                    classifyAdapter.updateItems(classifyList.subList(0, 6), true);
                }
            } else {
                llAllClassify.setVisibility(View.GONE);
                classifyAdapter.updateItems(classifyList, true);
            }
            // The adapter is notified once here, whichever of the three update branches ran.
            classifyAdapter.notifyDataSetChanged();
        } else {
            tvClassify.setVisibility(View.GONE);
            rvClassify.setVisibility(View.GONE);
            llAllClassify.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the logo animation each time. It also starts the first full talk list load while
     * nothing has loaded yet, so returning to the screen retries a load that failed.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();
        // logo is cleared by unbinding, so this callback does nothing once the view is gone.
        if (logo == null) {
            return;
        }
        AnimationHelper.getInstance().playAnimation(logo, "home_logo");
        if (!loaded) {
            if (talkPresenter != null) {
                talkPresenter.loadTalkList();
            }
        }
    }

    /**
     * An empty id opens the short video list. Any other id is parsed as an int and opens that
     * clip's detail, so a non-numeric id throws NumberFormatException.
     */
    private void openShortVideo(String id) {
        if (TextUtils.isEmpty(id)) {
            startActivity(new Intent(getActivity(), ShortVideoListActivity.class));
        } else {
            ShortPlayDetailActivity.startFromClip(getActivity(), 12, Integer.parseInt(id));
        }
    }

    @Override
    public void onRightRefreshing(int id) {
        // Each branch completes the refresh on its layout before navigating, so the header
        // resets when the user returns. The id is the refreshing layout's; unknown ids are ignored.
        HorizontalRefreshLayout hrIdeaRefresh = this.hrIdeaRefresh;
        // Copies each layout field into a local; a field left null by unbinding skips that branch.
        HorizontalRefreshLayout hrKnowledgeRefresh = this.hrKnowledgeRefresh;
        HorizontalRefreshLayout hrRefreshLayout = this.hrRefreshLayout;
        if (hrIdeaRefresh != null && id == hrIdeaRefresh.getId()) {
            hrIdeaRefresh.onRefreshComplete();
            openIdeaList(null, "");
        } else if (hrKnowledgeRefresh != null && id == hrKnowledgeRefresh.getId()) {
            hrKnowledgeRefresh.onRefreshComplete();
            openShortVideo("");
            EventTracker.reportHomeKnowledgeMoreClick(1);
        } else if (hrRefreshLayout != null && id == hrRefreshLayout.getId()) {
            hrRefreshLayout.onRefreshComplete();
            openAllTalks(1);
        }
    }

    /**
     * Left and right pulls are handled the same way, which covers right-to-left layouts where the
     * header sits on the left.
     */
    @Override
    public void onLeftRefreshing(int id) {
        onRightRefreshing(id);
    }

    /**
     * True only when more pages exist and the position is the last banner item; with 5 items,
     * position 4 qualifies only while hasNextPage is set.
     */
    final boolean isLastItem(int position) {
        return hasNextPage && position == speechAdapter.getItems().size() - 1;
    }

    /**
     * Called from the banner click listener; it passes -1L as the second argument to the player.
     */
    final void openVideo(int videoId) {
        VideoPlayActivity.startWithMedia(getContext(), videoId, -1L);
    }

    /**
     * top is the source value for the tracking event: 0 from the header button, 1 from the
     * banner's edge pull.
     */
    private void openAllTalks(int top) {
        // 点击“全部”
        EventTracker.reportHomeMoreClick(top);
        startActivity(new Intent(getActivity(), AllTalkListActivity.class));
    }

    /**
     * After this, bound view fields are null until createView binds a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Detaches the share helper and destroys the presenter only when the fragment itself goes, not
     * when only its view is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shareHelper.detach();
        if (talkPresenter != null) {
            talkPresenter.destroy();
        }
    }

    /**
     * Ignores results once the fragment is no longer alive. Otherwise it routes each action to its
     * handler; unknown actions only stop the refresh spinner.
     */
    @Override
    public void onSuccess(String action, Object object) {
        if (!isAlive()) {
            return;
        }
        if ("action_get_talk_list".equals(action)) {
            handleTalkList(object);
        } else if ("action_refresh_hot_new_list".equals(action)) {
            handleHotNewList(object);
        } else if ("action_get_type_play_count_list".equals(action)) {
            handleRecommend(object);
        } else if (TextUtils.equals("path_get_share_body", action)) {
            dismissDialog();
            if (object instanceof ShareContent) {
                showShareDialog((ShareContent) object);
            } else {
                ToastUtils.show(R.string.share_failed);
            }
        }
        // Runs after every handled or unknown action, so any successful result ends a
        // pull-to-refresh started for another request.
        mSpLayout.setRefreshing(false);
    }

    /**
     * Reads ideas from either a full talk list or a hot/new refresh, then shows the row with its
     * column name, or hides all four idea views when the list is null or empty.
     */
    private void handleIdeas(Object object) {
        if (object instanceof TalkResponseEntity) {
            TalkResponseEntity response = (TalkResponseEntity) object;
            ideaList = response.getData().getIdeas();
            ideaColumnName = response.getData().getIdeasColumnName();

        } else if (object instanceof HotNewListEntity) {
            HotNewListEntity hotNewListEntity = (HotNewListEntity) object;
            ideaList = hotNewListEntity.getIdeas();
            ideaColumnName = hotNewListEntity.getIdeasColumnName();
        } else {
            // Any other payload type is logged and leaves the previous idea list and column name
            // as they were.
            Logger2.getInstance().log();
            return;
        }
        // The column name is stored in the field even when the list is empty, so openIdeaList may
        // still pass it on later.
        if (ideaList != null && ideaList.size() > 0) {
            ideaTv.setText(ideaColumnName);
            ideaAdapter.updateItems(ideaList, true);
            ideaAdapter.notifyDataSetChanged();
            hrIdeaRefresh.setVisibility(View.VISIBLE);
            ideaRv.setVisibility(View.VISIBLE);
            ideaTv.setVisibility(View.VISIBLE);
            ideaIv.setVisibility(View.VISIBLE);
            // The section is only given a header while the trailing-edge header is not yet set.
            if (hrIdeaRefresh != null && hasRefreshHeader(hrIdeaRefresh)) {
                setRefreshHeader(hrIdeaRefresh);
            }
        } else {
            hrIdeaRefresh.setVisibility(View.GONE);
            ideaRv.setVisibility(View.GONE);
            ideaTv.setVisibility(View.GONE);
            ideaIv.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as handleIdeas for the knowledge row, but an unknown payload type returns silently
     * and the column name is kept only locally.
     */
    private void handleKnowledge(Object object) {
        String columnName;
        if (object instanceof TalkResponseEntity) {
            TalkResponseEntity response = (TalkResponseEntity) object;
            knowledgeList = response.getData().getClips();
            columnName = response.getData().getClipsColumnName();

        } else if (object instanceof HotNewListEntity) {
            HotNewListEntity hotNewListEntity = (HotNewListEntity) object;
            knowledgeList = hotNewListEntity.getClips();
            columnName = hotNewListEntity.getClipsColumnName();
        } else {
            return;
        }
        // Unlike the ideas branch, the adapter is not notified here; handleHotNewList does that
        // after this method returns.
        if (knowledgeList != null && knowledgeList.size() > 0) {
            knowledgeTv.setText(columnName);
            knowledgeAdapter.updateItems(knowledgeList, true);
            hrKnowledgeRefresh.setVisibility(View.VISIBLE);
            knowledgeRv.setVisibility(View.VISIBLE);
            knowledgeTv.setVisibility(View.VISIBLE);
            ivKnowledgeTvMore.setVisibility(View.VISIBLE);
            if (hrKnowledgeRefresh != null && hasRefreshHeader(hrKnowledgeRefresh)) {
                setRefreshHeader(hrKnowledgeRefresh);
            }
        } else {
            knowledgeRv.setVisibility(View.GONE);
            knowledgeTv.setVisibility(View.GONE);
            ivKnowledgeTvMore.setVisibility(View.GONE);
            hrKnowledgeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the partial refresh. The payload is parsed once and passed to both row handlers, and
     * a failed parse changes nothing.
     */
    private void handleHotNewList(Object object) {
        HotNewListEntity hotNewListEntity = talkPresenter.getParser().parse(object, HotNewListEntity.class);
        if (hotNewListEntity != null) {
            handleKnowledge(hotNewListEntity);
            handleIdeas(hotNewListEntity);
            // Notifies the knowledge adapter, since handleKnowledge only updates its items.
            if (knowledgeAdapter != null) {
                knowledgeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applies a full home response. Only a parsed response with result code 200 and non-null data
     * is used; anything else returns before loaded changes, so the next visit or pull tries again.
     */
    private void handleTalkList(Object response) {
        TalkResponseEntity listResponse = talkPresenter.getParser().parse(response, TalkResponseEntity.class);
        if (listResponse == null
                || listResponse.getResultCode() != 200
                || listResponse.getData() == null) {
            return;
        }
        // Set before the refresh header check below, which only gives the banner a pull-for-more
        // header when another page exists.
        hasNextPage = listResponse.getData().isHasNextPage();
        loaded = true;
        // Refills the existing list rather than replacing it, so the adapter keeps the same list
        // object.
        speechList.clear();
        speechList.addAll(listResponse.getData().getSpeechList());
        speechAdapter.updateItems(speechList, true);
        speechAdapter.notifyDataSetChanged();

        String search = listResponse.getData().getSearch();
        // The hint is stored even when empty, but the search bar text changes only for a non-empty
        // hint and otherwise keeps its current text.
        AccountManager.getInstance().setSearchHint(search);
        if (!TextUtils.isEmpty(search)) {
            ivSearch.setText(search);
        }

        // Each section handler shows or hides its own views from this same response.
        handleClassify(listResponse);
        handleRecommendEntity(listResponse);
        handleKnowledge(listResponse);
        handleIdeas(listResponse);
        // Live is hidden for restricted accounts; the live banner views then keep whatever
        // visibility they already had.
        if (!AccountLoginGuard.isRestricted()) {
            handleLiveBanner(listResponse);
        }

        // The banner gets its trailing-edge header once, only while more pages exist and no header
        // has been set yet.
        if (hasNextPage && hrRefreshLayout != null && hasRefreshHeader(hrRefreshLayout)) {
            setRefreshHeader(hrRefreshLayout);
        }

        // Requests the recommendation only after a talk list succeeds; its result comes back under
        // "action_get_type_play_count_list".
        talkPresenter.loadRecommend();
    }

    /**
     * Shows the recommendation card, list and load-more row when the parsed speech list has items,
     * and hides all three when it is null or empty. A failed parse leaves them unchanged.
     */
    private void handleRecommend(Object object) {
        RandomRecommendEntity recommendEntity = talkPresenter.getParser().parse(object, RandomRecommendEntity.class);
        if (recommendEntity == null) {
            return;
        }
        // This local shadows the speechList field; the banner's list is not touched here.
        List<HomeTalkEntity> speechList = recommendEntity.getSpeechList();
        if (speechList != null && !speechList.isEmpty()) {
            clRecommend.setVisibility(View.VISIBLE);
            rvRecommend.setVisibility(View.VISIBLE);
            llLoadMore.setVisibility(View.VISIBLE);
            recommendAdapter.updateItems(speechList, true);
            recommendAdapter.notifyDataSetChanged();
        } else {
            clRecommend.setVisibility(View.GONE);
            rvRecommend.setVisibility(View.GONE);
            llLoadMore.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the new types and redraws the grid using the current expanded state.
     */
    private void handleClassify(TalkResponseEntity response) {
        classifyList = response.getData().getSpeechTypes();
        refreshClassifyList();
    }

    /**
     * The quotation card, its more icon and its label are shown or hidden together, depending on
     * whether the response carries a recommendation.
     */
    private void handleRecommendEntity(TalkResponseEntity response) {
        recommendEntity = response.getData().getRecommend();
        if (recommendEntity != null) {
            mQuotationView.setVisibility(View.VISIBLE);
            ivRecommendMore.setVisibility(View.VISIBLE);
            tvEveryDayRecommend.setVisibility(View.VISIBLE);
            handleQuotation(recommendEntity);
        } else {
            mQuotationView.setVisibility(View.GONE);
            ivRecommendMore.setVisibility(View.GONE);
            tvEveryDayRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the quotation data and installs a click listener that tells the card's background from
     * its share button by view id.
     */
    private void handleQuotation(TalkEntity responseEntity) {
        if (responseEntity != null) {
            mQuotationView.setData(responseEntity, null);
            mQuotationView.setClickListener((view, talkEntity) -> {
                if (talkEntity == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_bg:
                        EventTracker.reportRecommendClick(talkEntity);
                        VideoPlayActivity.startWithMedia(getContext(), talkEntity.getId(), -1L);
                        break;
                    // Asks shareHelper to fetch share content; the result returns through onStart,
                    // onSuccess or the error callbacks under "path_get_share_body".
                    case R.id.btn_recommend:
                        shareHelper.shareTalk(talkEntity);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    /**
     * Fills the live banner row and sets its column title, or hides the title and row when the
     * list is null or empty.
     */
    private void handleLiveBanner(TalkResponseEntity object) {
        liveBannerList = object.getData().getLiveBannerList();
        if (liveBannerList != null && liveBannerList.size() > 0) {
            livebannerTv.setVisibility(View.VISIBLE);
            livebannerRv.setVisibility(View.VISIBLE);
            liveBannerAdapter.updateItems(liveBannerList, true);
            String lcName = object.getData().getLiveColumnName();
            livebannerTv.setText(lcName);
        } else {
            livebannerTv.setVisibility(View.GONE);
            livebannerRv.setVisibility(View.GONE);
        }
    }

    /**
     * Full talk list failures show no toast here and only stop the spinner. Every other action
     * gets the base toast, plus spinner stop or share cleanup where it applies.
     */
    @Override
    public void onServerErrorToast(String action, String error, boolean retry, boolean isWarn) {
        if (!"action_get_talk_list".equals(action)) {
            super.onServerErrorToast(action, error, retry, isWarn);
            if ("action_refresh_hot_new_list".equals(action)) {
                mSpLayout.setRefreshing(false);
            } else if (TextUtils.equals("path_get_share_body", action)) {
                // Sends share failures through onError so the progress dialog is dismissed and the
                // share-failed toast appears.
                onError(action, null);
            }
        } else {
            mSpLayout.setRefreshing(false);
        }

    }

    @Override
    public void onStart(String action, String message) {
        // The progress dialog is shown only for share requests, whose responses dismiss it.
        if (TextUtils.equals("path_get_share_body", action)) {
            showDialog("", true);
        }
    }

    /**
     * Only the share action has cleanup here. Errors for other actions leave any spinner as it is.
     */
    @Override
    public void onError(String action, Throwable throwable) {
        if (TextUtils.equals("path_get_share_body", action)) {
            dismissDialog();
            ToastUtils.show(R.string.share_failed);
        }
    }

    /**
     * Builds a header view with the share image and shows the share dialog; nothing happens if the
     * fragment is detached.
     */
    private void showShareDialog(ShareContent shareInfo) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Inflated with no parent because the dialog adds the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.share_toplayout, null);
        ImageView ivShareUh = v.findViewById(R.id.iv_share_uh);
        ImageLoader.load(context, shareInfo.getImageUrl(), 0, ivShareUh);
        // The dialog fragment is created once and reused for later shares.
        if (shareFragment == null) {
            shareFragment = new ShareDialogFragment2();
        }
        shareFragment.show(getChildFragmentManager(), shareInfo, v, 2, null);
    }

    private void openIdeaList(Integer ideaId, String ideaName) {
        // With no id, the idea list opens and receives the column name only if one is known. With
        // an id, the idea opens as the idea list opens it.
        if (ideaId == null) {
            Intent intent = new Intent(getActivity(), IdeaListActivity.class);
            if (!TextUtils.isEmpty(ideaColumnName)) {
                intent.putExtra("key_idea_name", ideaColumnName);
            }
            startActivity(intent);
        } else {
            // The idea id is reported together with its name before routing.
            EventTracker.reportIdeaVideoClick(ideaId.intValue(), ideaName, 1);
            RouteManager.routeToCategory(getActivity(), ideaId);
        }
    }

    /**
     * Creates a fresh header on each call and puts it on the trailing edge: right for
     * left-to-right locales, left for right-to-left.
     */
    private void setRefreshHeader(HorizontalRefreshLayout refreshLayout) {
        // 0 places the header on the left, 1 on the right
        if (isRtlLayout()) {
            refreshLayout.setRefreshHeader(new HorizontalLoadingRefreshHeader(getContext()), 0);
        } else {
            refreshLayout.setRefreshHeader(new HorizontalLoadingRefreshHeader(getContext()), 1);
        }
    }

    /**
     * Returns true when the trailing-edge header is not yet set, and false for a null layout.
     * Callers use that true result to decide when to install a header.
     */
    private boolean hasRefreshHeader(HorizontalRefreshLayout refreshLayout) {
        if (isRtlLayout()) {
            if (refreshLayout != null && !refreshLayout.isSetLeftRefreshHeader()) {
                return true;
            }
        } else if (refreshLayout != null && !refreshLayout.isSetRightRefreshHeader()) {
            return true;
        }
        return false;
    }
}
