/*
 * Binds one exercise entity to a recycled list row: it classifies the event against the synced
 * clock, loads the background image with 8dp rounded corners, sets the status label and a new or
 * hot badge, and makes the image the click target. Subclasses supply only the row layout, so every
 * subclass shows the same fields the same way.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.TimeSyncUtils;

public abstract class BaseDigixSceneFansAdapter extends CommonAdapter<ExerciseEntity> {
    public BaseDigixSceneFansAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonViewHolder holder, ExerciseEntity itemData, int position) {
        // 0: not started, 1: in progress, 2: ended
        int eventStatus;
        // Both bounds are strict, so an event counts as in progress at its exact start or end; for
        // start 100, end 200 and synced time 200, neither test holds and the status is 1.
        if (itemData.getEndTime() < TimeSyncUtils.getInstance().getSyncedTime()) {
            eventStatus = 2;
        } else if (itemData.getStartTime() > TimeSyncUtils.getInstance().getSyncedTime()) {
            eventStatus = 0;
        } else {
            eventStatus = 1;
        }
        holder.setText(R.id.tv_status, ExerciseUtil.getExerciseStatusText(eventStatus));
        ImageLoader.load(getContext(), itemData.getImg(), R.drawable.shape_gray_bg_radius_8dp,
                (ImageView) holder.getView(R.id.iv_bg), DensityUtils.dpToPx(getContext(), 8.0F));
        // Each branch sets visibility explicitly because holders are reused. The label shows only
        // before or after the event, with an orange background for upcoming ones, and is hidden
        // while the event runs.
        if (eventStatus == 0) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.exercise_date_text_orange_bg);
            holder.setVisibility2(R.id.tv_status, View.VISIBLE);
        } else if (eventStatus == 2) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.exercise_date_text_bg);
            holder.setVisibility2(R.id.tv_status, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_status, View.GONE);
        }
        // Badges: isNew 1 gives the newest drawable, 3 gives the hottest, and any other value
        // gives none; ended events never carry a badge.
        if (eventStatus != 2) {
            if (itemData.getIsNew() == 1) {
                holder.setBackgroundResource(R.id.iv_status, R.drawable.exercise_newest);
                holder.setVisibility2(R.id.iv_status, View.VISIBLE);
            } else if (itemData.getIsNew() == 3) {
                holder.setBackgroundResource(R.id.iv_status, R.drawable.exercise_hottest);
                holder.setVisibility2(R.id.iv_status, View.VISIBLE);
            } else {
                holder.setVisibility2(R.id.iv_status, View.GONE);
            }
        } else {
            holder.setVisibility2(R.id.iv_status, View.GONE);
        }
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.iv_bg), itemData.getTitle());
        holder.setOnItemChildClickListener(R.id.iv_bg, position, 0, itemData, getItemListener());
    }
}
