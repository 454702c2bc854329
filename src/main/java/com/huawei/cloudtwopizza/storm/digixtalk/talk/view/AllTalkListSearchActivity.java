/*
 * Reuses the base search screen for the full talk list, adding its title text and a back control
 * after the base has handled the intent.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.talk.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.view.BaseSearchActivity;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.intent.SafeBundle;

import unnamed.SafeClickListener;

/**
 * 说吧列表搜索
 */
public class AllTalkListSearchActivity extends BaseSearchActivity {

    LinearLayout backLayout;

    TextView titleView;

    @Override
    protected void handleIntent(SafeBundle savedInstanceState, SafeIntent intent) {
        // backLayout and titleView must already be set by initView before this runs, because both
        // are dereferenced without null checks.
        super.handleIntent(savedInstanceState, intent);
        titleView.setText(getString(R.string.all_talk_list));
        backLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Back posts an EventBusEntity with code 7 on the default EventBus before
                // finishing, so subscribers to that code are notified first.
                EventBusEntity eventBusEntity = new EventBusEntity(7);
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusEntity);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        backLayout = findViewById(R.id.ll_left);
        titleView = findViewById(R.id.tv_left);
    }
}
