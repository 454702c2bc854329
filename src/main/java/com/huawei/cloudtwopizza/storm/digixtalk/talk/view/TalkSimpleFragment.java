/*
 * Shows the home list of talks with pull-to-refresh, an animated logo, a settings button and a
 * back-to-top button. initView finds the views and wires their clicks, handleIntent sizes the
 * status bar strip and builds the list and adapter, and initData redraws the logo and asks the
 * presenter for the daily list until one load has succeeded. The presenter answers through
 * onSuccess, onFailure and onError, each of which stops the refresh spinner. A successful
 * "action_home_speech_list" result goes to handleSpeechList, which fills the adapter and turns
 * paging on or off.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ContextUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.my.setting.SettingActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.adapter.RecommendAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListReqEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeSpeechListRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.entity.HomeTalkEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.net.UnknownHostException;
import java.util.List;

import unnamed.AnimationHelper;
import unnamed.ArrayUtils;
import unnamed.BaseHintFragment;
import unnamed.CastUtils;
import unnamed.ResourceUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class TalkSimpleFragment extends BaseHintFragment<TalkProxyPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initAdapter, so getAdapter2 returns null until handleIntent has run.
     */
    private RecommendAdapter recommendAdapter;
    private SwipeRefreshLayout refreshLayout;
    private ImageView logoView;
    private ImageView settingsView;
    private RecyclerView recyclerView;
    private View statusBarView;
    private View floatView;
    private View talkTopView;
    /**
     * Set by the first "action_home_speech_list" success and never cleared, so later initData
     * calls skip the automatic refresh.
     */
    private boolean loaded;

    @Override
    protected com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkProxyPresenter createPresenter() {
        return new TalkProxyPresenter();
    }

    @Override
    protected RecyclerView.Adapter getAdapter2() {
        return this.recommendAdapter;
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    protected SwipeRefreshLayout getSwipeRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    protected void handleIntent(SafeBundle savedInstanceState) {
        // Relies on the views found in initView; initRecyclerView returns early when recyclerView
        // is still null, leaving the list without a layout manager or scroll listener.
        StatusBarUtils.setViewHeightToStatusBar(this.statusBarView);
        initRecyclerView();
        initAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_talk_simple;
    }

    @Override
    public void initData() {
        super.initData();
        updateLogo();
        // Only the first display fetches automatically; after a successful load, initData just
        // redraws the logo and does not refetch.
        if (!this.loaded) {
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every visibility change, whether shown or hidden; the instanceof test is also
        // false for a null presenter.
        if (this.presenter instanceof TalkProxyPresenter) {
            this.presenter.loadMoreHomeSpeech();
        }
    }

    @Override
    public void onRefresh() {
        if (this.presenter instanceof TalkProxyPresenter) {
            // Always asks for the daily ordering; both pull-to-refresh and the refresh button come
            // through here.
            this.presenter.refreshHomeSpeechList(HomeSpeechListReqEntity.SeqType.DAILY);
        }
    }

    @Override
    public void onFailure(String method, int code, Object data, String message) {
        super.onFailure(method, code, data, message);
        // Failures end the spinner and call onDataChanged even though no items arrived.
        setRefreshing(false);
        onDataChanged();
    }

    @Override
    public void onError(String method, Throwable throwable) {
        super.onError(method, throwable);
        FragmentActivity activity = getActivity();
        // UnknownHostException means the host name could not be resolved; the toast appears only
        // when the host activity is a NetMonitorActivity whose own network error dialog is not
        // already on screen, so the user is not told twice.
        if ((throwable instanceof UnknownHostException) && (activity instanceof NetMonitorActivity)) {
            NetMonitorActivity netMonitorActivity = (NetMonitorActivity) activity;
            if (!netMonitorActivity.isNetErrorDialogShowing()) {
                ToastUtils.showToast(ResourceUtils.getStringById(R.string.stop_private_net_error));
            }
        }
        setRefreshing(false);
        onDataChanged();
    }

    @Override
    public void initView() {
        this.refreshLayout = (SwipeRefreshLayout) findView(R.id.srl_home);
        this.logoView = (ImageView) findView(R.id.logo);
        this.settingsView = (ImageView) findView(R.id.iv_settings);
        this.statusBarView = findView(R.id.status_bar);
        this.recyclerView = (RecyclerView) findView(R.id.rv_list);
        this.talkTopView = findView(R.id.constraint_talk_top);
        this.floatView = findView(R.id.ll_float);
        // Each view gets a listener from createClickListener, and the handled ids are dispatched
        // in onClick.
        ViewUtils.setOnClickListener(this.logoView, createClickListener());
        ViewUtils.setOnClickListener(this.settingsView, createClickListener());
        ViewUtils.setOnClickListener(this.floatView, createClickListener());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Settings opens SettingActivity, the float button scrolls to the top, tv_refresh shows
        // the spinner and reloads, and the logo calls ContextUtil.openTalkWeb; other ids do
        // nothing here.
        int id = view.getId();
        if (id == R.id.iv_settings) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.ll_float) {
            if (this.recyclerView != null) {
                // The scroll listener hides this button again once the offset is back at or below
                // half the screen height.
                this.recyclerView.smoothScrollToPosition(0);
            }
        } else if (id != R.id.logo) {
            if (id == R.id.tv_refresh) {
                // Turns the spinner on by hand because this refresh did not come from a swipe
                // gesture.
                setRefreshing(true);
                onRefresh();
            }
        } else {
            ContextUtil.openTalkWeb(getContext());
        }
    }

    @Override
    public void onSuccess(String method, Object data) {
        super.onSuccess(method, data);
        // Results for other methods get only the base class handling.
        if (StringUtils.equalsNullSafe(method, "action_home_speech_list")) {
            setRefreshing(false);
            // Marked loaded before the body is checked, so even an empty or unreadable response
            // stops initData from refetching.
            this.loaded = true;
            HomeSpeechListRspEntity homeSpeechListRspEntity = CastUtils.cast(data, HomeSpeechListRspEntity.class);
            // A null body counts as a first page, not a load-more.
            handleSpeechList(homeSpeechListRspEntity, homeSpeechListRspEntity != null && homeSpeechListRspEntity.isLoadMore());
        }
    }

    private void initRecyclerView() {
        if (this.recyclerView == null) {
            return;
        }
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_12));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.addItemDecoration(defaultItemDecoration);
        // Example: on a display 2400 px tall, the button appears once the list has scrolled more
        // than 1200 px.
        final int halfScreenHeight = getResources().getDisplayMetrics().heightPixels / 2;
        // Show the back-to-top button once scrolled past half the screen height
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ViewUtils.setVisibility(TalkSimpleFragment.this.floatView, recyclerView.computeVerticalScrollOffset() > halfScreenHeight ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initAdapter() {
        this.recommendAdapter = new RecommendAdapter(getContext());
        this.recommendAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                // Reads the item id at the clicked position from the adapter, so the adapter must
                // still hold that position when the click arrives.
                int id = TalkSimpleFragment.this.recommendAdapter.getItem(position).getId();
                VideoPlayActivity.setRouteFlag(7);
                VideoPlayActivity.startWithMedia(TalkSimpleFragment.this.getActivity(), id, -1L);
            }
        });
    }

    private void handleSpeechList(HomeSpeechListRspEntity homeSpeechListRspEntity, boolean loadMore) {
        // Null and empty results end the same way: onDataChanged, then the empty hint, with the
        // adapter contents and paging state left as they were.
        if (homeSpeechListRspEntity == null) {
            onDataChanged();
            showHint();
            return;
        }
        List<HomeTalkEntity> speechBriefs = homeSpeechListRspEntity.getSpeechBriefs();
        if (ArrayUtils.isEmpty(speechBriefs)) {
            onDataChanged();
            showHint();
            return;
        }
        if (this.recommendAdapter != null) {
            // The second argument is true for a refresh page and false for a page to append;
            // notifyDataSetChanged then redraws every row.
            this.recommendAdapter.updateItems(speechBriefs, !loadMore);
            this.recommendAdapter.notifyDataSetChanged();
        }
        // Load-more stays on only while the response reports another page.
        setLoadMoreEnabled(homeSpeechListRspEntity.isHasNextPage());
    }

    private void updateLogo() {
        if (this.logoView == null) {
            return;
        }
        int logoAnimRes = R.drawable.home_digixtalk_anim_gif_normal;
        int headBgRes = R.drawable.digix_head_bg;
        // Night mode is read from the current configuration on each call, so a theme change picks
        // the night logo and header background at the next initData.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            logoAnimRes = R.drawable.home_digixtalk_anim_gif_night;
            headBgRes = R.drawable.digix_head_bg_night;
        }
        Drawable drawable = ResourceUtils.getDrawable(headBgRes);
        ViewUtils.setBackground(this.talkTopView, drawable);
        // The logo resource is cast straight to AnimationDrawable, so both logo drawables must be
        // frame animations.
        AnimationDrawable animationDrawable = (AnimationDrawable) ResourceUtils.getDrawable(logoAnimRes);
        Drawable background = this.logoView.getBackground();
        // Once the logo animation has played, show only its last frame
        if (AnimationHelper.getInstance().isPlayed("home_logo") && ((background instanceof AnimationDrawable) && !((AnimationDrawable) background).isRunning() || (background instanceof BitmapDrawable))) {
            ViewUtils.setBackground(this.logoView, animationDrawable.getFrame(animationDrawable.getNumberOfFrames() - 1));
        } else {
            AnimationHelper.getInstance().markUnplayed("home_logo");
            ViewUtils.setBackground(this.logoView, (Drawable) animationDrawable);
            AnimationHelper.getInstance().playAnimation(this.logoView, "home_logo");
        }
    }
}
