/*
 * Runs a search screen that shows history, hot words, hot recommendations and classifications
 * while idle, and replaces them with grouped results once a search returns. Typed text is
 * debounced through a Handler message. Searches from the keyboard action, history, hot words or a
 * label run at once through setFuncTipVisible. Each search gets a new requestId, and onSuccess,
 * onFailure and onError compare against it so only the latest search is shown. Other responses are
 * matched by fixed request ids. The fields keyword, searching and fromLabel decide which sections
 * become visible as responses arrive.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.base.activity.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.clip.view.ShortAlbumPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.HotRecommendAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.SearchHistoryAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.SearchResultAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.HotRecommend;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.HotSearchRecommend;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SearchActivityEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.SearchResultEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.ClassificationAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.HotSearchAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreSearchActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.view.ExploreTypeDetailActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.play.entity.MultItemObject;
import com.huawei.cloudtwopizza.storm.digixtalk.play.view.VideoPlayActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.SearchProxyPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClipType;
import unnamed.AccessibilityUtils;
import unnamed.ArrayUtils;
import unnamed.AppConfig;
import unnamed.CastUtils;
import unnamed.DatabaseHelper;
import unnamed.EventTracker;
import unnamed.FunctionLockUtil;
import com.huawei.cloudtwopizza.storm.foundation.utils.KeyboardUtils;
import unnamed.LogManager;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.RouteManager;
import unnamed.StatusBarUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

/**
 * 搜索页面
 */
public class BaseSearchActivity extends NetMonitorActivity<SearchProxyPresenter> {

    private static final String TAG = "BaseSearchActivity";

    /**
     * The only message ActivityHandler acts on. Receiving it runs setFuncTipVisible(false), which
     * is the debounced search path.
     */
    private static final int MSG_SEARCH_DELAY = 2;

    /**
     * Debounce time in milliseconds. Every text change removes the pending message and posts it
     * again. Typing "a", "ab", "abc" within a second therefore sends one search for "abc", 1000 ms
     * after the last key.
     */
    private static final int SEARCH_DELAY_TIME = 1000; // 搜索延时，防抖

    /**
     * Request id that onSuccess matches to pass hot-search data to handleHotRecommendResult.
     */
    private static final String ID_LOAD_HOT_SEARCH_RECOMMEND = "query_hot_search_recommend";

    /**
     * Request id that onSuccess matches to refill the history list.
     */
    private static final String REQUEST_QUERY_SEARCH_HISTORY = "query_search_history";

    /**
     * Holds the activity only weakly. onDestroy removes its pending search messages.
     */
    private final ActivityHandler handler = new ActivityHandler(this);

    /**
     * Read from the "key label" extra by handleLabelIntent. A non-empty value is trimmed and
     * searched at once by handleLabelSearch.
     */
    private String labelText;   // 标签文字

    /**
     * True when labelText is non-empty. It suppresses the automatic keyboard and keeps the hot
     * recommendation, hot word and classification sections hidden when their data arrives.
     */
    private boolean fromLabel;

    /**
     * Current search term. It is set by typing, the keyboard search action, history and hot-word
     * clicks, or a label. setFuncTipVisible falls back to the configured tag when it is empty.
     */
    private String keyword; // 输入的搜索词

    /**
     * Set true when a search request is sent and false by resetSearchState. While true, arriving
     * history and hot words are stored but their sections are not shown.
     */
    private boolean searching; // 是否在搜索

    /**
     * Elapsed-realtime string created for each search. resetSearchState sets it to "" so replies
     * to an abandoned search no longer match.
     */
    private String requestId; // 请求id

    private EditText searchInput;   // 搜索输入框

    private RecyclerView historyList; // 历史搜索列表

    private SearchHistoryAdapter historyAdapter;

    private RecyclerView hotSearchList;  //  热搜列表

    private HotSearchAdapter hotSearchAdapter;

    private RecyclerView recommendList;        // 热门推荐列表

    private HotRecommendAdapter hotRecommendAdapter;

    private RecyclerView classificationList;   // 分类推荐列表

    private ClassificationAdapter classificationAdapter;

    private RecyclerView searchResultList;        // 搜索结果列表

    private SearchResultAdapter searchResultAdapter;

    /**
     * Position and item of the hot recommendation last opened, kept so onActivityResult can update
     * its play count in place.
     */
    private int selectedPosition;
    private HotRecommend selectedRecommend;

