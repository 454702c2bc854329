/*
 * Shows speech categories in a three-column grid. onCreate styles the status bar, binds views,
 * wires the back row and starts a TalkPresenter. The presenter reports back through onSuccess, and
 * only the "action_get_speech_type" result builds the grid. The presenter is released in
 * onDestroy.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.NetMonitorActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.adapter.SpeechTypeAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.talk.presenter.TalkPresenter;
import com.huawei.cloudtwopizza.storm.foundation.widget.DefaultItemDecoration;

import java.util.List;

import unnamed.CastUtils;

public class ClassificationActivity extends NetMonitorActivity {
    RecyclerView rvSpeechType;
    LinearLayout mLlLeft;
    TextView mTvLeft;
    SpeechTypeAdapter speechTypeAdapter;
    private TalkPresenter presenter;

    private void setupWindow() {
        // The light-status-bar flag gives dark status icons, so they stay visible on the white bar
        // set next.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(Color.WHITE);
    }

    private void showSpeechTypes(List<ExploreTypeEntity> types) {
        // The adapter, layout manager and item decoration are all built on this call, so the grid
        // shows nothing until the presenter delivers the types.
        speechTypeAdapter = new SpeechTypeAdapter(this);
        speechTypeAdapter.setOnItemClickListener(new SpeechTypeSelectListener(this));
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvSpeechType.setLayoutManager(layoutManager);
        int vSpace = getResources().getDimensionPixelSize(R.dimen.explore_speech_type_item_vertical_space);
        int hSpace = getResources().getDimensionPixelSize(R.dimen.explore_list_item_horizontal_space);
        DefaultItemDecoration decoration = new DefaultItemDecoration(0, vSpace, hSpace);
        rvSpeechType.addItemDecoration(decoration);
        rvSpeechType.setAdapter(speechTypeAdapter);
        speechTypeAdapter.updateItems(types, true);
        speechTypeAdapter.setLoaded(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_classification);
        // Binding must follow setContentView because the views are looked up in that content.
        // mTvLeft and mLlLeft are used straight after.
        ButterKnife.bind(this);

        mTvLeft.setText(getString(R.string.classification));
        mLlLeft.setOnClickListener(new BackClickListener(this));
        presenter = new TalkPresenter(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before the presenter was created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onSuccess(String type, Object data) {
        // Returns without touching any views if the presenter has not been created.
        if (presenter == null) {
            return;
        }
        if ("action_get_speech_type".equals(type)) {
            List<ExploreTypeEntity> list = CastUtils.castList(data, ExploreTypeEntity.class);
            showSpeechTypes(list);
        }
    }
}
