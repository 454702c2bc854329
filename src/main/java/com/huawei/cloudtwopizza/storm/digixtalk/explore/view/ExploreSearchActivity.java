/*
 * Search screen for the explore section. start opens it with a label, and the back area of the
 * title bar posts an EventBusEntity with code 7 before it closes the page.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseSearchActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;

import org.greenrobot.eventbus.EventBus;

import unnamed.SafeClickListener;

/**
 * 探索搜索页
 *
 */
public class ExploreSearchActivity extends BaseSearchActivity {
    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent safeIntent) {
        // titleView and leftContainer are assigned in initView, so this code depends on initView
        // having run.
        super.handleIntent(savedInstanceState, safeIntent);

        titleView.setText(getString(R.string.title_search));

        leftContainer.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Goes to the default EventBus, so any subscriber registered there receives it.
                EventBusEntity entity = new EventBusEntity(7);
                EventBus.getDefault().post(entity);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        leftContainer = findViewById(R.id.ll_left);
        titleView = findViewById(R.id.tv_left);
    }

    public static void start(Context context, String label) {
        // An empty label opens nothing.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        Intent intent = new Intent(context, ExploreSearchActivity.class);
        intent.putExtra("key label", label);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance of this page and removes
        // the activities above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Starting an activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentUtils.safeStartActivity(context, intent);
    }

    private TextView titleView;
    private LinearLayout leftContainer;
}
