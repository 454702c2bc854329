/*
 * Shows the signed-in user's activities as a paged, pull-to-refresh list. loadPage asks
 * MyProxyPresenter for a page, and the results come back through onSuccess, onError and onFailure.
 * Each callback acts only when the action id matches the one registered in actions and exposed by
 * getIdList. Results are passed to setData, and onDataUpdated then shows the hint layout whenever
 * the adapter holds no items. handleIntent uses recyclerView and topTitle, so initView must
 * already have assigned them.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseListActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseListEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.my.adapter.MyExerciseAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.my.presenter.MyProxyPresenter;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.view.CommonTopTitle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CastUtils;
import unnamed.LogManager;

/**
 * 我的活动列表
 *
 */

public class MyExerciseListActivity extends BaseListActivity<ExerciseEntity, MyProxyPresenter> implements
        View.OnClickListener {
    private RecyclerView recyclerView;

    private CommonTopTitle topTitle;

    private SwipeRefreshLayout refreshLayout;

    private LinearLayout hintLayout;

    private MyExerciseAdapter adapter;

    /**
     * Holds the action ids reported by getIdList; 16 is only the initial capacity, and
     * handleIntent adds the single id.
     */
    private List<String> actions = new ArrayList<>(16);

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_exercise_list;
    }

    @Override
    public void initView() {
        super.initView();
        topTitle = findViewById(R.id.ctt_title);
        // onClick finishes the screen only when the clicked view's id is ll_left.
        topTitle.setOnClickListener(this::onClick);
        recyclerView = findViewById(R.id.rc_album);
        hintLayout = findViewById(R.id.ll_hint);
        refreshLayout = findViewById(R.id.sf_refresh);
    }

    @Override
    protected MyProxyPresenter createPresenter() {
        return new MyProxyPresenter();
    }

    @Override
    protected void handleIntent(final SafeBundle safeBundle, final SafeIntent safeIntent) {
        super.handleIntent(safeBundle, safeIntent);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        topTitle.setLeftTitle(getString(R.string.my_exercise));
        topTitle.showLeftTitle();
        // This id has to match the string checked in onSuccess, onError and onFailure, or the
        // results are ignored.
        actions.add("action_get_my_exercise_list");
    }

    @Override
    public void onSuccess(String action, Object object) {
        super.onSuccess(action, object);
        if ("action_get_my_exercise_list".equals(action)) {
            ExerciseListEntity success = CastUtils.cast(object, ExerciseListEntity.class);
            if (success != null) {
                // A cast result of null is ignored, so neither the list nor the paging state
                // changes.
                setData(success.getActivityList(), success.isHasNextPage());
            }
        }
    }

    @Override
    public void onError(String action, Throwable ex) {
        super.onError(action, ex);
        if ("action_get_my_exercise_list".equals(action)) {
            // Only a failed first page is replaced by an empty list with no next page, which makes
            // onDataUpdated show the hint; a failed later page keeps the items already loaded.
            if (getPage() == 0) {
                setData(new ArrayList<>(0), false);
            }
        }
    }

    @Override
    public void onFailure(String action, int httpCode, Object source, String msg) {
        super.onFailure(action, httpCode, source, msg);
        if ("action_get_my_exercise_list".equals(action)) {
            if (getPage() == 0) {
                setData(new ArrayList<>(0), false);
            }
        }
    }

    @Override
    protected void onLoginStatusChanged(boolean isLogin) {
        super.onLoginStatusChanged(isLogin);
        // Logging out triggers onRefresh; logging in triggers nothing here.
        if (!isLogin) {
            onRefresh();
        }
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public List<String> getIdList() {
        return actions;
    }

    @Override
    public void onDataUpdated() {
        // Uses the adapter built in createAdapter, so it must not run before createAdapter.
        hintLayout.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public CommonAdapter<ExerciseEntity> createAdapter() {
        adapter = new MyExerciseAdapter(this);
        adapter.setOnItemClickListener(new EmptyItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The item may be null; openExerciseDetail checks for that before using it.
                openExerciseDetail(adapter.getItem(position));
            }
        });
        return adapter;
    }

    @Override
    public void loadPage(int page) {
        // Without the expected presenter, no request is sent.
        if (!(presenter instanceof MyProxyPresenter)) {
            return;
        }
        // Page 0 sends 0, and later pages send the id of the last loaded item as a cursor. For
        // example, with loaded ids 9, 7 and 5, the next page requests loadExerciseList(5). If the
        // list is empty, the request falls back to 0.
        if (page == 0) {
            presenter.loadExerciseList(0);
        } else {
            if (adapter.getItems().size() > 0) {
                // 此处传个选活动id给服务端
                ExerciseEntity exerciseEntity = adapter.getItem(adapter.getItems().size() - 1);
                presenter.loadExerciseList(exerciseEntity.getId());
            } else {
                presenter.loadExerciseList(0);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        }
    }

    private void openExerciseDetail(ExerciseEntity exerciseEntity) {
        // Nothing happens unless checkLoginOrNetwork returns true. A null entity or an empty URL
        // is logged and skipped instead of opening the web page.
        if (AccountLoginGuard.checkLoginOrNetwork()) {
            // 进入活动详情页面
            if (exerciseEntity == null || TextUtils.isEmpty(exerciseEntity.getUrl())) {
                LogManager.verbose("MyExerciseListActivity", "进入活动详情页面失败，活动数据为空！");
                return;
            }
            ExerciseWebViewActivity.start(this, exerciseEntity.getUrl());
        }
    }
}