    private LinearLayout classificationEntry;

    private ConstraintLayout historyLayout;             // 历史搜索布局

    private ConstraintLayout hotSearchLayout;           // 热搜布局

    private ConstraintLayout hotRecommendLayout;        // 热门推荐布局

    private ConstraintLayout classificationLayout;      // 分类推荐布局

    private TextView emptyView;

    private NestedScrollView scrollView;

    private TextView deleteHistoryView;
    private TextView closeView;

    @Override
    protected SearchProxyPresenter createPresenter() {
        return new SearchProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle savedInstanceState, SafeIntent intent) {
        // Both fades last 300 ms. They rely on the content-transitions feature requested in
        // onCreate.
        Fade returnFade = new Fade();
        returnFade.setDuration(300);
        returnFade.setMode(Fade.MODE_OUT);
        Fade enterFade = new Fade();
        enterFade.setDuration(300);
        enterFade.setMode(Fade.MODE_IN);
        getWindow().setReturnTransition(returnFade);
        getWindow().setEnterTransition(enterFade);
        // Must run before bindListeners, which reads fromLabel to decide whether to raise the
        // keyboard. Reads getIntent() rather than the intent parameter.
        handleLabelIntent(getIntent());
        bindListeners();
        updateSearchHint();
        initHistoryList();
        initRecommendList();
        initResultList();
        // Runs after the lists exist, because the label search can return results at once.
        handleLabelSearch();
        // Requests search history, hot search data and speech types. Their replies arrive later in
        // onSuccess.
        resetPresenter();
    }

    @Override
    public void onFailure(String requestId, int requestType, Object data, String message) {
        // A failure of the current search is shown as an empty message through onError. Other
        // failures show the server message as a toast and go to the base class.
        if (this.requestId != null && this.requestId.equals(requestId)) {
            onError(requestId, null);
        } else {
            ToastUtils.showShortToast(message);
            super.onFailure(requestId, requestType, data, message);
        }
    }

    @Override
    public void onError(String requestId, Throwable t) {
        if (this.requestId != null && this.requestId.equals(requestId)) {
            // A network type of -1 selects the network error text. Any other value selects the
            // search API error text.
            showEmptyMessage(NetworkUtil.getNetworkType() == -1 ?
                R.string.net_error : R.string.search_api_error);
        }
        super.onError(requestId, t);
    }

    @Override
    public int getLayoutId() {
        // Sets the light status bar as a side effect of returning the layout id.
        StatusBarUtils.setLightBarStyle(this);
        return R.layout.activity_explore_search;
    }

