package com.huawei.cloudtwopizza.storm.digixtalk.explore.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.EmptyItemClickListener;
import com.huawei.cloudtwopizza.storm.digixtalk.explore.entity.ExploreTypeEntity;

/**
 * A tap on a speech type opens ExploreTypeDetailActivity with the tapped type selected and the
 * whole type list to choose from.
 */
class SpeechTypeSelectListener extends EmptyItemClickListener {
    private final ClassificationActivity activity;

    SpeechTypeSelectListener(ClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        openTypeDetail(activity, activity.speechTypeAdapter, position);
    }

    /**
     * Also used by TypeSelectListener on the explore page.
     */
    static void openTypeDetail(Context context, CommonAdapter<ExploreTypeEntity> adapter, int position) {
        if (context == null || adapter == null || adapter.getItem(position) == null) {
            return;
        }
        Intent intent = new Intent(context, ExploreTypeDetailActivity.class);
        intent.putExtra("key_type_data", adapter.getItem(position));
        intent.putExtra("key_classify_list", adapter.getItems().toArray(new ExploreTypeEntity[0]));
        context.startActivity(intent);
    }
}
