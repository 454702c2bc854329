/*
 * Turns a tap on an exercise row into opening its web page, taking the row from the activity's
 * adapter by position.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.account.AccountLoginGuard;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.common.webview.view.ExerciseWebViewActivity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

/**
 * Row click of the exercise list: a logged-in user gets the exercise's detail page.
 */
class ExerciseItemClickListener extends EmptyItemClickListener {
    private final ExerciseListActivity activity;

    ExerciseItemClickListener(ExerciseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ExerciseEntity entity = activity.adapter.getItem(position);
        // The login-or-network check is evaluated first, so it runs on every tap; after it passes,
        // a null row or a null or empty url opens nothing.
        if (AccountLoginGuard.checkLoginOrNetwork() && entity != null && !TextUtils.isEmpty(entity.getUrl())) {
            ExerciseWebViewActivity.start(activity, entity.getUrl());
        }
    }
}
