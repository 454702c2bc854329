/*
 * Binds exercise entities to cards with a rounded background image, a title and one date line. The
 * date line is chosen by the entity's time type.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;

import java.util.Locale;

import unnamed.DateFormatUtils;
import unnamed.DensityUtils;

public class MyExerciseAdapter extends CommonAdapter<ExerciseEntity> {

    public MyExerciseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_my_exercise_item;
    }

    @Override
    public void convert(CommonViewHolder vh, ExerciseEntity item, int position) {
        vh.loadImageWithRadius(getContext(), R.id.iv_bg, item.getImg(), R.drawable.talk_item, DensityUtils.dp2px(getContext(), 8.0F));
        vh.setText(R.id.tv_title, item.getTitle());

        // A time type of exactly "endTime" fills the end_time string with the end date as
        // yyyy-MM-dd. Any other value, including null, uses start_time with the start date.
        String time = "endTime".equals(item.getTimeType()) ?
                String.format(Locale.ROOT, getContext().getString(R.string.end_time), DateFormatUtils.format(item.getEndTime(), "yyyy-MM-dd"))
                :
                String.format(Locale.ROOT, getContext().getString(R.string.start_time), DateFormatUtils.format(item.getStartTime(), "yyyy-MM-dd"));
        vh.setText(R.id.tv_time, time);
        // The card is announced by its title only, not by the date line.
        vh.getItemView().setContentDescription(item.getTitle());
    }
}
