/*
 * Builds a home feed screen as one RecyclerView in which a VirtualLayoutManager and a
 * DelegateAdapter stack twelve section adapters in a fixed order, all filled from presenter
 * callbacks. initView binds the views, click listeners and the search-word observer. handleIntent
 * then uses those bound views to wire the list, the theme observer and swipe refresh, and asks the
 * presenter for the home page, and onResume repeats that request until homeDataLoaded is true.
 * onSuccess routes results by action string: home page data fills most sections and then requests
 * special features and the DAILY speech list, whose responses fill the remaining sections and set
 * the load-more footer state. Theme changes swap the header backgrounds and the logo, whose
 * animation plays once and is later shown as its last frame.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SpecialFeatureEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomePageEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.widget.MyTextSwitcher;

import java.net.UnknownHostException;
import java.util.List;

/**
 * Presenter results come back through the onSuccess, onFailure and onError overrides, and swipe
 * refresh calls onRefresh, so all list updates happen in those callbacks.
 */
public class HomeTabFragment extends MvpFragment<TalkProxyPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private View statusBarView;
    private LinearLayout floatLayout;
    private ImageView logoView;
    private MyTextSwitcher searchSwitcher;
    private ConstraintLayout topLayout;
    /**
     * Reset to false in initView and set to true only by handleHomePage; onResume keeps requesting
     * the home page while it is false.
     */
    private boolean homeDataLoaded;
    private final TopCardsAdapter topCardsAdapter = new TopCardsAdapter();
    private final FlowTopAdapter flowTopAdapter = new FlowTopAdapter();
    private final SpecialFeatureAdapter specialFeatureAdapter = new SpecialFeatureAdapter();
    private final LiveBannerDelegate liveBannerAdapter = new LiveBannerDelegate();
    private final HomeIdeaAdapter ideasAdapter = new HomeIdeaAdapter();
    private final ClassifyTitleAdapter speechTypeHeaderAdapter = new ClassifyTitleAdapter();
    private final SpeechTypeAdapter2 speechTypeAdapter = new SpeechTypeAdapter2();
    private final SpeechListTitleAdapter speechListTitleAdapter = new SpeechListTitleAdapter();
    private final SpaceAdapter spaceAdapter = new SpaceAdapter(ResourceUtils.getDimensionPixelSize2(R.dimen.dp_10));
    /**
     * The sticky callbacks read titleLayout when they fire, not when this field is built, so they
     * use the view that bindViews found; being stuck shows the title bar and leaving the sticky
     * spot hides it.
     */
    private final EmptyStateAdapter emptyStateAdapter = new EmptyStateAdapter(new StickyLayoutHelper.StickyListener() {
        @Override
        public void onSticky(int position, View view) {
            ViewUtils.setVisibility(titleLayout, View.VISIBLE);
        }

        @Override
        public void onUnSticky(int position, View view) {
            ViewUtils.setVisibility(titleLayout, View.GONE);
        }
    });
    private final SpeechBriefAdapter speechBriefAdapter = new SpeechBriefAdapter();
    private final TalkLoadMoreAdapter loadMoreAdapter = new TalkLoadMoreAdapter();
    /**
     * Never added to the DelegateAdapter itself; topCardsAdapter holds it and shows it.
     */
    private final CardsAdapter cardsAdapter = new CardsAdapter();

    /**
     * Shared by three places: the sticky listener toggles it, speechListTitleAdapter receives it,
     * and handleSpeechList reads its visibility to decide whether to scroll.
     */
    private View titleLayout;

    private void bindViews() {
        swipeRefresh = (SwipeRefreshLayout) findView(R.id.srl_home);
        recyclerView = (RecyclerView) findView(R.id.rvPage);
        titleLayout = findView(R.id.layoutTitle);
        // The title adapter gets the same view that the sticky listener shows and hides.
        speechListTitleAdapter.setTitleView(titleLayout);
        floatLayout = (LinearLayout) findView(R.id.ll_float);
        logoView = (ImageView) findView(R.id.logo);
        searchSwitcher = (MyTextSwitcher) findView(R.id.ts_search);
        statusBarView = findView(R.id.status_bar);
        topLayout = (ConstraintLayout) findView(R.id.constraint_talk_top);
    }

    /**
     * Returns without attaching any adapter if the list view was not found, so later adapter
     * updates would change nothing on screen.
     */
    private void setupRecyclerView() {
        if (recyclerView == null) {
            return;
        }
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // The order of these addAdapter calls is the vertical order of the sections, so moving a
        // line moves that section on screen.
        delegateAdapter.addAdapter(topCardsAdapter);
        delegateAdapter.addAdapter(flowTopAdapter);
        delegateAdapter.addAdapter(specialFeatureAdapter);
        delegateAdapter.addAdapter(liveBannerAdapter);
        delegateAdapter.addAdapter(ideasAdapter);
        delegateAdapter.addAdapter(speechTypeHeaderAdapter);
        delegateAdapter.addAdapter(speechTypeAdapter);
        delegateAdapter.addAdapter(spaceAdapter);
        delegateAdapter.addAdapter(emptyStateAdapter);
        delegateAdapter.addAdapter(speechListTitleAdapter);
        delegateAdapter.addAdapter(speechBriefAdapter);
        delegateAdapter.addAdapter(loadMoreAdapter);
        recyclerView.setAdapter(delegateAdapter);
        loadMoreAdapter.setVisible(true);
        // The post defers the work to the list's message queue so it runs outside the current
        // layout pass. More pages are requested only when a presenter exists and at least one
        // brief is already shown; state 2 is set before the request, otherwise state 1 is set and
        // nothing is requested.
        loadMoreAdapter.setLoadMoreListener(() -> recyclerView.post(() -> {
            if (presenter instanceof TalkProxyPresenter
                    && speechBriefAdapter.getItemCount() > 0) {
                loadMoreAdapter.setLoadState(2);
                presenter.loadMoreHomeSpeech();
            } else {
                loadMoreAdapter.setLoadState(1);
            }
        }));
        // 列表滚过半屏后显示悬浮按钮
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Threshold for the float button, e.g. a 2340 px tall screen gives 1170 px.
        int mHeight = screenHeight / 2;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset is only checked when the scroll could change the state: a visible
                // button while scrolling up may hide, and a gone button while scrolling down may
                // show.
                if ((ViewUtils.getVisibility(floatLayout) == View.VISIBLE && dy < 0)
                        || (ViewUtils.getVisibility(floatLayout) == View.GONE && dy > 0)) {
                    int mHeadHeight = layoutManager.getOffsetToStart();
                    // Example with a 1170 px threshold: an offset of 1500 shows the button, and an
                    // offset of 800 hides it.
                    ViewUtils.setVisibility(floatLayout, mHeadHeight > mHeight ? View.VISIBLE : View.GONE);
                }
            }
        });
        // Set here and again in handleHomePage after new cards arrive.
        topCardsAdapter.setCardsAdapter(cardsAdapter);
    }

    private void setupRefresh() {
        // Assumes bindViews found the swipe layout, because there is no null check here.
        swipeRefresh.setOnRefreshListener(this);
    }

    /**
     * Each view gets its own listener from createClickListener; onClick below tells them apart by
     * view id.
     */
    private void setupClickListeners() {
        if (logoView != null) {
            logoView.setOnClickListener(createClickListener());
        }
        if (searchSwitcher != null) {
            searchSwitcher.setOnClickListener(createClickListener());
        }
        if (floatLayout != null) {
            floatLayout.setOnClickListener(createClickListener());
        }
    }

    private void applyHeaderImages(Drawable topBgDrawable, Drawable logoDrawable, Drawable cardsBgDrawable) {
        ViewUtils.setBackground(topLayout, topBgDrawable);
        cardsAdapter.setBackground(cardsBgDrawable);
        // The cards background lives in cardsAdapter, so topCardsAdapter is refreshed to redraw
        // it.
        topCardsAdapter.refresh();
        // A logo that is not an AnimationDrawable is simply set as the background, and the
        // animation bookkeeping below is skipped.
        if (!(logoDrawable instanceof AnimationDrawable)) {
            ViewUtils.setBackground(logoView, logoDrawable);
            return;
        }
        Drawable curLogoDrawable = logoView.getBackground();
        // 动画已播放过时直接显示最后一帧
        if (AnimationHelper.getInstance().isPlayed("home_logo")
                && ((curLogoDrawable instanceof AnimationDrawable && !((AnimationDrawable) curLogoDrawable).isRunning())
                || curLogoDrawable instanceof BitmapDrawable)) {
            AnimationDrawable logoAnims = (AnimationDrawable) logoDrawable;
            ViewUtils.setBackground(logoView, logoAnims.getFrame(logoAnims.getNumberOfFrames() - 1));
        } else {
            // Marked unplayed before starting, so the animation plays; playing marks it played, so
            // the next theme callback takes the last-frame branch instead of restarting.
            AnimationHelper.getInstance().markUnplayed("home_logo");
            // ConstantState.newDrawable gives a fresh Drawable built from the shared state, so
            // this view plays its own instance.
            ViewUtils.setBackground(logoView, logoDrawable.getConstantState().newDrawable());
            // When not resumed, the animation starts instead in onResume, which calls
            // playAnimation on every resume.
            if (isResumed()) {
                AnimationHelper.getInstance().playAnimation(logoView, "home_logo");
            }
        }
    }

    private void handleHomePage(HomePageEntity homePageEntity) {
        // Set first so that onResume stops reloading once any home page result has been handled.
        homeDataLoaded = true;
        cardsAdapter.setCards(homePageEntity.getCards());
        topCardsAdapter.setCardsAdapter(cardsAdapter);
        flowTopAdapter.setItem(InfoFlowHolder.of(homePageEntity.getFlowTops()));
        // In restricted mode the live banner gets a null item instead of the server list.
        if (AccountLoginGuard.isRestricted()) {
            liveBannerAdapter.setItem((LiveColumnBuilder) null);
        } else {
            liveBannerAdapter.setItem(LiveColumnBuilder.create(homePageEntity.getLiveColumnName(),
                    homePageEntity.getLiveBannerList()));
        }
        ideasAdapter.setItem(IdeaItem.create(homePageEntity.getIdeasColumnName(),
                homePageEntity.getIdeas()));
        speechTypeAdapter.setItems(homePageEntity.getSpeechTypes());
        // The type header shows only when at least one speech type exists.
        speechTypeHeaderAdapter.setVisible(speechTypeAdapter.getItemCount() > 0);
        // The words go to the shared store; the observer from initView passes them to the search
        // switcher.
        SharedStringStore.getInstance().postStrings(homePageEntity.getIntroducerWords());
        // Without a presenter the sections above still update, but special features and the speech
        // list are never requested.
        if (!(presenter instanceof TalkProxyPresenter)) {
            return;
        }
        if (AccountLoginGuard.isRestricted()) {
            specialFeatureAdapter.setItem((SpecialFeatureBuilder) null);
        } else {
            // The reply arrives in onSuccess under this action name and fills
            // specialFeatureAdapter.
            presenter.requestHomeAction("action_get_home_special_features");
        }
        // Each home page load resets the speech list to DAILY; the reply comes back through
        // handleSpeechList.
        presenter.refreshHomeSpeechList(HomeSpeechListReqEntity.SeqType.DAILY);
    }

    /**
     * A null response or one with no sequence type is ignored, leaving the list and footer state
     * as they were.
     */
    private void handleSpeechList(HomeSpeechListRspEntity reqEntity) {
        if (reqEntity == null || reqEntity.getRequestSeqType() == null) {
            return;
        }
        // A first page replaces the briefs, while a load-more page is appended.
        if (!reqEntity.isLoadMore()) {
            speechBriefAdapter.setItems(reqEntity.getSpeechBriefs());
            boolean hasBriefs = speechBriefAdapter.getItemCount() > 0;
            // The spacer, empty-state row and list title are shown together, and only when there
            // are briefs.
            spaceAdapter.setVisible(hasBriefs);
            emptyStateAdapter.setVisible(hasBriefs);
            speechListTitleAdapter.setVisible(hasBriefs);
            if (presenter instanceof TalkProxyPresenter) {
                speechListTitleAdapter.setPresenter(presenter);
            }
            // Jumps to the list title only for a non-DAILY sequence with results while titleLayout
            // is visible, which the sticky listener sets while the empty-state row is stuck.
            if (reqEntity.getRequestSeqType() != HomeSpeechListReqEntity.SeqType.DAILY
                    && hasBriefs && ViewUtils.getVisibility(titleLayout) == View.VISIBLE) {
                recyclerView.scrollToPosition(speechListTitleAdapter.getTitlePosition());
            }
        } else {
            speechBriefAdapter.addItems(reqEntity.getSpeechBriefs());
        }
        speechListTitleAdapter.setSeqType(reqEntity.getRequestSeqType());
        // Example: hasNextPage true but an empty brief list still gives noMore and state 4, and
        // otherwise state 1 allows another load.
        boolean noMore = !reqEntity.isHasNextPage() || ArrayUtils.isEmpty(reqEntity.getSpeechBriefs());
        loadMoreAdapter.setLoadState(noMore ? 4 : 1);
    }

    private void observeUiMode() {
        SkinRegistry.getInstance().getThemeData().observe(HomeTabFragment.this, themeInfo -> {
            // Skin type 0 uses the built-in drawables picked by the system night mode, and any
            // other type uses the drawables from the theme data.
            if (AppPrefs.getSkinThemeType() == 0) {
                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        applyHeaderImages(ResourceUtils.getDrawable(R.drawable.digix_head_bg),
                                ResourceUtils.getDrawable(R.drawable.home_digixtalk_anim_gif_normal),
                                ResourceUtils.getDrawable(R.drawable.home_head_bg));
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        applyHeaderImages(ResourceUtils.getDrawable(R.drawable.digix_head_bg_night),
                                ResourceUtils.getDrawable(R.drawable.home_digixtalk_anim_gif_night),
                                ResourceUtils.getDrawable(R.drawable.home_head_bg_night));
                        break;
                    // An undefined night mode applies no images.
                    default:
                }
            } else {
                // The theme's icon becomes the top background, its background drawable becomes the
                // logo, and its overlay becomes the cards background.
                applyHeaderImages(themeInfo.getIconDrawable(), themeInfo.getBackgroundDrawable(),
                        themeInfo.getOverlayDrawable());
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloading the home page also reloads special features and the DAILY list through
        // handleHomePage; the spinner is stopped in onSuccess, onFailure or onError.
        EventTracker.reportLoadMore(1);
        if (presenter instanceof TalkProxyPresenter) {
            presenter.loadHomePage();
        }
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState) {
        // The order below follows a dependency: the list and swipe layout must exist before the
        // theme observer and refresh listener touch them, and both are set up before the first
        // load.
        StatusBarUtils.setViewHeightToStatusBar(statusBarView);
        setupRecyclerView();
        observeUiMode();
        setupRefresh();
        if (presenter instanceof TalkProxyPresenter) {
            presenter.loadHomePage();
            // The floating-window query is sent alongside each home page load here and in
            // onResume.
            presenter.requestUserAction("action_query_floating_window");
        }
    }

    @Override
    public void onFailure(String action, int callingId, Object callingData, String errorMsg) {
        super.onFailure(action, callingId, callingData, errorMsg);
        // Speech list errors go through onError with no throwable, so only the footer
        // changes and no network toast is shown.
        if (StringUtils.equalsNullSafe("action_home_speech_list", action)) {
            onError(action, null);
        } else {
            // For other actions only the refresh spinner is stopped.
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onStart(String action, String startMsg) {
        super.onStart(action, startMsg);
    }

    @Override
    public void onError(String action, Throwable throwable) {
        super.onError(action, throwable);
        FragmentActivity activity = getActivity();
        // The host-not-found toast is shown only when the hosting activity is a NetMonitorActivity
        // that is not already showing its network error dialog.
        if (throwable instanceof UnknownHostException
                && activity instanceof NetMonitorActivity
                && !((NetMonitorActivity) activity).isNetErrorDialogShowing()) {
            ToastUtils.showToast(ResourceUtils.getStringById(R.string.stop_private_net_error));
        }
        if (StringUtils.equalsNullSafe("action_home_speech_list", action)) {
            // A speech list error only sets footer state 3, leaving the loaded items in place.
            loadMoreAdapter.setLoadState(3);
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchSwitcher != null) {
            // Pairs with resume() in onResume.
            searchSwitcher.pause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnimationHelper.getInstance().playAnimation(logoView, "home_logo");
        // Retries the home page on every resume until a result has been handled.
        if (!homeDataLoaded
                && presenter instanceof TalkProxyPresenter) {
            presenter.loadHomePage();
            presenter.requestUserAction("action_query_floating_window");
        }
        if (searchSwitcher != null) {
            searchSwitcher.resume();
        }
    }

    @Override
    public void initView() {
        // Cleared here so a newly built view loads its data again.
        homeDataLoaded = false;
        bindViews();
        setupClickListeners();
        SharedStringStore.getInstance().observeStrings(this,
                words -> {
                    // Null word lists are skipped, so the switcher keeps its last data.
                    if (searchSwitcher != null && words != null) {
                        searchSwitcher.setData(words);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_float:
                EventTracker.reportReturnTop();
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.logo:
                EventTracker.reportDigixTalkHomeClick(0);
                ContextUtil.openTalkWeb(getContext());
                break;
            case R.id.ts_search:
                // 打开搜索
                EventTracker.reportSearchBarClick(0);
                // The text showing in the switcher at click time is stored before the search
                // screen opens.
                AppConfig.getInstance().setTag(searchSwitcher.getNowText());
                startActivity(new Intent(getActivity(), ExploreSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object resultData) {
        super.onSuccess(action, resultData);
        // An empty action is ignored before any dispatch.
        if (StringUtils.isEmpty(action)) {
            return;
        }
        if (StringUtils.equalsNullSafe("action_get_home_page_data", action)) {
            // The spinner stops even when the result is not a HomePageEntity.
            swipeRefresh.setRefreshing(false);
            if (resultData instanceof HomePageEntity) {
                handleHomePage((HomePageEntity) resultData);
            }
        } else if (StringUtils.equalsNullSafe(action, "action_home_speech_list")) {
            swipeRefresh.setRefreshing(false);
            // A conversion result of null is ignored by handleSpeechList.
            HomeSpeechListRspEntity reqEntity = JsonUtil.convert(resultData, HomeSpeechListRspEntity.class);
            handleSpeechList(reqEntity);
        } else if (StringUtils.equalsNullSafe("action_get_home_special_features", action)) {
            List<SpecialFeatureEntity> list = JsonUtil.convertList(resultData, SpecialFeatureEntity.class);
            // The topic is the first feature's title, e.g. features [A, B] give A's title, and a
            // null or empty list gives null.
            String topic = !ArrayUtils.isEmpty(list) ? list.get(0).getTitle() : null;
            specialFeatureAdapter.setItem(SpecialFeatureBuilder.create(topic, list));
        }
    }

    @Override
    protected void onLoginStateChanged(boolean loggedIn) {
        super.onLoginStateChanged(loggedIn);
        // A login change only refreshes the floating-window query and does not reload the feed.
        if (presenter instanceof TalkProxyPresenter) {
            presenter.requestUserAction("action_query_floating_window");
        }
    }

    @Override
    protected TalkProxyPresenter createPresenter() {
        return new TalkProxyPresenter();
    }

    public void refreshToTop() {
        // Does nothing while the fragment is not visible.
        if (!isVisible()) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
        if (swipeRefresh != null) {
            // setRefreshing(true) called from code does not notify the refresh listener, so
            // onRefresh is called directly after it.
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }
}
