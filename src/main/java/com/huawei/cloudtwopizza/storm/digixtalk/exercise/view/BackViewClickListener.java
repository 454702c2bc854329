package com.huawei.cloudtwopizza.storm.digixtalk.exercise.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler that ExerciseListActivity_ViewBinding attaches to the back area; it hands the
 * click to ExerciseListActivity.onViewClicked.
 */
class BackViewClickListener extends DebouncingOnClickListener {
    private final ExerciseListActivity target;

    BackViewClickListener(ExerciseListActivity_ViewBinding binding, ExerciseListActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked();
    }
}
