/*
 * Reuses the shared exercise row binding from BaseDigixSceneFansAdapter and differs only in
 * inflating adapter_digix_activity_layout for every row.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;

public class DigixSceneActivityAdapter extends BaseDigixSceneFansAdapter {
    public DigixSceneActivityAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_digix_activity_layout;
    }
}
