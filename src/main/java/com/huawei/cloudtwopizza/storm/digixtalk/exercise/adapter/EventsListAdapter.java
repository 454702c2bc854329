/*
 * Binds each event entry into a card with title, end date, rounded thumbnail, a status label, an
 * optional new or hot badge and spoken descriptions. Status comes from comparing the entry's start
 * and end times with the clock from TimeSyncUtils: ended, not started or in progress. The label
 * shows only for events not yet started or ended. The badge shows only for events in progress
 * whose isNew value is NEW or HOT. Each card root gets a child click listener carrying the item at
 * its position.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.exercise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ExerciseUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.exercise.entity.ExerciseStatus;

import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.ResourceUtils;
import unnamed.TimeSyncUtils;

/**
 * 活动列表
 *
 */
public class EventsListAdapter extends CommonAdapter<ExerciseEntity> {
    public EventsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_events_item;
    }

    @Override
    public void convert(CommonViewHolder holder, ExerciseEntity entity, int position) {
        holder.setText(R.id.tv_events_title, entity.getTitle());
        holder.setText(R.id.tv_end_time,
                DateFormatUtils.formatWithPattern(entity.getEndTime(), "yyyy.MM.dd"));
        // 0: 未开始, 1: 进行中, 2: 已结束
        int status;
        // The end check runs first, so an event whose end has passed counts as ended whatever its
        // start. Example with synced time 1000: start 500 and end 2000 give 1, start 1500 and end
        // 2000 give 0, start 500 and end 900 give 2.
        if (entity.getEndTime() < TimeSyncUtils.getInstance().getSyncedTime()) {
            status = 2;
        } else if (entity.getStartTime() > TimeSyncUtils.getInstance().getSyncedTime()) {
            status = 0;
        } else {
            status = 1;
        }
        holder.setText(R.id.tv_status, ExerciseUtil.getExerciseHint(status));
        ImageLoader.loadRoundedCornerImage(getContext(), entity.getImg(),
                R.drawable.shape_gray_bg_radius_8dp,
                (ImageView) holder.getView(R.id.iv_events_thumb),
                DensityUtils.dpToPx(getContext(), 8.0F));
        // The status label uses the orange background for upcoming events and the other background
        // for ended ones. It is removed with GONE while the event is in progress.
        if (status == 0) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.exercise_date_text_orange_bg);
            holder.setVisibility2(R.id.tv_status, View.VISIBLE);
        } else if (status == 2) {
            holder.setBackgroundResource(R.id.tv_status, R.drawable.exercise_date_text_bg);
            holder.setVisibility2(R.id.tv_status, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_status, View.GONE);
        }
        // The badge is hidden for every status except in progress, and also for any isNew value
        // other than NEW or HOT, such as NONE. Every branch sets visibility, so a recycled card
        // never keeps an old badge.
        if (status == 1) {
            if (entity.getIsNew() == ExerciseStatus.NEW) {
                holder.setBackgroundResource(R.id.iv_status, R.drawable.ic_events_newest);
                holder.setVisibility2(R.id.iv_status, View.VISIBLE);
                AccessibilityUtils.setPlainDescription(
                        holder.getView(R.id.iv_status),
                        ResourceUtils.getStringById(R.string.comment_order_the_newest));
            } else if (entity.getIsNew() == ExerciseStatus.HOT) {
                holder.setBackgroundResource(R.id.iv_status, R.drawable.ic_events_hot);
                holder.setVisibility2(R.id.iv_status, View.VISIBLE);
                AccessibilityUtils.setPlainDescription(
                        holder.getView(R.id.iv_status), ResourceUtils.getStringById(R.string.the_hosttest));
            } else {
                holder.setVisibility2(R.id.iv_status, View.GONE);
            }
        } else {
            holder.setVisibility2(R.id.iv_status, View.GONE);
        }
        // The end-date description is the localized label, a comma, then the date in the same
        // yyyy.MM.dd pattern as the visible text.
        String descriptionTime = String.format(Locale.ROOT, "%s,%s",
                ResourceUtils.getStringById(R.string.event_end_time),
                DateFormatUtils.formatWithPattern(entity.getEndTime(), "yyyy.MM.dd"));
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.ll_end_time),
                descriptionTime);
        AccessibilityUtils.setPlainDescription(holder.getView(R.id.cv_events_item),
                entity.getTitle());
        // The listener receives the item read from getItems() at this position, with 0 as the
        // child index.
        holder.setOnItemChildClickListener(R.id.cv_events_item, position, 0,
                getItems().get(position), getItemListener());
    }
}
