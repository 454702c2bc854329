/*
 * Binds each ExerciseEntity to the item_exercise row: an image with a fallback drawable, the
 * title, a status label and a date line. The status number chooses both the label text, through
 * ExerciseUtil, and the label's background. The entity's time type decides whether the end date or
 * the start date is shown.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import unnamed.DateFormatUtils;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

import java.util.Locale;

public class ExerciseAdapter extends CommonAdapter<ExerciseEntity> {

    public ExerciseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_exercise;
    }

    @Override
    public void convert(CommonViewHolder holder, ExerciseEntity item, int position) {
        holder.loadImageFallback(getContext(), R.id.iv_img, item.getImg(), R.drawable.ic_exercise_def);
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_status, ExerciseUtil.getExerciseStatusText(item.getStatus()));
        // Status 1 gets the green rounded background. Every other status, unknown values included,
        // gets the orange one.
        if (item.getStatus() == 1) {
            holder.getView(R.id.tv_status).setBackgroundResource(R.drawable.corner_green_bg_4);
        } else {
            holder.getView(R.id.tv_status).setBackgroundResource(R.drawable.corner_orang_bg_4);
        }
        // Only the exact string "endTime" selects the end-date template, and null or any other
        // value shows the start date. Calling equals on the literal avoids a NullPointerException
        // when the time type is null.
        if ("endTime".equals(item.getTimeType())) {
            holder.setText(R.id.tv_time, String.format(Locale.ROOT, getContext().getString(R.string.topic_end_time), DateFormatUtils.formatDate(item.getEndTime(), "yyyy-MM-dd")));
        } else {
            holder.setText(R.id.tv_time, String.format(Locale.ROOT, getContext().getString(R.string.activity_list_time), DateFormatUtils.formatDate(item.getStartTime(), "yyyy-MM-dd")));
        }
    }
}
