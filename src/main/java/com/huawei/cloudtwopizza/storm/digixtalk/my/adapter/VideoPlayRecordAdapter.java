/*
 * Shows play-history entries with a cover, duration and played-percentage text, choosing between
 * two item layouts by media type. An edit mode flag shared by all rows swaps the normal item click
 * for a selection toggle and reveals a delete overlay. Each toggle posts an EventBus event with
 * the selected count and list size so the hosting screen can update. setEditMode clears selections
 * when entering edit mode and posts its own event, but does not rebind rows itself.
 */
package com.huawei.cloudtwopizza.storm.digixtalk.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;

import com.huawei.cloudtwopizza.storm.digixtalk.R;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonAdapter;
import com.huawei.cloudtwopizza.storm.digixtalk.common.adapter.CommonViewHolder;
import com.huawei.cloudtwopizza.storm.digixtalk.common.entity.EventBusEntity;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.AppDateUtil;
import com.huawei.cloudtwopizza.storm.digixtalk.common.utils.ImageLoader;
import com.huawei.cloudtwopizza.storm.digixtalk.my.entity.FavoriteEntity;

import java.util.Locale;

import unnamed.AccessibilityUtils;
import unnamed.DensityUtils;
import unnamed.PercentFormatter;
import unnamed.SafeClickListener;

public class VideoPlayRecordAdapter extends CommonAdapter<FavoriteEntity> {
    /**
     * Read during binding, so rows bound before a change keep the old mode until they are rebound.
     */
    private boolean editMode = false;
    /**
     * Suffix appended to the progress text, loaded once from resources.
     */
    private String tagText;

    public VideoPlayRecordAdapter(Context context) {
        super(context);
        tagText = context.getString(R.string.talk_text_tag3);
    }

    private void bindRecordItem(CommonViewHolder holder, int position, final FavoriteEntity entity) {
        // format time
        String formattedTimeStr = AppDateUtil.formatSecondsAsMinutes(entity.getDuration());
        holder.setText(R.id.tv_time, formattedTimeStr);

        // Percentage of the duration played. For example, progress 30000 with duration 60 gives
        // 30000*100/60/1000 = 50; values above 100 are capped on the next line.
        float ratio = entity.getProgress() * 100.0f / entity.getDuration() / 1000;
        float normalizedRatio = ratio > 100 ? 100 : ratio;
        final String playProgressText = getContext().getResources().getString(R.string.played_video_progress,
                PercentFormatter.formatPercent(normalizedRatio)) + tagText;
        final String desc;
        // Media types 22 and 2 use the episode block with title and progress only. Every other
        // type uses the speech block with title and author.
        if (entity.getMediaType() == 22 || entity.getMediaType() == 2) {
            holder.setVisibility2(R.id.cl_speech, View.GONE);
            holder.setVisibility2(R.id.cl_episode, View.VISIBLE);
            holder.setText(R.id.tv_title1, entity.getTitle());
            holder.setText(R.id.tv_progress1, playProgressText);
            // The same text becomes the row's accessibility description, joining title, time and
            // progress with commas.
            desc = String.format(Locale.ROOT, "%s,%s″,%s", entity.getTitle(),
                    formattedTimeStr, playProgressText);
        } else {
            holder.setVisibility2(R.id.cl_speech, View.VISIBLE);
            holder.setVisibility2(R.id.cl_episode, View.GONE);
            holder.setText(R.id.tv_title, entity.getTitle());
            holder.setText(R.id.tv_name, entity.getAuthor());
            holder.setText(R.id.tv_progress, playProgressText);
            desc = String.format(Locale.ROOT, "%s,%s,%s″,%s", entity.getTitle(),
                    entity.getAuthor(), formattedTimeStr, playProgressText);
        }

        // 管理模式下描述附带选中状态
        bindItemDescription(holder, desc, editMode, entity.isSelected());
        // The select marker mirrors the entity's flag on every bind, so recycled views show the
        // right state.
        final View selectView = holder.getView(R.id.ib_select);
        selectView.setSelected(entity.isSelected());
        if (editMode) {
            // In edit mode, a tap flips the entity's selected flag, updates the marker and the
            // spoken description, announces the selection, then reports the counts. The flag lives
            // on the entity, so it survives rebinding.
            holder.setOnSafeClickListener(R.id.item_view, new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    entity.setSelected(!entity.isSelected());
                    boolean selected = entity.isSelected();
                    selectView.setSelected(selected);
                    bindItemDescription(holder, desc, true, entity.isSelected());
                    holder.getItemView().sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
                    // 通知界面更新
                    EventBusEntity eventBusEntity = new EventBusEntity(5);
                    // 发送选中数量
                    eventBusEntity.setArg1(getSelectedCount());
                    // 发送总的列表大小
                    eventBusEntity.setArg2(getItems().size());
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventBusEntity);
                }
            });
        } else {
            // Outside edit mode, the tap goes to the shared item listener with this position and
            // entity.
            holder.setOnItemChildClickListener(R.id.item_view, position, R.id.item_view, entity, getItemListener());
        }
    }

    /**
     * In edit mode the selection status text is appended after a comma; otherwise desc is used as
     * is.
     */
    private void bindItemDescription(CommonViewHolder holder, String desc, boolean editMode, boolean checked) {
        if (editMode) {
            desc = desc + "," + AccessibilityUtils.selectionStatusText(checked);
        }
        holder.setTextValue(R.id.item_view, desc);
    }

    /**
     * Scans every item on each call, so the cost grows with list size.
     */
    private int getSelectedCount() {
        int count = 0;
        for (FavoriteEntity item : getItems()) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.adapter_video_play_record_item;
    }

    @Override
    public void convert(CommonViewHolder holder, final FavoriteEntity entity, int position) {
        // Cover corners are rounded by 8 dp, converted to pixels.
        ImageLoader.loadImageWithRadius(getContext(), entity.getCover(), R.drawable.default_img_cover,
                (ImageView) holder.getView(R.id.iv_icon), DensityUtils.dpToPx(getContext(), 8));

        bindRecordItem(holder, position, entity);
        holder.setVisibility2(R.id.fl_delete, editMode ? View.VISIBLE : View.GONE);
        // Hides the divider on the last row only.
        if (position == getItems().size() - 1) {
            holder.setVisibility2(R.id.line, View.GONE);
        } else {
            holder.setVisibility2(R.id.line, View.VISIBLE);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // reset select状态
        if (editMode) {
            // Entering edit mode starts with nothing selected. Leaving it keeps the flags, which
            // the next entry clears.
            for (FavoriteEntity item : getItems()) {
                item.setSelected(false);
            }
        }
        // 通知界面更新
        EventBusEntity eventBusEntity = new EventBusEntity(3);
        // Posted both when entering and when leaving edit mode, with arg1 always 1.
        eventBusEntity.setArg1(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(eventBusEntity);
    }
}
