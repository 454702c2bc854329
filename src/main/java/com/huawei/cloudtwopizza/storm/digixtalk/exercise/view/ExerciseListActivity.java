/*
 * Lists exercise entries in a paged list driven by BaseListActivity, and can open an entry's
 * detail page from a deep link. The list side works through loadPage, which fetches the page after
 * the last listed item's id, and through onSuccess and onFailure, which pass results to setData;
 * onDataUpdated toggles the hint layout when the data is empty. The deep-link side decodes a URL
 * from the intent and opens it in WebViewActivity at once if the user is logged in. Otherwise it
 * holds the URL in pendingDetailUrl until onLoginStatusChanged reports a login.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.WebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter.ExerciseAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.DigixActivityRspEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.presenter.ExerciseProxyPresenter;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeUri;
import com.huawei.secure.android.common.util.SafeBase64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import unnamed.CastUtils;
import unnamed.LogManager;

public class ExerciseListActivity extends BaseListActivity<ExerciseEntity, ExerciseProxyPresenter> {

    private static final String TAG = ExerciseListActivity.class.getSimpleName();

    /**
     * Operation tags returned by getIdList; the list tag is added in handleIntent(SafeBundle,
     * SafeIntent).
     */
    private List<String> requestTags = new ArrayList<>(16);
    TextView mTvLeft;
    RecyclerView mRcAlbum;
    LinearLayout mLlHint;
    SwipeRefreshLayout mSfRefresh;
    /**
     * Built in createAdapter; loadPage, onDataUpdated and onFailure dereference it, so they assume
     * createAdapter has already run.
     */
    ExerciseAdapter adapter;

    /**
     * Deep-link URL waiting for login; only the latest one is kept, and it is cleared once it has
     * been opened.
     */
    private String pendingDetailUrl;

    private void handleIntent(Intent intent) {

        SafeIntent safeIntent = new SafeIntent(intent);
        // Intents without data, such as an ordinary launch, are ignored.
        Uri uri = safeIntent.getData();
        if (uri == null) {
            return;
        }

        try {
            String action = SafeUri.getQueryParameter(uri, "action");
            // Only a deep link whose action parameter equals this fixed value opens a detail page.
            if (!"2_1_1".equals(action)) {
                return;
            }

            // The deep link carries the detail page URL Base64-encoded
            String detailUrl = SafeUri.getQueryParameter(uri, "url");
            // A missing or blank url parameter is ignored before any decoding.
            if (detailUrl == null || detailUrl.trim().length() == 0) {
                return;
            }
            // Decodes with Base64.DEFAULT flags and reads the resulting bytes as UTF-8.
            detailUrl = new String(SafeBase64.decode(detailUrl.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            openDetailUrl(detailUrl);
        } catch (IllegalArgumentException e) {
            LogManager.error(TAG, "ExerciseListActivity handIntent:", e);
        }
    }

    final void openDetailUrl(final String detailUrl) {
        if (AccountLoginGuard.isLoggedIn()) {
            openWebView(detailUrl);
        } else {
            pendingDetailUrl = detailUrl;
        }
    }

    private void openWebView(final String detailUrl) {
        // Rechecks login because it is also reached from onLoginStatusChanged, not only through
        // openDetailUrl.
        if (!AccountLoginGuard.isLoggedIn()) {
            return;
        }
        LogManager.info(TAG, "is not login");
        Intent intent = new Intent(ExerciseListActivity.this, WebViewActivity.class);
        // Extras read by WebViewActivity: the page URL, a progress flag and a light-style flag.
        intent.putExtra("key_url_rote", detailUrl);
        intent.putExtra("key_has_progress", true);
        intent.putExtra("key_is_light", true);
        startActivity(intent);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRcAlbum;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mSfRefresh;
    }

    @Override
    public List<String> getIdList() {
        return requestTags;
    }

    @Override
    public void onDataUpdated() {
        // Shows the hint when the adapter has no items, for example after onFailure supplies an
        // empty list.
        if (adapter.getItems().isEmpty()) {
            mLlHint.setVisibility(View.VISIBLE);
        } else {
            mLlHint.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonAdapter<ExerciseEntity> createAdapter() {
        adapter = new ExerciseAdapter(this);
        adapter.setOnItemClickListener(new ExerciseItemClickListener(this));
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        // Paging uses the last item's id as a cursor, as in the filming list: page 0 asks with id
        // 0, later pages with the last item's id, and an empty adapter falls back to 0.
        if (page == 0) {
            presenter.loadExercises(0);
        } else {
            if (adapter.getItems().size() > 0) {
                ExerciseEntity entity = adapter.getItem(adapter.getItems().size() - 1);
                presenter.loadExercises(entity.getId());
            } else {
                presenter.loadExercises(0);
            }
        }
    }

    @Override
    public void onSuccess(String operation, Object result) {
        super.onSuccess(operation, result);
        // Only a list response that casts to DigixActivityRspEntity reaches setData, and
        // hasNextPage tells the base class whether more pages exist.
        DigixActivityRspEntity rspEntity = CastUtils.cast(result, DigixActivityRspEntity.class);
        if ("action_get_exercise_list".equals(operation) && rspEntity != null) {
            setData(rspEntity.getActivityList(), rspEntity.isHasNextPage());
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
    }

    @Override
    protected ExerciseProxyPresenter createPresenter() {
        return new ExerciseProxyPresenter();
    }

    @Override
    protected void handleIntent(com.huawei.secure.android.common.intent.SafeBundle bundle, SafeIntent intent) {
        // Dereferences mRcAlbum and mTvLeft, so the views must already be bound; the list tag is
        // registered and the deep link handled before super.handleIntent runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcAlbum.setLayoutManager(layoutManager);
        mRcAlbum.setBackgroundColor(Color.WHITE);
        mTvLeft.setText(getString(R.string.digix_exercise_title));
        requestTags.add("action_get_exercise_list");
        handleIntent(intent);
        super.handleIntent(bundle, intent);
    }

    @Override
    public void onFailure(String operation, int code, Object data, String errorMsg) {
        super.onFailure(operation, code, data, errorMsg);
        if ("action_get_exercise_list".equals(operation)) {
            // A failure turns into an empty page with no next page only when nothing is loaded, so
            // items already shown survive a failed load-more.
            if (adapter.getItemCount() == 0) {
                setData(new ArrayList<>(), false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_activity;
    }

    @Override
    protected void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        Log.i(TAG, "onReceive: login");
        // Opens the held URL once on login and clears it, so later login events do not reopen it.
        if (isLogin && pendingDetailUrl != null && pendingDetailUrl.trim().length() > 0) {
            Log.i(TAG, "onReceive: detailUrl is not null");
            openWebView(pendingDetailUrl);
            pendingDetailUrl = null;
        }
    }

}