    @Override
    public void initView() {
        searchInput = findViewById(R.id.et_search);
        historyList = findViewById(R.id.rv_search_history);
        historyLayout = findViewById(R.id.cl_history);
        closeView = findViewById(R.id.tv_close);
        deleteHistoryView = findViewById(R.id.tv_delete_history);
        scrollView = findViewById(R.id.nsv_scroll);
        hotSearchList = findViewById(R.id.rv_hot_search);
        hotSearchLayout = findViewById(R.id.cl_hot_search);
        emptyView = findViewById(R.id.tv_empty);
        searchResultList = findViewById(R.id.rv_search_result);
        hotRecommendLayout = findViewById(R.id.cl_hot_recommend);
        recommendList = findViewById(R.id.rv_recommend);
        classificationList = findViewById(R.id.rv_classification);
        classificationLayout = findViewById(R.id.cl_classification);
        classificationEntry = findViewById(R.id.ll_classification);
        // When functions are locked, hides the title above the recommendation list.
        // handleHotRecommendResult also ignores data in that state.
        if (FunctionLockUtil.isLocked()) {
            ViewUtils.setVisibility(findViewById(R.id.tv_host_recommend), View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 视频详情页返回时对列表状态预更新
        if (requestCode == 1 && selectedRecommend != null && hotRecommendAdapter != null && data != null) {
            String playCount = new SafeIntent(data).getStringExtra("playCount");
            try {
                int count = (playCount == null) ? 0 : Integer.parseInt(playCount);
                selectedRecommend.setPlayCount(count);
                hotRecommendAdapter.notifyItemChanged(selectedPosition);
            } catch (NumberFormatException nef) {
                LogManager.info(TAG, "onActivityResult nef");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_classification:
                final Intent intent = new Intent(this, ExploreTypeDetailActivity.class);
                // Passes every loaded classification as an array so the detail screen gets the
                // full list. The extra is omitted when nothing is loaded yet.
                if (classificationAdapter != null && !ArrayUtils.isEmpty(classificationAdapter.getItems())) {
                    intent.putExtra("key_classify_list", classificationAdapter.getItems()
                        .toArray(new ExploreTypeEntity[classificationAdapter.getItemCount()]));
                }
                IntentUtils.safeStartActivity(this, intent);
                break;
            case R.id.tv_delete_history:
                // Clears stored history, then the adapter, then hides the section, so the screen
                // matches the database without a reload.
                DatabaseHelper.getInstance().getSearchHistoryDao().deleteAll();
                historyAdapter.getItems().clear();
                historyAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_close:
                // With an empty input the button leaves the screen: finish for
                // ExploreSearchActivity, back navigation otherwise. With text it clears the input,
                // and the text watcher's empty branch then resets the search state.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    if (this instanceof ExploreSearchActivity) {
                        finish();
                    } else {
                        onBackPressed();
                    }
                } else {
                    scrollView.scrollTo(0, 0);
                    searchInput.setText("");
                    KeyboardUtils.hideSoftInput(searchInput);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so these calls precede
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced search so it cannot fire after the screen is gone.
        // handleMessage also checks isDestroyed.
        handler.removeMessages(MSG_SEARCH_DELAY);
        if (searchInput != null) {
            KeyboardUtils.hideSoftInput(searchInput);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads the label from the new intent. A non-empty label starts a new search at once.
        handleLabelIntent(intent);
        handleLabelSearch();
    }

    @Override
    public void onSuccess(String requestId, Object data) {
        // Replies that arrive without a presenter are ignored.
        if (presenter == null) {
            return;
        }
        // Only the reply for the latest requestId is drawn as results. Replies from earlier
        // searches fall through to the other cases and are dropped.
        if (this.requestId != null && this.requestId.equals(requestId)) {
            showSearchResult(CastUtils.cast(data, SearchResultEntity.class));
        } else if (REQUEST_QUERY_SEARCH_HISTORY.equals(requestId)) {
            List<String> searchHistories = CastUtils.castList(data, String.class);
            // An empty history list empties the adapter and hides the section instead of showing
            // an empty row.
            if (searchHistories.isEmpty()) {
                historyAdapter.getItems().clear();
                historyAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
                return;
            }
            // During an active search the items are still updated, but the section stays hidden
            // until resetSearchState.
            if (!searching) {
                historyLayout.setVisibility(View.VISIBLE);
            }
            historyAdapter.updateItems(searchHistories, true);
            historyAdapter.notifyDataSetChanged();
            historyList.scrollToPosition(0);
        } else if (ID_LOAD_HOT_SEARCH_RECOMMEND.equals(requestId)) {
            handleHotRecommendResult(data);
        } else if ("action_get_speech_type".equals(requestId)) {
            List<ExploreTypeEntity> types = CastUtils.castList(data, ExploreTypeEntity.class);
            showClassifications(types);
        }
    }

    private void bindListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text returns to the idle screen and restores the hint. Any other
                // text restarts the debounce timer.
                if (s.toString().length() == 0) {
                    scrollView.scrollTo(0, 0);
                    resetSearchState();
                    updateSearchHint();
                } else {
                    keyword = s.toString();
                    handler.removeMessages(MSG_SEARCH_DELAY);
                    handler.sendEmptyMessageDelayed(MSG_SEARCH_DELAY, SEARCH_DELAY_TIME);
                    // Blanks the hint while text is present. updateSearchHint puts it back when
                    // the text is cleared.
                    searchInput.setHint("");
                }
            }
        });

        if (!fromLabel) {
            // The 200 ms delay gives the input time to be laid out before the keyboard is raised.
            // It is skipped for label searches, which search immediately.
            searchInput.postDelayed(() -> KeyboardUtils.showSoftInput(searchInput), 200);
        }

        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard search action searches at once with the trimmed text. setFuncTipVisible
            // cancels any debounce message still queued.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = searchInput.getText().toString().trim();
                setFuncTipVisible(true);
                KeyboardUtils.hideSoftInput(searchInput);
                return true;
            }
            return false;
        });
        classificationEntry.setOnClickListener(createClickListener());
        closeView.setOnClickListener(createClickListener());
        deleteHistoryView.setOnClickListener(createClickListener());
    }

    private void initHistoryList() {
        AccessibilityUtils.setPlainDescription(deleteHistoryView, getString(R.string.clean_search_history));
        // History is shown as a horizontal row with 24/24/10 dp spacing.
        historyList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        historyAdapter = new SearchHistoryAdapter(getApplicationContext());
        historyAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // setText fires the watcher, which queues a debounced search. setFuncTipVisible
                // then removes that message and searches immediately, so the order of these calls
                // matters.
                keyword = historyAdapter.getItem(position);
                searchInput.setText(keyword);
                setFuncTipVisible(true);
                KeyboardUtils.hideSoftInput(searchInput);
            }
        });
        historyList.addItemDecoration(new DefaultItemDecoration(
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_10)));
        historyList.setAdapter(historyAdapter);
    }

    private void initRecommendList() {
        recommendList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        hotRecommendAdapter = new HotRecommendAdapter(getApplicationContext());
        hotRecommendAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Remembered so a returning play count can update this row. Route flag 6 and
                // request code 1 pair with onActivityResult.
                selectedRecommend = hotRecommendAdapter.getItem(position);
                selectedPosition = position;
                EventTracker.reportLongVideoClick(selectedRecommend.getId(), selectedRecommend.getTitle(), 6);
                VideoPlayActivity.setRouteFlag(6);
                Intent intent = VideoPlayActivity.buildIntentAtPosition(
                    BaseSearchActivity.this, selectedRecommend.getId(), -1L);
                IntentUtils.safeStartActivityForResult(BaseSearchActivity.this, intent, 1);
                KeyboardUtils.hideSoftInput(searchInput);
            }
        });
        recommendList.setAdapter(hotRecommendAdapter);
        recommendList.setNestedScrollingEnabled(false);
    }

    private void initResultList() {
        searchResultList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchResultAdapter = new SearchResultAdapter(getApplicationContext());
        searchResultAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null item is ignored. For HotRecommend, type 1 opens a module with its title,
                // 2 an album or search route, 3 a series or module, and 4 a talk category. Any
                // other type only hides the keyboard.
                MultItemObject itemObject = searchResultAdapter.getItem(position);
                if (itemObject == null) {
                    return;
                }
                if (itemObject.getData() instanceof HotRecommend) {
                    HotRecommend recommendItem = (HotRecommend) itemObject.getData();
                    if (recommendItem.getType() == 1) {
                        openSearchRecommend(recommendItem);
                    } else if (recommendItem.getType() == 2) {
                        openRecommend(recommendItem);
                    } else if (recommendItem.getType() == 3) {
                        // Album type DIGIX_SCENE plays the series from index 0. Other type-3 items
                        // are routed to a module by id.
                        if (recommendItem.getAlbumType() == ClipType.DIGIX_SCENE.getValue()) {
                            VideoPlayActivity.startForSeries(BaseSearchActivity.this, 0, recommendItem.getId());
                        } else {
                            RouteManager.routeToModule(BaseSearchActivity.this, recommendItem.getId());
                        }
                    } else if (recommendItem.getType() == 4) {
                        openTalk(recommendItem);
                    }
                    KeyboardUtils.hideSoftInput(searchInput);
                } else if (itemObject.getData() instanceof SearchActivityEntity) {
                    SearchActivityEntity item = (SearchActivityEntity) itemObject.getData();
                    // Activity rows are handed to RouteManager as a whole entity.
                    RouteManager.routeAction(BaseSearchActivity.this, item);
                }
            }
        });
        searchResultList.setAdapter(searchResultAdapter);
    }

    private void initHotSearchList() {
        // Called on each hot-word delivery, so the list gets a fresh adapter every time.
        hotSearchAdapter = new HotSearchAdapter(this);
        hotSearchAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The keyword comes from the clicked view's text, not from the adapter. A missing
                // text view or empty text does nothing.
                TextView textView = view.findViewById(R.id.tv_hot_speech);
                if (textView == null) {
                    return;
                }
                String keyword = textView.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    return;
                }
                // Same order as a history click: setText queues a debounce that setFuncTipVisible
                // cancels before searching.
                searchInput.setText(keyword);
                BaseSearchActivity.this.keyword = keyword;
                setFuncTipVisible(true);
                KeyboardUtils.hideSoftInput(searchInput);
            }
        });
        hotSearchList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        hotSearchList.addItemDecoration(new DefaultItemDecoration(
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_10)));
        hotSearchList.setAdapter(hotSearchAdapter);
    }

    private void resetPresenter() {
        // cancelSearch only reloads history here. The two loads after it fill the hot sections and
        // classifications.
        if (presenter != null && presenter instanceof SearchProxyPresenter) {
            cancelSearch();
            presenter.loadHotSearch();
            presenter.loadSpeechTypes();
        }
    }

    private void handleLabelSearch() {
        if (fromLabel) {
            // setText fires the watcher, which posts a delayed search. removeMessages drops it,
            // and sendEmptyMessage searches without waiting for the debounce.
            keyword = labelText.trim();
            searchInput.setText(keyword);
            searchInput.setSelection(keyword.length());
            handler.removeMessages(MSG_SEARCH_DELAY);
            handler.sendEmptyMessage(MSG_SEARCH_DELAY);
        }
    }

    /**
     * isFromInput is true for explicit searches and false for debounced ones. It is passed to the
     * presenter and controls cursor and focus handling below.
     */
    private void setFuncTipVisible(boolean isFromInput) {
        handler.removeMessages(MSG_SEARCH_DELAY);
        // A new id per search makes older in-flight replies unmatched. For example, searches at
        // elapsed times 5000 and 6200 make a late reply for "5000" be ignored.
        requestId = String.valueOf(SystemClock.elapsedRealtime());
        String tag = AppConfig.getInstance().getTag();
        // An empty keyword falls back to the configured tag, which is also the hint. Setting it as
        // text queues another debounce through the watcher, so the message is removed again.
        if (TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(tag)) {
            keyword = tag;
            searchInput.setText(tag);
            handler.removeMessages(MSG_SEARCH_DELAY);
            searchInput.clearFocus();
        }
        // Still empty when no tag exists: a toast is shown and no request is made.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(ResourceUtils.getStringById(R.string.search_input_empty));
            return;
        }
        searching = true;
        EventTracker.reportSearch(keyword);
        if (presenter != null && presenter instanceof SearchProxyPresenter) {
            SearchProxyPresenter proxyPresenter = presenter;
            proxyPresenter.search(keyword, isFromInput, requestId);
            scrollView.scrollTo(0, 0);
        }
        // Explicit searches move the cursor to the end and drop focus. Debounced searches keep
        // focus so typing can continue.
        if (isFromInput) {
            searchInput.setSelection(searchInput.getText().length());
            searchInput.clearFocus();
        }
    }

    private void updateSearchHint() {
        // The tag shown as hint is the same value setFuncTipVisible searches when the input is
        // empty.
        String tag = AppConfig.getInstance().getTag();
        if (!TextUtils.isEmpty(tag)) {
            searchInput.setHint(tag);
        } else {
            searchInput.setHint(getString(R.string.search));
        }
    }

    /**
     * Only reloads search history. Its reply reaches onSuccess under REQUEST_QUERY_SEARCH_HISTORY.
     */
    private void cancelSearch() {
        if (presenter != null && presenter instanceof SearchProxyPresenter) {
            SearchProxyPresenter proxyPresenter = presenter;
            proxyPresenter.loadSearchHistory();
        }
    }

    private void handleHotRecommendResult(Object data) {
        // When functions are locked, neither hot recommendations nor hot words are shown.
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        if (presenter == null) {
            return;
        }
        HotSearchRecommend recommend = CastUtils.cast(data, HotSearchRecommend.class);
        if (recommend == null) {
            // 数据校验
            return;
        }
        if (recommend.getRecommends() != null && !recommend.getRecommends().isEmpty()) {
            hotRecommendAdapter.updateItems(recommend.getRecommends(), true);
            hotRecommendAdapter.notifyDataSetChanged();
            // The recommendation section stays hidden for label searches. resetSearchState shows
            // it later if the adapter holds items.
            if (!fromLabel) {
                hotRecommendLayout.setVisibility(View.VISIBLE);
            }
        }

        // Without hot words the section is hidden, even if an earlier delivery filled it.
        if (recommend.getHotWords() != null && !recommend.getHotWords().isEmpty()) {
            showHotWords(recommend.getHotWords());
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides results and the idle sections, but not the recommendation section. showSearchResult
     * sets that one itself after calling this.
     */
    private void showEmptyMessage(int msgId) {
        searchResultList.setVisibility(View.GONE);
        hotSearchLayout.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        classificationLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(msgId);
    }

    /**
     * Clearing requestId stops replies to the abandoned search from being drawn. Each idle section
     * is shown only if its adapter already holds items. History reappears when the reload from
     * cancelSearch arrives, since searching is then false.
     */
    private void resetSearchState() {
        handler.removeMessages(MSG_SEARCH_DELAY);
        requestId = "";
        searching = false;
        emptyView.setVisibility(View.GONE);
        searchResultList.setVisibility(View.GONE);
        if (hotSearchAdapter != null && hotSearchAdapter.getItemCount() > 0) {
            hotSearchLayout.setVisibility(View.VISIBLE);
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
        if (classificationAdapter != null && classificationAdapter.getItemCount() > 0) {
            classificationLayout.setVisibility(View.VISIBLE);
        } else {
            classificationLayout.setVisibility(View.GONE);
        }
        if (hotRecommendAdapter != null && hotRecommendAdapter.getItemCount() > 0) {
            hotRecommendLayout.setVisibility(View.VISIBLE);
        } else {
            hotRecommendLayout.setVisibility(View.GONE);
        }
        cancelSearch();
    }

    // 热门数据展示
    private void showHotWords(List<String> data) {
        // An empty delivery hides the section and empties any existing adapter rather than keeping
        // stale words.
        if (data == null || data.isEmpty()) {
            // 数据空检查
            hotSearchLayout.setVisibility(View.GONE);
            if (hotSearchAdapter != null) {
                hotSearchAdapter.updateItems(new ArrayList<>(), true);
            }
            return;
        }

        initHotSearchList();
        hotSearchAdapter.updateItems(data, true);
        hotSearchAdapter.notifyDataSetChanged();
        // New words stay hidden while a search is active or on a label search. resetSearchState
        // can show them later.
        if (!searching && !fromLabel) {
            hotSearchLayout.setVisibility(View.VISIBLE);
        }
    }

    // 分类搜索数据展示
    private void showClassifications(List<ExploreTypeEntity> types) {
        // 数据校验
        if (types == null || types.isEmpty()) {
            classificationLayout.setVisibility(View.GONE);
            return;
        }

        // The adapter is rebuilt on every delivery. resetSearchState and onClick read it for
        // counts and items.
        if (!fromLabel) {
            classificationLayout.setVisibility(View.VISIBLE);
        }
        classificationAdapter = new ClassificationAdapter(this);
        classificationAdapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Passes both the clicked type and the whole list to the detail screen.
                ExploreTypeEntity data = classificationAdapter.getItem(position);
                final Intent intent = new Intent(BaseSearchActivity.this, ExploreTypeDetailActivity.class);
                intent.putExtra("key_type_data", data);
                if (classificationAdapter != null && !ArrayUtils.isEmpty(classificationAdapter.getItems())) {
                    intent.putExtra("key_classify_list", classificationAdapter.getItems()
                        .toArray(new ExploreTypeEntity[classificationAdapter.getItemCount()]));
                }
                IntentUtils.safeStartActivity(BaseSearchActivity.this, intent);
            }
        });
        classificationList.setLayoutManager(new LinearLayoutManager(
            getApplicationContext(), RecyclerView.HORIZONTAL, false));
        classificationList.addItemDecoration(new DefaultItemDecoration(
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_24),
            getResources().getDimensionPixelSize(R.dimen.dp_10)));
        classificationList.setAdapter(classificationAdapter);
        classificationAdapter.updateItems(types, true);
        classificationAdapter.notifyDataSetChanged();
    }

    private void openRecommend(HotRecommend recommendItem) {
        if (recommendItem == null) {
            return;
        }
        if (recommendItem.getEpisodeTotal() > 0) {
            EventTracker.reportAlbumClick(2);
            ShortAlbumPlayActivity.startAlbumNoHistory(this, recommendItem.getId());
        } else {
            RouteManager.routeToSearch(this, recommendItem.getId());
        }
    }

    private void openTalk(HotRecommend talkItem) {
        if (talkItem == null) {
            return;
        }
        EventTracker.reportIdeaVideoClick(talkItem.getId(), talkItem.getTitle(), 2);
        RouteManager.routeToCategory(this, talkItem.getId());
    }

    private void showSearchResult(SearchResultEntity entity) {
        // 数据校验
        if (entity == null) {
            // A null result and an empty one are treated alike: an empty message with the hot
            // recommendations kept visible underneath.
            showEmptyMessage(R.string.digix_talk_search_result_empty);
            hotRecommendLayout.setVisibility(View.VISIBLE);
            return;
        }

        ArrayList<MultItemObject> data = buildResultItems(entity);
        if (data.isEmpty()) {
            showEmptyMessage(R.string.digix_talk_search_result_empty);
            hotRecommendLayout.setVisibility(View.VISIBLE);
        } else {
            // Non-empty results hide every idle section and the empty message before showing the
            // list.
            classificationLayout.setVisibility(View.GONE);
            hotRecommendLayout.setVisibility(View.GONE);
            hotSearchLayout.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            searchResultAdapter.updateItems(data, true);
            searchResultAdapter.notifyDataSetChanged();
            searchResultList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds rows in a fixed order: talks, ideas, short videos, series, then activities.
     */
    private ArrayList<MultItemObject> buildResultItems(SearchResultEntity entity) {
        ArrayList<MultItemObject> data = new ArrayList<>();
        addTalkAndIdeaItems(entity, data);
        addActivityItems(entity, data);
        return data;
    }

    // 条目类型：1 标题，2 推荐内容，3 活动
    private void addTalkAndIdeaItems(SearchResultEntity entity, ArrayList<MultItemObject> data) {
        // Each non-empty group adds a header row (type 1) and then one row per item. For example,
        // 2 talks and 1 clip with nothing else give header, talk, talk, header, clip: 5 rows.
        if (entity.getSearchTalkList() != null && !entity.getSearchTalkList().isEmpty()) {
            data.add(new MultItemObject(1, getString(R.string.talk)));
            for (HotRecommend talk : entity.getSearchTalkList()) {
                data.add(new MultItemObject(2, talk));
            }
        }
        // When locked, only talk results are listed.
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        if (entity.getSearchIdeaList() != null && !entity.getSearchIdeaList().isEmpty()) {
            data.add(new MultItemObject(1, getString(R.string.idea)));
            for (HotRecommend idea : entity.getSearchIdeaList()) {
                data.add(new MultItemObject(2, idea));
            }
        }
        if (entity.getSearchClipList() != null && !entity.getSearchClipList().isEmpty()) {
            data.add(new MultItemObject(1, getString(R.string.short_video)));
            for (HotRecommend clip : entity.getSearchClipList()) {
                data.add(new MultItemObject(2, clip));
            }
        }
        if (entity.getSearchEpisodeList() != null && !entity.getSearchEpisodeList().isEmpty()) {
            data.add(new MultItemObject(1, getString(R.string.huawei_series)));
            for (HotRecommend episode : entity.getSearchEpisodeList()) {
                data.add(new MultItemObject(2, episode));
            }
        }
    }

    private void addActivityItems(SearchResultEntity entity, ArrayList<MultItemObject> items) {
        // When locked, activities are left out. Otherwise they follow their own header as type 3
        // rows, which the click listener routes as SearchActivityEntity.
        if (FunctionLockUtil.isLocked()) {
            return;
        }
        List<SearchActivityEntity> searchTagActivityList = entity.getSearchActivityList();
        if (searchTagActivityList == null || searchTagActivityList.isEmpty()) {
            return;
        }
        items.add(new MultItemObject(1, getString(R.string.digix_talk_activity)));
        for (SearchActivityEntity recommend : searchTagActivityList) {
            items.add(new MultItemObject(3, recommend));
        }
    }

    private void openSearchRecommend(HotRecommend recommend) {
        if (recommend == null) {
            return;
        }
        // Opens the module by id and passes the title and the value 2 with it.
        RouteManager.routeToModuleWithText(this, recommend.getId(), recommend.getTitle(), 2);
    }

    private void handleLabelIntent(Intent intent) {
        // The extra key contains a space. A missing or empty value leaves fromLabel false.
        labelText = new SafeIntent(intent).getStringExtra("key label");
        fromLabel = !TextUtils.isEmpty(labelText);
    }

    private static class ActivityHandler extends Handler {

        WeakReference<BaseSearchActivity> activityRef;

        ActivityHandler(BaseSearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseSearchActivity activity = activityRef.get();
            // A message that outlives the activity, or arrives after it is destroyed, is dropped.
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            if (msg.what == MSG_SEARCH_DELAY) {
                activity.setFuncTipVisible(false);
            }
        }
    }
}
